/*
 * Closes the dialog and then finishes the main drawer screen, whose destroy step ends the process
 * because the activity is finishing.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;

class ExitAppClickListener implements View.OnClickListener {
    final GuideDialog dialog;
    private final ActivityQC activity;

    ExitAppClickListener(GuideDialog dialog, ActivityQC activity) {
        this.dialog = dialog;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        dialog.alertDialog.dismiss();
        activity.finish();
    }
}
