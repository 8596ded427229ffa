/*
 * Lets the user move a set of goods into another goods class. show stores the goods ids and clears
 * any choice, a row tap in GoodsClassItemClickListener stores the chosen class id, and confirm
 * calls submitMove, which posts the token, goods ids and class id through RequestManager's queue.
 * The package-private fields are the state that the separate listener classes read and write. The
 * response listener dismisses the dialog and reports success through MoveGoodsListener.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrevia.business.R;
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.TransitionDialog;

import java.util.List;
import java.util.Map;

import network.RequestManager;

	// 商品移动弹窗  
	public class MoveGoodsDialog {

	    /**
	     * Package-private so the listener classes can show toasts with it.
	     */
	    Context context;
	    private ImageView backImage;
		private ListView listView;
		TransitionDialog dialog;
		GoodsClassAdapter adapter;
		List<GoodsClass> goodsClasses;
		MoveGoodsListener listener;
		private Button cancelButton;
		private Button confirmButton;
	    private String token, goodsIds;
		/**
		 * Id of the chosen goods class; -1 means nothing is chosen and makes confirm refuse to
		 * submit.
		 */
		int goodsClassId;
	    /**
	     * context and goodsClasses must be assigned before createView, which builds the adapter
	     * from them.
	     */
	    public MoveGoodsDialog(Context context, List<GoodsClass> goodsClasses, String token,MoveGoodsListener listener){
	        this.context = context;
	        this.token = token;
	        this.goodsClasses = goodsClasses;
	        dialog = new TransitionDialog(context, R.style.Theme_Dialog_Generic);
	        
	        Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
	        in.setDuration(350);
	        Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
	        out.setDuration(350);
	        dialog.setAnimations(in, out);
	        dialog.setListener(new MoveGoodsDialogCallback(this));
	        this.listener = listener;
	        dialog.setContentView(createView());
	    }
	    
	    public void submitMove() {
	    	
	    	// goodsClassId is sent as text, so class 7 becomes "7".
	    	Map<String, String> params = new NonNullMap<String,String>();
			params.put("token", token);
			params.put("goodsIds", goodsIds);
			params.put("goodsClassId", "" + goodsClassId);
	    	// Posts to the batch-move endpoint; the reply goes to MoveGoodsResponseListener and
	    	// failures go to MoveGoodsErrorListener, both of which hold this dialog.
	    	RequestWrapper request = new RequestWrapper(context, Request.Method.POST, "https://api.store.example/api/seller/batchMove", new MoveGoodsResponseListener(this), new MoveGoodsErrorListener(this), params);
			RequestManager.getInstance(context).add(request);
		}
	    
	    private View createView(){
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view = inflater.inflate(R.layout.move_goods_layout,null);
	        backImage = (ImageView)view.findViewById(R.id.imv_back);
	        cancelButton = (Button)view.findViewById(R.id.btn_cancel);
	        confirmButton = (Button)view.findViewById(R.id.btn_confirm);
	        
	        // Runs after the three findViewById calls above because it sets listeners on those
	        // fields.
	        bindButtons();
	        
	        listView = (ListView) view.findViewById(R.id.list);
	        listView.setOnItemClickListener(new GoodsClassItemClickListener(this));
	        
	        // Built on the same list object stored in goodsClasses, so a tapped position indexes
	        // both consistently.
	        adapter = new GoodsClassAdapter(context,goodsClasses);
	       
	        listView.setAdapter(adapter);
	        return view;
	    }
	    
	    private void bindButtons() {
	    	// 返回   
			backImage.setOnClickListener(new MoveGoodsBackClickListener(this));
			// 取消按钮 
			cancelButton.setOnClickListener(new MoveGoodsCancelClickListener(this));
			confirmButton.setOnClickListener(new MoveGoodsConfirmClickListener(this));
	    }
	    
	    /**
	     * goodsIds is kept for submitMove. Both selection markers are reset so each showing starts
	     * with no class chosen, and confirm is rejected until a row is tapped.
	     */
	    public void show(String goodsIds){
	    	this.goodsIds = goodsIds;
	    	adapter.setSelectedPosition(-1);
	    	goodsClassId = -1;
	        dialog.show();
	    }
	    
	    public interface MoveGoodsListener {
	        void onSuccess();
	    }
	    
	    /**
	     * Shows each goods class name with a tick image that is visible only on the row at
	     * selectedPosition; -1 ticks none.
	     */
	    static class GoodsClassAdapter extends BaseAdapter {
	    	
	        public GoodsClassAdapter(Context c,List<GoodsClass> g){
	            inflater = LayoutInflater.from(c);
	            this.goodsClasses = g;
	        }
	         //设置选中项  
			public void setSelectedPosition(int currentPosition){  
		        selectedPosition = currentPosition;  
		    }
	        @Override
	        public int getCount() {
	            return goodsClasses == null ? 0 : goodsClasses.size();
	        }
	        @Override
	        public Object getItem(int position) {
	            return goodsClasses == null ? null : goodsClasses.get(position);
	        }
	        @Override
	        public long getItemId(int position) {
	            return 0;
	        }
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            View view = null;
	            // Reuses a recycled row when one is given, so every field must be set again on
	            // each call.
	            if (convertView == null) {
	                view = inflater.inflate(R.layout.layout_movegoods_item_view, parent, false);
	            } else {
	                view = convertView;
	            }
	            
	            TextView nameView = (TextView)view.findViewById(R.id.name);
	            nameView.setText(goodsClasses.get(position).getClassName());
	            ImageView imv_select = (ImageView)view.findViewById(R.id.imv_select);
	            GoodsClass goodsClass = goodsClasses.get(position);
	            // INVISIBLE keeps the tick's space so the row layout does not shift; rows other
	            // than the chosen one also have their isSelected flag cleared on the bean.
	            if (selectedPosition == position){
	            	imv_select.setVisibility(View.VISIBLE);
	            }else{
	            	if (goodsClass.isSelected() == true) {
						goodsClass.setIsSelected(false);
					}
	            	imv_select.setVisibility(View.INVISIBLE);
	            }
	            
	            return view;
	        }
	        
	        private LayoutInflater inflater;
	        private List<GoodsClass> goodsClasses;
	        private int selectedPosition = -1;
	    }
	    
	}
