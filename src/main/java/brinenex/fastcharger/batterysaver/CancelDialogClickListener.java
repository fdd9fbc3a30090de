/*
 * Click handler that only closes the guide dialog's alert and leaves every setting unchanged.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  CancelDialogClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.alertDialog.dismiss();
  }
}
