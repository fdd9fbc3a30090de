// Stand-in for the support library's ActionBar (android.support.v7.app.ActionBar) as the
// navigation drawer shows it: a bar view holding a title TextView.
package android.support.v7.app;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's abstract ActionBar, this is itself a View.
 */
public class ActionBar extends LinearLayout {
    private final TextView title;

    public ActionBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(title);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    /** Redraws the bar (after its colours change). */
    public boolean invalidateOptionsMenu() {
        requestLayout();
        invalidate();
        return true;
    }
}
