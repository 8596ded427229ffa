/*
 * Base title bar with three optional slots (left, middle and right), each a ViewStub that a
 * subclass fills with its own layout and gets clicks for. The constructor sets the couplet layout
 * and initViews looks up the stubs; the inflate methods may run only after that. One click handler
 * then routes taps to onLeftClick, onRightClick or onMiddleClick.
 */
package couplet;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.solrevia.common.R;

/**
 * 描述: 双联标题栏
 *
 */
abstract class CoupletTitleBar extends TitleBar implements View.OnClickListener {
  private ViewStub leftStub, rightStub, middleStub;
  protected View leftView, rightView, middleView;

  public CoupletTitleBar(Activity activity) {
    super(activity);
    setContentLayout(R.layout.couplet_titlebar);
  }


  @Override
  public void initViews() {
    super.initViews();
    middleStub = (ViewStub) findView(R.id.middleViewStub);
    leftStub = (ViewStub) findView(R.id.leftViewStub);
    rightStub = (ViewStub) findView(R.id.rightViewStub);
  }

  abstract void onLeftClick(View v);

  abstract void onRightClick(View v);

  abstract void onMiddleClick(View v);


  /**
   * Needs initViews to have run, since leftStub is null before it; a ViewStub inflates only once,
   * so a second call for the same side throws.
   */
  protected <T extends View> T inflateLeft(int layoutId) {
    leftStub.setLayoutResource(layoutId);
    leftView = leftStub.inflate();
    leftView.setOnClickListener(this);
    return (T) leftView;
  }

  protected <T extends View> T getLeftView() {
    return leftView == null ? null : (T) leftView;
  }

  protected <T extends View> T inflateRight(int layoutId) {
    rightStub.setLayoutResource(layoutId);
    rightView = rightStub.inflate();
    // Only the right_btn child gets the listener, not the whole inflated view, so any layout
    // passed in here must contain that id.
    rightView.findViewById(R.id.right_btn).setOnClickListener(this);
    return (T) rightView;
  }

  protected <T extends View> T getRightView() {
    return rightView == null ? null : (T) rightView;
  }

  protected <T extends View> T inflateMiddle(int layoutId) {
    middleStub.setLayoutResource(layoutId);
    middleView = middleStub.inflate();
    middleView.setOnClickListener(this);
    return (T) middleView;
  }

  protected <T extends View> T getMiddleView() {
    return middleView == null ? null : (T) middleView;
  }

  /**
   * Clicks are matched by view id against the sides that have been inflated.
   */
  @Override
  public void onClick(View v) {
    // The checks run left, then right, then middle, so if two sides share one id the earlier side
    // wins; a side never inflated is skipped.
    if (leftView != null && v.getId() == leftView.getId()) {
      onLeftClick(v);
    } else if (rightView != null && v.getId() == rightView.findViewById(R.id.right_btn).getId()) {
      onRightClick(v);
    } else if (middleView != null && v.getId() == middleView.getId()) {
      onMiddleClick(v);
    }
  }

}
