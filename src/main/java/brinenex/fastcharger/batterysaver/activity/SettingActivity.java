/*
 * Shows and edits the app's stored settings. Each option is a text value in PreferenceStore, shown
 * as an on/off icon or a label, and every tap goes to one shared SettingClickListener. onCreate
 * binds the views in initControl, copies stored values onto them in refreshSettings, then paints
 * everything in applyThemeColors. That method loads a five-shade palette into static ActivityQC
 * fields according to THEMES. onResume runs refresh and paint again, so changes made while the
 * screen was hidden appear on return. changeTheme and changeLanguage write new values and set
 * ActivityQC.recreateNeeded so other screens reading those statics can react.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.GuideDialog;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.SaveMode;
import brinenex.fastcharger.batterysaver.widget.MyAdminReceiver;
import dev.battery.saver.fast.charger.R;

import java.util.Locale;

/**
 * Settings screen whose option handling lives in SettingClickListener, which calls back into the
 * public methods here such as changeTheme, changeLanguage, setTemperatureUnit and refreshSettings.
 */
public class SettingActivity extends Activity {

    /**
     * Tappable rows and buttons. initControl fills them and gives each one the same clickListener,
     * which tells them apart by the view it receives.
     */
    private FrameLayout getProContainer;
    private FrameLayout tempContainer;
    private FrameLayout fastChargeContainer;
    private FrameLayout wifiOnContainer;
    private FrameLayout brightnessOnContainer;
    private FrameLayout autoStartOnContainer;
    private FrameLayout autoOpenOnContainer;
    private FrameLayout autoStartSaveModeContainer;
    private FrameLayout savingModeContainer;
    private FrameLayout savingWhenContainer;
    private FrameLayout autoOpenSaveModeContainer;
    private FrameLayout buttonWidgetContainer;
    private FrameLayout saveModeContainer;
    private FrameLayout skillAppContainer;
    private FrameLayout notificationContainer;
    private FrameLayout notificationToggleContainer;
    private FrameLayout appIgnoreContainer;
    private FrameLayout themesContainer;
    private FrameLayout languageContainer;
    private FrameLayout rateUsContainer;
    private FrameLayout shareContainer;
    private FrameLayout moreAppContainer;
    private FrameLayout screenLockButtonContainer;
    private FrameLayout helpContainer;
    private FrameLayout screenLockContainer;

    /**
     * Text views whose content changes at runtime. savingModeText and savingWhenText are
     * null-checked by their setters, so calls made before initControl do nothing.
     */
    private TextView themesLabel;
    private TextView savingModeText;
    private TextView savingWhenText;
    private TextView temperatureUnitText;
    /**
     * On/off indicator images. They are package-private, so classes in this package such as the
     * click listener can reach them directly.
     */
    ImageView wifiOnIcon;
    ImageView brightnessOnIcon;
    ImageView autoStartOnIcon;
    ImageView autoOpenOnIcon;
    ImageView autoStartSaveModeIcon;
    ImageView autoOpenSaveModeIcon;
    ImageView skillAppIcon;
    ImageView notificationIcon;
    /**
     * Every option is read back as a String and then either compared with "false" or parsed with
     * Integer.parseInt, so numeric keys must hold digits.
     */
    PreferenceStore preferences;
    private FrameLayout rootView;
    /**
     * Created only on the first launch. It stays null otherwise, which onDestroy checks before
     * dismissing.
     */
    GuideDialog guideDialog;
    private TextView brineNexLabel;
    private TextView generalLabel;
    private TextView otherLabel;
    private FrameLayout backButton;
    ImageView screenLockIcon;
    /**
     * With adminComponent, used by refreshSettings to show whether MyAdminReceiver is an active
     * device admin.
     */
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;

    /**
     * Built during field initialisation, before onCreate runs. One instance is shared by every
     * clickable view on the screen.
     */
    View.OnClickListener clickListener = new SettingClickListener(this);

