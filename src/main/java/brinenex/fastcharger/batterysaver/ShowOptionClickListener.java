package brinenex.fastcharger.batterysaver;

import android.view.View;

/**
 * Shows the option dialog through optionHelper, then closes the guide dialog.
 */
class ShowOptionClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  ShowOptionClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.optionHelper.show(dialog.optionDialog);
    dialog.alertDialog.dismiss();
  }
}
