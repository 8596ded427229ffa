/*
 * Lets the user pick at most one value per product property as a filter. show rebuilds one row per
 * PropertyBean with a tappable grid of value cells and copies the caller's current choices into
 * selected, which maps a property id to the chosen value text. Cell taps update that map through
 * onCellClick, clear empties it, and confirm hands it to ShopFilterListener. Each cell's tag holds
 * its property id, which ties a tap back to its map key.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.bean.PropertyBean;
import com.solrevia.business.bean.PropertyValueBean;
import com.solrevia.business.view.CategoryGridLayout;
import com.solrevia.business.view.TransitionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

	// 商品财产选择  
	public class ShopFilterDialog {
		
	    private Context context;
	    private LinearLayout container;
		TransitionDialog dialog;
		/**
		 * Shared with FilterConfirmClickListener, which passes this same map object to the
		 * listener.
		 */
		Map<Integer, String> selected = new HashMap<Integer, String>();
		ShopFilterListener listener;
	    public ShopFilterDialog(Context context, ShopFilterListener listener){
	        this.context = context;
	        this.listener = listener;
	        dialog = new TransitionDialog(context, R.style.Theme_Dialog_Generic);
	        Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
	        in.setDuration(350);
	        Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
	        out.setDuration(350);
	        dialog.setAnimations(in, out);
	        dialog.setListener(new ShopFilterDialogCallback(this));
	        dialog.setContentView(createView());
	    }
		
		private View createView() {
	        
	    	LayoutInflater inflater = LayoutInflater.from(context);
	    	View view = inflater.inflate(R.layout.layout_filter_dialog, null);
	        
	    	container = (LinearLayout) view.findViewById(R.id.container);
	        
	        view.findViewById(R.id.done).setOnClickListener(new FilterConfirmClickListener(this));
	        view.findViewById(R.id.cancel).setOnClickListener(new FilterCancelClickListener(this));
	        view.findViewById(R.id.clear_button).setOnClickListener(new FilterClearClickListener(this));
	        
	        return view;
	    }
	    
		/**
		 * currents must be non-null. Its entries are copied, so later taps change selected but not
		 * the caller's map.
		 */
		public void show(List<PropertyBean> ps, Map<Integer, String> currents){
	    	selected.clear();
	    	selected.putAll(currents);
	    	// Rows from an earlier showing are removed before the new ones are added.
	    	container.removeAllViews();
	    	for (PropertyBean p : ps) {
				String currentValue = currents.get(p.getId());
				LayoutInflater inflater = LayoutInflater.from(context);
		        View v = inflater.inflate(R.layout.layout_filter_dialog_item, null);
		        
		        container.addView(v);
		        
		        TextView t = (TextView) v.findViewById(R.id.title_text);
		        t.setText(p.getName());
		        LinearLayout layout = (LinearLayout) v.findViewById(R.id.container_item);
		        
	        	List<PropertyValueBean> values= p.getPropertyValues();
		        List<View> views = new ArrayList<View>();
		        boolean hasSelect = false;
		        for (int i = 0; i < values.size(); i++) {
		        	LayoutInflater inflaterTemp = LayoutInflater.from(context);
		        	View view = inflaterTemp.inflate(R.layout.layout_filter_dialog_item_cell, null);
		        	views.add(view);
		        	TextView title = (TextView) view.findViewById(R.id.title);
		        	
		        	// Marks the cell that matches this property's current value; each value must
		        	// be non-null because equals is called on it.
		        	if (values.get(i).getValue().equals(currentValue)) {
		        		hasSelect = true;
		        		title.setSelected(true);
					}
		        	
		        	title.setText(values.get(i).getValue());
		        	// onCellClick uses this property id tag as the map key.
		        	title.setTag(p.getId());
		        	title.setOnClickListener(new FilterCellClickListener(this));
		        }
		        
		        CategoryGridLayout g = new CategoryGridLayout(context, 3, 10, views, 45);
		        layout.addView(g);
		        
		        View moreBtn = v.findViewById(R.id.more);
		    	// With three or fewer cells, the more button is hidden but keeps its space.
		    	// Otherwise, if a value was preselected, the grid starts expanded with the button
		    	// selected, the same state FilterMoreClickListener sets.
		    	if (views.size() <= 3) {
		    		moreBtn.setVisibility(View.INVISIBLE);
				}else{
					v.findViewById(R.id.more).setOnClickListener(new FilterMoreClickListener(this, g));
					if (hasSelect) {
						moreBtn.setSelected(true);
						g.expand();
					}
				}
	    	}
	        dialog.show();
	    	
	    }

	    /**
	     * Toggles a cell. A selected cell is unselected and its property's entry removed;
	     * otherwise its value replaces the property's entry. Within its own grid only, every cell
	     * with the same text is then selected and the rest unselected, so each property keeps one
	     * choice. Example: property 5 shows S and M with S chosen; tapping M makes the entry 5 ->
	     * M and unselects S.
	     */
	    final void onCellClick(View view) {
	    	if (view.isSelected()) {
				view.setSelected(false);
				selected.remove(view.getTag());
			}else {
	    		// Assumes the cell's grandparent is the CategoryGridLayout built in show.
	    		CategoryGridLayout parent = (CategoryGridLayout) view.getParent().getParent();
				String value = ((TextView)view).getText().toString();
				selected.put((Integer)view.getTag(), value);
				List<View> vs = parent.getChildView();
				for (View v : vs) {
					TextView t = (TextView) v.findViewById(R.id.title);
					if (value.equals(t.getText().toString())) {
						t.setSelected(true);
					}else {
						t.setSelected(false);
					}
				}
			}
	    }
	    /**
	     * Empties the map and unselects every cell in every row, expecting the grid to be child 0
	     * of each row's container_item. The listener learns of this only on confirm.
	     */
	    final void clearSelection() {
	    	selected.clear();
	    	for (int k = 0; k < container.getChildCount(); k++) {
	    		LinearLayout layout = (LinearLayout) container.getChildAt(k).findViewById(R.id.container_item);
	    		CategoryGridLayout g = (CategoryGridLayout) layout.getChildAt(0);
				List<View> vs = g.getChildView();
				for (View v : vs) {
					if (v.findViewById(R.id.title).isSelected()) {
						v.findViewById(R.id.title).setSelected(false);
					}
				}
			}
	    	
			
	    }
	    
	    public interface ShopFilterListener {
	    	void onFilter(Map<Integer, String> values);
	    }
	    
	}
