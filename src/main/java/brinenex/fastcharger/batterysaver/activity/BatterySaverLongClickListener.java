/*
 * Handles a long press in the mode list. It looks up the SaveMode at the pressed position in the
 * activity's static modeList. A fixed mode only shows a short snackbar; any other mode opens a
 * GuideDialog for that position.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import brinenex.fastcharger.batterysaver.GuideDialog;
import brinenex.fastcharger.batterysaver.util.SaveMode;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import dev.battery.saver.fast.charger.R;

class BatterySaverLongClickListener implements AdapterView.OnItemLongClickListener {
	final BatterySaverActivity activity;
	
	BatterySaverLongClickListener(BatterySaverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		
		// getDeletable returns a string, and equals is case-sensitive, so only the exact text
		// "false" marks a fixed mode. Any other value opens the dialog.
		if (((SaveMode) BatterySaverActivity.modeList.get(position)).getDeletable()
				.equals("false")) 
		{
			//a fixed mode cannot be changed,
			//tell the user so
			SnackbarManager.show(Snackbar.with(activity)
					  .text(R.string.it_is_fixed_mode)
					  .actionLabel(R.string.close)
					  .actionColor(Color.parseColor("#FF8A80"))
					  .duration(Snackbar.SnackbarDuration.LENGTH_SHORT));
		} else {
			//otherwise show the dialog for the selected mode
			GuideDialog guide = new GuideDialog(activity);
			guide.show(activity, position);
		}
		
		
		
		// Returning true consumes the long press, so the list does not also report a plain click
		// for it.
		return true;
	}

}
