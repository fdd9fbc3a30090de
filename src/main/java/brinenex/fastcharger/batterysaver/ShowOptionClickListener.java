package brinenex.fastcharger.batterysaver;

import android.view.View;

/**
 * Shows the option dialog through saverActivity, then closes the guide dialog.
 */
class ShowOptionClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  ShowOptionClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.saverActivity.show(dialog.optionDialog);
    dialog.alertDialog.dismiss();
  }
}
