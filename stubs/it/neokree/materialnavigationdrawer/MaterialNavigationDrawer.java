// Stand-in for it.neokree.materialnavigationdrawer.MaterialNavigationDrawer. Plain framework views
// built in code: a bar and a content frame, and
// over them a drawer overlay holding a header and the list of sections, shown by openDrawer().
package it.neokree.materialnavigationdrawer;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import it.neokree.materialnavigationdrawer.elements.MaterialSection;

import java.util.ArrayList;
import java.util.List;

public abstract class MaterialNavigationDrawer extends AppCompatActivity {
    /** Fixed id of the content frame, so fragments restored after recreate() find it again. */
    public static final int CONTENT_ID = android.R.id.tabcontent;
    /** Request code of the activities started from intent sections. */
    public static final int REQUEST_SECTION = 12;

    private FrameLayout drawer;
    private FrameLayout header;
    private LinearLayout sectionList;
    private final List<MaterialSection> sections = new ArrayList<MaterialSection>();
    private MaterialSection current;

    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        float density = getResources().getDisplayMetrics().density;

        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.addView(getSupportActionBar(), new LinearLayout.LayoutParams(match, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        main.addView(content, new LinearLayout.LayoutParams(match, 0, 1f));

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        header = new FrameLayout(this);
        panel.addView(header);
        sectionList = new LinearLayout(this);
        sectionList.setOrientation(LinearLayout.VERTICAL);
        panel.addView(sectionList);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.setClickable(true);
        scroll.addView(panel);

        // The dimmed overlay closes the drawer when tapped outside the panel.
        drawer = new FrameLayout(this);
        drawer.setBackgroundColor(0x99000000);
        drawer.setVisibility(View.GONE);
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
        drawer.addView(scroll, new FrameLayout.LayoutParams((int) (280 * density), match, Gravity.START));

        FrameLayout root = new FrameLayout(this);
        root.addView(main, new FrameLayout.LayoutParams(match, match));
        root.addView(drawer, new FrameLayout.LayoutParams(match, match));
        setContentView(root);

        // The drawer opens only when the bar is tapped; the library puts its drawer in a
        // DrawerLayout, which also opens it by swiping from the screen edge or through the bar's
        // toggle icon.
        getSupportActionBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });

        init(savedInstanceState);

        for (MaterialSection section : sections) {
            if (section.getFragment() != null) {
                select(section);
                break;
            }
        }
    }

    public void openDrawer() {
        // Visibility switches at once, with no slide; the library's DrawerLayout animates the
        // panel in and out.
        drawer.setVisibility(View.VISIBLE);
    }

    public void closeDrawer() {
        drawer.setVisibility(View.GONE);
    }

    public boolean isDrawerOpen() {
        return drawer.getVisibility() == View.VISIBLE;
    }

    /** Colours the bar with the primary colour and the status bar with the dark one. */
    public void changeToolbarColor(int primaryColor, int primaryDarkColor) {
        getSupportActionBar().setBackgroundColor(primaryColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(primaryDarkColor);
        }
    }

    public void setDrawerHeaderCustom(View view) {
        header.removeAllViews();
        header.addView(view);
    }

    public MaterialSection newSection(String title, Fragment fragment) {
        return newSection(title, 0, fragment, null);
    }

    public MaterialSection newSection(String title, Intent intent) {
        return newSection(title, 0, null, intent);
    }

    public MaterialSection newSection(String title, int icon, Intent intent) {
        return newSection(title, icon, null, intent);
    }

    private MaterialSection newSection(String title, int icon, Fragment fragment, Intent intent) {
        TextView row = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setCompoundDrawablePadding(pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.BLACK);
        row.setTextSize(16);
        final MaterialSection section = new MaterialSection(row, title, icon, fragment, intent);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(section);
            }
        });
        return section;
    }

    /** Appends the section's row to the list. */
    public void addSection(MaterialSection section) {
        sections.add(section);
        sectionList.addView(section.getView());
    }

    /** A label row in the list. */
    public void addSubheader(CharSequence label) {
        TextView row = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad / 2);
        row.setTextColor(Color.GRAY);
        row.setTextSize(14);
        row.setText(label);
        sectionList.addView(row);
    }

    /**
     * A fragment section replaces the content and titles the bar; an intent section starts its
     * activity for result 12. Either way the drawer closes.
     */
    private void select(MaterialSection section) {
        if (section.getFragment() != null) {
            getSupportFragmentManager().beginTransaction().replace(CONTENT_ID, section.getFragment()).commit();
            if (current != null) {
                current.getView().setTextColor(Color.BLACK);
            }
            current = section;
            section.getView().setTextColor(section.getColor());
            getSupportActionBar().setTitle(section.getTitle());
        } else {
            startActivityForResult(section.getIntent(), REQUEST_SECTION);
        }
        closeDrawer();
    }
}
