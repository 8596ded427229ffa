/*
 * Back-button handler that starts the dismiss animation of the TransitionDialog it reaches through
 * the package-visible dialog field.
 */
package dialog;

import android.view.View;

class GoodsClassBackClickListener implements View.OnClickListener {
  final GoodsClassDialog dialog;

  GoodsClassBackClickListener(GoodsClassDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dialog.startDismissAnimation();
  }
}
