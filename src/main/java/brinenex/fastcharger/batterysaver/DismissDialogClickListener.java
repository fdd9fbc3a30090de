/*
 * Click handler that closes the guide dialog's alert without changing any stored setting.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  DismissDialogClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.alertDialog.dismiss();
  }
}
