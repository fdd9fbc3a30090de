package brinenex.fastcharger.batterysaver;

import android.view.View;

/**
 * Hides the option dialog through saverActivity, then closes the guide dialog.
 */
class HideOptionClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  HideOptionClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.saverActivity.hide(dialog.optionDialog);
    dialog.alertDialog.dismiss();
  }
}
