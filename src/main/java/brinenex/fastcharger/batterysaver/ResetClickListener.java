package brinenex.fastcharger.batterysaver;

import android.view.View;

/**
 * Resets the options through optionHelper, then closes the dialog.
 */
class ResetClickListener implements View.OnClickListener {
    final GuideDialog dialog;

    ResetClickListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.optionHelper.reset();
        dialog.alertDialog.dismiss();
    }
}
