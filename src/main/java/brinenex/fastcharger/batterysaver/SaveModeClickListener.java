package brinenex.fastcharger.batterysaver;

import android.app.Dialog;
import android.view.View;

import brinenex.fastcharger.batterysaver.activity.SettingActivity;
import brinenex.fastcharger.batterysaver.util.SaveMode;

import dev.battery.saver.fast.charger.R;

/**
 * Saves the chosen save mode and shows its name, then closes the dialog.
 */
class SaveModeClickListener implements View.OnClickListener {
  final GuideDialog dialog;
  private final SettingActivity activity;
  private final Dialog optionDialog;
  private final SaveMode modeInfo;

  SaveModeClickListener(GuideDialog dialog, SaveMode modeInfo, SettingActivity activity, Dialog optionDialog) {
    this.dialog = dialog;
    this.modeInfo = modeInfo;
    this.activity = activity;
    this.optionDialog = optionDialog;
  }

  @Override
  public void onClick(View view) {
    // The mode is stored as a string, for example mode 2 is saved as "2".
    dialog.settingsStore.put("SAVE_MODE_WILL_RUN", "" + modeInfo.getMode());
    // Modes 1 to 3 use localized names. Any other mode uses the label of the item.
    if (modeInfo.getMode() == 1) {
      activity.setSavingModeText(dialog.activity.getString(R.string.mode_normal));
    } else if (modeInfo.getMode() == 2) {
      activity.setSavingModeText(dialog.activity.getString(R.string.mode_sleep));
    } else if (modeInfo.getMode() == 3) {
      activity.setSavingModeText(dialog.activity.getString(R.string.mode_extra));
    } else {
      activity.setSavingModeText(modeInfo.getTitle());
    }
    // The dialog passed in is this same save-mode list, so the second dismiss does nothing.
    dialog.alertDialog.dismiss();
    optionDialog.dismiss();
  }
}
