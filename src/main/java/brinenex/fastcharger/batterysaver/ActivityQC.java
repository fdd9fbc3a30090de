/*
 * Main navigation-drawer screen: on creation it applies the saved language, starts MyService if it
 * is not already running, reads the battery capacity, themes the drawer header and builds the
 * drawer sections. The chosen palette lives in five static shade fields that applyTheme fills from
 * the THEMES setting and then uses for the toolbar, the drawer background and the first section's
 * color. When a screen started for request 10 or 12 returns, the theme is applied again and the
 * activity may be recreated; results for request 11 are only passed on to the fragments. A back
 * press either shows the rating dialog or must be repeated within one second to leave. A finishing
 * destroy clears the external cache and ends the process.
 */
package brinenex.fastcharger.batterysaver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import brinenex.fastcharger.batterysaver.activity.BatterySaverActivity;
import brinenex.fastcharger.batterysaver.activity.CleanJunkActivity;
import brinenex.fastcharger.batterysaver.activity.CleanRAMActivity;
import brinenex.fastcharger.batterysaver.activity.BatteryInfoActivity;
import brinenex.fastcharger.batterysaver.activity.SettingActivity;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.myservice.MyService;
import brinenex.fastcharger.batterysaver.util.BatteryInfoHelper;

import dev.battery.saver.fast.charger.R;

