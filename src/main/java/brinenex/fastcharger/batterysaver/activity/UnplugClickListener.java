/*
 * Handles taps on the unplug-alert screen: the keypad, delete, back and cancel, changing the pass,
 * retrying an entry, and the reminder, vibrate and flash switches. It sets the static
 * UnplugActivity.mode and the activity's pass fields, so PasswordCheckTimer's next check runs in
 * the matching mode. Vibrate and flash are kept as "ON"/"OFF" strings in settingValues and written
 * out with saveSettings.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.view.View;

import brinenex.fastcharger.batterysaver.ActivityQC;

import dev.battery.saver.fast.charger.R;

class UnplugClickListener  implements View.OnClickListener
{final UnplugActivity activity;
    UnplugClickListener(UnplugActivity unplugActivity)
    {activity=unplugActivity;}

    @Override
    public void onClick(View v) {
        // While isVerifying is set, every tap is ignored, back included, so the entry cannot
        // change while PasswordCheckTimer checks it.
        if (!activity.isVerifying) {
            switch (v.getId()) {
                case R.id.icon_back:
                    activity.finish();
                    break;

                case R.id.btn_cancel:
                    // Cancel during a pass change started from settings returns to the settings
                    // layout; otherwise it closes the screen.
                    if (activity.changingPassFromSettings) {
                        activity.changingPassFromSettings = false;
                        activity.settingsLayout.setVisibility(View.VISIBLE);
                        activity.hidePassLayout();
                    } else {
                        activity.finish();
                    }
                    break;

                case R.id.ll_change_pass:
                    // Mode 3 makes the next four digits check the current pass; PasswordCheckTimer
                    // then moves to mode 1 for the new pass. The entry and dots are reset so the
                    // check starts from the first digit.
                    UnplugActivity.mode = 3;
                    activity.changingPassFromSettings = true;
                    activity.passInputText.setText(R.string.enter_pass);
                    activity.passLayout.setVisibility(View.VISIBLE);
                    activity.settingsLayout.setVisibility(View.GONE);
                    activity.cancelRetryLayout.setVisibility(View.VISIBLE);
                    activity.firstPassInput = null;
                    activity.secondPassInput = null;
                    activity.passIndex = 0;
                    activity.passDot1.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    activity.passDot2.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    activity.passDot3.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    activity.passDot4.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    break;

                case R.id.btn_unplug_notify_on_off:
                    // Only the exact string "true" reads as on; any other stored value is switched
                    // to "true".
                    if (activity.prefs.getString("UNPLUG_REMIN").equals("true")) {
                        activity.prefs.putString("UNPLUG_REMIN", "false");
                        activity.notifyToggleIcon.setImageResource(R.drawable.setting_off);
                    } else {
                        activity.prefs.putString("UNPLUG_REMIN", "true");
                        activity.notifyToggleIcon.setImageResource(R.drawable.setting_on);
                    }
                    break;

                case R.id.btn_try_again:
                    // During a change from settings, retry goes back to checking the old pass in
                    // mode 3. Otherwise mode is left as it is and the prompt asks for a new pass.
                    if (activity.changingPassFromSettings) {
                        UnplugActivity.mode = 3;
                        activity.passInputText.setText(R.string.enter_pass);
                    } else {
                        activity.passInputText.setText(R.string.enter_new_pass);
                    }
                    // Both pass inputs are cleared, so a retry in mode 1 starts over with a first
                    // entry rather than a confirmation.
                    activity.firstPassInput = null;
                    activity.secondPassInput = null;
                    activity.passIndex = 0;
                    activity.passDot1.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    activity.passDot2.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    activity.passDot3.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    activity.passDot4.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    break;

                case R.id.ll_vibrate:
                    // ON is shown by tinting the icon with ActivityQC.paletteShade3 and OFF by the
                    // dim setting colour; the flash switch uses on and off images instead.
                    if (activity.settingValues[activity.vibrateIndex].equals("OFF")) {
                        activity.settingValues[activity.vibrateIndex] = "ON";
                        activity.vibrateIcon.setColorFilter(ActivityQC.paletteShade3);
                    } else {
                        activity.settingValues[activity.vibrateIndex] = "OFF";
                        activity.vibrateIcon.setColorFilter(activity.getResources().getColor(R.color.color_button_setting_icon_dim));
                    }
                    // Each switch writes its change at once through saveSettings.
                    activity.saveSettings();
                    break;

                case R.id.btn_flash_alert:
                    if (activity.settingValues[activity.flashIndex].equals("OFF")) {
                        activity.settingValues[activity.flashIndex] = "ON";
                        activity.flashAlertIcon.setImageResource(R.drawable.setting_on);
                    } else {
                        activity.settingValues[activity.flashIndex] =  "OFF";
                        activity.flashAlertIcon.setImageResource(R.drawable.setting_off);
                    }
                    activity.saveSettings();
                    break;

                // Each key passes its digit value to inputDigit, and btn_del calls deleteDigit.
                case R.id.btn_1:
                    activity.inputDigit(1);
                    break;
                case R.id.btn_2:
                    activity.inputDigit(2);
                    break;
                case R.id.btn_3:
                    activity.inputDigit(3);
                    break;
                case R.id.btn_4:
                    activity.inputDigit(4);
                    break;
                case R.id.btn_5:
                    activity.inputDigit(5);
                    break;
                case R.id.btn_6:
                    activity.inputDigit(6);
                    break;
                case R.id.btn_7:
                    activity.inputDigit(7);
                    break;
                case R.id.btn_8:
                    activity.inputDigit(8);
                    break;
                case R.id.btn_9:
                    activity.inputDigit(9);
                    break;
                case R.id.btn_0:
                    activity.inputDigit(0);
                    break;
                case R.id.btn_del:
                    activity.deleteDigit();
                    break;
            }
        }
    }
    }
