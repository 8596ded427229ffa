/*
 * Holds the activity and the bar's layout id, and every setter looks its view up by id in the
 * activity. The setters therefore work only after afterSetContent has put the layout in place, and
 * throw NullPointerException when the layout lacks that id. Subclasses pick another layout through
 * setContentLayout and fill it in initViews.
 */
package couplet;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevia.business.R;

/**
 * The screen's title bar, shown as the window's custom title: call beforeSetContent() before setContentView and
 * afterSetContent() after it. The plain bar (layout title_bar_layout) has a back text, a title, a right text or icon
 * and a progress indicator.
 */
public class TitleBar {
  protected final Activity activity;
  private int contentLayout = R.layout.title_bar_layout;

  public TitleBar(Activity activity) {
    this.activity = activity;
  }

  /**
   * Takes effect only when called before afterSetContent.
   */
  protected void setContentLayout(int layoutId) {
    contentLayout = layoutId;
  }

  public void beforeSetContent() {
    // Android requires window features to be requested before setContentView.
    activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
  }

  public void afterSetContent() {
    activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, contentLayout);
    // Runs after the title layout is in place so that findView can see the bar's views.
    initViews();
  }

  public void initViews() {
  }

  protected View findView(int id) {
    return activity.findViewById(id);
  }

  public void setTitle(String title) {
    ((TextView) findView(R.id.title_text)).setText(title);
  }

  public void setTitle(int resId) {
    setTitle(activity.getString(resId));
  }

  public void setLeftClickListener(View.OnClickListener listener) {
    View back = findView(R.id.cancel);
    back.setVisibility(View.VISIBLE);
    back.setOnClickListener(listener);
  }

  public void setRightIcon(int resId) {
    ImageView icon = (ImageView) findView(R.id.right_btn);
    icon.setImageResource(resId);
    icon.setVisibility(View.VISIBLE);
  }

  public void setRightButtonText(String text) {
    TextView right = (TextView) findView(R.id.right_text);
    right.setText(text);
    right.setVisibility(View.VISIBLE);
  }

  public void setRightButtonListener(View.OnClickListener listener) {
    // Both right views share the listener, so it works whichever of them is shown.
    findView(R.id.right_text).setOnClickListener(listener);
    findView(R.id.right_btn).setOnClickListener(listener);
  }

  public void showProgress() {
    findView(R.id.progress_bar).setVisibility(View.VISIBLE);
  }

  public void hideProgress() {
    findView(R.id.progress_bar).setVisibility(View.GONE);
  }
}