    /**
     * Reports RESULT_OK with an empty intent, so a caller that started this screen for a result
     * always sees success on back.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
        // Placed after super.onBackPressed(), which finishes the activity, so this slide and fade
        // replaces the default exit animation.
        overridePendingTransition(R.anim.slide_out_left, R.anim.fade_out);
    }

    /**
     * Order matters: the layout must be set before initControl looks up views, and initControl
     * must run before refreshSettings and applyThemeColors, which use the fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        // Uses the application context, so the store does not hold on to this activity.
        preferences = new PreferenceStore(getApplicationContext());
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Names the device-admin receiver whose active state drives the screen-lock toggle icon.
        adminComponent = new ComponentName(this, MyAdminReceiver.class);
        initControl();
        refreshSettings();
        // tintIcons also runs inside applyThemeColors on the next line, so the icons are tinted
        // twice on creation. Both calls read the same ActivityQC.paletteShade3.
        tintIcons();
        applyThemeColors();

        // The flag is set to "false" before the dialog is shown, so the guide appears only on the
        // first creation of this screen.
        if (preferences.getValue("FIRST_SHOW").equals("true")) {
            preferences.setValue("FIRST_SHOW", "false");
            guideDialog = new GuideDialog(this);
            guideDialog.show();
        }

        // Fonts are loaded from the app's assets on each creation and applied to every static
        // label below.
        Typeface roboto_Light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface roboto_Normal = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        ((TextView) findViewById(R.id.title_name)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_battery_doctor)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_general)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_other)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_get_pro_name)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_get_pro)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_fast_charge_extends)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_skip_wifi_on)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_turn_auto_brightness_on)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_auto_start)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_auto_open_app)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_mode_name_battery_save)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_auto_run_save_mode_content)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_saving_mode_title)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_saving_mode_content)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_saving_when_content)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_saving_when_title)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_auto_open_save_mode_content)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_skill_app)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_skill_app_content)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_app_ignore)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_app_ignore_content)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_show_notifi)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_show_notifi_content)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_boost_widget)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_boost_widget_content)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_temperature)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_temperature_unit)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_theme)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_themes)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_language_name)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_language)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_rate)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_rate_us)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_share_name)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_share)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_more_app_name)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_more_app)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_help_name)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_help)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_screen_lock)).setTypeface(roboto_Normal);
        ((TextView) findViewById(R.id.tv_screen_lock_content)).setTypeface(roboto_Normal);

    }

    /**
     * Re-reads all stored values and repaints on every return, since other screens or the click
     * listener may have changed preferences or ActivityQC colours.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshSettings();
        applyThemeColors();
    }

    /**
     * No work on pause; all state is stored in PreferenceStore as it changes.
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Dismisses a still-open guide dialog before the activity goes away, so its window is not left
     * attached to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        if (guideDialog != null && guideDialog.alertDialog != null)
            guideDialog.alertDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Picks palette shades 1 to 5 from the THEMES number. For example, THEMES "5" loads the five
     * cyan colours. A number outside 1 to 6 leaves the ActivityQC shades as they were, and a
     * non-numeric value makes parseInt throw.
     */
    public void applyThemeColors() {
        switch (Integer.parseInt(preferences.getValue("THEMES"))) {
            case 1:
                ActivityQC.paletteShade1 = getResources().getColor(R.color.color_blue_grey_1);
                ActivityQC.paletteShade2 = getResources().getColor(R.color.color_blue_grey_2);
                ActivityQC.paletteShade3 = getResources().getColor(R.color.color_blue_grey_3);
                ActivityQC.paletteShade4 = getResources().getColor(R.color.color_blue_grey_4);
                ActivityQC.paletteShade5 = getResources().getColor(R.color.color_blue_grey_5);
                break;
            case 2:
                ActivityQC.paletteShade1 = getResources().getColor(R.color.color_idigo_1);
                ActivityQC.paletteShade2 = getResources().getColor(R.color.color_idigo_2);
                ActivityQC.paletteShade3 = getResources().getColor(R.color.color_idigo_3);
                ActivityQC.paletteShade4 = getResources().getColor(R.color.color_idigo_4);
                ActivityQC.paletteShade5 = getResources().getColor(R.color.color_idigo_5);
                break;
            case 3:
                ActivityQC.paletteShade1 = getResources().getColor(R.color.color_pink_1);
                ActivityQC.paletteShade2 = getResources().getColor(R.color.color_pink_2);
                ActivityQC.paletteShade3 = getResources().getColor(R.color.color_pink_3);
                ActivityQC.paletteShade4 = getResources().getColor(R.color.color_pink_4);
                ActivityQC.paletteShade5 = getResources().getColor(R.color.color_pink_5);
                break;
            case 4:
                ActivityQC.paletteShade1 = getResources().getColor(R.color.color_deep_purole_1);
                ActivityQC.paletteShade2 = getResources().getColor(R.color.color_deep_purole_2);
                ActivityQC.paletteShade3 = getResources().getColor(R.color.color_deep_purole_3);
                ActivityQC.paletteShade4 = getResources().getColor(R.color.color_deep_purole_4);
                ActivityQC.paletteShade5 = getResources().getColor(R.color.color_deep_purole_5);
                break;
            case 5:
                ActivityQC.paletteShade1 = getResources().getColor(R.color.color_cyan_1);
                ActivityQC.paletteShade2 = getResources().getColor(R.color.color_cyan_2);
                ActivityQC.paletteShade3 = getResources().getColor(R.color.color_cyan_3);
                ActivityQC.paletteShade4 = getResources().getColor(R.color.color_cyan_4);
                ActivityQC.paletteShade5 = getResources().getColor(R.color.color_cyan_5);
                break;
            case 6:
                ActivityQC.paletteShade1 = getResources().getColor(R.color.color_blue_1);
                ActivityQC.paletteShade2 = getResources().getColor(R.color.color_blue_2);
                ActivityQC.paletteShade3 = getResources().getColor(R.color.color_blue_3);
                ActivityQC.paletteShade4 = getResources().getColor(R.color.color_blue_4);
                ActivityQC.paletteShade5 = getResources().getColor(R.color.color_blue_5);
                break;
        }
        // From Lollipop the window colours the status bar itself with shade 2. On older versions a
        // view in the layout is sized and coloured to stand in for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ActivityQC.paletteShade2);
        } else {
            tintStatusBarView(this.findViewById(R.id.statusBarBackground), ActivityQC.paletteShade2);
        }
        // Shade 1 fills the background and shade 3 colours the three section headers and, through
        // tintIcons, every row icon.
        rootView.setBackgroundColor(ActivityQC.paletteShade1);
        brineNexLabel.setTextColor(ActivityQC.paletteShade3);
        generalLabel.setTextColor(ActivityQC.paletteShade3);
        otherLabel.setTextColor(ActivityQC.paletteShade3);
        tintIcons();
    }

    /**
     * Option 1 shows Celsius and any other value shows Fahrenheit. The label is updated and the
     * broadcast is sent here; the stored TEMP_UNIT is not written by this method.
     */
    public void setTemperatureUnit(int option) {
        if (option == 1) {
            temperatureUnitText.setText(R.string.celsius);
        } else {
            temperatureUnitText.setText(R.string.fahrenheit);
        }

        // Implicit broadcast identified only by the action string. Mode 1 in the extra tells a
        // receiver of NOTIFICATION_UPDATE what kind of update is wanted.
        Intent intent = new Intent();
        intent.setAction("NOTIFICATION_UPDATE");
        intent.putExtra("NOTIFICATION_UPDATE_MODE", 1);
        sendBroadcast(intent);
    }

    /**
     * Works only on KitKat and later; on older versions the view is left unchanged. The
     * translucent-status flag lets content draw under the status bar, and the placeholder view is
     * then given exactly the status bar's height and the tint colour.
     */
    public void tintStatusBarView(View statusBar, int tintColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The height comes from the platform dimension and is 0 when that lookup fails, which
            // collapses the placeholder.
            int statusBarHeight = getStatusBarHeight();
            statusBar.getLayoutParams().height = statusBarHeight;
            statusBar.setBackgroundColor(tintColor);

        }
    }

    /**
     * Ignores the call until initControl has bound the text view.
     */
    public void setSavingModeText(String text) {
        if (savingModeText != null) {
            savingModeText.setText(text);
        }

    }

    /**
     * Copies every stored option onto its view without writing preferences back (THEMES case 2
     * aside). This is why onCreate and onResume can both call it.
     */
    public void refreshSettings() {
        // TEMP_UNIT 1 shows Celsius, and any other number shows Fahrenheit.
        if (Integer.parseInt(preferences.getValue("TEMP_UNIT")) == 1) {
            temperatureUnitText.setText(R.string.celsius);
        } else {
            temperatureUnitText.setText(R.string.fahrenheit);
        }
        // Only the exact text "false" shows the off image. Any other stored text, such as "true",
        // shows on. The same rule holds for each boolean toggle below.
        if (preferences.getValue("SKIP_WIFI_ON").equals("false")) {
            wifiOnIcon.setImageResource(R.drawable.setting_off);
        } else {
            wifiOnIcon.setImageResource(R.drawable.setting_on);
        }

        if (preferences.getValue("AUTO_BRIGHTESS_ON").equals("false")) {
            brightnessOnIcon.setImageResource(R.drawable.setting_off);
        } else {
            brightnessOnIcon.setImageResource(R.drawable.setting_on);
        }

        if (preferences.getValue("AUTO_RUN_FAST_CHARGE").equals("false")) {
            autoStartOnIcon.setImageResource(R.drawable.setting_off);
        } else {
            autoStartOnIcon.setImageResource(R.drawable.setting_on);
        }

        if (preferences.getValue("AUTO_OPEN_BATTERY_DOCTTOR").equals("false")) {
            autoOpenOnIcon.setImageResource(R.drawable.setting_off);
        } else {
            autoOpenOnIcon.setImageResource(R.drawable.setting_on);
        }

        if (preferences.getValue("AUTO_RUN_BATTERY_SAVE").equals("false")) {
            autoStartSaveModeIcon.setImageResource(R.drawable.setting_off);
        } else {
            autoStartSaveModeIcon.setImageResource(R.drawable.setting_on);
        }

        // SAVE_MODE_WILL_RUN must parse as an int. Values 1, 2 and 3 pick the built-in normal,
        // sleep and extra modes. Any other value is used as the key of a stored list, and that
        // list's first SaveMode supplies the title. An empty list falls back to the
        // normal-mode label.
        if (Integer.parseInt(preferences.getValue("SAVE_MODE_WILL_RUN")) == 1) {
            setSavingModeText(getString(R.string.mode_normal));
        } else if (Integer.parseInt(preferences.getValue("SAVE_MODE_WILL_RUN")) == 2) {
            setSavingModeText(getString(R.string.mode_sleep));
        } else if (Integer.parseInt(preferences.getValue("SAVE_MODE_WILL_RUN")) == 3) {
            setSavingModeText(getString(R.string.mode_extra));
        } else if (preferences.getList(preferences.getValue("SAVE_MODE_WILL_RUN")).size() > 0) {
            setSavingModeText(((SaveMode) preferences.getList(preferences.getValue("SAVE_MODE_WILL_RUN")).get(0)).getTitle());
        } else {
            setSavingModeText(getString(R.string.mode_normal));
        }

        // The battery level threshold is shown exactly as stored, with no formatting or units
        // added.
        setSavingWhenText(preferences.getValue("BATTERY_SAVE_LEVEL"));

        if (preferences.getValue("AUTO_OPEN_BATTERY_SAVE").equals("false")) {
            autoOpenSaveModeIcon.setImageResource(R.drawable.setting_off);
        } else {
            autoOpenSaveModeIcon.setImageResource(R.drawable.setting_on);
        }

        // Each toggle sets both the on and the off image, so the view's state always matches the
        // stored value, even after a change made elsewhere.
        if (preferences.getValue("SKILL_WHEN_TURN_OFF").equals("false")) {
            skillAppIcon.setImageResource(R.drawable.setting_off);
        } else {
            skillAppIcon.setImageResource(R.drawable.setting_on);
        }

        if (preferences.getValue("SHOW_NOTIFI_TOOLBAR").equals("false")) {
            notificationIcon.setImageResource(R.drawable.setting_off);
        } else {
            notificationIcon.setImageResource(R.drawable.setting_on);
        }

        // Shows the name of the stored theme. A value outside 1 to 6 leaves the label as the
        // layout set it.
        switch (Integer.parseInt(preferences.getValue("THEMES"))) {
            case 1:
                themesLabel.setText(R.string.blue_Grey);
                break;
            case 2:
                themesLabel.setText(R.string.idigo);
                preferences.setValue("THEMES", "2");
                break;
            case 3:
                themesLabel.setText(R.string.pink);
                break;
            case 4:
                themesLabel.setText(R.string.deep_purple);
                break;
            case 5:
                themesLabel.setText(R.string.cyan);
                break;
            case 6:
                themesLabel.setText(R.string.blue);
                break;
        }

        // Reflects live device-admin state, not a preference, so the icon follows the system even
        // if admin rights were granted or removed outside this screen.
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            screenLockIcon.setImageResource(R.drawable.setting_on);
        }else {
            screenLockIcon.setImageResource(R.drawable.setting_off);
        }


    }

    /**
     * Looks up every view from the inflated layout and attaches the shared listener. It must run
     * after setContentView, because findViewById only finds views in the current content.
     */
    private void initControl() {
        rootView = (FrameLayout) findViewById(R.id.frameview);
        getProContainer = (FrameLayout) findViewById(R.id.fl_get_pro);
        tempContainer = (FrameLayout) findViewById(R.id.fl_temp);
        fastChargeContainer = (FrameLayout) findViewById(R.id.fl_fast_charge);
        saveModeContainer = (FrameLayout) findViewById(R.id.fl_save_mode);
        skillAppContainer = (FrameLayout) findViewById(R.id.fl_skill_app);
        notificationContainer = (FrameLayout) findViewById(R.id.fl_open_notification);
        buttonWidgetContainer = (FrameLayout) findViewById(R.id.fl_button_widget);
        appIgnoreContainer = (FrameLayout) findViewById(R.id.fl_app_ignore);
        themesContainer = (FrameLayout) findViewById(R.id.fl_themes);
        languageContainer = (FrameLayout) findViewById(R.id.fl_language);
        rateUsContainer = (FrameLayout) findViewById(R.id.fl_rate_us);
        shareContainer = (FrameLayout) findViewById(R.id.fl_share);
        moreAppContainer = (FrameLayout) findViewById(R.id.fl_more_app);
        helpContainer = (FrameLayout) findViewById(R.id.fl_help);
        screenLockContainer = (FrameLayout)findViewById(R.id.fl_screen_lock);
        screenLockButtonContainer = (FrameLayout)findViewById(R.id.fl_screen_lock_btn);

        // These two labels are bound early because refreshSettings and changeTheme write to them.
        temperatureUnitText = (TextView) findViewById(R.id.tv_temperature_unit);
        themesLabel = (TextView) findViewById(R.id.tv_themes);

        // Every row routes to the same listener, so adding a new row means both wiring it here and
        // handling its id in SettingClickListener.
        getProContainer.setOnClickListener(clickListener);
        tempContainer.setOnClickListener(clickListener);
        fastChargeContainer.setOnClickListener(clickListener);
        saveModeContainer.setOnClickListener(clickListener);
        skillAppContainer.setOnClickListener(clickListener);
        notificationContainer.setOnClickListener(clickListener);
        buttonWidgetContainer.setOnClickListener(clickListener);
        appIgnoreContainer.setOnClickListener(clickListener);
        themesContainer.setOnClickListener(clickListener);
        languageContainer.setOnClickListener(clickListener);
        rateUsContainer.setOnClickListener(clickListener);
        shareContainer.setOnClickListener(clickListener);
        moreAppContainer.setOnClickListener(clickListener);
        helpContainer.setOnClickListener(clickListener);
        screenLockContainer.setOnClickListener(clickListener);
        screenLockButtonContainer.setOnClickListener(clickListener);
        // The toolbar back icon goes through the listener rather than onBackPressed directly.
        backButton = (FrameLayout) findViewById(R.id.icon_back);
        backButton.setOnClickListener(clickListener);

        // The saving-mode and saving-when texts are the targets of setSavingModeText and
        // setSavingWhenText.
        savingModeText = (TextView) findViewById(R.id.tv_saving_mode_content);
        savingWhenText = (TextView) findViewById(R.id.tv_saving_when_content);
        wifiOnContainer = (FrameLayout) findViewById(R.id.ll_wifi_on);
        brightnessOnContainer = (FrameLayout) findViewById(R.id.ll_brightness_on);
        autoStartOnContainer = (FrameLayout) findViewById(R.id.ll_auto_start_on);
        autoOpenOnContainer = (FrameLayout) findViewById(R.id.ll_auto_open_on);
        autoStartSaveModeContainer = (FrameLayout) findViewById(R.id.ll_auto_start_save_mode);
        savingModeContainer = (FrameLayout) findViewById(R.id.ll_saving_mode_content);
        savingWhenContainer = (FrameLayout) findViewById(R.id.ll_saving_when_content);
        autoOpenSaveModeContainer = (FrameLayout) findViewById(R.id.ll_auto_open_save_mode_on);

        // Toggle images that refreshSettings switches between the on and off drawables.
        wifiOnIcon = (ImageView) findViewById(R.id.img_wifi_on);
        brightnessOnIcon = (ImageView) findViewById(R.id.img_brightness_on);
        autoStartOnIcon = (ImageView) findViewById(R.id.img_auto_start_on);
        autoOpenOnIcon = (ImageView) findViewById(R.id.img_auto_open_on);
        autoStartSaveModeIcon = (ImageView) findViewById(R.id.img_auto_start_save_mode);
        autoOpenSaveModeIcon = (ImageView) findViewById(R.id.img_auto_open_save_mode_on);
        skillAppIcon = (ImageView) findViewById(R.id.img_open_skill_app);
        notificationIcon = (ImageView) findViewById(R.id.img_open_notification);
        screenLockIcon = (ImageView)findViewById(R.id.img_screen_lock_btn);

        // The notification switch itself is a separate click target from the notification row.
        notificationToggleContainer = (FrameLayout) findViewById(R.id.fl_open_notification_btn_on_off);
        notificationToggleContainer.setOnClickListener(clickListener);

        wifiOnContainer.setOnClickListener(clickListener);
        brightnessOnContainer.setOnClickListener(clickListener);
        autoStartOnContainer.setOnClickListener(clickListener);
        autoOpenOnContainer.setOnClickListener(clickListener);
        autoStartSaveModeContainer.setOnClickListener(clickListener);
        savingModeContainer.setOnClickListener(clickListener);
        savingWhenContainer.setOnClickListener(clickListener);
        autoOpenSaveModeContainer.setOnClickListener(clickListener);
        // Section headers that applyThemeColors recolours with shade 3.
        brineNexLabel = (TextView) findViewById(R.id.tv_battery_doctor);
        generalLabel = (TextView) findViewById(R.id.tv_general);
        otherLabel = (TextView) findViewById(R.id.tv_other);

    }

    /**
     * Does nothing when the requested theme is already stored, so no write, flag or repaint
     * happens. Otherwise the label, stored number and static palette are updated together. The
     * recreateNeeded flag then tells other screens reading ActivityQC that colours have changed.
     * An option outside 1 to 6 still sets the flag and repaints, using the old colours.
     */
    public void changeTheme(int option) {
        // For example, with THEMES stored as "3", option 3 does nothing. Option 6 sets the label
        // to blue, stores "6", loads the blue shades, sets the flag and repaints.
        if (Integer.parseInt(preferences.getValue("THEMES")) != option) {
            switch (option) {
                case 1:
                    themesLabel.setText(R.string.blue_Grey);
                    preferences.setValue("THEMES", "1");

                    ActivityQC.paletteShade1 = getResources().getColor(R.color.color_blue_grey_1);
                    ActivityQC.paletteShade2 = getResources().getColor(R.color.color_blue_grey_2);
                    ActivityQC.paletteShade3 = getResources().getColor(R.color.color_blue_grey_3);
                    ActivityQC.paletteShade4 = getResources().getColor(R.color.color_blue_grey_4);
                    ActivityQC.paletteShade5 = getResources().getColor(R.color.color_blue_grey_5);
                    break;
                case 2:
                    themesLabel.setText(R.string.idigo);
                    preferences.setValue("THEMES", "2");
                    ActivityQC.paletteShade1 = getResources().getColor(R.color.color_idigo_1);
                    ActivityQC.paletteShade2 = getResources().getColor(R.color.color_idigo_2);
                    ActivityQC.paletteShade3 = getResources().getColor(R.color.color_idigo_3);
                    ActivityQC.paletteShade4 = getResources().getColor(R.color.color_idigo_4);
                    ActivityQC.paletteShade5 = getResources().getColor(R.color.color_idigo_5);
                    break;
                case 3:
                    themesLabel.setText(R.string.pink);
                    preferences.setValue("THEMES", "3");

                    ActivityQC.paletteShade1 = getResources().getColor(R.color.color_pink_1);
                    ActivityQC.paletteShade2 = getResources().getColor(R.color.color_pink_2);
                    ActivityQC.paletteShade3 = getResources().getColor(R.color.color_pink_3);
                    ActivityQC.paletteShade4 = getResources().getColor(R.color.color_pink_4);
                    ActivityQC.paletteShade5 = getResources().getColor(R.color.color_pink_5);
                    break;
                case 4:
                    themesLabel.setText(R.string.deep_purple);
                    preferences.setValue("THEMES", "4");
                    ActivityQC.paletteShade1 = getResources().getColor(R.color.color_deep_purole_1);
                    ActivityQC.paletteShade2 = getResources().getColor(R.color.color_deep_purole_2);
                    ActivityQC.paletteShade3 = getResources().getColor(R.color.color_deep_purole_3);
                    ActivityQC.paletteShade4 = getResources().getColor(R.color.color_deep_purole_4);
                    ActivityQC.paletteShade5 = getResources().getColor(R.color.color_deep_purole_5);
                    break;
                case 5:
                    themesLabel.setText(R.string.cyan);
                    preferences.setValue("THEMES", "5");
                    ActivityQC.paletteShade1 = getResources().getColor(R.color.color_cyan_1);
                    ActivityQC.paletteShade2 = getResources().getColor(R.color.color_cyan_2);
                    ActivityQC.paletteShade3 = getResources().getColor(R.color.color_cyan_3);
                    ActivityQC.paletteShade4 = getResources().getColor(R.color.color_cyan_4);
                    ActivityQC.paletteShade5 = getResources().getColor(R.color.color_cyan_5);
                    break;
                case 6:
                    themesLabel.setText(R.string.blue);
                    preferences.setValue("THEMES", "6");
                    ActivityQC.paletteShade1 = getResources().getColor(R.color.color_blue_1);
                    ActivityQC.paletteShade2 = getResources().getColor(R.color.color_blue_2);
                    ActivityQC.paletteShade3 = getResources().getColor(R.color.color_blue_3);
                    ActivityQC.paletteShade4 = getResources().getColor(R.color.color_blue_4);
                    ActivityQC.paletteShade5 = getResources().getColor(R.color.color_blue_5);
                    break;
            }
            // applyThemeColors then re-reads THEMES, which now equals the new option, so it
            // reloads the same palette and paints the window, background, headers and icons.
            ActivityQC.recreateNeeded = true;
            applyThemeColors();
        }
    }

    /**
     * Ignores the call until initControl has bound the text view.
     */
    public void setSavingWhenText(String text) {
        if (savingWhenText != null) {
            savingWhenText.setText(text);
        }

    }

    /**
     * Looks each icon up by id on every call and tints it with the current shade 3. It must run
     * after the layout is set, and it repaints only when called again after ActivityQC changes.
     */
    public void tintIcons() {
        ((ImageView) findViewById(R.id.img_get_pro)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_fast_charge)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_save_mode)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_themes)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_app_ignore)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_skill_app)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_language)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_button_widget)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_rate_us)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_share)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_more_app)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_help)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_temp)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_notification)).setColorFilter(ActivityQC.paletteShade3);
        ((ImageView) findViewById(R.id.img_screen_lock)).setColorFilter(ActivityQC.paletteShade3);
    }

    /**
     * Builds a locale from the given language code, makes it the process default and applies it to
     * the base context's resources. recreate() then rebuilds this screen so its strings load in
     * the new language, and the flag tells other screens to do the same.
     */
    public void changeLanguage(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        recreate();
        ActivityQC.recreateNeeded = true;
    }

    /**
     * Reads the platform's status_bar_height dimension by name in pixels. It returns 0 when the
     * resource is not found, since getIdentifier gives 0 for an unknown name.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
