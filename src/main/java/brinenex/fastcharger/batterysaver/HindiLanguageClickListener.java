/*
 * Click handler for the Hindi entry of the language dialog: when the current language is not "hi",
 * it switches the settings screen to Hindi and stores "hi" under LANGUAGE. In every case it closes
 * the dialog.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;

import brinenex.fastcharger.batterysaver.activity.SettingActivity;

class HindiLanguageClickListener implements View.OnClickListener {
  final GuideDialog dialog;
  private final SettingActivity activity;
  private final String language;

  HindiLanguageClickListener(GuideDialog dialog, String language, SettingActivity activity) {
    this.dialog = dialog;
    this.language = language;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (!language.equals("hi")) {
      activity.changeLanguage("hi");
      dialog.settingsStore.put("LANGUAGE", "hi");
    }

    dialog.alertDialog.dismiss();
  }
}
