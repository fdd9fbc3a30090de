// Stand-in for MaterialNavigationDrawer's MaterialSection (library it.neokree:materialnavigationdrawer):
// one row of the drawer's section list, which shows a
// fragment or starts an intent.
package it.neokree.materialnavigationdrawer.elements;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

public class MaterialSection {
    private final String title;
    private final Fragment fragment;
    private final Intent intent;
    private final TextView view;
    private int color;

    public MaterialSection(TextView view, String title, int icon, Fragment fragment, Intent intent) {
        this.view = view;
        this.title = title;
        this.fragment = fragment;
        this.intent = intent;
        this.color = view.getCurrentTextColor();
        view.setText(title);
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    /** The text colour the row takes while its fragment is shown. */
    public MaterialSection setSectionColor(int color) {
        this.color = color;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Intent getIntent() {
        return intent;
    }

    public TextView getView() {
        return view;
    }

    public int getColor() {
        return color;
    }
}
