/*
 * Lets a merchant add a new goods item or, when launched with a goods JSON extra, edit an existing
 * one. Pictures taken with the camera or picked from the album go into the shared `images` list
 * and are uploaded one at a time. Each upload is posted through `requestHelper`, and
 * `dealUploadPicResponse` starts the next one, so only one upload is in flight. `submitGoods`
 * joins the server paths of uploaded images and checks the name, price and chosen class before
 * posting a `GoodsPublishPayload`. Class lists and publish results arrive as bus events in the
 * `@Subscribe` methods.
 */
package com.solrevia.business.activity;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.adapter.PublishPicAdapter;
import com.solrevia.business.bean.Goods;
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.utils.KeyboardUtils;
import com.solrevia.business.view.FixedGallery;
import com.solrevia.business.view.SizedDialog;
import com.solrevia.common.phone.CameraActivity;
import couplet.BackTitleBar;
import dialog.GoodsClassDialog;
import goods.GoodsClassEvent;
import goods.GoodsHandler;
import goods.GoodsPublishPayload;
import goods.PublishResultEvent;
import goods.TokenEvent;
import goods.UploadPicEvent;
import goods.UploadResultEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PublishActivity extends BaseActivity implements View.OnClickListener {
	private BackTitleBar titleBar;
	LinearLayout container;
	private CheckBox isSuggestBox;
	TextView propertySelected;
	SizedDialog dialogBg;
	private GoodsClassDialog propertyPicker;
	private GoodsHandler presenter;
	GoodsClass selectedClass;
	/**
	 * Non-null only when the start intent carried goods JSON; `isEditing` further requires a
	 * positive id.
	 */
	private Goods goods;
	public static final String TAG = PublishActivity.class.getSimpleName();
	private FixedGallery gallery;
	private PublishPicAdapter imageAdapter;
	public static final String EXTRA_PARAMS_KEY = "params_key";
	public static final int REQUEST_TAKE_IMG = 100;
	public static final int REQUEST_PICK_IMG = 101;
	public static final int REQUEST_OTHER = 102;
	/**
	 * Upper limit on pictures: the add button is hidden once it is reached, and the album picker
	 * is only asked for the remaining slots.
	 */
	int maxImageCount = 5;
	private int placeholderRes = R.mipmap.good_img_placeholder;
	/**
	 * The same list is handed to `PublishPicAdapter`; each change here is followed by
	 * `notifyDataSetChanged` so the gallery reflects it.
	 */
	List<PickedImage> images = new ArrayList<PickedImage>();
	private AdapterView.OnItemClickListener itemClickListener = new PublishImageClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new BackTitleBar(this);
		titleBar.beforeSetContent();
		setContentView(R.layout.layout_publish);
		titleBar.afterSetContent();
		// Must run before `fillFromGoods`, which uses `imageAdapter` and `isSuggestBox` created
		// here.
		initViews();
		presenter = new GoodsHandler(eventBus, requestHelper, this);
		Intent intent = getIntent();
		if (intent != null) {
			String goodsJsonStr = intent.getStringExtra(EXTRA_PARAMS_KEY);
			if (!TextUtils.isEmpty(goodsJsonStr)) {
				goods = new Gson().fromJson(goodsJsonStr, Goods.class);
				fillFromGoods(goods);
			}
		}
		// Runs after the JSON is parsed because the title and button text depend on `isEditing`.
		setupTitleBar();
	}

	private void fillFromGoods(Goods goods) {
		if (goods != null) {

			String imgStr = goods.getGoodsImg();
			String[] imgs = null;
			if (!TextUtils.isEmpty(imgStr)) {
				// For example, "a.jpg,b.jpg" gives two `SOURCE_SERVER` items whose `serverPath` is
				// already set, so `findPendingImage` never uploads them again.
				imgs = imgStr.split(",");
			}
			if (imgs != null) {
				for (String s : imgs) {
					PickedImage item = new PickedImage(s, PickedImage.SOURCE_SERVER);
					images.add(item);
				}
				if (images.size() >= maxImageCount) {
					imageAdapter.setShowAddButton(false);
				}
				imageAdapter.notifyDataSetChanged();
			}

			isSuggestBox.setChecked(1 == goods.getIsRecom());
			EditText editText = (EditText) findViewById(R.id.goods_name);
			editText.setText(goods.getGoodsName());

			// Rebuilds the selected class from the stored name and id, so `submitGoods`'
			// name-match check passes without reopening the class picker.
			selectedClass = new GoodsClass();
			selectedClass.setClassName(goods.getClassName());
			selectedClass.setId(goods.getClassId());
			TextView textView = (TextView) findViewById(R.id.property_selected);
			textView.setText(goods.getClassName());
		}
	}

	private void initViews() {
		container = (LinearLayout) findViewById(R.id.container);
		propertySelected = (TextView) findViewById(R.id.property_selected);
		isSuggestBox = (CheckBox) findViewById(R.id.is_sugget);
		gallery = (FixedGallery) findViewById(R.id.fixed_gallery);
		gallery.setShowImageCount(3);
		gallery.setOnItemClickListener(itemClickListener);
		imageAdapter = new PublishPicAdapter(this, images);
		imageAdapter.setShowAddButton(true);
		gallery.setAdapter(imageAdapter);
		findViewById(R.id.property_select).setOnClickListener(this);
		findViewById(R.id.add_properties).setOnClickListener(this);
		findViewById(R.id.publish_goods).setOnClickListener(this);

		View popupView = getLayoutInflater().inflate(R.layout.layout_dialog_bg,
				null);
		popupView.findViewById(R.id.phone_img).setOnClickListener(this);
		popupView.findViewById(R.id.take_img).setOnClickListener(this);
		popupView.findViewById(R.id.cancel).setOnClickListener(this);
		final int width = 300;
		final int height = 200;
		dialogBg = new SizedDialog(this, width, height, popupView,
				R.style.self_dialog);

		View propertyView = getLayoutInflater().inflate(
				R.layout.layout_properties, null);
		// The initial property row starts without a delete button; `addPropertyView` reveals it on
		// the first add.
		propertyView.findViewById(R.id.delete).setVisibility(View.GONE);
		propertyView.findViewById(R.id.delete).setOnClickListener(
				new PublishItemRemoveListener(this, propertyView));
		container.addView(propertyView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_goods:
			submitGoods();
			break;
		case R.id.property_select:
			showPropertyPicker();
			break;
		case R.id.take_img:
			Intent intent = new Intent(this, CameraActivity.class);
			intent.putExtra("key_is_need_clip", true);
			startActivityForResult(intent, REQUEST_TAKE_IMG);
			// The choice dialog is closed right after the camera is launched, and likewise for the
			// album and cancel choices.
			dismissImageDialog();
			break;
		case R.id.phone_img:
			Intent pickIntent = new Intent(PublishActivity.this,
					ImagePickActivity.class);
			// Asks the picker only for the free slots, for example 5 - 2 existing = 3.
			int count = maxImageCount - images.size();
			pickIntent.putExtra("key_max_num", count);
			pickIntent.putExtra("key_is_need_clip", true);
			startActivityForResult(pickIntent, REQUEST_PICK_IMG);
			dismissImageDialog();
			break;
		case R.id.add_properties:
			addPropertyView();
			break;
		case R.id.cancel:
			dismissImageDialog();
			break;
		default:
			break;
		}
	}

	private void dismissImageDialog() {
		if (dialogBg.isShowing()) {
			dialogBg.dismiss();
		}
	}

	private void showPropertyPicker() {
		// The class list is requested with the user token; the reply arrives in
		// `dealPropertiesResponse`, which also dismisses this progress dialog.
		requestHelper.post(new TokenEvent(getUserToken()));
		showProgressDialog();
	}

	@Subscribe
	public void dealPropertiesResponse(GoodsClassEvent event) {
		dismissProgressDialog();
		// The dialog is dismissed first so that a reply arriving after a timeout still clears it,
		// but its content is ignored.
		if (timedOut)
			return;
		// Code 100 sends the user to login, 200 is handled as success, and anything else shows a
		// failure toast.
		if (event.code == 100) {
			jumpToLogin();
		} else if (event.code == 200) {
			List<GoodsClass> classes = event.goodsClasses;
			// With no classes defined, the user is sent to `GoodsPropertyActivity` to create one
			// instead of being shown an empty picker.
			if (classes.size() <= 0) {
				showToast("请添加属性");
				startActivity(new Intent(this, GoodsPropertyActivity.class));
			} else {
				// The picker is created once and reused for later requests.
				if (propertyPicker == null) {
					propertyPicker = new GoodsClassDialog(this,
							new PublishGoodsClassListener(this));
				}
				propertyPicker.showClasses(classes);
			}
		} else {
			showToast("请求失败");
		}
	}

	private void addPropertyView() {
		View propertyView = getLayoutInflater().inflate(
				R.layout.layout_properties, null);
		int childCount = container.getChildCount();
		View firstView = container.getChildAt(0);
		// With a single row whose delete button is still hidden, the first click only reveals that
		// row's delete, type layout and divider. Each later click appends a new row; for example,
		// one row plus two clicks gives two rows.
		if (childCount == 1
				&& firstView.findViewById(R.id.delete).getVisibility() == View.GONE) {
			firstView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
			firstView.findViewById(R.id.type_layout).setVisibility(View.VISIBLE);
			firstView.findViewById(R.id.first_divider).setVisibility(View.VISIBLE);

		} else {
			propertyView.findViewById(R.id.delete).setOnClickListener(
					new PublishItemDeleteListener(this, propertyView));
			container.addView(propertyView);
		}
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		if (isEditing()) {
			titleBar.setTitle("商品编辑");
			TextView button = (TextView) findViewById(R.id.publish_goods);
			button.setText("保 存");
		} else {
			titleBar.setTitle("商品添加");
		}
	}

	private void submitGoods() {
		KeyboardUtils.hideKeyboard(this);
		String imgPath = joinImagePaths();
		Goods goods;
		// Empty when no image has a server path yet, meaning nothing was picked or no upload has
		// succeeded.
		if (TextUtils.isEmpty(imgPath)) {
			Toast.makeText(this, "请确定图片上传成功", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// When editing, the parsed goods object is updated in place, so its id and other
			// fields go back with the payload.
			if (isEditing()) {
				goods = this.goods;
			} else {
				goods = new Goods();
			}
			goods.setGoodsImg(imgPath);
		}

		String name = ((EditText) findViewById(R.id.goods_name)).getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else {
			goods.setGoodsName(name);
		}

		// `findViewById` returns the first matching view, so the price comes from the first
		// property row. "12.50" parses; "abc" makes `BigDecimal` throw and shows the format toast.
		String price = ((EditText) container.findViewById(R.id.publish_price)).getText().toString().trim();
		if (TextUtils.isEmpty(price)) {
			Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else {
			try {
				goods.setPrice(new BigDecimal(price));
			} catch (Exception e) {
				Toast.makeText(this, "价格格式不对", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		Log.d(TAG, "goods = " + goods.toString());

		String className = ((TextView) findViewById(R.id.property_selected)).getText().toString().trim();
		// The class only counts if the label still shows the selected class's name, so a label
		// without a matching `selectedClass` is rejected.
		if (!TextUtils.isEmpty(className) && selectedClass != null
				&& className.equals(selectedClass.getClassName())) {
			goods.setClassId(selectedClass.getId());
			// The recommend checkbox is stored as 1 for checked and 0 for unchecked, matching how
			// `fillFromGoods` reads `getIsRecom`.
			goods.setIsRecom(((CheckBox) findViewById(R.id.is_sugget)).isChecked() ? 1 : 0);
			Log.d(TAG, "goods = " + goods.toString());
			requestHelper.post(new GoodsPublishPayload(getUserToken(), goods));
		} else {
			Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	private boolean isEditing() {
		return goods != null && goods.getId() > 0;
	}

	@Subscribe
	public void dealPublishResponse(PublishResultEvent event) {
		if (event.code == 100) {
			jumpToLogin();
		} else if (event.code == 200) {
			Toast.makeText(this, isEditing() ? "更新成功" : "发布成功", Toast.LENGTH_SHORT)
					.show();
			SharedPreferences preferences = getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE);
			preferences.edit().putBoolean("key_goods_status", true).commit();
			Intent intent = new Intent(this, GoodsActivity.class);
			// `CLEAR_TOP` with `SINGLE_TOP` brings an existing `GoodsActivity` forward and drops
			// the screens above it, and this screen then finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(this, isEditing() ? "更新失败" : "发布失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Marks the next pending image `UPLOADING` and counts the attempt before posting. The chain
	 * continues only through `dealUploadPicResponse`; when nothing is pending, it just refreshes
	 * the grid.
	 */
	private void uploadNextImage() {
		PickedImage item = findPendingImage();
		if (item != null) {
			item.state = UploadState.UPLOADING;
			item.retryCount++;
			requestHelper.post(new UploadPicEvent(getUserToken(), getBusinessId(), item.localPath));
		}
		imageAdapter.notifyDataSetChanged();
	}

	// first image without a server path that has been tried fewer than three times
	private PickedImage findPendingImage() {
		for (PickedImage item : images) {
			if (TextUtils.isEmpty(item.serverPath) && item.retryCount < 3)
				return item;
		}
		return null;
	}

	@Subscribe
	public void dealUploadPicResponse(UploadResultEvent event) {
		PickedImage picItem = findImageByPath(event.source);
		// A failed image keeps an empty `serverPath`, so it is retried. Attempts 1, 2 and 3 raise
		// `retryCount` to 3, after which `findPendingImage` skips it.
		if (event.code != 200) {
			Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
			if (picItem != null) {
				picItem.state = UploadState.FAIL;
				imageAdapter.notifyDataSetChanged();
			}
		} else {
			if (picItem != null) {
				picItem.serverPath = event.data;
				picItem.state = UploadState.SUCCESS;
				Log.d("uploader", "picItem != null imgServerPath = " + picItem.serverPath);
				imageAdapter.notifyDataSetChanged();
			}
		}
		// Called on both success and failure so the queue keeps draining.
		uploadNextImage();
	}

	/**
	 * Matches on `localPath` only, so server-sourced images, whose `localPath` is null, never
	 * match.
	 */
	public PickedImage findImageByPath(String path) {
		for (PickedImage item : images) {
			if (path.equals(item.localPath))
				return item;
		}
		return null;
	}

	public enum UploadState {
		UNKNOW, UPLOADING, SUCCESS, FAIL
	}

	/**
	 * One gallery entry. The constructor stores the path as `serverPath` for `SOURCE_SERVER` and
	 * as `localPath` otherwise; `state` and `retryCount` are driven by the upload chain.
	 */
	public class PickedImage {
		public static final int SOURCE_CAMERA = 0x01;
		public static final int SOURCE_ALBUM = 0x02;
		public static final int SOURCE_SERVER = 0x03;
		public String localPath;
		public String serverPath;
		public UploadState state = UploadState.UNKNOW;
		public int retryCount;
		public int source;

		public PickedImage(String path, int source) {
			this.source = source;
			if (this.source == SOURCE_SERVER) {
				this.serverPath = path;
			} else {
				this.localPath = path;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode && data != null) {
			switch (requestCode) {
			case REQUEST_TAKE_IMG:
			case REQUEST_PICK_IMG:
				// Both request codes share one path; only the recorded source differs.
				int source = requestCode == REQUEST_PICK_IMG ? PickedImage.SOURCE_ALBUM : PickedImage.SOURCE_CAMERA;
				ArrayList<String> paths = data
						.getStringArrayListExtra("clip_save_path_root");
				if (paths != null && paths.size() > 0) {
					for (String p : paths) {
						PickedImage item = new PickedImage(p, source);
						images.add(item);
					}
					// Updates the add button and kicks off uploads for the new entries.
					refreshImageGrid();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Re-shows the add button when below the limit, since it may have been hidden earlier.
	 */
	private void refreshImageGrid() {
		if (images.size() >= maxImageCount) {
			imageAdapter.setShowAddButton(false);
		} else {
			imageAdapter.setShowAddButton(true);
		}
		uploadNextImage();
	}

	/**
	 * Joins server paths in list order and strips the trailing comma. For example, "x", then a
	 * pending item, then "y" gives "x,y".
	 */
	private String joinImagePaths() {
		String ret = "";
		for (PickedImage item : images) {
			if (!TextUtils.isEmpty(item.serverPath)) {
				ret += item.serverPath + ",";
			}
		}
		if (!TextUtils.isEmpty(ret)) {
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}

	/**
	 * Passing null or empty JSON opens the screen in add mode.
	 */
	public static void start(Context context, String goodsJsonStr) {
		Intent intent = new Intent(context, PublishActivity.class);
		intent.putExtra(EXTRA_PARAMS_KEY, goodsJsonStr);
		context.startActivity(intent);
	}
}
