package brinenex.fastcharger.batterysaver.activity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Slider listener for the flash blink speed; the value is kept on every move and saved when the
 * slider is released.
 */
class BlinkChangeListener implements DiscreteSeekBar.OnProgressChangeListener
{
	final UnplugActivity activity;
	BlinkChangeListener(UnplugActivity unplugActivity)
	{activity=unplugActivity;}
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // The blink value is written to storage once per drag, on release, not on every step.
        activity.saveSettings();
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Kept as a decimal string in the settings slot at blinkIndex, for saveSettings to store
        // later.
        activity.settingValues[activity.blinkIndex] = "" + value;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }
    }
