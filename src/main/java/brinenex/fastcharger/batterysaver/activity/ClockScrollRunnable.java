package brinenex.fastcharger.batterysaver.activity;

import android.view.View;

/**
 * Posted after the clock rows are shown: scrolls the screen to its end, where the rows are.
 */
class ClockScrollRunnable implements Runnable {
    final BatteryInfoClickListener listener;

    ClockScrollRunnable(BatteryInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Posted rather than called directly, so the rows just shown are laid out before the
        // scroll to the end.
        listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
