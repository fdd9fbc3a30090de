package brinenex.fastcharger.batterysaver;

import android.view.View;

/**
 * Resets the options through saverActivity, then closes the dialog.
 */
class ResetClickListener implements View.OnClickListener {
    final GuideDialog dialog;

    ResetClickListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.saverActivity.reset();
        dialog.alertDialog.dismiss();
    }
}
