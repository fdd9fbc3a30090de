package brinenex.fastcharger.batterysaver;

import android.view.View;

/**
 * Hides the option dialog through optionHelper, then closes the guide dialog.
 */
class HideOptionClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  HideOptionClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.optionHelper.hide(dialog.optionDialog);
    dialog.alertDialog.dismiss();
  }
}
