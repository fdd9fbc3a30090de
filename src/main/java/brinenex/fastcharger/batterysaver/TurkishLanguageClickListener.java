/*
 * Click handler for the Turkish entry of the language dialog: when the current language is not
 * "tr", it switches the settings screen to Turkish and stores "tr" under LANGUAGE. In every case
 * it closes the dialog.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;

import brinenex.fastcharger.batterysaver.activity.SettingActivity;

class TurkishLanguageClickListener implements View.OnClickListener {
    final GuideDialog dialog;
    private final SettingActivity activity;
    private final String language;

    TurkishLanguageClickListener(GuideDialog dialog, String language, SettingActivity activity) {
        this.dialog = dialog;
        this.language = language;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!language.equals("tr")) {
            activity.changeLanguage("tr");
            dialog.settingsStore.put("LANGUAGE", "tr");
        }

        dialog.alertDialog.dismiss();
    }
}
