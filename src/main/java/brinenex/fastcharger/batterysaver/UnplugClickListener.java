/*
 * Opens the unplug screen in a new task with MODE set to 1, applies a slide-in transition and
 * closes the dialog.
 */
package brinenex.fastcharger.batterysaver;

import android.content.Intent;
import android.view.View;

import brinenex.fastcharger.batterysaver.activity.UnplugActivity;

import dev.battery.saver.fast.charger.R;

class UnplugClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  UnplugClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(dialog.activity, UnplugActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("MODE", 1);
    dialog.activity.startActivity(intent);
    // Called right after startActivity, because overridePendingTransition applies only to the
    // start just made.
    dialog.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
    dialog.alertDialog.dismiss();
  }
}
