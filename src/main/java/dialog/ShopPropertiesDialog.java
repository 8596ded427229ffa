/*
 * Multi-select picker for shop types. show loads the type list and copies the caller's current
 * picks into the adapter's selected map, keyed by list position. Row taps toggle entries in that
 * map through ShopTypeItemClickListener. The done text hands the map to ShopTypesListener through
 * ConfirmClickListener, while back closes without reporting.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.bean.ShopType;
import com.solrevia.business.view.TransitionDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

	// 店铺类型选择弹窗  
	public class ShopPropertiesDialog {
	
	    private Context context;
		private ListView listView;
		TransitionDialog dialog;
		ShopTypeAdapter adapter;
		ShopTypesListener listener;
		
	    public ShopPropertiesDialog(Context context, ShopTypesListener listener){
	        this.context = context;
	        this.listener = listener;
	        dialog = new TransitionDialog(context, R.style.Theme_Dialog_Generic);
	        Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
	        in.setDuration(350);
	        Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
	        out.setDuration(350);
	        dialog.setAnimations(in, out);
	        dialog.setListener(new ShopPropertiesDialogCallback(this));
	        dialog.setContentView(createView());
	    }
		
	    private View createView(){
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view = inflater.inflate(R.layout.layout_shop_properties_dialog,null);
	        TextView title = (TextView)view.findViewById(R.id.title);
	        title.setText("选择类型（多选）");
	        TextView button = (TextView) view.findViewById(R.id.right_text);
	        button.setText("完成");
	       
	        view.findViewById(R.id.back).setOnClickListener(new ShopPropertiesBackClickListener(this));
	        view.findViewById(R.id.right_text).setOnClickListener(new ConfirmClickListener(this));
	        listView = (ListView)view.findViewById(R.id.listview);
	        adapter = new ShopTypeAdapter(context);
	        listView.setAdapter(adapter);
	        return view;
	    }
	    
	    /**
	     * currentSelected keys must be positions in types because rows are checked by position;
	     * for example {0: A, 2: C} checks rows 0 and 2. Its entries are copied, so taps do not
	     * change the caller's map.
	     */
	    public void show(List<ShopType> types, Map<Integer, ShopType> currentSelected){
	    	adapter.setData(types);
	    	adapter.selected.clear();
	        adapter.selected.putAll(currentSelected);
	        // Redraws the rows so the checkboxes reflect the new data even if the list was already
	        // bound.
	        adapter.notifyDataSetChanged();
	        dialog.show();
	    }
	    
	    /**
	     * Adapter whose selected map doubles as the picker's result; keys are row positions and
	     * values are the ShopType at that position.
	     */
	    static class ShopTypeAdapter extends BaseAdapter {
	        public ShopTypeAdapter(Context c){
	            inflater = LayoutInflater.from(c);
	        }
	        @Override
	        public int getCount() {
	            return types == null ? 0 : types.size();
	        }
	        @Override
	        public Object getItem(int position) {
	            return types == null ? null : types.get(position);
	        }
	        @Override
	        public long getItemId(int position) {
	            return 0;
	        }
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            View view = null;
	            if (convertView == null) {
	                view = inflater.inflate(R.layout.layout_properties_item_view, parent, false);
	            } else {
	                view = convertView;
	            }
	            CheckBox box = (CheckBox)view.findViewById(R.id.check_box);
	            // Checked state is re-derived from the map on every bind, so a recycled row never
	            // keeps a stale tick.
	            box.setChecked(selected.get(position) != null);
	           
	            TextView nameView = (TextView)view.findViewById(R.id.name);
	            nameView.setText(types.get(position).getTypeName());
	            // 点击item   
	            view.setOnClickListener(new ShopTypeItemClickListener(this, position));
	            return view;
	        }
	        /**
	         * Does not redraw; callers call notifyDataSetChanged afterwards, as show does.
	         */
	        public void setData(List<ShopType> types){
	            this.types = types;
	        }
	        List<ShopType> types;
	        private LayoutInflater inflater;
	        Map<Integer, ShopType> selected = new HashMap<Integer, ShopType>();
	    }
	    
	    public interface ShopTypesListener {
	        void onTypesSelected(Map<Integer, ShopType> types);
	    }
	    
	}
