package brinenex.fastcharger.batterysaver.activity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Slider listener for the flash blink speed; the value is kept on every move and saved when the
 * slider is released.
 */
class BlinkChangeListener implements org.adw.library.widgets.discreteseekbar.h
{
	final UnplugActivity activity;
	BlinkChangeListener(UnplugActivity activity2)
	{activity=activity2;}
    @Override
    public void a(DiscreteSeekBar seekBar) {
        activity.saveSettings();
    }

    @Override
    public void a(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        activity.settingValues[activity.blinkIndex] = "" + value;
    }

    @Override
    public void b(DiscreteSeekBar seekBar) {

    }
    }
