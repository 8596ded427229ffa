/*
 * Builds the screen where a seller creates or edits one goods item: a picture gallery, a name, one
 * price-and-stock row per unit, a class picker and a recommend checkbox. On start it requests
 * goods detail by the id in the intent, and showGoods fills the form from a loaded Goods. Tapping
 * the class selector posts a TokenEvent, and the matching GoodsClassEvent opens a picker. Tapping
 * publish validates every field, packs a GoodsInfo and posts it as JSON. A success reply sets the
 * shared goods-status flag and returns to GoodsActivity, which reloads its lists on resume.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.adapter.EditGoodsPicAdapter;
import com.solrevia.business.bean.Goods;
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.bean.GoodsInfo;
import com.solrevia.business.bean.GoodsUnit;
import com.solrevia.business.bean.GoodsUnitInfo;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.KeyboardUtils;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.FixedGallery;

import dialog.GoodsClassDialog;
import goods.GoodsClassEvent;
import goods.GoodsHandler;
import goods.PublishResultEvent;
import goods.TokenEvent;
import network.RequestManager;
import couplet.BackTitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditGoodsActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String TAG = EditGoodsActivity.class
			.getSimpleName();
	private BackTitleBar titleBar;
	private LinearLayout container;
	private GoodsHandler goodsPresenter;
	public static final String PARAMS_KEY = "params_key";
	public static final String EDIT_GOODS_KEY = "edit_goods";

	TextView propertySelectedView;
	/**
	 * isEditMode also needs a positive id; publishGoods reads the seller id, goods id and unit
	 * list from this object.
	 */
	Goods goods;// 编辑模式下该对象非空
	/**
	 * Class chosen for the goods; publishGoods accepts it only while its name equals the text in
	 * propertySelectedView.
	 */
	GoodsClass selectedClass;
	/**
	 * Backs galleryAdapter; after changing the list, notifyDataSetChanged must be called so the
	 * gallery redraws, as showGoods does.
	 */
	List<ImageItem> imageItems = new ArrayList<ImageItem>();
	/**
	 * Sum of all row stock counts from the last publishGoods run; it is reset to 0 at the start of
	 * each run.
	 */
	int totalStock = 0;
	private FixedGallery gallery;
	private EditGoodsPicAdapter galleryAdapter;
	private CheckBox isSuggestBox;
	private AdapterView.OnItemClickListener galleryClickListener = new ImageItemClickListener(
			this);
	/**
	 * Lowest and highest row price found by publishGoods, overwritten on every run.
	 */
	BigDecimal minPrice, maxPrice;
	private GoodsClassDialog propertyPicker;
	public static final String PRICE_KEY = "PARAMS_PRICE";
	public static final String SUM_KEY = "PARAMS_SUM";

	/**
	 * Picture entry for the gallery: a TYPE_URL item keeps its string in url and any other type
	 * keeps it in path, so readers must check type before choosing a field.
	 */
	public class ImageItem {
		public int type;
		public static final int TYPE_URL = 3;
		public String path;
		public String url;

		public ImageItem(String path, int type) {
			this.type = type;
			if (this.type == TYPE_URL) {
				url = path;
			} else {
				this.path = path;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar = new BackTitleBar(this);
		titleBar.beforeSetContent();
		setContentView(R.layout.layout_editgoods);
		titleBar.afterSetContent();
		setupTitleBar();
		initViews();
		goodsPresenter = new GoodsHandler(eventBus,
				requestHelper, this);
		Intent intent = getIntent();
		if(intent != null){
			// Without the extra, goodsId is 0 and loadGoods still sends that id.
			int goodsId = intent.getIntExtra(EDIT_GOODS_KEY, 0);
			loadGoods(goodsId);
		}
	}
	
	/**
	 * 根据商品id请求商品详情
	 */
	private void loadGoods(int goodsId) {
		// The request carries the user token and the id as a string; the progress dialog stays up
		// until one of the two callbacks handles the GET reply.
		showProgressDialog();
		Map<String, String> map = new NonNullMap<String, String>();
		map.put("token", getUserToken());
		map.put("goodsId", goodsId+"");
		
		RequestWrapper request = new RequestWrapper(this, Request.Method.GET,
				"https://api.store.example/api/seller/findSellerGoods",
				new GoodsDetailCallback(this),
				new GoodsNetworkErrorCallback(this), map);

		RequestManager.getInstance(this).add(request);
	}
	
	/**
	 * A null argument leaves the form untouched; images are appended to imageItems rather than
	 * replacing existing entries.
	 */
	void showGoods(Goods goods) {
		if(goods != null){
			String imgStr = goods.getGoodsImg();
			String[]imgs = null;
			if(!TextUtils.isEmpty(imgStr))
				imgs = imgStr.split(",");
			// The image field is a comma-separated list, so "a.jpg,b.jpg" becomes two TYPE_URL
			// items; an empty field leaves imgs null and the gallery is not refreshed.
			if(imgs != null){
				for(String img : imgs){
					ImageItem item = new ImageItem(img, ImageItem.TYPE_URL);
					imageItems.add(item);
				}
			
				galleryAdapter.notifyDataSetChanged();
			}
			
			// isRecom 1 ticks the box; any other value clears it.
			isSuggestBox.setChecked((goods.getIsRecom() == 1) ? true : false);
			
			((EditText) findViewById(R.id.goods_name)).setText(goods.getGoodsName());
			// One editable row is inflated per unit, in list order, and publishGoods relies on
			// that order to pair row i with unit i.
			int noOfUnits = goods.getGoodsUnitList().size();
			addUnitViews(goods.getGoodsUnitList(),noOfUnits);
			
			// Rebuilds selectedClass from the goods' class name and id and shows the same name, so
			// the check in publishGoods that label and selection match passes without reopening
			// the picker.
			selectedClass = new GoodsClass();
			selectedClass.setClassName(goods.getClassName());
			selectedClass.setId(goods.getClassId());
			((TextView) findViewById(R.id.property_selected)).setText(goods.getClassName());
		}
		
	}

	private void initViews() {
		container = (LinearLayout) findViewById(R.id.container);
		propertySelectedView = (TextView) findViewById(R.id.property_selected);
		isSuggestBox = (CheckBox) findViewById(R.id.is_sugget);
		gallery = (FixedGallery) findViewById(R.id.fixed_gallery);
		gallery.setShowImageCount(3);
		gallery.setOnItemClickListener(galleryClickListener);
		// The adapter is given the imageItems list itself, so list changes appear after
		// notifyDataSetChanged.
		galleryAdapter = new EditGoodsPicAdapter(this, imageItems);
		gallery.setAdapter(galleryAdapter);
		findViewById(R.id.property_select).setOnClickListener(this);
		findViewById(R.id.add_properties).setOnClickListener(this);
		findViewById(R.id.publish_goods).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.property_select:
			openPropertySelector();
			break;
		case R.id.publish_goods:
			publishGoods();
			break;
		default:
			break;
		}

	}

	private void openPropertySelector() {
		// The class list is requested by posting a TokenEvent; dealPropertiesResponse, the
		// subscriber for GoodsClassEvent, dismisses this progress dialog.
		requestHelper.post(new TokenEvent(getUserToken()));
		showProgressDialog();
	}

	@Subscribe
	public void dealPropertiesResponse(GoodsClassEvent event) {
		// The dialog is dismissed before the timedOut check so it closes even when a late reply is
		// ignored.
		dismissProgressDialog();
		if (timedOut) {
			return;
		}
		// Code 100 sends the user to login and any code other than 200 is a failure; 200 with an
		// empty class list sends the seller to GoodsPropertyActivity to add classes first.
		if (event.code == 100) {
			jumpToLogin();
		} else if (event.code != 200) {
			showToast("请求失败");
		} else {
			if (event.goodsClasses.size() <= 0) {
				showToast("请添加属性");
				startActivity(new Intent(this, GoodsPropertyActivity.class));
			} else {
				// The picker is created once and reused; later responses only replace the classes
				// it shows.
				if (propertyPicker == null) {
					propertyPicker = new GoodsClassDialog(this,
							new GoodsClassSelectCallback(this));
				}
				propertyPicker.showClasses(event.goodsClasses);
			}
		}
	}

	/**
	 * number must not exceed goodsUnits.size(); each row is added to container before its price,
	 * specification name and remaining stock fields are filled.
	 */
	private void addUnitViews(List<GoodsUnit> goodsUnits, int number) {
		for (int i = 0; i < number; i++) {
			View view = getLayoutInflater()
					.inflate(R.layout.layout_properties, null);
			container.addView(view);
			((EditText) view.findViewById(R.id.publish_price)).setText(goodsUnits.get(i).getPrice()+"");
			((EditText) view.findViewById(R.id.publish_type)).setText(goodsUnits.get(i).getSpecificationName());
			((EditText) view.findViewById(R.id.publish_sum_num)).setText(goodsUnits.get(i).getReInventory()+"");
		}

	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		// Picks the title and button text from isEditMode(), which stays false until the goods
		// field is assigned; onCreate calls this before loadGoods starts.
		if(!isEditMode()){
			titleBar.setTitle("商品编辑");
			((TextView)findViewById(R.id.publish_goods)).setText("保 存");
		}
		else{
			titleBar.setTitle("商品添加");
		}
	}

	private void publishGoods() {
		KeyboardUtils.hideKeyboard(this);
		// totalStock is a field, so it is cleared here to stop a second tap from adding to the
		// previous sum.
		totalStock = 0;
		GoodsInfo goodsInfo = new GoodsInfo();
		Goods goods;
		// In edit mode the loaded goods supplies the seller id, goods id and unit list; otherwise
		// a fresh Goods supplies them.
		if (isEditMode()) {
			goods = this.goods;
		} else {
			goods = new Goods();
		}
		goodsInfo.setSellerId(goods.getSellerId());
		goodsInfo.setGoodsId(goods.getId());
		//商品名称
		String goodsName = ((EditText) findViewById(R.id.goods_name)).getText()
				.toString().trim();
		// Checks run in order: name, then each row's price and stock, then class. The first
		// failure shows a toast and returns, so nothing is submitted.
		if (TextUtils.isEmpty(goodsName)) {
			Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// 商品规格
		int count = container.getChildCount();
		List<GoodsUnit> units = goods.getGoodsUnitList();
		List<GoodsUnitInfo> infos = new ArrayList<GoodsUnitInfo>();
		for (int i = 0; i < count; i++) {
			GoodsUnitInfo info = new GoodsUnitInfo();
			// 价格
			String priceStr = ((EditText) container.getChildAt(i).findViewById(
					R.id.publish_price)).getText().toString().trim();
			if (TextUtils.isEmpty(priceStr)) {
				Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			BigDecimal bigDecimal = null;
			try {
				bigDecimal = new BigDecimal(priceStr);
				// Example with prices 5, 3 and 8: row 0 sets both bounds to 5, row 1 lowers
				// minPrice to 3, and row 2 raises maxPrice to 8.
				if(i == 0){
					minPrice = maxPrice = bigDecimal;
				}
				else{
					if(bigDecimal.compareTo(minPrice) < 0){
						minPrice = bigDecimal;
					}
					else if(bigDecimal.compareTo(maxPrice) > 0){
						maxPrice = bigDecimal;
					}
				}
			} catch (Exception ex) {
				Toast.makeText(this, "价格格式不对", Toast.LENGTH_SHORT).show();
				return;
			}
			info.setSpecificationId(units.get(i).getSpecificationId());
			info.setPrice(bigDecimal);
			// 库存
			String number = ((EditText) container.getChildAt(i).findViewById(
					R.id.publish_sum_num)).getText().toString().trim();
			int intNumber = 0;
			if (TextUtils.isEmpty(number)) {
				Toast.makeText(this, "库存不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// Integer.valueOf rejects decimals and values outside int range, and both end in
				// the format toast; stocks of 10 and 5 give totalStock 15.
				intNumber = Integer.valueOf(number);
				totalStock += intNumber;
			} catch (Exception ex) {
				Toast.makeText(this, "库存格式不对", Toast.LENGTH_SHORT).show();
				return;
			}
			info.setReInventory(intNumber);

			infos.add(info);
		}

		goodsInfo.setSkuList(infos);
		Log.d(TAG, "goods = " + goods.toString());

		// 属性
		String params = propertySelectedView.getText().toString().trim();
		// The label must be non-empty and equal the selected class's name; a null selectedClass
		// also fails.
		if (TextUtils.isEmpty(params)
				|| (selectedClass == null || !params.equals(selectedClass
						.getClassName()))) {
			Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
			return;
		} else {
			goodsInfo.setGoodsClassId(selectedClass.getId());
		}
		// The checkbox is sent as 1 when ticked and 0 otherwise.
		int isSuggest = isSuggestBox.isChecked() ? 1 : 0;
		goodsInfo.setIsRecom(isSuggest);

		submitGoodsInfo(goodsInfo);
	}

	/**
	 * 上传商品详情
	 */
	private void submitGoodsInfo(GoodsInfo goodsInfo) {
		// The whole GoodsInfo is sent as JSON under sellerGoodsInfo, with the token, in a POST;
		// the progress dialog waits for SaveGoodsCallback or SaveNetworkErrorCallback.
		showProgressDialog();
		Map<String, String> map = new NonNullMap<String, String>();
		map.put("token", getUserToken());
		JsonUtils.toJson(goodsInfo);
		map.put("sellerGoodsInfo", JsonUtils.toJson(goodsInfo));

		RequestWrapper request = new RequestWrapper(this, Request.Method.POST,
				"https://api.store.example/api/seller/fillSellerGoodsInfo",
				new SaveGoodsCallback(this),
				new SaveNetworkErrorCallback(this), map);

		RequestManager.getInstance(this).add(request);
	}

	/**
	 * Edit mode needs both a loaded goods and a positive id, so a goods with id 0 counts as new.
	 */
	private boolean isEditMode() {
		return goods != null && goods.getId() > 0;
	}

	@Subscribe
	public void dealPublishResponse(PublishResultEvent event) {
		// Code 100 means login is needed; other non-200 codes show an update or publish failure,
		// depending on mode.
		if(event.code == 100){
			jumpToLogin();
		}
		else if (event.code != 200) {
			Toast.makeText(this, isEditMode() ? "更新失败" : "发布失败", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, isEditMode() ? "更新成功" : "发布成功", Toast.LENGTH_SHORT)
					.show();
			// GoodsActivity.onResume reads and clears this flag, then reloads both its lists.
			SharedPreferences preferences = getSharedPreferences(
					"zjbl_business_sharePreference", MODE_PRIVATE);
			preferences.edit().putBoolean("key_goods_status", true)
					.commit();
			Intent intent = new Intent(this, GoodsActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing GoodsActivity to the front and finishes
			// the activities above it instead of stacking a new one; finish() also closes this
			// screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Opens the screen with a string extra under PARAMS_KEY; no goods id is set, so loadGoods is
	 * sent id 0.
	 */
	public static void startWithParams(Context context, String params) {
		Intent intent = new Intent(context, EditGoodsActivity.class);
		intent.putExtra(PARAMS_KEY, params);
		context.startActivity(intent);
	}
	
	/**
	 * Opens the screen with the goods id under EDIT_GOODS_KEY, which onCreate passes to loadGoods.
	 */
	public static void startForEdit(Context context, int goodsId){
		Intent intent = new Intent(context, EditGoodsActivity.class);
		intent.putExtra(EDIT_GOODS_KEY, goodsId);
		context.startActivity(intent);
	}
}
