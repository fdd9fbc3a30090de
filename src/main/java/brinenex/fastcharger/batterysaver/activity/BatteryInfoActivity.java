/*
 * Shows a screen of battery and CPU details with four progress wheels, driven by the activity
 * lifecycle. onCreate reads the temperature unit from PreferenceStore and then binds every view,
 * applies the ActivityQC palette and fills the CPU section from BatteryStats. The CPU wheels are
 * animated by CpuTempTask and CpuUsageTask on the thread pool. Battery values arrive through
 * BatteryChangedReceiver, which is registered only between onStart and onStop. When the screen
 * opened with request code 2 returns, the activity either recreates itself or reapplies the
 * colours and redraws both temperatures in the newly chosen unit.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.BatteryStats;
import brinenex.fastcharger.batterysaver.util.ProgressWheel;

import dev.battery.saver.fast.charger.R;

import inside.android.sdk.ads.InsideAd;

/**
 * Fields without a private modifier are left at package access, so the receiver, click listener,
 * tasks and saver controller that are built around this activity can read and write them directly.
 */
public class BatteryInfoActivity extends Activity {
    TextView cpu0Text;
    TextView cpu1Text;
    TextView cpu2Text;
    TextView cpu3Text;
    TextView cpu4Text;
    TextView cpu5Text;
    TextView cpu6Text;
    TextView cpu7Text;
    LinearLayout currentClockRow2;
    LinearLayout currentClockRow4;
    LinearLayout currentClockRow6;
    LinearLayout currentClockRow8;
    ImageView currentClockButtonIcon;
    private ImageView batteryTitleImage;
    private ImageView cpuTitleImage;
    private int titleIconBackground;
    // Temperatures are in tenths of a degree Celsius
    int batteryTemp;
    /**
     * Read from BatteryStats.getCpuTemperature() and treated in tenths of a degree like
     * batteryTemp: the code divides it by 10 before comparing with 60 and before formatting.
     */
    float cpuTemp;
    /**
     * CPU load as a percentage; values from 80 upward switch the load wheel to the warning
     * colours.
     */
    float cpuUsage;
    int batteryLevel;
    String statusText;
    TextView voltageText;
    TextView healthText;
    TextView batteryTypeText;
    TextView currentPowerText;
    TextView batteryStatusText;
    TextView chargingStatusText;
    TextView maxPowerText;
    TextView chargeCountText;
    private FrameLayout backButton;
    private FrameLayout settingsButton;
    private FrameLayout currentClockButton;
    FrameLayout chargeCountLayout;
    private ImageView settingsIcon;
    private PreferenceStore settings;
    BatteryInfoTask batteryInfoTask;
    private FrameLayout contentContainer;
    ScrollView scrollView;
    ProgressWheel batteryLevelWheel;
    ProgressWheel temperatureWheel;
    ProgressWheel cpuLoadWheel;
    ProgressWheel cpuTempWheel;
    TextView batteryPercentText;
    TextView timeRemainingLabel;
    TextView timeRemainingText;
    TextView batteryTempText;
    private TextView saveBatteryButton;
    TextView cpuLoadText;
    TextView cpuTempText;
    private TextView coolDownButton;
    private TextView batteryTitleText;
    private TextView cpuTitleText;
    private TextView modelText;
    private TextView coresText;
    private TextView clockRangeText;
    /**
     * The four progress counters are reset to 0 before a wheel animation starts;
     * refreshBatteryInfo resets the two CPU counters right before launching their tasks.
     */
    int batteryLevelProgress = 0;
    int batteryTempProgress = 0;
    int cpuUsageProgress = 0;
    int cpuTempProgress = 0;
    int progressStep = 0;
    /**
     * Sweep targets in degrees (0 to 360) for the wheels, derived in refreshBatteryInfo from the
     * readings.
     */
    double batteryTempAngle = 0.0;
    double cpuTempAngle = 0.0;
    double cpuUsageAngle = 0.0;
    double levelSweep = 0.0;
    int coreCount = 8;
    boolean isCharging = false;
    /**
     * Set from the TEMP_UNIT preference, where "1" means Celsius and any other number means
     * Fahrenheit. It must be set before bindViews, because refreshBatteryInfo uses it to pick the
     * CPU temperature scale.
     */
    boolean isCelsius = true;
    boolean isFirstUpdate = true;
    boolean batteryAnimating = false;
    boolean tempAnimating = false;
    /**
     * While true, the back key is ignored and refreshBatteryInfo starts no new CPU wheel tasks.
     */
    boolean backLocked = false;
    /**
     * Guards against starting a second pair of CPU tasks while one pair is still animating.
     */
    boolean cpuTasksRunning = false;
    int lastLevel = 0;
    int lastTemp = 0;
    /**
     * The cast drops any fractional part of the capacity value held by ActivityQC.
     */
    int batteryCapacity = (int) ActivityQC.batteryCapacity;
    boolean clockExpanded = false;
    boolean saverStarted = false;
    /**
     * Built once with the activity and then registered and unregistered in pairs by onStart and
     * onStop, so battery updates only reach a visible screen.
     */
    private BroadcastReceiver batteryReceiver = new BatteryChangedReceiver(this);
    /**
     * A single listener serves the back, settings, save-battery, cool-down and current-clock
     * buttons, so it has to tell them apart by the view it receives.
     */
    View.OnClickListener clickListener = new BatteryInfoClickListener(this);

