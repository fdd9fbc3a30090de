// Stand-in for org.adw.library.widgets.discreteseekbar.DiscreteSeekBar (its listener members under
// their shrunk names), built on the framework SeekBar: the SeekBar callbacks are passed on to the
// OnProgressChangeListener.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    public interface OnProgressChangeListener {
        /** onProgressChanged. */
        void a(DiscreteSeekBar seekBar, int value, boolean fromUser);

        /** onStopTrackingTouch. */
        void a(DiscreteSeekBar seekBar);

        /** onStartTrackingTouch. */
        void b(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.a(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.b(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.a(DiscreteSeekBar.this);
            }
        });
    }
}
