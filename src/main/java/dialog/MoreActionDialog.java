/*
 * Builds a popup menu from caller-supplied button views inside a Dialog pinned near the top-left
 * of the screen. show and dismiss are guarded by isShowing, so repeating either call does nothing.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solrevia.business.R;

import java.util.List;

public class MoreActionDialog {

	private Dialog dialog;
	
	public MoreActionDialog(Activity activity, List<View> buttons) {
		dialog = new Dialog(activity, R.style.BackgroundTranslateDialog);
		
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.more_action_dialog, null);
		
		// Buttons are stacked in list order; each view must not already have a parent, or addView
		// throws IllegalStateException.
		for (View v : buttons) {
			layout.addView(v);
		}
		
		dialog.setContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Rect frame = new Rect();
		// frame.top is the top edge of the activity's visible area; with a top of 75 the dialog's
		// y below becomes 95.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		// 以屏幕左上角为基准定位对话框，纵向位于可见区域顶部之下
		wl.height =350;
		// These window sizes and offsets are pixel values, not density-independent units.
		wl.width = 120;
		wl.gravity = Gravity.LEFT|Gravity.TOP;
		wl.x = 170;
		wl.y = frame.top + 20;
		// 应用窗口属性
		dialog.onWindowAttributesChanged(wl);
		// Both a back press and a tap outside the window close the menu.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}
	
	public void show() {
		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}
	
	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
	
}
