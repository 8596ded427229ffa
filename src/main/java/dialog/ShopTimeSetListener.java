/*
 * Receives the time chosen in a TimePickerDialog and writes it into the ShopPropertyDialog that
 * opened it, choosing start or end by the click listener's timeField.
 */
package dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class ShopTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final ShopPropertyDialog.TimePickerClickListener clickListener;
	
	ShopTimeSetListener(ShopPropertyDialog.TimePickerClickListener l){
		this.clickListener = l;
	}
	
    /**
     * 设置开始或结束时间，并记录为分钟数
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    	
    	// timeField 1 updates the start, 2 updates the end, and any other value changes nothing.
    	// For example, 9:30 is shown via formatTime and stored as 570 minutes, and 23:59 gives the
    	// maximum of 1439.
    	if (clickListener.timeField == 1) {
			
		
			clickListener.shopDialog.formatTime(clickListener.shopDialog.startTime, hourOfDay, minute);
			clickListener.shopDialog.startValue = hourOfDay * 60 + minute;
	    
		}else if(clickListener.timeField == 2) {
		
			clickListener.shopDialog.formatTime(clickListener.shopDialog.endTime, hourOfDay, minute);
			clickListener.shopDialog.endValue = hourOfDay * 60 + minute;
	
		}
	}
	
    
}
