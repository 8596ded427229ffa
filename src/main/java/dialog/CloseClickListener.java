package dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener  {

	final PropertyPickerDialog pickerDialog;
	CloseClickListener(PropertyPickerDialog d){
		this.pickerDialog = d;
	}
	
	@Override
	public void onClick(View v) {
		// Closes with the dismiss animation and reports no pick.
		pickerDialog.dialog.startDismissAnimation();
	}
}
