/*
 * Click handler for the Indonesian entry of the language dialog: when the current language is not
 * "in", the code Java's Locale uses for Indonesian, it switches the settings screen and stores
 * "in" under LANGUAGE. In every case it closes the dialog.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;

import brinenex.fastcharger.batterysaver.activity.SettingActivity;

class IndonesianLanguageClickListener implements View.OnClickListener {
  final GuideDialog dialog;
  private final SettingActivity activity;
  private final String language;

  IndonesianLanguageClickListener(GuideDialog dialog, String language, SettingActivity activity) {
    this.dialog = dialog;
    this.language = language;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (!language.equals("in")) {
      activity.changeLanguage("in");
      dialog.settingsStore.put("LANGUAGE", "in");
    }

    dialog.alertDialog.dismiss();
  }
}
