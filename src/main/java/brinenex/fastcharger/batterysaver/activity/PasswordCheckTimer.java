/*
 * Checks a four-digit pass when its countdown ends, using the static UnplugActivity.mode. In modes
 * 0, 2 and 3 it compares the typed digits with the stored pass. In mode 1 it takes a new pass in
 * two entries and saves it when both match. It reads passDigits and writes firstPassInput,
 * secondPassInput, passIndex, the four dot views and the activity's prefs. It ends by clearing
 * isVerifying, so UnplugClickListener accepts taps again; onTick does nothing.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import dev.battery.saver.fast.charger.R;

class PasswordCheckTimer extends CountDownTimer
{final UnplugActivity activity;
    PasswordCheckTimer(UnplugActivity unplugActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    	activity=unplugActivity;
	}
    
    
	@Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish()
    {
        // Modes 0, 2 and 3 check the stored pass; mode 1 enters and confirms a new one
        if (UnplugActivity.mode == 0
                || UnplugActivity.mode == 2
                || UnplugActivity.mode == 3) {
            // The four digits are joined into one string, and the stored value carries a "pass_"
            // prefix: digits 1, 2, 3, 4 give "1234", which matches a stored "pass_1234".
            activity.firstPassInput = "" + activity.passDigits[0] + activity.passDigits[1]
                    + activity.passDigits[2] + activity.passDigits[3];
            if (activity.prefs.getString("UNPLUG_REMIN_PASS").equals("pass_" + activity.firstPassInput)) {
                if (UnplugActivity.mode == 0) {
                    // In mode 0, a right pass stops the lockout timer if one is set, broadcasts
                    // UNPLUG_ALERT with mode 0 and closes the screen.
                    if (UnplugActivity.lockoutTimer != null) {
                        UnplugActivity.lockoutTimer.cancel();
                    }
                    Intent dismissAlertIntent = new Intent();
                    dismissAlertIntent.setAction("UNPLUG_ALERT");
                    dismissAlertIntent.putExtra("UNPLUG_ALERT_MODE", 0);
                    activity.sendBroadcast(dismissAlertIntent);
                    activity.finish();
                } else if (UnplugActivity.mode == 2) {
                    activity.settingsLayout.setVisibility(View.VISIBLE);
                    activity.hidePassLayout();
                    activity.refreshSettingsUi();
                } else if (UnplugActivity.mode == 3) {
                    // Mode 3 verifies the old pass before a change. Once it matches, the inputs
                    // are cleared and mode becomes 1, so the next two entries set the new pass.
                    activity.firstPassInput = null;
                    activity.secondPassInput = null;
                    activity.passInputText.setText(R.string.enter_new_pass);
                    activity.passIndex = 0;
                    activity.passDot1.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    activity.passDot2.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    activity.passDot3.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    activity.passDot4.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                    UnplugActivity.mode = 1;
                }
            } else {
                // A wrong pass shakes the prompt and resets the entry to the first dot. Mode is
                // left unchanged, so the next entry is checked the same way.
                activity.passInputText.startAnimation(activity.shakeAnimation);
                activity.passIndex = 0;
                activity.passDot1.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                activity.passDot2.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                activity.passDot3.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                activity.passDot4.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
            }
        } else if (UnplugActivity.mode == 1) {
            // The first entry fills firstPassInput and every later one overwrites secondPassInput,
            // so firstPassInput stays fixed until other code clears it.
            if (activity.firstPassInput == null) {
                activity.firstPassInput = "" + activity.passDigits[0] + activity.passDigits[1]
                        + activity.passDigits[2] + activity.passDigits[3];
            } else {
                activity.secondPassInput = "" + activity.passDigits[0] + activity.passDigits[1]
                        + activity.passDigits[2] + activity.passDigits[3];
            }

            // Trace: entering 1234 and then 1234 saves "pass_1234". After the first entry
            // secondPassInput is still null, so the else branch asks for confirmation without
            // shaking. Entering 1234 and then 5678 shakes and asks again, keeping 1234 as the
            // first entry.
            if (activity.secondPassInput != null && activity.secondPassInput.equals(activity.firstPassInput)) {
                activity.prefs.putString("UNPLUG_REMIN_PASS", "pass_" + activity.secondPassInput);
                // A pass set from the unplug prompt also switches the reminder on. A change
                // started from settings only clears its flag and leaves UNPLUG_REMIN as it was.
                if (!activity.changingPassFromSettings) {
                    activity.prefs.putString("UNPLUG_REMIN", "true");
                } else {
                    activity.changingPassFromSettings = false;
                }
                activity.settingsLayout.setVisibility(View.VISIBLE);
                activity.hidePassLayout();
                activity.refreshSettingsUi();
            } else {
                if (activity.secondPassInput != null) {
                    activity.passInputText.startAnimation(activity.shakeAnimation);
                }
                activity.passInputText.setText(R.string.confirm_pass);
                activity.passIndex = 0;
                activity.passDot1.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                activity.passDot2.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                activity.passDot3.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
                activity.passDot4.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
            }
        }
        activity.isVerifying = false;
		
	}
    }
