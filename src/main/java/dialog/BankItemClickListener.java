/*
 * Handles a tap on a bank row. It fetches the BankInfo at the tapped position from the list's
 * adapter, passes it to the picker's listener, then starts the picker's dismiss animation.
 */
package dialog;

import android.view.View;
import android.widget.AdapterView;

import com.solrevia.business.bean.BankInfo;

class BankItemClickListener implements AdapterView.OnItemClickListener {

	final BankPickerDialog pickerDialog;
	BankItemClickListener(BankPickerDialog d){
		this.pickerDialog = d;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankInfo bankInfo = (BankInfo) parent.getAdapter().getItem(position);
		pickerDialog.listener.onSelected(bankInfo);
		pickerDialog.dialog.startDismissAnimation();
	}
	
}
