/*
 * Rate button handler: it stores "true" under NEW_VALUE_2, closes the dialog, opens a store
 * listing for a package id written into the code and finishes the main screen.
 */
package brinenex.fastcharger.batterysaver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    final GuideDialog dialog;
    private final ActivityQC activity;

    RateAppClickListener(GuideDialog dialog, ActivityQC activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.settingsStore.put("NEW_VALUE_2", "true");
        dialog.alertDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.videotogif"));
        activity.startActivity(intent);
        // Finishing the main screen right after the store opens makes its destroy step end the
        // process.
        activity.finish();
    }
}
