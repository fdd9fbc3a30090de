/*
 * Shows battery and RAM status, a start/stop control for a charging mode, a three-stage charging
 * progress row and a grid of device-setting shortcuts. onCreateView binds every view, gives one
 * shared click listener to each clickable view, applies the theme, paints the setting icons and
 * memory figures, and restores the running state from preferences. Battery broadcasts are received
 * only between onResume and onPause, through a receiver built with this fragment. The fields
 * chargingState, batteryLevel and isChargingRunning decide which stages updateChargingProgress
 * lights. Results for request codes 10 and 11 reset both progress wheels and refill them with
 * background tasks that also get this fragment.
 */
package brinenex.fastcharger.batterysaver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.activity.FastChargeActivity;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;
import brinenex.fastcharger.batterysaver.util.WaveDrawable;
import brinenex.fastcharger.batterysaver.util.WaveLoadingView;
import brinenex.fastcharger.batterysaver.util.BatteryInfoHelper;

import dev.battery.saver.fast.charger.R;

import inside.android.sdk.ads.InsideAd;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class FastChargeFragment extends Fragment {
    /**
     * Static, so every instance shares it and the last newInstance call decides its value.
     */
    static ActivityQC hostActivity;
    /**
     * Queried by refreshButtonStates for each setting's state. It is created in onCreateView, so
     * that method cannot run before the view exists.
     */
    BatteryInfoHelper settingsState;
    //----------------------------------------StartButton
    private FrameLayout startButton;
    /**
     * Switches between the start and stop strings in toggleFastCharge and when the running state
     * is restored.
     */
    TextView startText;
    TextView runningText;
    //----------------------------------------QuickCharging
    TextView chargerTypeText;
    ImageView chargerTypeIcon;

    //----------------------------------------ListButton
    private LinearLayout wifiButton;
    private LinearLayout dataButton;
    private LinearLayout syncButton;
    private LinearLayout bluetoothButton;
    private LinearLayout brightnessButton;
    private LinearLayout rotateButton;
    private LinearLayout airButton;
    private LinearLayout gpsButton;
    private LinearLayout lockScreenButton;
    private LinearLayout soundButton;
    ImageView wifiIcon;
    private ImageView dataIcon;
    ImageView syncIcon;
    ImageView bluetoothIcon;
    ImageView brightnessIcon;
    ImageView rotateIcon;
    private ImageView airIcon;
    private ImageView gpsIcon;
    ImageView lockScreenIcon;
    ImageView soundIcon;
    protected ActivityManager activityManager;
    ProgressWheel batteryProgress;
    ProgressWheel ramProgress;
    private ProgressBar quickChargingProgress;
    private ProgressBar fullChargingProgress;
    private ProgressBar trickleChargingProgress;
    private RelativeLayout startButtonView;
    private FrameLayout ramInfoLayout;
    private FrameLayout batteryInfoLayout;
    private FrameLayout ramProgressBg;
    private FrameLayout menuIcon;
    TextView batteryInfoText;
    TextView timeLeftLabel;
    TextView timeLeftText;
    TextView ramInfoText;
    private TextView ramCurrentText;
    private TextView ramTotalText;
    /**
     * Set to 0 right before a RamInfoTask is started, so the wheel fills from empty.
     */
    int ramProgressValue;
    PackageManager packageManager;
    GuideDialog tipDialog;
    private FrameLayout quickChargerProgressLayout;
    WaveLoadingView waveView;
    private WaveDrawable waveDrawable;
    /**
     * Flags read and written by this fragment and by the helpers that receive it.
     * isChargingRunning mirrors the "FAST_CHARGE_IS_RUNNING" preference, and isStartPending
     * selects the first branch of toggleFastCharge.
     */
    boolean isRamScanning = false;
    boolean isBatteryScanning = false;
    boolean isChargingRunning = false;
    boolean isStartPending = false;
    boolean isThemeDefault = true;
    /**
     * batteryProgressValue is cleared before each BatteryInfoTask. batteryLevel is compared
     * against 80 and 95 in updateChargingProgress. A chargingState of 0 means no charging, and the
     * value is also compared with BatteryManager.BATTERY_PLUGGED_AC.
     */
    int batteryProgressValue = 0;
    int batteryLevel = 0;
    int chargingState = 0;
    int pluggedType = 0;
    /**
     * Used share of RAM in degrees, 0 to 360, written by refreshMemoryInfo.
     */
    int ramPercentAngle = 0;
    /**
     * Both in megabytes. totalRamMb is -1 when /proc/meminfo could not be read.
     */
    private long freeRamMb = 0;
    private long totalRamMb = 0;
    /**
     * Cleared to 0 on both paths of toggleFastCharge that open FastChargeActivity.
     */
    int clickCount = 0;
    long lastUpdateTime = 0;
    private ImageView quickChargingIcon;
    private ImageView fullChargingIcon;
    private ImageView trickleChargingIcon;
    private FrameLayout quickChargingBg;
    private FrameLayout fullChargingBg;
    private FrameLayout trickleChargingBg;

    private View progressLine1,progressLine2,progressLine3,progressLine4;
    private TextView trickleChargingText;
    private TextView fullChargingText;
    private TextView quickChargingText;
    /**
     * String-valued store. This class reads "THEMES" and both reads and writes
     * "FAST_CHARGE_IS_RUNNING".
     */
    private PreferenceStore prefs;
    /**
     * Drawable ids chosen by applyThemeColors. They stay 0 if "THEMES" is outside 1 to 6, and
     * setBackgroundResource(0) then clears the background. themeIconBg is also the background for
     * enabled icons in refreshButtonStates.
     */
    int themeIconBg;
    private int themeBgStart;
    private int themeBgBody;
    private int themeProgressBg;


    FrameLayout bgLayout;
    private LinearLayout chargingTipButton;

    /**
     * Built once with this fragment. It is registered in onResume and unregistered in onPause, so
     * battery updates arrive only while the fragment is resumed.
     */
    private BroadcastReceiver batteryReceiver = new BatteryChangedReceiver(this);

    /**
     * One listener instance serves the menu, start button, info panels, setting buttons, stage
     * icons and tip button. It must tell the clicks apart by view.
     */
    View.OnClickListener clickListener = new ToggleClickListener (this);

    /**
     * Dims all three stages: transparent stage backgrounds, dim connector lines and labels, icons
     * at alpha 80 of 255, and every spinner gone. Setting a background color replaces the finish
     * drawable that updateChargingProgress or showChargingComplete may have set.
     */
    private void resetChargingViews(){
        quickChargingBg.setBackgroundColor(Color.parseColor("#00000000"));
        quickChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge_dim));
        fullChargingBg.setBackgroundColor(Color.parseColor("#00000000"));
        progressLine1.setBackgroundColor(getActivity().getResources().getColor(R.color.color_progress_charge_dim));
        progressLine2.setBackgroundColor(getResources().getColor(R.color.color_progress_charge_dim));
        fullChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge_dim));
        trickleChargingBg.setBackgroundColor(Color.parseColor("#00000000"));
        progressLine3.setBackgroundColor(getActivity().getResources().getColor(R.color.color_progress_charge_dim));
        progressLine4.setBackgroundColor(getActivity().getResources().getColor(R.color.color_progress_charge_dim));
        trickleChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge_dim));
        quickChargingIcon.setAlpha(80);
        fullChargingIcon.setAlpha(80);
        trickleChargingIcon.setAlpha(80);
        quickChargingProgress.setVisibility(View.GONE);
        fullChargingProgress.setVisibility(View.GONE);
        trickleChargingProgress.setVisibility(View.GONE);
    }

    /**
     * Zeroes both wheels with four values each, so nothing is drawn until a task fills them.
     */
    private void resetProgressWheels(){
        batteryProgress.setValues(0,0,0,0);
        ramProgress.setValues(0,0,0,0);
    }

    /**
     * Takes available memory from ActivityManager and total memory from /proc/meminfo, writes the
     * used and total labels, then computes ramPercentAngle. getActivity() must be non-null, so
     * this runs only while attached.
     */
    final void refreshMemoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getActivity().getSystemService("activity")).getMemoryInfo(memoryInfo);
        // Converts bytes to megabytes with truncating integer division, for example 1,610,612,736
        // / 1,048,576 = 1536.
        freeRamMb = memoryInfo.availMem / 1048576;
        totalRamMb = readTotalMemoryMb();
        // Below 1024 MB the total shows whole megabytes, for example "/812". Otherwise it shows
        // gigabytes with two decimals, for example 3864 / 1024 = 3.77 shown as "/3.77".
        // String.format uses the default locale, so the decimal separator may be a comma.
        if (totalRamMb < 1024) {
            ramTotalText.setText("/" + ((int) totalRamMb) + getString(R.string.mb));
        } else {
            ramTotalText.setText(String.format("/%.2f" + getString(R.string.gb), ((double) totalRamMb) / 1024));
        }
        // Held as a double so the division for the wheel angle below is floating point rather than
        // integer.
        double currentUsage = totalRamMb - freeRamMb;
        if (currentUsage < 1024) {
            ramCurrentText.setText(((int) currentUsage) + getString(R.string.mb));
        } else {
            ramCurrentText.setText(String.format("%.2f" + getString(R.string.gb), currentUsage / 1024));
        }
        // This converts the used fraction to degrees for the RAM wheel. For example, 2328 MB used
        // of 3864 MB gives (2328 / 3864) * 360 = 216.
        this.ramPercentAngle = (int) ((currentUsage / totalRamMb) * 360);
    }

    /**
     * The arguments bundle stays empty. The activity reference goes into the static field instead
     * of the bundle.
     */
    public static FastChargeFragment newInstance(ActivityQC activityQuickCharger) {
        Bundle args = new Bundle();
        FastChargeFragment fragment = new FastChargeFragment();
        fragment.setArguments(args);
        hostActivity = activityQuickCharger;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_quick_charger, container, false);
        FrameLayout adView = (FrameLayout) rootView.findViewById(R.id.view_ad);
        // The banner is loaded into the view_ad container found just above.
        InsideAd.loadBannerAd(getActivity(), adView);
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        this.activityManager = (ActivityManager) getActivity().getSystemService("activity");
        Typeface robotoLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
        Typeface robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        //------WaveView
        waveView = (WaveLoadingView) rootView.findViewById(R.id.wave_view);
        //----------------------------------------QuickCharging
        chargerTypeText = (TextView) rootView.findViewById(R.id.tv_type_charger);
        chargerTypeIcon = (ImageView) rootView.findViewById(R.id.img_type_charger);
        //------------------------------------------Top
        this.menuIcon = (FrameLayout) rootView.findViewById(R.id.icon_menu);
        //------------------------------------------StartButton
        this.startButtonView = (RelativeLayout) rootView.findViewById(R.id.view_button_start);
        //------------------------------------------Progress
        this.batteryProgress = (ProgressWheel) rootView.findViewById(R.id.progress_battery_info);
        this.ramProgress = (ProgressWheel) rootView.findViewById(R.id.progress_bar_ram_info);
        this.quickChargingProgress = (ProgressBar) rootView.findViewById(R.id.progress_quick_charging);
        this.fullChargingProgress = (ProgressBar) rootView.findViewById(R.id.progress_full_charging);
        this.trickleChargingProgress = (ProgressBar) rootView.findViewById(R.id.progress_trickle_charging);
        this.ramInfoLayout = (FrameLayout) rootView.findViewById(R.id.fl_ram_info);
        this.batteryInfoLayout = (FrameLayout) rootView.findViewById(R.id.fl_progress_battery_info);
        this.ramProgressBg = (FrameLayout) rootView.findViewById(R.id.progress_bar_ram_bg_1);
        // The two info panels share the fragment-wide click listener.
        this.ramInfoLayout.setOnClickListener(clickListener);
        this.batteryInfoLayout.setOnClickListener(clickListener);
        // Both wheels start empty, before any info task runs.
        resetProgressWheels();
        this.batteryInfoText = (TextView) rootView.findViewById(R.id.tv_battery_info);
        this.timeLeftText = (TextView) rootView.findViewById(R.id.tv_time_left);
        this.timeLeftLabel = (TextView) rootView.findViewById(R.id.tv_time_left_text);
        this.ramInfoText = (TextView) rootView.findViewById(R.id.tv_ram_info);
        this.ramCurrentText = (TextView) rootView.findViewById(R.id.tv_ram_current);
        this.ramTotalText = (TextView) rootView.findViewById(R.id.tv_ram_total);
        this.startButton = (FrameLayout) rootView.findViewById(R.id.button_start);
        this.startText = (TextView) rootView.findViewById(R.id.tv_start);
        this.runningText = (TextView) rootView.findViewById(R.id.tv_app_running);
        // A selected TextView is what enables marquee scrolling when the layout sets ellipsize to
        // marquee.
        this.startText.setSelected(true);
        //----------------------------------------ListButton
        this.wifiButton = (LinearLayout) rootView.findViewById(R.id.button_wifi);
        this.dataButton = (LinearLayout) rootView.findViewById(R.id.button_data);
        this.syncButton = (LinearLayout) rootView.findViewById(R.id.button_sync);
        this.bluetoothButton = (LinearLayout) rootView.findViewById(R.id.button_bluetooth);
        this.brightnessButton = (LinearLayout) rootView.findViewById(R.id.button_brightness);
        this.rotateButton = (LinearLayout) rootView.findViewById(R.id.button_rotate);
        this.airButton = (LinearLayout) rootView.findViewById(R.id.button_air);
        this.gpsButton = (LinearLayout) rootView.findViewById(R.id.button_gps);
        this.lockScreenButton = (LinearLayout) rootView.findViewById(R.id.button_lock_screen);
        this.soundButton = (LinearLayout) rootView.findViewById(R.id.button_sound);
        this.menuIcon.setOnClickListener(clickListener);
        this.startButton.setOnClickListener(clickListener);
        this.wifiButton.setOnClickListener(clickListener);
        this.dataButton.setOnClickListener(clickListener);
        this.syncButton.setOnClickListener(clickListener);
        this.bluetoothButton.setOnClickListener(clickListener);
        this.brightnessButton.setOnClickListener(clickListener);
        this.rotateButton.setOnClickListener(clickListener);
        this.airButton.setOnClickListener(clickListener);
        this.gpsButton.setOnClickListener(clickListener);
        this.lockScreenButton.setOnClickListener(clickListener);
        this.soundButton.setOnClickListener(clickListener);
        //--------------------------------------ListImage
        this.wifiIcon = (ImageView) rootView.findViewById(R.id.image_wifi);
        this.dataIcon = (ImageView) rootView.findViewById(R.id.image_data);
        this.syncIcon = (ImageView) rootView.findViewById(R.id.image_sync);
        this.bluetoothIcon = (ImageView) rootView.findViewById(R.id.image_bluetooth);
        this.brightnessIcon = (ImageView) rootView.findViewById(R.id.image_brightness);
        this.rotateIcon = (ImageView) rootView.findViewById(R.id.image_rotate);
        this.airIcon = (ImageView) rootView.findViewById(R.id.image_air);
        this.gpsIcon = (ImageView) rootView.findViewById(R.id.image_gps);
        this.lockScreenIcon = (ImageView) rootView.findViewById(R.id.image_lock_screen);
        this.soundIcon = (ImageView) rootView.findViewById(R.id.image_sound);
        //----------------------------------------ChargingState
        this.quickChargingBg = (FrameLayout) rootView.findViewById(R.id.quick_chaging);
        this.fullChargingBg = (FrameLayout) rootView.findViewById(R.id.full_charging);
        this.trickleChargingBg = (FrameLayout) rootView.findViewById(R.id.trickle_charging);
        this.quickChargingText = (TextView) rootView.findViewById(R.id.tv_quick_charging);
        this.fullChargingText = (TextView) rootView.findViewById(R.id.tv_full_charging);
        this.trickleChargingText = (TextView) rootView.findViewById(R.id.tv_trickle_charging);
        this.quickChargingText.setTypeface(robotoRegular);
        this.fullChargingText.setTypeface(robotoRegular);
        this.trickleChargingText.setTypeface(robotoRegular);
        this.quickChargingIcon = (ImageView) rootView.findViewById(R.id.img_quick_charging);
        this.fullChargingIcon = (ImageView) rootView.findViewById(R.id.img_full_charging);
        this.trickleChargingIcon = (ImageView) rootView.findViewById(R.id.img_trickle_charging);
        // Stage icons start at the same dim alpha that resetChargingViews uses.
        quickChargingIcon.setAlpha(80);
        fullChargingIcon.setAlpha(80);
        trickleChargingIcon.setAlpha(80);
        this.progressLine1 = rootView.findViewById(R.id.view1);
        this.progressLine2 = rootView.findViewById(R.id.view2);
        this.progressLine3 = rootView.findViewById(R.id.view3);
        this.progressLine4 = rootView.findViewById(R.id.view4);
        this.chargingTipButton = (LinearLayout) rootView.findViewById(R.id.ll_btn_charging_tip);
        this.chargingTipButton.setOnClickListener(clickListener);
        quickChargingIcon.setOnClickListener(clickListener);
        fullChargingIcon.setOnClickListener(clickListener);
        trickleChargingIcon.setOnClickListener(clickListener);
        this.quickChargerProgressLayout = (FrameLayout) rootView.findViewById(R.id.fl_progress_bar_quickcharger);

        // A white wave whose second argument is half of the wave_height dimension. It becomes the
        // background of the quick-charger progress frame. The animation is started here and in
        // onResume, and stopped in onPause.
        this.waveDrawable = new WaveDrawable(Color.parseColor("#ffffff"),
                getActivity().getResources().getDimensionPixelSize(R.dimen.wave_height) / 2);
        quickChargerProgressLayout.setBackgroundDrawable(waveDrawable);
        waveDrawable.setWaveInterpolator(new LinearInterpolator());
        waveDrawable.startAnimation();

        // prefs and settingsState must exist before applyThemeColors and refreshButtonStates
        // below, because both read them.
        this.prefs = new PreferenceStore(getActivity().getApplicationContext());
        this.settingsState = new BatteryInfoHelper(getActivity());

        // applyThemeColors must run first: it sets themeIconBg, which refreshButtonStates assigns
        // to enabled icons.
        applyThemeColors();
        refreshButtonStates();
        refreshMemoryInfo();
        // Restores the running state. On a first creation chargingState is still 0, so
        // updateChargingProgress only dims the stages while the label still switches to the stop
        // text.
        if (prefs.getValue("FAST_CHARGE_IS_RUNNING").equals("true")) {
            isChargingRunning = true;
            updateChargingProgress();
            startText.setText(R.string.btn_stop);
            startText.setTextColor(getResources().getColor(R.color.color_orange));
        }

        chargerTypeText.setTypeface(robotoRegular);
        batteryInfoText.setTypeface(robotoRegular);
        timeLeftText.setTypeface(robotoRegular);
        timeLeftLabel.setTypeface(robotoRegular);
        ramInfoText.setTypeface(robotoRegular);
        ramCurrentText.setTypeface(robotoRegular);
        ramTotalText.setTypeface(robotoRegular);
        startText.setTypeface(robotoRegular);
        runningText.setTypeface(robotoRegular);

        TextView batteryFlagText = (TextView) rootView.findViewById(R.id.tv_battery);
        TextView ramFlagText = (TextView) rootView.findViewById(R.id.tv_ram);
        batteryFlagText.setTypeface(robotoRegular);
        ramFlagText.setTypeface(robotoRegular);


        // The guide appears whenever "new_featrue_clicked" is false or missing in the settings
        // preferences file named by ActivityQC.settingsPreferencesName.
        if (!getActivity().getSharedPreferences(ActivityQC.settingsPreferencesName, Context.MODE_PRIVATE).getBoolean("new_featrue_clicked", false))
            new GuideDialog(getActivity()).showGuide();

        return rootView;
    }



    /**
     * Maps the "THEMES" preference, 1 to 6, to drawables for the start area, the RAM wheel
     * background and the tip button. Integer.parseInt throws NumberFormatException on a
     * non-numeric value. Any other number keeps the previous ids. Each case uses the same icon
     * background. The three stage spinners get the same cyan indeterminate drawable whatever the
     * theme.
     */
    public void applyThemeColors() {
        switch (Integer.parseInt(prefs.getValue("THEMES"))) {
            case 1:
                themeIconBg = R.drawable.icon_cyan_bg;
                themeBgStart = R.drawable.bg_blue_grey;
                themeBgBody = R.drawable.bg_blue_grey_2;
                themeProgressBg = R.drawable.progress_shape_bg_cycle_grey;
                break;
            case 2:
                themeIconBg = R.drawable.icon_cyan_bg;
                themeBgStart = R.drawable.bg_idigo;
                themeBgBody = R.drawable.bg_idigo_2;
                themeProgressBg = R.drawable.progress_shape_bg_cycle_idigo;
                break;
            case 3:
                themeIconBg = R.drawable.icon_cyan_bg;
                themeBgStart = R.drawable.bg_pink;
                themeBgBody = R.drawable.bg_pink_2;
                themeProgressBg = R.drawable.progress_shape_bg_cycle_pink;
                break;
            case 4:
                themeIconBg = R.drawable.icon_cyan_bg;
                themeBgStart = R.drawable.bg_deep_purole;
                themeBgBody = R.drawable.bg_deep_purole_2;
                themeProgressBg = R.drawable.progress_shape_bg_cycle_purple;
                break;
            case 5:
                themeIconBg = R.drawable.icon_cyan_bg;
                themeBgStart = R.drawable.bg_cyan;
                themeBgBody = R.drawable.bg_cyan_2;
                themeProgressBg = R.drawable.progress_shape_bg_cycle_cyan;
                break;
            case 6:
                themeIconBg = R.drawable.icon_cyan_bg;
                themeBgStart = R.drawable.bg_blue;
                themeBgBody = R.drawable.bg_blue_2;
                themeProgressBg = R.drawable.progress_shape_bg_cycle_blue;
                break;
        }
        startButtonView.setBackgroundResource(this.themeBgStart);
        ramProgressBg.setBackgroundResource(this.themeProgressBg);
        this.chargingTipButton.setBackgroundResource(this.themeBgBody);
        // The wave view's border is made fully transparent.
        this.waveView.setBorderColor(Color.parseColor("#00000000"));
        //----------------------------------------CHARGING PROGRESS CIRCLE
        this.quickChargingProgress.setIndeterminate(true);
        this.quickChargingProgress.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.style_circular_indeterminate_cyan));
        this.fullChargingProgress.setIndeterminate(true);
        this.fullChargingProgress.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.style_circular_indeterminate_cyan));
        this.trickleChargingProgress.setIndeterminate(true);
        this.trickleChargingProgress.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.style_circular_indeterminate_cyan));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) //FastCharge Activity Result
        {
            refreshMemoryInfo();
            ramProgressValue = 0;
            ramProgress.reset();
            new RamInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            batteryProgressValue = 0;
            batteryProgress.reset();
            new BatteryInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        if (requestCode == 10) {
            refreshMemoryInfo();
            refreshButtonStates();
            updateChargingProgress();
            ramProgressValue = 0;
            ramProgress.reset();
            new RamInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            batteryProgressValue = 0;
            batteryProgress.reset();
            new BatteryInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints the setting icons on every resume, because the settings may have changed while
        // another screen was in front.
        refreshButtonStates();
        waveDrawable.startAnimation();
        waveView.resumeAnimation();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery status to the receiver at once.
        getActivity().registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    @Override
    public void onPause() {
        super.onPause();
        waveDrawable.stopAnimation();
        waveView.pauseAnimation();
        // Must stay paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(this.batteryReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Has three paths. With a pending start, it opens FastChargeActivity with KILL false and
     * OPTIMIZE true but leaves the preference and running flag unchanged. When not running, it
     * stores "true", shows the stop label, lights the stage row and opens the activity with only
     * KILL false. When running, it stores "false", shows the start label and dims the stages. Both
     * launches use request code 11, and every path hides runningText.
     */
    public void toggleFastCharge() {
        if (this.isStartPending) {
            this.clickCount = 0;
            this.isStartPending = false;
            // The label changes to the stop text only when the charger is not AC.
            if (this.chargingState != BatteryManager.BATTERY_PLUGGED_AC) {
                this.startText.setText(R.string.btn_stop);
            }
            Intent chargeIntent = new Intent(getActivity(), FastChargeActivity.class);
            chargeIntent.putExtra("KILL", false);
            chargeIntent.putExtra("OPTIMIZE", true);
            getActivity().startActivityForResult(chargeIntent, 11);
            // overridePendingTransition has to follow startActivity immediately for the slide-in
            // and fade-out to apply to that launch.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
            this.runningText.setVisibility(View.GONE);
        } else if (!this.isChargingRunning) {
            this.clickCount = 0;
            // The flag is set before updateChargingProgress, which returns early and dims
            // everything while isChargingRunning is false.
            this.prefs.putValue("FAST_CHARGE_IS_RUNNING", "true");
            this.isChargingRunning = true;
            this.startText.setText(R.string.btn_stop);
            this.startText.setTextColor(getResources().getColor(R.color.color_orange));
            updateChargingProgress();
            Intent chargeIntent = new Intent(getActivity(), FastChargeActivity.class);
            chargeIntent.putExtra("KILL", false);
            getActivity().startActivityForResult(chargeIntent, 11);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
            this.runningText.setVisibility(View.GONE);
        } else {
            this.prefs.putValue("FAST_CHARGE_IS_RUNNING", "false");
            this.isChargingRunning = false;
            this.startText.setText(R.string.btn_start);
            // The start label keeps the same orange color as the stop label.
            this.startText.setTextColor(getResources().getColor(R.color.color_orange));
            resetChargingViews();
            this.runningText.setVisibility(View.GONE);
        }
    }





    /**
     * For each toggle setting, an enabled state gets the ActivityQC.paletteShade3 tint on the
     * theme background, and a disabled state gets the dim tint on the gray background. Brightness
     * and screen timeout are drawn on the theme background in every mode.
     */
    public void refreshButtonStates() {
        if (this.settingsState.isWifiEnabled()) {
            this.wifiIcon.setColorFilter(ActivityQC.paletteShade3);
            this.wifiIcon.setBackgroundResource(themeIconBg);
        } else {
            this.wifiIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
            this.wifiIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if (this.settingsState.isMobileDataEnabled()) {
            this.dataIcon.setColorFilter(ActivityQC.paletteShade3);
            this.dataIcon.setBackgroundResource(themeIconBg);

        } else {
            this.dataIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
            this.dataIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if (this.settingsState.isSyncEnabled()) {
            this.syncIcon.setColorFilter(ActivityQC.paletteShade3);
            this.syncIcon.setBackgroundResource(themeIconBg);
        } else {
            this.syncIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
            this.syncIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if (this.settingsState.isBluetoothEnabled()) {
            this.bluetoothIcon.setColorFilter(ActivityQC.paletteShade3);
            this.bluetoothIcon.setBackgroundResource(themeIconBg);
        } else {
            this.bluetoothIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
            this.bluetoothIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        // Automatic brightness shows the auto icon. The brightness icon is always drawn in the
        // enabled colors, regardless of mode.
        if (this.settingsState.getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            this.brightnessIcon.setImageResource(R.drawable.ic_brightness_auto);
        } else {
            this.brightnessIcon.setImageResource(R.drawable.ic_brightness);
        }
        this.brightnessIcon.setColorFilter(ActivityQC.paletteShade3);
        this.brightnessIcon.setBackgroundResource(themeIconBg);
        // Only a rotation mode of exactly 1 counts as enabled. Any other value is dimmed.
        if (this.settingsState.getRotationMode() == 1) {
            this.rotateIcon.setColorFilter(ActivityQC.paletteShade3);
            this.rotateIcon.setBackgroundResource(themeIconBg);
        } else {
            this.rotateIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
            this.rotateIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if (this.settingsState.isAirplaneModeOn()) {
            this.airIcon.setColorFilter(ActivityQC.paletteShade3);
            this.airIcon.setBackgroundResource(themeIconBg);
        } else {
            this.airIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
            this.airIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        if (this.settingsState.isGpsEnabled()) {
            this.gpsIcon.setColorFilter(ActivityQC.paletteShade3);
            this.gpsIcon.setBackgroundResource(themeIconBg);
        } else {
            this.gpsIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
            this.gpsIcon.setBackgroundResource(R.drawable.icon_gray_bg);
        }
        // The timeout is in milliseconds. Only the seven exact values below have their own icon.
        // For example, 45000 falls to the default case and shows the disabled icon with a dim
        // tint, still on the theme background set above.
        int time = this.settingsState.getScreenTimeout();
        this.lockScreenIcon.setColorFilter(ActivityQC.paletteShade3);
        this.lockScreenIcon.setBackgroundResource(themeIconBg);
        switch (time) {
            case 15000:
                this.lockScreenIcon.setImageResource(R.drawable.timeout_15s);
                break;
            case 30000:
                this.lockScreenIcon.setImageResource(R.drawable.timeout_30s);
                break;
            case 60000:
                this.lockScreenIcon.setImageResource(R.drawable.timeout_1m);
                break;
            case 120000:
                this.lockScreenIcon.setImageResource(R.drawable.timeout_2m);
                break;
            case 300000:
                this.lockScreenIcon.setImageResource(R.drawable.timeout_5m);
                break;
            case 600000:
                this.lockScreenIcon.setImageResource(R.drawable.timeout_10m);
                break;
            case 1800000:
                this.lockScreenIcon.setImageResource(R.drawable.timeout_30m);
                break;
            default:
                this.lockScreenIcon.setImageResource(R.drawable.timeout_disable);
                this.lockScreenIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
                break;
        }
        // Any ringer mode other than silent, vibrate and normal leaves the previous icon unchanged.
        switch (this.settingsState.getSoundMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                this.soundIcon.setImageResource(R.drawable.ic_silent);
                this.soundIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
                this.soundIcon.setBackgroundResource(R.drawable.icon_gray_bg);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                this.soundIcon.setImageResource(R.drawable.ic_vibration);
                this.soundIcon.setColorFilter(ActivityQC.paletteShade3);
                this.soundIcon.setBackgroundResource(themeIconBg);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                this.soundIcon.setImageResource(R.drawable.ic_volume_on);
                this.soundIcon.setColorFilter(ActivityQC.paletteShade3);
                this.soundIcon.setBackgroundResource(themeIconBg);
                break;
        }
    }

    /**
     * Lights stages by battery level while charging and running. For example, 79 lights quick
     * only, 80 to 94 marks quick finished and spins full, and 95 or more marks quick and full
     * finished and spins trickle. Branches only brighten views, and returning to dim goes through
     * resetChargingViews.
     */
    public void updateChargingProgress() {
        // A chargingState of 0 matches BatteryManager's plugged value for running on battery.
        if (this.chargingState == 0 || !this.isChargingRunning) { //not charging or fast charge stopped
            resetChargingViews();
            return;
        }
        if (this.batteryLevel < 80) { //Quick Charging
            quickChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
            quickChargingIcon.setAlpha(255);
            fullChargingIcon.setAlpha(80);
            trickleChargingIcon.setAlpha(80);
            quickChargingProgress.setVisibility(View.VISIBLE);
        } else if (this.batteryLevel < 95) { //Full Charging
            quickChargingBg.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
            quickChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
            progressLine1.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
            progressLine2.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
            fullChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
            quickChargingIcon.setAlpha(255);
            fullChargingIcon.setAlpha(255);
            trickleChargingIcon.setAlpha(80);
            quickChargingProgress.setVisibility(View.GONE);
            fullChargingProgress.setVisibility(View.VISIBLE);
        } else { //Trickle Charging
            quickChargingBg.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
            quickChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
            fullChargingBg.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
            progressLine1.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
            progressLine2.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
            fullChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
            progressLine3.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
            progressLine4.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
            trickleChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
            quickChargingIcon.setAlpha(255);
            fullChargingIcon.setAlpha(255);
            trickleChargingIcon.setAlpha(255);
            quickChargingProgress.setVisibility(View.GONE);
            fullChargingProgress.setVisibility(View.GONE);
            trickleChargingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks all three stages finished and hides every spinner. Unlike the trickle branch of
     * updateChargingProgress, the trickle stage also gets the finish drawable.
     */
    public void showChargingComplete() {
        quickChargingBg.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
        fullChargingBg.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
        trickleChargingBg.setBackgroundResource(R.drawable.ic_icon_progress_charge_finish);
        quickChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
        progressLine1.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
        progressLine2.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
        fullChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
        progressLine3.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
        progressLine4.setBackgroundColor(getResources().getColor(R.color.color_text_progress_charge));
        trickleChargingText.setTextColor(getResources().getColor(R.color.color_text_progress_charge));
        quickChargingIcon.setAlpha(255);
        fullChargingIcon.setAlpha(255);
        trickleChargingIcon.setAlpha(255);
        quickChargingProgress.setVisibility(View.GONE);
        fullChargingProgress.setVisibility(View.GONE);
        trickleChargingProgress.setVisibility(View.GONE);
    }

    /**
     * Parses the first line of /proc/meminfo, for example "MemTotal:  3956732 kB". Splitting on
     * whitespace gives ["MemTotal:", "3956732", "kB"], so index 1 / 1024 = 3863 MB. An IOException
     * returns -1, while a NumberFormatException from an unexpected line is not caught here.
     */
    public long readTotalMemoryMb() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String[] meminfoOut = reader.readLine().split("\\s+");
            int totalMemorySize = Integer.valueOf(meminfoOut[1]).intValue() / 1024;
            reader.close();
            return totalMemorySize;
        } catch (IOException e) {
            return -1;
        }
    }

    public void onSettingsChanged() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
