/*
 * Counts down the unplug alert. Each tick shows the remaining whole seconds as two digits. When
 * time runs out, it hides the number, starts the alert animation in its place and broadcasts
 * UNPLUG_ALERT with mode 1. PasswordCheckTimer sends mode 0 on the same action when the right pass
 * is entered.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;

import dev.battery.saver.fast.charger.R;

class UnplugCountdownTimer extends CountDownTimer
{final UnplugActivity activity;
    UnplugCountdownTimer(UnplugActivity unplugActivity,long millisInFuture, long  countDownInterval)
    {super(millisInFuture,countDownInterval);
    activity=unplugActivity;}
    
	@Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 9500 ms gives 9, shown as "09", and 12000 ms gives
        // "12".
        int second = ((int) (millisUntilFinished / 1000));
        if (second < 10 && second >= 0) {
            activity.timeOutText.setText("0" + second);
        } else {
            activity.timeOutText.setText("" + second);
        }
    }

    @Override
    public void onFinish() {
        activity.timeOutText.setText("00");
        activity.timeOutText.setVisibility(View.INVISIBLE);
        activity.timeOutIcon.setVisibility(View.VISIBLE);
        activity.timeOutIcon.setBackgroundResource(R.drawable.alert_animation);
        // getBackground returns the drawable set just above, and that drawable must be an
        // AnimationDrawable for the cast and start to work.
        AnimationDrawable alertAnimation = (AnimationDrawable) activity.timeOutIcon.getBackground();
        alertAnimation.start();

        Intent intent = new Intent();
        intent.setAction("UNPLUG_ALERT");
        intent.putExtra("UNPLUG_ALERT_MODE", 1);
        activity.sendBroadcast(intent);
    }}
