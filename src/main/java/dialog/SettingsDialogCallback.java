/*
 * Transition listener for SettingsDialog that does nothing when the show animation ends and never
 * intercepts the back key.
 */
package dialog;

import com.solrevia.business.view.TransitionDialog;

class SettingsDialogCallback implements TransitionDialog.TransitionListener {
	final SettingsDialog outer;

	SettingsDialogCallback(SettingsDialog outer) {
		this.outer = outer;
	}

	public void onShowAnimationEnd() {

	}

	public boolean interceptBack() {
		return false;
	}
}