import inside.android.sdk.InsideAppEvent;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityQC extends MaterialNavigationDrawer {
  /**
   * Five shades of the current palette, set by applyTheme. Because they are static they outlive
   * this instance until the process ends, and an unknown THEMES value leaves the previous values
   * in place (0 before any theme has been applied).
   */
  public static int paletteShade1;
  public static int paletteShade2;
  public static int paletteShade3;
  public static int paletteShade4;
  public static int paletteShade5;
  private ActivityManager activityManager;
  private List runningList;
  public ArrayList items = new ArrayList();
  private PackageManager packageManager;
  /**
   * Filled by init from getBatteryCapacity; it stays 0.0 when the hidden power profile cannot be
   * read.
   */
  public static double batteryCapacity = 0.0D;
  public static int mode = 0;
  public static int level = 0;
  public static int count = 0;
  private BatteryInfoHelper batteryInfo;
  /**
   * Cleared at the start of init and checked when request 10 or 12 returns; if it is true at that
   * point, the activity is recreated.
   */
  public static boolean recreateNeeded = false;
  public static String settingsPreferencesName = "setting_preferences";
  private PreferenceStore settingsStore;
  private FrameLayout drawerContainer;
  /**
   * Time of the last back press in milliseconds. It starts at 0, so the first press can never
   * count as the second of a pair.
   */
  private long lastBackPressTime = 0L;

  /**
   * Parses THEMES as an integer, so a non-numeric stored value throws NumberFormatException.
   * Values 1 to 6 pick one of six color sets, and any other value keeps the current shades.
   * drawerContainer must be set before this runs, because the last step paints it.
   */
  private void applyTheme() {
    switch (Integer.parseInt(this.settingsStore.get("THEMES"))) {
      case 1:
        paletteShade1 = getResources().getColor(R.color.color_blue_grey_1);
        paletteShade2 = getResources().getColor(R.color.color_blue_grey_2);
        paletteShade3 = getResources().getColor(R.color.color_blue_grey_3);
        paletteShade4 = getResources().getColor(R.color.color_blue_grey_4);
        paletteShade5 = getResources().getColor(R.color.color_blue_grey_5);
        break;
      case 2:
        paletteShade1 = getResources().getColor(R.color.color_idigo_1);
        paletteShade2 = getResources().getColor(R.color.color_idigo_2);
        paletteShade3 = getResources().getColor(R.color.color_idigo_3);
        paletteShade4 = getResources().getColor(R.color.color_idigo_4);
        paletteShade5 = getResources().getColor(R.color.color_idigo_5);
        break;
      case 3:
        paletteShade1 = getResources().getColor(R.color.color_pink_1);
        paletteShade2 = getResources().getColor(R.color.color_pink_2);
        paletteShade3 = getResources().getColor(R.color.color_pink_3);
        paletteShade4 = getResources().getColor(R.color.color_pink_4);
        paletteShade5 = getResources().getColor(R.color.color_pink_5);
        break;
      case 4:
        paletteShade1 = getResources().getColor(R.color.color_deep_purole_1);
        paletteShade2 = getResources().getColor(R.color.color_deep_purole_2);
        paletteShade3 = getResources().getColor(R.color.color_deep_purole_3);
        paletteShade4 = getResources().getColor(R.color.color_deep_purole_4);
        paletteShade5 = getResources().getColor(R.color.color_deep_purole_5);
        break;
      case 5:
        paletteShade1 = getResources().getColor(R.color.color_cyan_1);
        paletteShade2 = getResources().getColor(R.color.color_cyan_2);
        paletteShade3 = getResources().getColor(R.color.color_cyan_3);
        paletteShade4 = getResources().getColor(R.color.color_cyan_4);
        paletteShade5 = getResources().getColor(R.color.color_cyan_5);
        break;
      case 6:
        paletteShade1 = getResources().getColor(R.color.color_blue_1);
        paletteShade2 = getResources().getColor(R.color.color_blue_2);
        paletteShade3 = getResources().getColor(R.color.color_blue_3);
        paletteShade4 = getResources().getColor(R.color.color_blue_4);
        paletteShade5 = getResources().getColor(R.color.color_blue_5);
        break;
    }

    changeToolbarColor(paletteShade1, paletteShade2);

    // From Android 5.0 on, the window draws the status bar background itself and the bar is made
    // fully transparent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.parseColor("#00000000"));
    }

    // Rebuilds the options menu after the color change.
    getSupportActionBar().invalidateOptionsMenu();
    drawerContainer.setBackgroundColor(paletteShade1);
  }

  @Override
  public void init(Bundle savedInstanceState) {
    // Created first because both the language and the theme below are read from it.
    settingsStore = new PreferenceStore(getApplicationContext());
    String language = settingsStore.get("LANGUAGE");
    // N/A means no language has been picked, so the device locale stays. Otherwise the saved code
    // is applied before any section title is loaded.
    if (!language.equals("N/A")) setLocale(language);

    // Reset on each creation so that a true value left by an earlier instance does not recreate
    // this one.
    recreateNeeded = false;
    // Starts MyService only when no running service has its class name.
    if (!isServiceRunning(MyService.class)) {
      Intent intent = new Intent(this, MyService.class);
      startService(intent);
    }

    batteryInfo = new BatteryInfoHelper(this);
    batteryCapacity = getBatteryCapacity();

    // The header is inflated and drawerContainer is found before applyTheme runs, because
    // applyTheme sets that container's background.
    View header = LayoutInflater.from(this).inflate(R.layout.my_custom_drawer, null);
    drawerContainer = (FrameLayout) header.findViewById(R.id.view_drawer);
    setDrawerHeaderCustom(header);

    // Must run before the first section is added, since that section reads paletteShade1 for its
    // color.
    applyTheme();

    // Only this first section holds a fragment shown inside this screen; the sections after it
    // launch separate activities.
    addSection(newSection(getString(R.string.battery_doctor), FastChargeFragment.newInstance(this)).setSectionColor(paletteShade1));

    addSection(newSection(getString(R.string.saving_mode), new Intent(this, BatterySaverActivity.class)));

    addSection(newSection(getString(R.string.mode_name_monitor), new Intent(this, BatteryInfoActivity.class)));

    Intent coolDownCPUIntent = new Intent(this, CleanRAMActivity.class);
    coolDownCPUIntent.putExtra("KILL", false);
    addSection(newSection(getString(R.string.device_cooler), coolDownCPUIntent));

    Intent cleanJunkIntent = new Intent(this, CleanJunkActivity.class);
    cleanJunkIntent.putExtra("KILL", false);
    addSection(newSection(getString(R.string.clean_up), cleanJunkIntent));

    addSubheader(getString(R.string.other));

    addSection(newSection(getString(R.string.setting), R.drawable.ic_settings, new Intent(this, SettingActivity.class)));
  }

  /**
   * Walks every running service the system reports and compares full class names. It returns true
   * on the first match and false if nothing matches.
   */
  public boolean isServiceRunning(Class cls) {
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
      if (cls.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the process default locale and pushes a configuration holding only that locale into the
   * base context's resources, so later string lookups use the chosen language.
   */
  public void setLocale(String language) {
    Locale locale = new Locale(language);
    Locale.setDefault(locale);
    Configuration config = new Configuration();
    config.locale = locale;
    getBaseContext().getResources().updateConfiguration(config,
      getBaseContext().getResources().getDisplayMetrics());
  }

  @Override
  public void finish() {
    super.finish();
  }

  // Reads the battery capacity from the hidden PowerProfile class; 0 if unavailable.
  public double getBatteryCapacity() {
    // Each reflection step catches any failure and only prints it, so the method never throws and
    // returns 0 when either step fails.
    double batteryCapacity = 0;

    Object powerProfile = null;
    try {
      final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
      powerProfile = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(this);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    try {
      // Asks the profile for its average power under the battery.capacity key and unboxes the
      // Double result. If the constructor failed, the profile is null, so this call throws and the
      // exception is caught below.
      batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", new Class[]{String.class}).invoke(powerProfile, new Object[]{"battery.capacity"});
    } catch (Exception exception) {
      exception.printStackTrace();
    }

    return batteryCapacity;
  }

  /**
   * True whenever the system reports an active network, without checking whether that network is
   * actually connected.
   */
  public boolean isNetworkConnected() {
    ConnectivityManager cm =
      (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    return cm.getActiveNetworkInfo() != null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Results for request 11 go to every fragment, and handling then ends because 11 fails the
    // check below.
    if (requestCode == 11) {
      for (Fragment fragment : getSupportFragmentManager().getFragments())
        fragment.onActivityResult(requestCode, resultCode, data);
    }
    // Only requests 10 and 12 go on to re-theme; every other code returns here.
    if (requestCode != 10) {
      if (requestCode != 12) {
        return;
      }
    }

    applyTheme();

    // Recreating after applyTheme means the new instance runs init, which reads the theme again
    // and clears the flag.
    if (recreateNeeded)
      recreate();

    // A result is forwarded to the fragments only when it carries data; a null intent is not
    // forwarded.
    if (data != null) {
      for (Fragment fragment : getSupportFragmentManager().getFragments())
        fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // When TEMP_REMINDER_LEVEL is 1 and a network is active, every back press shows the rating
    // dialog. RateReminderClickListener stores 2, after which back presses use the double-press
    // exit. A non-numeric value throws NumberFormatException.
    if (isNetworkConnected() && Integer.parseInt(settingsStore.get("TEMP_REMINDER_LEVEL")) == 1) {
      GuideDialog guideDialog = new GuideDialog(this);
      guideDialog.showRateDialog(this);
    } else {
      // Example: a press at 5000 ms shows the toast. A second press at 5600 ms passes 5000 + 1000
      // > 5600 and exits, while one at 6200 ms only shows the toast again.
      if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
        super.onBackPressed();
      } else {
        Toast.makeText(getApplicationContext(), R.string.press_once_again_to_exit, Toast.LENGTH_LONG).show();
      }
    }
    // Updated on every press, including the dialog branch, so the one-second window always counts
    // from the latest press.
    lastBackPressTime = System.currentTimeMillis();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (packageManager != null)
      packageManager = null;
    if (activityManager != null)
      activityManager = null;
    if (runningList != null)
      runningList = null;
    if (items != null)
      items = null;
    if (batteryInfo != null)
      batteryInfo = null;
    if (settingsStore != null)
      settingsStore = null;

    // Clears the external cache directory.
    File cacheDir = getExternalCacheDir();
    // Only direct children of the cache folder are deleted. A subfolder that still holds files
    // stays, and deleting the folder itself then does nothing.
    if (cacheDir != null) {
      for (File cachedFile : cacheDir.listFiles()) {
        if (cachedFile != null) {
          cachedFile.delete();
        }
      }
      cacheDir.delete();
    }

    // Only a finishing screen ends the process, so a rotation or recreate() builds the screen again.
    // Killing the process also stops anything else running in it. Static fields reset on the next
    // launch.
    if (isFinishing())
      android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reports each resume of this screen to the InsideAppEvent tracker.
    InsideAppEvent.onResumeMainActivity(this);
  }

  @Override
  public void setTitle(CharSequence charSequence) {
    // Titles go to the support action bar instead of the default Activity title.
    getSupportActionBar().setTitle(charSequence);
  }
}
