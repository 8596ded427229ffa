package dialog;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
  final GoodsClassDialog dialog;

  BackClickListener3(GoodsClassDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Closes through the dialog's dismiss animation, the slide-out set in GoodsClassDialog.
    dialog.dialog.startDismissAnimation();
  }
}
