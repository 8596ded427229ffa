/*
 * Transition listener for the goods-class dialog that does nothing when the show animation ends
 * and never intercepts the back key.
 */
package dialog;

import com.solrevia.business.view.TransitionDialog;

class DialogCloseListener implements TransitionDialog.TransitionListener {
  final GoodsClassDialog dialog;

  DialogCloseListener(GoodsClassDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onShowAnimationEnd() {

  }

  @Override
  public boolean interceptBack() {
    return false;
  }
}