    /**
     * Looks up every view and sets its typeface, then applies the theme and does the first data
     * refresh. Those last two calls must come after the lookups, because both use fields assigned
     * here.
     */
    private void bindViews() {
        Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        batteryLevelWheel = (ProgressWheel) findViewById(R.id.progress_battery_info);
        temperatureWheel = (ProgressWheel) findViewById(R.id.progress_bar_temp);
        cpuTempWheel = (ProgressWheel) findViewById(R.id.progress_bar_temp_cpu);
        cpuLoadWheel = (ProgressWheel) findViewById(R.id.progress_cpu_info);
        // Called right after the wheels are found; the text views are not needed for this step.
        resetWheels();
        batteryPercentText = (TextView) findViewById(R.id.tv_battery_info);
        timeRemainingText = (TextView) findViewById(R.id.tv_time_left);
        timeRemainingLabel = (TextView) findViewById(R.id.tv_time_left_text);
        batteryTempText = (TextView) findViewById(R.id.tv_tem);
        cpuTempText = (TextView) findViewById(R.id.tv_tem_cpu);
        cpuLoadText = (TextView) findViewById(R.id.tv_cpu_info);
        batteryPercentText.setTypeface(typeface);
        timeRemainingText.setTypeface(typeface);
        timeRemainingLabel.setTypeface(typeface);
        batteryTempText.setTypeface(typeface);
        cpuTempText.setTypeface(typeface);
        cpuLoadText.setTypeface(typeface);
        backButton = (FrameLayout) findViewById(R.id.icon_back);
        backButton.setOnClickListener(clickListener);
        voltageText = (TextView) findViewById(R.id.tv_voltage);
        healthText = (TextView) findViewById(R.id.tv_health);
        batteryTypeText = (TextView) findViewById(R.id.tv_battery_type);
        currentPowerText = (TextView) findViewById(R.id.tv_current_power);
        maxPowerText = (TextView) findViewById(R.id.tv_max_power);
        chargeCountText = (TextView) findViewById(R.id.tv_charge_count);
        batteryStatusText = (TextView) findViewById(R.id.tv_battery_status);
        chargingStatusText = (TextView) findViewById(R.id.tv_charging_status);
        voltageText.setTypeface(typeface);
        healthText.setTypeface(typeface);
        batteryTypeText.setTypeface(typeface);
        currentPowerText.setTypeface(typeface);
        maxPowerText.setTypeface(typeface);
        chargeCountText.setTypeface(typeface);
        batteryStatusText.setTypeface(typeface);
        chargingStatusText.setTypeface(typeface);
        // Puts the health text in the selected state. A TextView needs that state before a marquee
        // ellipsis will scroll.
        healthText.setSelected(true);
        saveBatteryButton = (TextView) findViewById(R.id.btn_save_battery);
        coolDownButton = (TextView) findViewById(R.id.btn_cool_down);
        batteryTitleText = (TextView) findViewById(R.id.tv_battery_title);
        saveBatteryButton.setOnClickListener(clickListener);
        coolDownButton.setOnClickListener(clickListener);
        contentContainer = (FrameLayout) findViewById(R.id.frameview);
        cpuTitleText = (TextView) findViewById(R.id.tv_cpu_title);
        modelText = (TextView) findViewById(R.id.tv_model);
        coresText = (TextView) findViewById(R.id.tv_cores);
        clockRangeText = (TextView) findViewById(R.id.tv_clock_range);
        cpu0Text = (TextView) findViewById(R.id.tv_cpu0);
        cpu1Text = (TextView) findViewById(R.id.tv_cpu1);
        cpu2Text = (TextView) findViewById(R.id.tv_cpu2);
        cpu3Text = (TextView) findViewById(R.id.tv_cpu3);
        cpu4Text = (TextView) findViewById(R.id.tv_cpu4);
        cpu5Text = (TextView) findViewById(R.id.tv_cpu5);
        cpu6Text = (TextView) findViewById(R.id.tv_cpu6);
        cpu7Text = (TextView) findViewById(R.id.tv_cpu7);
        saveBatteryButton.setTypeface(typeface);
        coolDownButton.setTypeface(typeface);
        batteryTitleText.setTypeface(typeface);
        cpuTitleText.setTypeface(typeface);
        modelText.setTypeface(typeface);
        coresText.setTypeface(typeface);
        clockRangeText.setTypeface(typeface);
        cpu0Text.setTypeface(typeface);
        cpu1Text.setTypeface(typeface);
        cpu2Text.setTypeface(typeface);
        cpu3Text.setTypeface(typeface);
        cpu4Text.setTypeface(typeface);
        cpu5Text.setTypeface(typeface);
        cpu6Text.setTypeface(typeface);
        cpu7Text.setTypeface(typeface);
        currentClockButtonIcon = (ImageView) findViewById(R.id.img_current_clock_btn);
        chargeCountLayout = (FrameLayout) findViewById(R.id.fl_charge_count);
        currentClockButton = (FrameLayout) findViewById(R.id.ll_current_clock_btn);
        currentClockRow2 = (LinearLayout) findViewById(R.id.ll_current_clock_2);
        currentClockRow4 = (LinearLayout) findViewById(R.id.ll_current_clock_4);
        currentClockRow6 = (LinearLayout) findViewById(R.id.ll_current_clock_6);
        currentClockRow8 = (LinearLayout) findViewById(R.id.ll_current_clock_8);
        currentClockButton.setOnClickListener(clickListener);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        batteryTitleImage = (ImageView) findViewById(R.id.image_battery_title);
        cpuTitleImage = (ImageView) findViewById(R.id.image_cpu_title);
        settingsIcon = (ImageView) findViewById(R.id.img_icon_setting);
        settingsIcon.setColorFilter(getResources().getColor(R.color.color_white));
        settingsButton = (FrameLayout) findViewById(R.id.icon_setting);
        settingsButton.setOnClickListener(clickListener);
        // applyTheme recolours fields such as contentContainer, the cpu texts and the title
        // images, so every one of them must already be assigned at this point.
        applyTheme();
        refreshBatteryInfo();
        ((TextView) findViewById(R.id.title_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_battery)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_temperature)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cpu)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_temperature_cpu)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_health_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_voltage_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_battery_type_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_battery_status_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_charging_status_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_current_power_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_max_power_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_model_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cores_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_clock_range_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_current_clock_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cpu0_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cpu1_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cpu2_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cpu3_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cpu4_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cpu5_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cpu6_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_cpu7_name)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tv_charge_count_name)).setTypeface(typeface);
    }

    public void prepareLayout() {
    }

    /**
     * Passes the same activity twice to the controller's constructor, presumably once as a context
     * and once as the owning screen; that split is a guess from the call alone, since the
     * constructor is not shown.
     */
    static BatteryInfoSaverController getSaverController(BatteryInfoActivity activity) {
        return new BatteryInfoSaverController(activity, activity);
    }

    /**
     * Clears the insets of the battery-level and battery-temperature wheels only; the two CPU
     * wheels keep whatever insets they already had.
     */
    private void resetWheels() {
        batteryLevelWheel.setInsets(0, 0, 0, 0);
        temperatureWheel.setInsets(0, 0, 0, 0);
    }

    /**
     * On Lollipop and later the window paints the status bar itself in paletteShade2. On older
     * releases a placeholder view under a translucent status bar is tinted instead. The content
     * takes paletteShade1 and the value texts and title icons take paletteShade3. It can be called
     * again, as onActivityResult does, to pick up changed palette values.
     */
    public void applyTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ActivityQC.paletteShade2);
        } else {
            setStatusBarTint(findViewById(R.id.statusBarBackground), ActivityQC.paletteShade2);
        }
        this.contentContainer.setBackgroundColor(ActivityQC.paletteShade1);
        this.saveBatteryButton.setTextColor(ActivityQC.paletteShade3);
        this.coolDownButton.setTextColor(ActivityQC.paletteShade3);
        this.batteryTitleText.setTextColor(ActivityQC.paletteShade3);
        this.voltageText.setTextColor(ActivityQC.paletteShade3);
        this.healthText.setTextColor(ActivityQC.paletteShade3);
        this.batteryTypeText.setTextColor(ActivityQC.paletteShade3);
        this.currentPowerText.setTextColor(ActivityQC.paletteShade3);
        this.maxPowerText.setTextColor(ActivityQC.paletteShade3);
        this.chargeCountText.setTextColor(ActivityQC.paletteShade3);
        this.batteryStatusText.setTextColor(ActivityQC.paletteShade3);
        this.chargingStatusText.setTextColor(ActivityQC.paletteShade3);
        this.cpuTitleText.setTextColor(ActivityQC.paletteShade3);
        this.modelText.setTextColor(ActivityQC.paletteShade3);
        this.coresText.setTextColor(ActivityQC.paletteShade3);
        this.clockRangeText.setTextColor(ActivityQC.paletteShade3);
        this.cpu0Text.setTextColor(ActivityQC.paletteShade3);
        this.cpu1Text.setTextColor(ActivityQC.paletteShade3);
        this.cpu2Text.setTextColor(ActivityQC.paletteShade3);
        this.cpu3Text.setTextColor(ActivityQC.paletteShade3);
        this.cpu4Text.setTextColor(ActivityQC.paletteShade3);
        this.cpu5Text.setTextColor(ActivityQC.paletteShade3);
        this.cpu6Text.setTextColor(ActivityQC.paletteShade3);
        this.cpu7Text.setTextColor(ActivityQC.paletteShade3);
        this.titleIconBackground = R.drawable.icon_gray_bg;
        this.batteryTitleImage.setColorFilter(ActivityQC.paletteShade3);
        this.batteryTitleImage.setBackgroundResource(this.titleIconBackground);
        this.cpuTitleImage.setColorFilter(ActivityQC.paletteShade3);
        this.cpuTitleImage.setBackgroundResource(this.titleIconBackground);
    }

    /**
     * Has no effect below KitKat, so there the status bar keeps its default look. On KitKat it
     * makes the status bar translucent and sizes the given view to the status bar height, so the
     * view sits behind the bar and shows through it in the given colour.
     */
    public void setStatusBarTint(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            view.getLayoutParams().height = getStatusBarHeight();
            view.setBackgroundColor(color);
        }
    }

    /**
     * Creates a new BatteryInfoTask each call without starting it; finish later cancels whichever
     * instance is stored here. After that it loads CPU facts, fills the model, core count and
     * clock range texts, and turns the readings into wheel angles and colours.
     */
    public void refreshBatteryInfo() {
        this.batteryInfoTask = new BatteryInfoTask(this);
        BatteryStats.loadCpuInfo();
        // The model text shows the first two space-separated words of the model string, except
        // that "N/A" is shown on its own.
        String[] split = BatteryStats.getCpuModel().split(" ");
        if (split[0].equals("N/A")) {
            this.modelText.setText(split[0]);
        } else {
            this.modelText.setText(split[0] + " " + split[1]);
        }
        this.coreCount = BatteryStats.getCoreCount();
        this.coresText.setText("" + this.coreCount);
        this.clockRangeText.setText("" + BatteryStats.getClockRange());
        this.cpuTemp = BatteryStats.getCpuTemperature();
        this.cpuUsage = BatteryStats.getCpuUsage();
        if (this.isCelsius) {
            // In Celsius, 1000 tenths (100 °C) fill the whole circle. For example, 450 gives 450 ×
            // 360 / 1000 = 162°.
            this.cpuTempAngle = this.cpuTemp * 360.0F / 1000.0F;
        } else {
            // In Fahrenheit, 32 °F to 212 °F is written in tenths (320 and 2120), so 212 °F would
            // fill the circle. For example, 450 tenths of a Celsius degree gives (320 + 810) × 360
            // / 2120 ≈ 191.9°.
            this.cpuTempAngle = (320.0 + 1.8 * this.cpuTemp) * 360.0 / 2120.0;
        }
        // Load maps straight onto the circle, so 50 % becomes 180°.
        this.cpuUsageAngle = this.cpuUsage * 360.0F / 100.0F;
        // 600 tenths (60 °C) or more turns the CPU temperature wheel and its text deep orange;
        // anything lower uses blue.
        if (this.cpuTemp / 10.0f >= 60.0f) {
            this.cpuTempWheel.setBarColor(getResources().getColor(R.color.color_deep_orange));
            this.cpuTempWheel.setRimColor(getResources().getColor(R.color.color_deep_orange_dim));
            this.cpuTempText.setTextColor(getResources().getColor(R.color.color_deep_orange));
        } else {
            this.cpuTempWheel.setBarColor(getResources().getColor(R.color.color_blue_1));
            this.cpuTempWheel.setRimColor(getResources().getColor(R.color.color_blue_1_dim));
            this.cpuTempText.setTextColor(getResources().getColor(R.color.color_blue_1));
        }
        if (this.cpuUsage >= 80.0f) {
            this.cpuLoadWheel.setBarColor(getResources().getColor(R.color.color_deep_orange));
            this.cpuLoadWheel.setRimColor(getResources().getColor(R.color.color_deep_orange_dim));
            this.cpuLoadText.setTextColor(getResources().getColor(R.color.color_deep_orange));
        } else {
            this.cpuLoadWheel.setBarColor(getResources().getColor(R.color.color_idigo_1));
            this.cpuLoadWheel.setRimColor(getResources().getColor(R.color.color_idigo_1_dim));
            this.cpuLoadText.setTextColor(getResources().getColor(R.color.color_tv_battery_normal));
        }
        // Each wheel is reset and its counter zeroed before its task runs, so the animation starts
        // again from empty. executeOnExecutor lets both tasks run in parallel instead of one after
        // the other on the serial executor.
        if (!this.backLocked && !this.cpuTasksRunning) {
            this.cpuTempProgress = 0;
            this.cpuTempWheel.reset();
            new CpuTempTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            this.cpuUsageProgress = 0;
            this.cpuLoadWheel.reset();
            new CpuUsageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Looks up the platform's own status_bar_height dimension by name. Returns 0 when the lookup
     * finds nothing, which leaves the tint view with no height.
     */
    public int getStatusBarHeight() {
        int dimensionPixelSize;
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            dimensionPixelSize = getResources().getDimensionPixelSize(identifier);
        } else {
            dimensionPixelSize = 0;
        }
        return dimensionPixelSize;
    }

    @Override
    public void finish() {
        // Cancels the most recent BatteryInfoTask with interruption allowed, so it does not go on
        // running after the screen closes.
        super.finish();
        this.batteryInfoTask.cancel(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled; every other result is ignored.
        if (requestCode != 2) {
            return;
        }
        // When ActivityQC says a rebuild is needed, the activity is recreated and the rest of this
        // method is skipped, because onCreate will read the settings again.
        if (ActivityQC.recreateNeeded) {
            recreate();
            return;
        }
        applyTheme();
        // Reads TEMP_UNIT again here because the returning screen may have changed it. parseInt
        // throws if the stored value is not a number.
        if (Integer.parseInt(this.settings.getValue("TEMP_UNIT")) == 1) {
            this.isCelsius = true;
        } else {
            this.isCelsius = false;
        }
        if (this.isCelsius) {
            this.batteryTempText.setText(String.format("%.1f\u00b0C", this.batteryTemp / 10.0));
        } else {
            // batteryTemp is in tenths, so 365 gives 36.5 °C, or 32 + 1.8 × 365 / 10 = 97.7 °F.
            double fahrenheit = 32.0 + 1.8 * this.batteryTemp / 10.0;
            this.batteryTempText.setText(String.format("%.1f\u00b0F", fahrenheit));
        }
        if (this.isCelsius) {
            this.cpuTempText.setText(String.format("%.1f\u00b0C", this.cpuTemp / 10.0));
        } else {
            // The CPU text uses the same tenths conversion. The CPU wheel angle keeps its old
            // scale until refreshBatteryInfo runs again.
            double fahrenheit = 32.0 + 1.8 * this.cpuTemp / 10.0;
            this.cpuTempText.setText(String.format("%.1f\u00b0F", fahrenheit));
        }
    }

    @Override
    public void onBackPressed() {
        if (!this.backLocked) {
            // RESULT_OK is set with an empty intent so the caller always receives data that is not
            // null, before finish delivers it.
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_out_left, R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_battery_info);
        // prepareLayout has an empty body, so this call currently does nothing.
        prepareLayout();
        // The settings store has to exist before bindViews runs, because isCelsius must be set by
        // then for the first CPU temperature angle.
        this.settings = new PreferenceStore(getApplicationContext());
        if (Integer.parseInt(this.settings.getValue("TEMP_UNIT")) == 1) {
            this.isCelsius = true;
        } else {
            this.isCelsius = false;
        }
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests an interstitial for this placement on every resume, not just the first.
        InsideAd.loadInterstitialAd(this, "@BATTERY_INFO");
    }

    @Override
    public void onStart() {
        super.onStart();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the latest battery
        // state as soon as it is registered and the battery section fills in without waiting for a
        // change.
        registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must stay paired with the registration in onStart; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(this.batteryReceiver);
    }
}
