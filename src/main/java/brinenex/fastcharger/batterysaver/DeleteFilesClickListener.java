package brinenex.fastcharger.batterysaver;

import android.view.View;

import brinenex.fastcharger.batterysaver.junk.JunkDetailFragment;

import java.io.File;
import java.util.ArrayList;

class DeleteFilesClickListener implements View.OnClickListener {
  final GuideDialog dialog;

  DeleteFilesClickListener(GuideDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Deletes every path in the shared static list, ignoring the result of each delete. The list
    // is left as it is; JunkDetailFragment drops the deleted paths once the dialog closes.
    for (String path : (ArrayList<String>) JunkDetailFragment.selectedPaths) {
      File file = new File(path);
      if (file != null) {
        file.delete();
      }
    }
    dialog.alertDialog.dismiss();
  }
}
