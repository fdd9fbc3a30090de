/*
 * Click handler for the Arabic entry of the language dialog: when the current language is not
 * "ar", it switches the settings screen to Arabic and stores "ar" under LANGUAGE. In every case it
 * closes the dialog.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;

import brinenex.fastcharger.batterysaver.activity.SettingActivity;

class ArabicLanguageClickListener implements View.OnClickListener {
  final GuideDialog dialog;
  private final SettingActivity activity;
  private final String language;

  ArabicLanguageClickListener(GuideDialog dialog, String language, SettingActivity activity) {
    this.dialog = dialog;
    this.language = language;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (!language.equals("ar")) {
      activity.changeLanguage("ar");
      dialog.settingsStore.put("LANGUAGE", "ar");
    }

    dialog.alertDialog.dismiss();
  }
}
