/*
 * Fades the dialog's background view in on show and out before closing, dismissing only when the
 * hide animation ends. An optional listener hears when the fade-in finishes and may veto back
 * presses. The layout must contain a view with id TransitionDialogBackground, which show,
 * dismissal and the idle check all look up.
 */
package com.solrevia.business.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrevia.business.R;

public class TransitionDialog extends Dialog implements
		Animation.AnimationListener {

	Animation showAnimation;
	Animation hideAnimation;

	public interface TransitionListener {
		void onShowAnimationEnd();

		boolean interceptBack();
	}

	TransitionListener listener;

	public void setListener(TransitionListener listener) {
		this.listener = listener;
	}

	public TransitionDialog(Context context, int theme) {
		super(context, theme);

		this.showAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.fade_in);
		this.showAnimation.setAnimationListener(this);

		this.hideAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.fade_out);
		this.hideAnimation.setAnimationListener(this);

		this.setOnKeyListener(new SearchKeyListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	public void startDismissAnimation() {

		// Does nothing while an animation is still running on the background, so repeated back
		// presses do not restart the fade-out.
		if (this.isAnimationIdle()) {
			this.hideAnimation.reset();

			View background = findViewById(R.id.TransitionDialogBackground);
			background.startAnimation(this.hideAnimation);
		}
	}

	/**
	 * Replacement animations must report to this dialog, or onAnimationEnd would never match them
	 * and the hide animation would never dismiss.
	 */
	public void setAnimations(Animation show, Animation hide) {
		this.showAnimation = show;
		this.showAnimation.setAnimationListener(this);

		this.hideAnimation = hide;
		this.hideAnimation.setAnimationListener(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == hideAnimation) {
			Log.d("TransitionDialog", "onAnimationEnd.......");
			this.dismiss();
		} else if (animation == showAnimation) {

			if (this.listener != null) {
				listener.onShowAnimationEnd();
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onBackPressed() {

		if (this.listener != null) {
			// A true result from the listener keeps the dialog open and skips the fade-out.
			if (this.listener.interceptBack()) {
				return;
			}
		}

		this.startDismissAnimation();
	}

	@Override
	public void show() {
		super.show();

		this.showAnimation.reset();

		// After super.show the window is normally showing, so the fade starts at once; otherwise
		// the animation is only attached to the view without being started here.
		if (this.isShowing()) {
			View background = findViewById(R.id.TransitionDialogBackground);
			background.startAnimation(this.showAnimation);
		} else {
			View background = findViewById(R.id.TransitionDialogBackground);
			background.setAnimation(this.showAnimation);
		}
	}

	/**
	 * An unfinished show animation also counts as busy, so back presses during the fade-in are
	 * ignored.
	 */
	public boolean isAnimationIdle() {

		View background = findViewById(R.id.TransitionDialogBackground);

		Animation animation = background.getAnimation();

		if (animation == null)
			return true;

		return animation.hasEnded();
	}
}
