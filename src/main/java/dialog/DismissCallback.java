/*
 * Transition callback for a BankPickerDialog whose show-animation hook does nothing and whose
 * interceptBack always returns false.
 */
package dialog;

import com.solrevia.business.view.TransitionDialog;

class DismissCallback implements TransitionDialog.TransitionListener {

	final BankPickerDialog pickerDialog;
	DismissCallback(BankPickerDialog d){
		this.pickerDialog =d;
	}
	@Override
	public void onShowAnimationEnd() {}
	@Override
	public boolean interceptBack() {
		return false;
	}
}
