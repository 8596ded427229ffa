/*
 * Fills the left slot with a back view and the middle slot with a title view in initViews. Its
 * click hooks, overridden from CoupletTitleBar, finish the activity for the left slot, forward the
 * right slot to the stored listener and ignore the middle slot.
 */
package couplet;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevia.common.R;

/**
 * Couplet title bar: a back button on the left (finishes the screen), the title in the middle, an optional icon
 * button on the right.
 */
public class BackTitleBar extends CoupletTitleBar {
  private View.OnClickListener rightListener;

  public BackTitleBar(Activity activity) {
    super(activity);
  }

  @Override
  public void initViews() {
    super.initViews();
    inflateLeft(R.layout.titlebar_back_view);
    inflateMiddle(R.layout.titlebar_title_btn);
  }

  @Override
  public void setTitle(String title) {
    ((TextView) getMiddleView()).setText(title);
  }

  public void setLeftText(int resId) {
    ((TextView) getLeftView()).setText(resId);
  }

  public void setRightButton(int iconResId) {
    // Inflates the right view again on each call.
    View right = inflateRight(R.layout.titlebar_right_image_btn);
    ((ImageView) right.findViewById(R.id.right_btn)).setImageResource(iconResId);
  }

  @Override
  public void setRightButtonListener(View.OnClickListener listener) {
    // Stored instead of set on a view; onRightClick calls it and ignores a null listener.
    rightListener = listener;
  }

  @Override
  void onLeftClick(View v) {
    activity.finish();
  }

  @Override
  void onRightClick(View v) {
    if (rightListener != null) {
      rightListener.onClick(v);
    }
  }

  @Override
  void onMiddleClick(View v) {
  }
}
