package brinenex.fastcharger.batterysaver.activity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Slider listener for the alert time-out; the value is kept and shown on every move and saved
 * when the slider is released.
 */
class TimeOutChangeListener implements DiscreteSeekBar.OnProgressChangeListener
{
	final UnplugActivity activity;
	TimeOutChangeListener(UnplugActivity unplugActivity)
	{activity=unplugActivity;}
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // The time-out is written to storage once per drag, on release.
        activity.saveSettings();
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Kept as a decimal string in the slot at timeOutIndex, for saveSettings.
        activity.settingValues[activity.timeOutIndex] = "" + value;
        // Shown with two digits, as refreshSettingsUi does: 5 is "05s".
        if (value < 10) {
            activity.timeOutContentText.setText("0" + value + "s");
        } else {
            activity.timeOutContentText.setText(value + "s");
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }
    }
