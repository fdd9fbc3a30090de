/*
 * Runs the junk-scan screen. onCreate loads the layout, reads the theme number from
 * PreferenceStore into the static ActivityQC palette fields and background resources, and colors
 * the status bar. It then looks up a PackageManager method by reflection, shows used and total
 * storage, places a JunkListFragment in the detail container and starts a JunkScanTask that writes
 * into it. The order is fixed: views must be bound before the theme and storage text touch them,
 * and the palette must be set before the status bar reads paletteShade2. finish() cancels the
 * running scan, and onDestroy() releases the lists and can end the whole process.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.junk.JunkDetailFragment;
import brinenex.fastcharger.batterysaver.cleaner.JunkListFragment;
import brinenex.fastcharger.batterysaver.cleaner.JunkScanTask;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;

import inside.android.sdk.ads.InsideAd;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class CleanJunkActivity extends AppCompatActivity {

    LinearLayout doneLayout;
    FrameLayout boostView;
    private TextView scanFinishText;
    ImageView ramBoostImage;
    private TextView currentRamText;
    private TextView totalRamText;
    private TextView ramUnitText;
    private TextView scanningText;
    TextView boostInfoText;
    ImageView boostDoneImage;
    ProgressWheel progressWheel;

    private PreferenceStore prefs;
    private LinearLayout actionBarLayout;
    FrameLayout batteryInfoButton;
    private LinearLayout ramInfoLayout;
    private int primaryBgRes;
    private int secondaryBgRes;

    /**
     * Public so that other code can reach the list; onDestroy clears it and then sets it to null,
     * so it must not be read after destruction.
     */
    public ArrayList junkFiles;
    public ArrayList selectedItems;
    /**
     * Byte counts written only by updateStorageInfo: the data partition plus, when present, a
     * separate non-emulated external volume.
     */
    long availableBytes;
    long totalBytes;
    private LinearLayout backButton;
    LinearLayout boostButton;
    FragmentTransaction fragmentTransaction;

    String cleanedSize;

    ArrayList junkItems;
    int junkCount;
    /**
     * Stays null when the reflective lookup in onCreate fails, so any caller must check it for
     * null first.
     */
    Method freeStorageMethod;

    /**
     * Starts true; onCreate overwrites it from the launching intent's extras, and onDestroy reads
     * it to decide whether to kill the process.
     */
    private boolean killOnExit;

    public ArrayList pendingItems;
    JunkListFragment listFragment;
    JunkDetailFragment junkInfo;
    JunkScanTask scanTask;
    boolean fromBoost;

    /**
     * Defaults are set here rather than in onCreate. clickListener is built now, with a reference
     * to this activity, so it already exists when bindViews attaches it to the three buttons.
     */
    public CleanJunkActivity() {
        junkCount = 0;
        junkFiles = new ArrayList();
        selectedItems = new ArrayList();
        availableBytes = 0L;
        totalBytes = 0L;
        killOnExit = true;
        pendingItems = new ArrayList();
        fromBoost = true;
        clickListener = new CleanJunkClickListener(this);
    }

    public static boolean hasClearCachePermission(Context context) {
        return checkPermission(context, "android.permission.CLEAR_APP_CACHE");
    }

    private static boolean checkPermission(Context context, String permission) {
        return true;
    }

    /**
     * Block counts are cast to long before multiplying, because an int product overflows: for
     * example 8,000,000 blocks times 4096 bytes is about 32.8e9. Bytes are divided by 1048576 to
     * get MiB; under 1024 MiB the value is truncated to a whole MB, otherwise it is shown in GB
     * with two decimals. For example, a 32 GiB total gives 32768 MiB and "32.00". With 12 GiB
     * free, used is 20480 MiB and "20.00".
     */
    private void updateStorageInfo() {
        StatFs statfs = new StatFs(Environment.getDataDirectory()
                .getAbsolutePath());
        availableBytes = (long) statfs.getAvailableBlocks()
                * (long) statfs.getBlockSize();
        totalBytes = (long) statfs.getBlockCount()
                * (long) statfs.getBlockSize();
        // Emulated external storage lives on the data partition already counted above, so external
        // blocks are added only when the volume is separate, to avoid counting the same space
        // twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && !Environment.isExternalStorageEmulated()) {
            StatFs statfs1 = new StatFs(Environment
                    .getExternalStorageDirectory().getAbsolutePath());
            totalBytes = totalBytes
                    + (long) statfs1.getBlockCount()
                    * (long) statfs1.getBlockSize();
            availableBytes = availableBytes + (long) statfs1
                    .getAvailableBlocks()
                    * (long) statfs1.getBlockSize();
        }
        double d = totalBytes / 1048576D;
        // The total is shown with a leading slash only in the MB branch, so a 512 MiB total reads
        // "/512" plus the mb string. String.format uses the default locale, so the GB decimal
        // separator can be a comma.
        if (d < 1024D)
            totalRamText.setText((new StringBuilder()).append("/").append(
                    (int) d).append(getString(dev.battery.saver.fast.charger.R.string.mb))
                    .toString());
        else
            totalRamText.setText((new StringBuilder()).append(
                    String.format("%.2f", new Object[] { Double
                            .valueOf(d / 1024D) })).append(getString(dev.battery.saver.fast.charger.R.string.gb)).toString());
        d = (totalBytes - availableBytes) / 1048576D;
        if (d < 1024D)
            currentRamText.setText((new StringBuilder()).append((int) d)
                    .append(getString(dev.battery.saver.fast.charger.R.string.mb)).toString());
        else
            currentRamText.setText((new StringBuilder()).append(
                    String.format("%.2f", new Object[] { Double
                            .valueOf(d / 1024D) })).append(getString(dev.battery.saver.fast.charger.R.string.gb)).toString());
    }

    /**
     * Fallback for releases before Lollipop. On KitKat the translucent status flag lets content
     * draw under the status bar, and the given placeholder view is sized to the bar's height and
     * filled with the color to act as its background. Below KitKat nothing changes and the view
     * keeps its layout height.
     */
    public void applyStatusBarColor(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            view.getLayoutParams().height = getStatusBarHeight();
            view.setBackgroundColor(color);
        }
    }

    /**
     * Overwrites the three fields on every call; fromBoost keeps the constructor's true until this
     * is called.
     */
    public void setJunkData(ArrayList paths, boolean clearCaches, String size) {
        cleanedSize = size;
        junkItems = paths;
        fromBoost = clearCaches;
    }

    /**
     * The scan is cancelled with interruption allowed. The reference is then cleared, so a second
     * finish() call skips the cancel.
     */
    @Override
    public void finish() {
        super.finish();
        if (scanTask != null)
            scanTask.cancel(true);
        scanTask = null;
    }

    /**
     * getIdentifier returns 0 when the system dimension does not exist. In that case the result
     * stays 0, and the placeholder view in applyStatusBarColor collapses to zero height.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    public void prepareData() {
    }

    /**
     * Must run after setContentView, since every findViewById here assumes the inflated
     * clean_junk_activity layout. Both fonts are loaded from the app's assets folder on every
     * call.
     */
    public void bindViews() {
        Typeface lightTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Regular.ttf");
        backButton = (LinearLayout) findViewById(dev.battery.saver.fast.charger.R.id.icon_back);
        progressWheel = (ProgressWheel) findViewById(dev.battery.saver.fast.charger.R.id.progress_bar_boost_done);
        boostDoneImage = (ImageView) findViewById(dev.battery.saver.fast.charger.R.id.img_boosting_done);
        doneLayout = (LinearLayout) findViewById(dev.battery.saver.fast.charger.R.id.ll_btn_done);
        batteryInfoButton = (FrameLayout) findViewById(dev.battery.saver.fast.charger.R.id.button_battery_info);
        scanFinishText = (TextView) findViewById(dev.battery.saver.fast.charger.R.id.tv_ram_scan_finish);
        currentRamText = (TextView) findViewById(dev.battery.saver.fast.charger.R.id.tv_ram_current);
        totalRamText = (TextView) findViewById(dev.battery.saver.fast.charger.R.id.tv_ram_total);
        ramUnitText = (TextView) findViewById(dev.battery.saver.fast.charger.R.id.tv_ram_unit);
        scanFinishText.setTypeface(lightTypeface);
        currentRamText.setTypeface(regularTypeface);
        totalRamText.setTypeface(regularTypeface);
        ramUnitText.setTypeface(regularTypeface);
        scanningText = (TextView) findViewById(dev.battery.saver.fast.charger.R.id.tv_scanning);
        boostInfoText = (TextView) findViewById(dev.battery.saver.fast.charger.R.id.tv_boost_complete_info);
        scanningText.setTypeface(regularTypeface);
        boostInfoText.setTypeface(regularTypeface);
        boostButton = (LinearLayout) findViewById(dev.battery.saver.fast.charger.R.id.btn_boost);
        boostView = (FrameLayout) findViewById(dev.battery.saver.fast.charger.R.id.view_boost);
        ramBoostImage = (ImageView) findViewById(dev.battery.saver.fast.charger.R.id.img_ram_boost);
        backButton.setOnClickListener(clickListener);
        boostButton.setOnClickListener(clickListener);
        doneLayout.setOnClickListener(clickListener);
        // This has to follow setOnClickListener, because setting a listener makes a view clickable
        // again. The boost button stays disabled until other code enables it.
        boostButton.setClickable(false);
        actionBarLayout = (LinearLayout) findViewById(dev.battery.saver.fast.charger.R.id.frameview_actionbar);
        ramInfoLayout = (LinearLayout) findViewById(dev.battery.saver.fast.charger.R.id.ll_view_ram_info);
        ((TextView) findViewById(dev.battery.saver.fast.charger.R.id.title_name))
                .setTypeface(regularTypeface);
        ((TextView) findViewById(dev.battery.saver.fast.charger.R.id.tv_ram_freeable))
                .setTypeface(regularTypeface);
        ((TextView) findViewById(dev.battery.saver.fast.charger.R.id.tv_done))
                .setTypeface(regularTypeface);
    }

    /**
     * Integer.parseInt throws NumberFormatException if the THEMES preference is null or not
     * numeric. A number outside 1 to 6 matches no case. The static palette then keeps whatever
     * values it held, and the background fields keep their previous ids, which are 0 in a fresh
     * instance; setBackgroundResource(0) removes the background.
     */
    public void applyThemeColors() {
        switch (Integer.parseInt(prefs
                .getString("THEMES"))) {
            case 1:
                // The palette fields are static, so these colors outlive this activity instance
                // and replace any earlier theme's values.
                ActivityQC.paletteShade1 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_grey_1);
                ActivityQC.paletteShade2 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_grey_2);
                ActivityQC.paletteShade3 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_grey_3);
                ActivityQC.paletteShade4 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_grey_4);
                ActivityQC.paletteShade5 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_grey_5);
                primaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_blue_grey;
                secondaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_blue_grey_2;
                break;

            case 2:
                ActivityQC.paletteShade1 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_idigo_1);
                ActivityQC.paletteShade2 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_idigo_2);
                ActivityQC.paletteShade3 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_idigo_3);
                ActivityQC.paletteShade4 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_idigo_4);
                ActivityQC.paletteShade5 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_idigo_5);
                primaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_idigo;
                secondaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_idigo_2;
                break;

            case 3:
                ActivityQC.paletteShade1 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_pink_1);
                ActivityQC.paletteShade2 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_pink_2);
                ActivityQC.paletteShade3 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_pink_3);
                ActivityQC.paletteShade4 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_pink_4);
                ActivityQC.paletteShade5 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_pink_5);
                primaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_pink;
                secondaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_pink_2;
                break;

            case 4:
                ActivityQC.paletteShade1 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_deep_purole_1);
                ActivityQC.paletteShade2 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_deep_purole_2);
                ActivityQC.paletteShade3 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_deep_purole_3);
                ActivityQC.paletteShade4 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_deep_purole_4);
                ActivityQC.paletteShade5 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_deep_purole_5);
                primaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_deep_purole;
                secondaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_deep_purole_2;
                break;

            case 5:
                ActivityQC.paletteShade1 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_cyan_1);
                ActivityQC.paletteShade2 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_cyan_2);
                ActivityQC.paletteShade3 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_cyan_3);
                ActivityQC.paletteShade4 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_cyan_4);
                ActivityQC.paletteShade5 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_cyan_5);
                primaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_cyan;
                secondaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_cyan_2;
                break;

            case 6:
                ActivityQC.paletteShade1 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_1);
                ActivityQC.paletteShade2 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_2);
                ActivityQC.paletteShade3 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_3);
                ActivityQC.paletteShade4 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_4);
                ActivityQC.paletteShade5 = getResources().getColor(dev.battery.saver.fast.charger.R.color.color_blue_5);
                primaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_blue;
                secondaryBgRes = dev.battery.saver.fast.charger.R.drawable.bg_blue_2;
                break;
        }
        // Needs actionBarLayout, ramInfoLayout, boostView and scanningText already bound, so
        // bindViews must run first.
        actionBarLayout.setBackgroundResource(primaryBgRes);
        ramInfoLayout.setBackgroundResource(secondaryBgRes);
        boostView.setBackgroundResource(primaryBgRes);
        scanningText.setTextColor(ActivityQC.paletteShade3);
    }

    /**
     * The transition is overridden after super.onBackPressed finishes the activity, so the
     * slide-out and fade play as the exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(dev.battery.saver.fast.charger.R.anim.slide_out_left,
                dev.battery.saver.fast.charger.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(dev.battery.saver.fast.charger.R.layout.clean_junk_activity);
        // Ad placement key for this screen, passed to the InsideAd library.
        InsideAd.loadInterstitialAd(this, "@CLEAN_JUNK");
        Bundle extras = getIntent().getExtras();
        // Bundle.getBoolean defaults to false, so extras without a KILL key also turn off the
        // process kill. Only a launch with no extras at all keeps the default of true.
        if (extras != null)
            killOnExit = extras.getBoolean("KILL");
        prefs = new PreferenceStore(getApplicationContext());
        prepareData();
        bindViews();
        // The palette must be filled before the status-bar branch below reads paletteShade2.
        applyThemeColors();
        // Lollipop and later color the real status bar directly. Older releases go through
        // applyStatusBarColor with the layout's statusBarBackground view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ActivityQC.paletteShade2);
        } else
            applyStatusBarColor(
                    findViewById(dev.battery.saver.fast.charger.R.id.statusBarBackground),
                    ActivityQC.paletteShade2);
        // Asks the system to dismiss open system dialogs, such as the notification shade, while
        // this screen opens.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Hidden PackageManager API, looked up by reflection
        try {
            Class packageManagerClass = getPackageManager().getClass();
            // The lookup needs the exact signature (long, IPackageDataObserver), and getMethod
            // finds only public methods. On NoSuchMethodException the trace is printed and startup
            // goes on with freeStorageMethod still null.
            Class parameterTypes[] = new Class[2];
            parameterTypes[0] = Long.TYPE;
            parameterTypes[1] = IPackageDataObserver.class;
            freeStorageMethod = packageManagerClass.getMethod("freeStorageAndNotify", parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Runs after bindViews, because it writes into totalRamText and currentRamText.
        updateStorageInfo();

        listFragment = new JunkListFragment();
        // commit() only schedules the replace, so the fragment may not be attached yet when the
        // scan task starts on the next lines.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(dev.battery.saver.fast.charger.R.id.layout_detail,
                listFragment);
        fragmentTransaction.commit();
        // The task gets the activity, the list fragment and the current junkInfo value, and is
        // stopped again by finish().
        scanTask = new JunkScanTask(this, listFragment, junkInfo);
        scanTask.execute(new Void[0]);
        scanTask.setResultListener(new JunkResultListener(this));
    }

    /**
     * Both lists are emptied and set to null before super.onDestroy, so any later access to them
     * throws NullPointerException.
     */
    @Override
    public void onDestroy()
    {
        if (junkFiles != null)
        {
            junkFiles.clear();
            junkFiles = null;
        }
        if (selectedItems != null)
        {
            selectedItems.clear();
            selectedItems = null;
        }
        super.onDestroy();
        // Terminates the whole app process unless the caller passed KILL=false
        if (killOnExit)
            android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One listener shared by the back, boost and done buttons, so it must tell the clicked views
     * apart itself.
     */
    View.OnClickListener clickListener;

}
