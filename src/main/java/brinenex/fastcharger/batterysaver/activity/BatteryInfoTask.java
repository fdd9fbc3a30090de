package brinenex.fastcharger.batterysaver.activity;

import android.os.AsyncTask;

import brinenex.fastcharger.batterysaver.util.BatteryStats;
import dev.battery.saver.fast.charger.R;

/**
 * Background refresher for the battery screen: once a second it recomputes level and temperature
 * into fields of the activity, then publishes so the views update on the UI thread.
 */
public class BatteryInfoTask extends AsyncTask<Void, Void, Void> {
	
	final BatteryInfoActivity activity;
	
	String temperatureText;
	String percentText;
	
	public BatteryInfoTask(BatteryInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	//Reads the battery state in the background
	//until the task is cancelled
	protected Void updateBatteryInfo(Void... aVoid) {
		// Loops until cancel() is called; cancelling is the only way this task ends, after which
		// onPostExecute is not called.
		while (!isCancelled()) {
			
			try {
				// An interrupt from cancel(true) lands here and is only logged, so the loop exits
				// on the next isCancelled() check.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			//refresh every 1 seconds
			
			//get battery level
			activity.batteryLevel = BatteryStats.getBatteryLevel();
			
			//get current sweep angle by calulating
			//the percentage of battery level obtained
			activity.levelSweep = 360 * activity.batteryLevel / 100;
			
			//progress of the battery level wheel
			activity.batteryLevelProgress = (int)activity.levelSweep;
			
			//get battery temperature (tenths of a degree Celsius)
			activity.batteryTemp = (int)BatteryStats.getBatteryTemperature();
			
			
			//get current temperature sweep angle
			//based on user option Celsius or Fahrenheit
			if (activity.isCelsius) {
				//get current temperature sweep angle by calulating
				//the percentage of battery temperature obtained
				activity.batteryTempAngle = 360 * activity.batteryTemp / 1000;
			} else {
				//Fahrenheit in tenths of a degree, measured against 212 °F
				activity.batteryTempAngle = (320.0 + activity.batteryTemp * 1.8) * 360.0 / 2120.0;
			}		
			
			//progress of the temperature wheel
			activity.batteryTempProgress = (int)activity.batteryTempAngle;
			
			//battery level shown as percentage
			final double level = activity.batteryLevel;
			
			//set date for views to display
			if (activity.isCelsius) {
				// Temperature arrives in tenths of a degree, so 345 is shown as "34.5°C"; the
				// level is shown unscaled, e.g. 57 as "57.0%".
				setDisplayValues(    String.format("%.1f°C", activity.batteryTemp/10.0),
									 String.format("%.1f", level)+"%");
			} else  {
				//convert the temperature from tenths of °C to °F
				final double fahrenheit = 32.0 + activity.batteryTemp * 1.8 / 10.0;
				
				// Fahrenheit is 32 + tenths * 1.8 / 10, so 345 tenths of °C shows as "94.1°F".
				setDisplayValues(    String.format("%.1f°F", fahrenheit),
									 String.format("%.1f", level)+"%");
			}
			
			//send progress to refresh views
			publishProgress();
			
			//set current battery temperature
			//to the temperature circle
			activity.temperatureWheel.setProgress(activity.batteryTempProgress);
			
			//set current battery level to
			//the battery level circle
			activity.batteryLevelWheel.setProgress(activity.batteryLevelProgress);
		}
		
		return null;	
	}
	
	
	/**
	 * Stores the strings built on the background thread for the next refreshViews call on the UI
	 * thread.
	 */
	public void setDisplayValues(String temperatureText, String percentText) {
		this.temperatureText = temperatureText;
		this.percentText = percentText;
	}
	
	/**
	 * Clears the activity's handle so a new task can be started once this one has finished.
	 */
	protected void onUpdateFinished(Void o) {
		super.onPostExecute(o);
		activity.batteryInfoTask = null;
	}
	
	
	/**
	 * Runs on the UI thread for each publishProgress and reads the fields written by the loop, so
	 * it shows whichever values were set most recently.
	 */
	protected void refreshViews(Void... aVoid) {
		
		
		activity.batteryTempText.setText(temperatureText);
			
		activity.batteryPercentText.setText(percentText);
		
		//update each label
		activity.cpu0Text.setText(BatteryStats.getCpu0Text());
		activity.cpu1Text.setText(BatteryStats.getCpu1Text());
		activity.cpu2Text.setText(BatteryStats.getCpu2Text());
		activity.cpu3Text.setText(BatteryStats.getCpu3Text());
		activity.cpu4Text.setText(BatteryStats.getCpu4Text());
		activity.cpu5Text.setText(BatteryStats.getCpu5Text());
		activity.cpu6Text.setText(BatteryStats.getCpu6Text());
		activity.cpu7Text.setText(BatteryStats.getCpu7Text());
		
		//set different progress wheel color based on battery 
		//temperatures and levels were gathered
		if (activity.batteryTemp/10 >= 60) {
			//set wheel orange color
			activity.temperatureWheel.setBarColor(activity.getResources().getColor(R.color.color_deep_orange));
			activity.temperatureWheel.setRimColor(activity.getResources().getColor(R.color.color_deep_orange_dim));
			//set text orange color
			activity.batteryTempText.setTextColor(activity.getResources().getColor(R.color.color_deep_orange));
		} else {
			//set wheel blue
			activity.temperatureWheel.setBarColor(activity.getResources().getColor(R.color.color_blue_1));
			activity.temperatureWheel.setRimColor(activity.getResources().getColor(R.color.color_blue_1_dim));
			//set text blue 
			activity.batteryTempText.setTextColor(activity.getResources().getColor(R.color.color_blue_1));
		}
		
		// At 80 percent or higher the level wheel and its text turn deep orange; below that the
		// wheel is indigo.
		if (activity.batteryLevel >= 80) {
			activity.batteryLevelWheel.setBarColor(activity.getResources().getColor(R.color.color_deep_orange));
			activity.batteryLevelWheel.setRimColor(activity.getResources().getColor(R.color.color_deep_orange_dim));
			
			//update text color as orange
			activity.batteryPercentText.setTextColor(activity.getResources().getColor(R.color.color_deep_orange));
			
		} else {
			//otherwise an indigo wheel is shown
			activity.batteryLevelWheel.setBarColor(activity.getResources().getColor(R.color.color_idigo_1));
			activity.batteryLevelWheel.setRimColor(activity.getResources().getColor(R.color.color_idigo_1_dim));
			
			//update text color as normal
			activity.batteryPercentText.setTextColor(activity.getResources().getColor(R.color.color_tv_battery_normal));
		}
	}
	
	@Override
	protected void onProgressUpdate(Void... values) {
		refreshViews(values);
	}

	/**
	 * Calls cancel(true) on whatever task the activity holds; this throws if batteryInfoTask is
	 * already null.
	 */
	protected void onCancelled() {
		super.onCancelled();
		activity.batteryInfoTask.cancel(true);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return updateBatteryInfo(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onUpdateFinished(result);
	}
}
