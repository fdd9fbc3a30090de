/*
 * Handles each tap on the settings screen by view id. It flips "true"/"false" string preferences
 * and their on/off icons, opens other screens, store pages, a share sheet or an email app, and
 * shows GuideDialog dialogs. It also grants or removes the device-admin right behind the
 * screen-lock switch. State lives in the activity's preferences object and views; this listener
 * only reads and writes them. Screens it starts are followed by the same slide-in and fade-out
 * transition.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import brinenex.fastcharger.batterysaver.GuideDialog;

import dev.battery.saver.fast.charger.R;

class SettingClickListener implements View.OnClickListener
{final  SettingActivity activity;
  SettingClickListener(SettingActivity settingActivity)
  {
	  activity=settingActivity;
  }
    /** Flips the stored "true"/"false" of key and shows it on icon, as the fl_skill_app case does. */
    private void toggle(String key, ImageView icon) {
        // Any stored value other than "false", including "true", is switched to "false", so one
        // tap turns an unexpected value off.
        if (activity.preferences.getString(key).equals("false")) {
            activity.preferences.putString(key, "true");
            icon.setImageResource(R.drawable.setting_on);
        } else {
            activity.preferences.putString(key, "false");
            icon.setImageResource(R.drawable.setting_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back:
                activity.onBackPressed();
                break;

            case R.id.fl_get_pro:
                // ACTION_VIEW on a store link lets the system pick the app that handles it.
                Intent intentProApp= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.pro"));
                activity.startActivity(intentProApp);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;

            case R.id.fl_fast_charge:
                // Starts SettingActivity again with FLAG_ACTIVITY_NEW_TASK; the fl_save_mode case
                // below does the same.
                Intent fastChargeIntent = new Intent(activity.getApplicationContext(), SettingActivity.class);
                fastChargeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(fastChargeIntent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;

            case R.id.fl_save_mode:
                Intent saveModeIntent = new Intent(activity.getApplicationContext(), SettingActivity.class);
                saveModeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(saveModeIntent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;

            case R.id.fl_skill_app:
                // Same flip as toggle, written out for SKILL_WHEN_TURN_OFF and skillAppIcon.
                if (activity.preferences.getString("SKILL_WHEN_TURN_OFF").equals("false")) {
                    activity.preferences.putString("SKILL_WHEN_TURN_OFF", "true");
                    activity.skillAppIcon.setImageResource(R.drawable.setting_on);
                } else {
                    activity.preferences.putString("SKILL_WHEN_TURN_OFF", "false");
                    activity.skillAppIcon.setImageResource(R.drawable.setting_off);
                }
                break;

            case R.id.ll_wifi_on:
                // Each row below flips its own key through toggle. The keys are used exactly as
                // spelled, so changing a spelling changes which stored value is read and written.
                toggle("SKIP_WIFI_ON", activity.wifiOnIcon);
                break;

            case R.id.ll_brightness_on:
                toggle("AUTO_BRIGHTESS_ON", activity.brightnessOnIcon);
                break;

            case R.id.ll_auto_start_on:
                toggle("AUTO_RUN_FAST_CHARGE", activity.autoStartOnIcon);
                break;

            case R.id.ll_auto_open_on:
                toggle("AUTO_OPEN_BATTERY_DOCTTOR", activity.autoOpenOnIcon);
                break;

            case R.id.ll_auto_start_save_mode:
                toggle("AUTO_RUN_BATTERY_SAVE", activity.autoStartSaveModeIcon);
                break;

            case R.id.ll_auto_open_save_mode_on:
                toggle("AUTO_OPEN_BATTERY_SAVE", activity.autoOpenSaveModeIcon);
                break;

            case R.id.ll_saving_when_content:
                // A new GuideDialog is created on each tap and replaces the one held in
                // activity.guideDialog; the other dialog taps below do the same.
                activity.guideDialog = new GuideDialog(activity);
                activity.guideDialog.showSavingLevelDialog(activity);
                break;

            case R.id.fl_app_ignore:
                Intent ignoreAppIntent = new Intent(activity.getApplicationContext(), IgnoreAppActivity.class);
                activity.startActivity(ignoreAppIntent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;

            case R.id.fl_open_notification:
                // Unlike the fast-charge and save-mode rows, this starts SettingActivity without
                // extra flags.
                Intent openNotifiIntent = new Intent(activity.getApplicationContext(), SettingActivity.class);
                activity.startActivity(openNotifiIntent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;

            case R.id.fl_open_notification_btn_on_off:
                // Besides storing the flag, this broadcasts NOTIFICATION_UPDATE with mode 1 when
                // the toolbar notification is turned on and mode 2 when it is turned off.
                if (activity.preferences.getString("SHOW_NOTIFI_TOOLBAR").equals("false")) {
                    activity.preferences.putString("SHOW_NOTIFI_TOOLBAR", "true");
                    activity.notificationIcon.setImageResource(R.drawable.setting_on);
                    Intent updateAlertIntent = new Intent();
                    updateAlertIntent.setAction("NOTIFICATION_UPDATE");
                    updateAlertIntent.putExtra("NOTIFICATION_UPDATE_MODE", 1);
                    activity.sendBroadcast(updateAlertIntent);
                } else {
                    activity.preferences.putString("SHOW_NOTIFI_TOOLBAR", "false");
                    activity.notificationIcon.setImageResource(R.drawable.setting_off);
                    Intent updateAlertIntent = new Intent();
                    updateAlertIntent.setAction("NOTIFICATION_UPDATE");
                    updateAlertIntent.putExtra("NOTIFICATION_UPDATE_MODE", 2);
                    activity.sendBroadcast(updateAlertIntent);
                }
                break;

            case R.id.fl_screen_lock:
                Intent screenLockIntent = new Intent(activity.getApplicationContext(), DeviceAdminActivity.class);
                // Opens the device-admin screen with "KILL" as false, as the switch below does
                // when admin is not active.
                screenLockIntent.putExtra("KILL", false);
                activity.startActivity(screenLockIntent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;

            case R.id.fl_screen_lock_btn:
                // Without active admin, the switch only opens DeviceAdminActivity and leaves the
                // icon unchanged. With admin active, it removes the admin right at once and shows
                // the off icon.
                if (!activity.devicePolicyManager.isAdminActive(activity.adminComponent)) {
                    Intent grantAdminIntent = new Intent(activity.getApplicationContext(), DeviceAdminActivity.class);
                    grantAdminIntent.putExtra("KILL", false);
                    activity.startActivity(grantAdminIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                } else {
                    activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
                    activity.screenLockIcon.setImageResource(R.drawable.setting_off);
                }
                break;

            case R.id.fl_button_widget:
                activity.guideDialog = new GuideDialog(activity);
                activity.guideDialog.showWidgetGuide();
                break;

            case R.id.fl_temp:
                activity.guideDialog = new GuideDialog(activity);
                activity.guideDialog.showTemperatureDialog(activity);
                break;

            case R.id.fl_themes:
                activity.guideDialog = new GuideDialog(activity);
                activity.guideDialog.showThemeDialog(activity);
                break;

            case R.id.ll_saving_mode_content:
                activity.guideDialog = new GuideDialog(activity);
                activity.guideDialog.showSaveModeDialog(activity);
                break;

            case R.id.fl_language:
                activity.guideDialog = new GuideDialog(activity);
                activity.guideDialog.showLanguageDialog(activity);
                break;

            case R.id.fl_rate_us:
                // The rate and share links are built from the app_package string resource, so they
                // change with that resource.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getString(R.string.app_package)));
                activity.startActivity(rateIntent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;

            case R.id.fl_share:
                // Plain-text ACTION_SEND lets the user choose any app that shares text; the
                // subject and the store link go as extras.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I love this app");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + activity.getString(R.string.app_package));
                activity.startActivity(shareIntent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;

            case R.id.fl_more_app:
                // Opens the developer's store page with ACTION_VIEW.
                Intent moreAppIntent= new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                activity.startActivity(moreAppIntent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;

            case R.id.fl_help:
                // ACTION_SENDTO with a mailto URI limits the choice to email apps; with no such
                // app the tap does nothing.
                Intent feedBackIntent = new Intent(Intent.ACTION_SENDTO);
                feedBackIntent.setData(Uri.parse("mailto:feedback@mail.example"));
                feedBackIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feed_back_string));
                try {
                    activity.startActivity(feedBackIntent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                } catch (ActivityNotFoundException e) {
                }
                break;
        }
    }
    }
