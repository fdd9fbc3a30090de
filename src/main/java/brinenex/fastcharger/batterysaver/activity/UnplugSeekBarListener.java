/*
 * Tracks the alert volume slider for UnplugActivity. Each change writes the value as a string into
 * settingValues at volumeIndex and switches the icon. saveSettings runs only in
 * onStopTrackingTouch, so a drag is written once, when it ends.
 */
package brinenex.fastcharger.batterysaver.activity;

import brinenex.fastcharger.batterysaver.ActivityQC;

import dev.battery.saver.fast.charger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Slider listener for the alert volume; the value is kept and its icon updated on every move, and
 * saved when the slider is released.
 */
class UnplugSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener
{
	final UnplugActivity activity;
	UnplugSeekBarListener(UnplugActivity unplugActivity)
	{activity=unplugActivity;}
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        activity.saveSettings();
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Value 0 is the silent case: it stores "0" and shows the dimmed silent icon. Any other
        // value, such as 5 stored as "5", shows the tinted volume icon.
        activity.settingValues[activity.volumeIndex] = "" + value;
        if (value == 0) {
            activity.volumeIcon.setImageResource(R.drawable.ic_silent);
            activity.volumeIcon.setColorFilter(activity.getResources().getColor(R.color.color_button_setting_icon_dim));
        } else {
            activity.volumeIcon.setImageResource(R.drawable.ic_volume_on);
            activity.volumeIcon.setColorFilter(ActivityQC.paletteShade3);
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }
    }
