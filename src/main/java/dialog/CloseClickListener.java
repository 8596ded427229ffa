/*
 * Click handler that only starts the dismiss animation of the BankPickerDialog it was built with.
 */
package dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener  {

	final BankPickerDialog pickerDialog;
	CloseClickListener(BankPickerDialog d){
		this.pickerDialog = d;
	}
	
	@Override
	public void onClick(View v) {
		pickerDialog.dialog.startDismissAnimation();
	}
}
