/*
 * Rate-reminder button handler: it closes the dialog, stores 2 as TEMP_REMINDER_LEVEL, changes
 * NEW_VALUE_2 from show to hide, opens this app's store page using the app_package string and
 * finishes the main screen.
 */
package brinenex.fastcharger.batterysaver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dev.battery.saver.fast.charger.R;

class RateReminderClickListener implements View.OnClickListener {
  final GuideDialog dialog;
  private final ActivityQC activity;

  RateReminderClickListener(GuideDialog dialog, ActivityQC activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    dialog.alertDialog.dismiss();
    // Any value other than 1 stops ActivityQC.onBackPressed from showing the rating dialog again.
    dialog.settingsStore.put("TEMP_REMINDER_LEVEL", "2");
    if (dialog.settingsStore.get("NEW_VALUE_2").equals("show")) {
      dialog.settingsStore.put("NEW_VALUE_2", "hide");
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getString(R.string.app_package)));
    activity.startActivity(intent);
    activity.finish();
  }
}
