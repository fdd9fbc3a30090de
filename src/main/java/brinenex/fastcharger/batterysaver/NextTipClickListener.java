/*
 * Moves the charging-tips dialog forward one tip, up to tip 4 at most, then redraws the title and
 * text for the current index and shows or hides the arrow buttons.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;

import dev.battery.saver.fast.charger.R;

class NextTipClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  NextTipClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Capped at 4, so a click on the last tip just redraws tip 4; an index of 0 becomes 1.
    if (dialog.tipIndex < 4) {
      dialog.tipIndex++;
    }
    // Example: index 3 becomes 4, so the last tip shows and the next button hides; index 1 becomes
    // 2, which shows the previous button. Case 3 shows the next button again for a return from tip
    // 4.
    switch (dialog.tipIndex) {
      case 1:
        dialog.tipTitle.setText(R.string.healthy_charging_tips);
        dialog.tipContent.setText(R.string.healthy_charging_tips_content);
        dialog.previousTipButton.setVisibility(View.GONE);
        break;
      case 2:
        dialog.tipTitle.setText(R.string.healthy_charging_tips_1);
        dialog.tipContent.setText(R.string.healthy_charging_tips_1_content);
        dialog.previousTipButton.setVisibility(View.VISIBLE);
        break;
      case 3:
        dialog.tipTitle.setText(R.string.healthy_charging_tips_2);
        dialog.tipContent.setText(R.string.healthy_charging_tips_2_content);
        dialog.nextTipButton.setVisibility(View.VISIBLE);
        break;
      case 4:
        dialog.tipTitle.setText(R.string.healthy_charging_tips_3);
        dialog.tipContent.setText(R.string.healthy_charging_tips_3_content);
        dialog.nextTipButton.setVisibility(View.GONE);
        break;
    }
  }
}
