/*
 * Floating menu that stacks the given item views in one layout and shows them in a dialog anchored
 * to the top-right corner of the activity window, closing on back or on a touch outside.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solrevia.business.R;

import java.util.List;

/**
 * 描述: 悬浮菜单
 *
 */
public class TopRightMoreActionDialog {
  private Dialog dialog;
  public TopRightMoreActionDialog(Activity activity, List<View> itemViews) {
    this.dialog = new Dialog(activity, R.style.BackgroundTranslateDialog);

    LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(
            R.layout.more_action_dialog, null);

    // Views are added in list order; each must not already have a parent, or addView throws.
    for (View itemView:itemViews) {
      layout.addView(itemView);
    }
    dialog.setContentView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));

    Rect visibleFrame = new Rect();
    View rootView = activity.getWindow().getDecorView();
    rootView.getWindowVisibleDisplayFrame(visibleFrame);

    Window window = dialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.height = LayoutParams.WRAP_CONTENT;
    params.width = LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.RIGHT | Gravity.TOP;
    // With right gravity, x is the gap from the right edge; y sits 50 pixels below the top of the
    // visible frame, so a frame top of 60 gives 60 + 50 = 110.
    params.x = 10;
    params.y = visibleFrame.top + 50;
    dialog.onWindowAttributesChanged(params);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);

  }

  public void show() {
    if (dialog == null) return;
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  public void dismiss() {
    if (dialog == null) return;
    if (dialog.isShowing()) {
      dialog.dismiss();
    }

  }
}
