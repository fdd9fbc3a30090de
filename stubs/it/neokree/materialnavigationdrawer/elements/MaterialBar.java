// Stand-in for the toolbar that MaterialNavigationDrawer's g() returns (the support library's
// Toolbar, called through shrunk names): a bar holding a title TextView.
package it.neokree.materialnavigationdrawer.elements;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialBar extends LinearLayout {
    private final TextView title;

    public MaterialBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(title);
    }

    /** setTitle. */
    public void a(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    /** Redraws the bar (after its colours change). */
    public void b() {
        requestLayout();
        invalidate();
    }
}
