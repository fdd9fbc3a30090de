/*
 * Moves the charging-tips dialog back one tip, never below tip 1, and redraws the title, text and
 * arrow buttons with the same index-to-tip mapping as NextTipClickListener.
 */
package brinenex.fastcharger.batterysaver;

import android.view.View;

import dev.battery.saver.fast.charger.R;

class PreviousTipClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  PreviousTipClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Floored at 1, so a click on the first tip keeps index 1 and redraws it.
    if (dialog.tipIndex > 1) {
      dialog.tipIndex--;
    }
    // Example: index 4 becomes 3, which shows tip 3 and makes the next button visible again; index
    // 2 becomes 1, which hides the previous button.
    switch (dialog.tipIndex) {
      case 1:
        dialog.tipTitle.setText(R.string.healthy_charging_tips);
        dialog.tipContent.setText(R.string.healthy_charging_tips_content);
        // The previous button hides only on tip 1, the next button only on tip 4.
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
