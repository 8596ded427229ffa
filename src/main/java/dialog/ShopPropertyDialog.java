/*
 * Edits one shop property at a time in a sliding TransitionDialog. open records the property and
 * its current value, inflates the matching page into the container, binds that page's widgets to
 * shared fields, and shows the dialog. Tapping confirm validates the page's input and builds a
 * form map that starts with the token. submit posts that map, together with the property and the
 * entered text, as an UpdateShopRequestEvent on the AsyncBus and shows progress. The address page
 * can also request an AMap location fix, which fills the address field and stores
 * longitude,latitude in the field's tag; release stops location updates.
 */
package dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.solrevia.business.R;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.KeyboardUtils;
import com.solrevia.business.utils.NumberUtils;
import com.solrevia.business.view.TransitionDialog;
import seller.UpdateShopRequestEvent;

import java.util.HashMap;
import java.util.Map;

public class ShopPropertyDialog implements View.OnClickListener, AMapLocationListener {

	/**
	 * Created lazily on the first locate request and set back to null by stopLocating.
	 */
	private LocationManagerProxy locationManager;

	public static final String TAG = ShopPropertyDialog.class.getSimpleName();

	public enum ShopProperty {
		SHOP_INTRODUCE("设置店铺介绍"),
		SHOP_ADDRESS("设置店铺位置"),

		SHOP_DELIVERY_DISTANCE("设置配送距离"),
		SHOP_DELIVERY_TIME("设置营业时间"),
		SHOP_START_DELIVERY_MONEY("设置起送金额"),
		SHOP_DELIVERY_FREIGHT("设置配送费用"),
		SHOP_NAME("设置店铺名称"),

		SHOP_HAS_DEBIT_NOTE("发票设置"),
		SHOP_IMG("店铺图标"),
		SHOP_SIGN_BOARD("店铺招牌"),;
		private String title;

		public String getTitle() {
			return title;
		}

		ShopProperty(String title) {
			this.title = title;
		}
	}

	TransitionDialog dialog;

	EditText addressEdit;

	EditText introduceEdit;
	/**
	 * Bound by bindViews for the current property only; the name, distance, freight and
	 * minimum-amount pages all share this one field.
	 */
	EditText inputEdit;

	TextView startTime;
	TextView endTime;

	/**
	 * Both reset to 0 whenever the delivery-time page is bound; confirm refuses the times unless
	 * startValue is strictly less than endValue.
	 */
	int startValue;
	int endValue;

	private TextView title;
	private LinearLayout container;
	private ProgressBar progressBar;

	ShopProperty shopProperty;
	/**
	 * The value passed to open, used to prefill the editor and to refuse input that has not
	 * changed.
	 */
	private String initialValue;
	Context context;
	private AsyncBus taskQueue;

	/**
	 * Sent as the token entry of every update request.
	 */
	private String token;
	private LayoutInflater inflater;

	public ShopPropertyDialog(Context context, AsyncBus taskQueue, String token) {

		this.context = context;
		this.taskQueue = taskQueue;
		this.token = token;
		this.inflater = LayoutInflater.from(context);

		this.dialog = new TransitionDialog(context, R.style.Theme_Dialog_Generic);
		Animation show = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
		show.setDuration(350);
		Animation dismiss = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
		dismiss.setDuration(350);
		dialog.setAnimations(show, dismiss);
		dialog.setListener(new ShopPropertyDialogCallback(this));
		dialog.setContentView(createContentView());
	}

	private View createContentView() {
		View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_shop_dialog, null);
		title = (TextView) dialogView.findViewById(R.id.title);
		container = (LinearLayout) dialogView.findViewById(R.id.container);
		progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
		dialogView.findViewById(R.id.reset_affirm).setOnClickListener(this);
		dialogView.findViewById(R.id.back).setOnClickListener(new ShopInfoClickListener(this));
		return dialogView;
	}

	public void open(ShopProperty shopProperty, String initialValue) {
		// Set before inflatePage and bindViews, because both switch on it.
		this.shopProperty = shopProperty;
		title.setText(shopProperty.getTitle());
		this.initialValue = initialValue;
		bindViews(inflatePage());
		dialog.show();
	}

	public void close() {
		setProgressVisibility(View.GONE);
		// The showing check stops a call on a hidden dialog from replaying the dismiss animation.
		if (dialog.isShowing()) {
			dialog.startDismissAnimation();
		}
	}

	public boolean isDialogShowing() {
		return dialog.isShowing();
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.reset_affirm) {

			// A fresh map on each tap, so keys from an earlier submission never carry into this
			// one.
			Map<String, String> params = new HashMap<>();
			params.put("token", token);

			switch (shopProperty) {
				case SHOP_ADDRESS:
					String address = addressEdit.getText().toString();

					/**
					 * 隐藏键盘
					 */
					KeyboardUtils.hideKeyboard(context, addressEdit);
					if (!validateInput(address)) {
						return;
					}
					// In this class only onLocationChanged sets the tag, and the field is
					// re-inflated on each open, so without a fix mapCode is null and is left out.
					String mapCode = (String) addressEdit.getTag();
					params.put("params['address']", address);

					if (!TextUtils.isEmpty(mapCode)) {
						params.put("params['mapCode']", mapCode);
					}

					submit(shopProperty, params, address);
					break;

				case SHOP_DELIVERY_TIME:

					// Text emptiness is checked first, then numeric order; equal values are
					// refused as well as reversed ones.
					if (TextUtils.isEmpty(startTime.getText())) {
						Toast.makeText(context, "起始时间不能为空", Toast.LENGTH_SHORT).show();
						return;
					}

					if (TextUtils.isEmpty(endTime.getText())) {
						Toast.makeText(context, "结束时间不能为空", Toast.LENGTH_SHORT).show();
						return;
					}

					if (startValue >= endValue) {
						Toast.makeText(context, "结束时间小于起始时间", Toast.LENGTH_SHORT).show();
						return;
					}

					// Sent as start-end text, for example 08:00-22:00 when the two fields show
					// those times.
					String time = startTime.getText() + "-" + endTime.getText();
					params.put("params['deliveryTime']", time);
					submit(shopProperty, params, time);
					break;

				case SHOP_INTRODUCE:

					/**
					 * 隐藏键盘
					 */
					KeyboardUtils.hideKeyboard(context, introduceEdit);

					String intro = introduceEdit.getText().toString();
					if (!validateInput(intro)) {
						return;
					}

					params.put("params['mark']", intro);

					submit(shopProperty, params, intro);
					break;

				case SHOP_NAME:
					/**
					 * 隐藏键盘
					 */
					KeyboardUtils.hideKeyboard(context, inputEdit);

					String name = inputEdit.getText().toString();
					if (!validateInput(name)) {
						return;
					}

					params.put("params['businessName']", name);

					submit(shopProperty, params, name);
					break;

				case SHOP_DELIVERY_DISTANCE:

					/**
					 * 隐藏键盘
					 */
					KeyboardUtils.hideKeyboard(context, inputEdit);

					String distance = inputEdit.getText().toString();
					if (!validateInput(distance)) {
						return;
					}

					// Text that passes this check but still fails Integer.valueOf, such as digits
					// beyond int range, gets the same toast through the catch below.
					if (!NumberUtils.isNumber(distance)) {
						Toast.makeText(context, "数值有问题", Toast.LENGTH_SHORT).show();
						return;
					}
					int distanceNu;
					try {
						distanceNu = Integer.valueOf(distance);
						// The bound is inclusive: 5000 passes and 5001 is refused; the original
						// string, not the parsed int, is what gets sent.
						if (distanceNu > 5000) {
							Toast.makeText(context, "数值太大", Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
						Toast.makeText(context, "数值有问题", Toast.LENGTH_SHORT).show();
						return;
					}

					params.put("params['deliveryRadius']", distance);
					submit(shopProperty, params, distance);
					break;

				case SHOP_DELIVERY_FREIGHT:

					/**
					 * 隐藏键盘
					 */
					KeyboardUtils.hideKeyboard(context, inputEdit);

					String freight = inputEdit.getText().toString();
					if (!validateInput(freight)) {
						return;
					}

					if (!NumberUtils.isNumber(freight)) {
						Toast.makeText(context, "数值有问题", Toast.LENGTH_SHORT).show();
						return;
					}
					int freightNu;
					try {
						freightNu = Integer.valueOf(freight);
						// Up to 100 is accepted; 101 is refused.
						if (freightNu > 100) {
							Toast.makeText(context, "数值太大", Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
						Toast.makeText(context, "数值有问题", Toast.LENGTH_SHORT).show();
						return;
					}

					params.put("params['deliveryFee']", freight);
					submit(shopProperty, params, freight);
					break;

				case SHOP_START_DELIVERY_MONEY:

					/**
					 * 隐藏键盘
					 */
					KeyboardUtils.hideKeyboard(context, inputEdit);

					String money = inputEdit.getText().toString();
					if (!validateInput(money)) {
						return;
					}

					if (!NumberUtils.isNumber(money)) {
						Toast.makeText(context, "数值有问题", Toast.LENGTH_SHORT).show();
						return;
					}

					int moneyNu;
					try {
						moneyNu = Integer.valueOf(money);
						// Up to 500 is accepted; 501 is refused.
						if (moneyNu > 500) {
							Toast.makeText(context, "数值太大", Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
						Toast.makeText(context, "数值有问题", Toast.LENGTH_SHORT).show();
						return;
					}

					params.put("params['deliveryMinAmount']", money);
					submit(shopProperty, params, money);

					break;
			}
		} else if (view.getId() == R.id.to_get_address) {
			/**
			 * 隐藏键盘
			 */
			KeyboardUtils.hideKeyboard(context, addressEdit);
			// The result arrives asynchronously in onLocationChanged.
			startLocating();
		}
	}

	private void submit(ShopProperty shopProperty, Map<String, String> params, String content) {
		// Posts first, then shows progress; the bar stays visible until close or a location result
		// hides it.
		taskQueue.post(new UpdateShopRequestEvent(shopProperty, params, content));
		setProgressVisibility(View.VISIBLE);
	}

	private View inflatePage() {
		// Only one page view is kept in the container at a time.
		container.removeAllViews();

		View itemView = null;

		switch (shopProperty) {
			case SHOP_ADDRESS:
				itemView = inflater.inflate(R.layout.layout_shop_property_address, null);
				break;

			case SHOP_DELIVERY_TIME:
				itemView = inflater.inflate(R.layout.layout_shop_property_delivery_time, null);
				break;

			case SHOP_INTRODUCE:
				itemView = inflater.inflate(R.layout.layout_shop_property_introduce, null);
				break;

			// Every property without its own layout, including the name and the three numeric
			// properties, uses the single-input layout.
			default:
				itemView = inflater.inflate(R.layout.layout_shop_property_one_input, null);
		}

		container.addView(itemView);
		return itemView;
	}

	private void bindViews(View itemView) {

		switch (shopProperty) {

			case SHOP_ADDRESS:
				itemView.findViewById(R.id.to_get_address).setOnClickListener(this);
				addressEdit = (EditText) itemView.findViewById(R.id.address_editText);
				addressEdit.setHint("请定位");
				// Prefills only a non-empty value, so the hint stays visible otherwise.
				if (!TextUtils.isEmpty(initialValue)) {
					addressEdit.setText(initialValue);
				}
				break;

			case SHOP_DELIVERY_TIME:

				// Zeroing both means confirming without new values fails the start-below-end
				// check.
				startValue = endValue = 0;

				startTime = (TextView) itemView.findViewById(R.id.start_time);
				// Field code 1 is passed for the start picker and 2 for the end picker.
				startTime.setOnClickListener(new TimePickerClickListener(context, 1));

				endTime = (TextView) itemView.findViewById(R.id.end_time);
				endTime.setOnClickListener(new TimePickerClickListener(context, 2));

				break;

			case SHOP_INTRODUCE:

				introduceEdit = (EditText) itemView.findViewById(R.id.shop_introduce_editor);
				introduceEdit.setHint("请输入介绍，150字以内");
				if (!TextUtils.isEmpty(initialValue)) {
					introduceEdit.setText(initialValue);
				}
				break;

			case SHOP_NAME:
				inputEdit = (EditText) itemView.findViewById(R.id.shop_infor_editor);
				inputEdit.setHint("请输入名称");
				if (!TextUtils.isEmpty(initialValue)) {
					inputEdit.setText(initialValue);
				}
				break;

			case SHOP_DELIVERY_DISTANCE:
				inputEdit = (EditText) itemView.findViewById(R.id.shop_infor_editor);
				// Brings up a numeric keyboard; onClick still validates the text.
				inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				inputEdit.setHint("请输入配送距离，单位米，5000米以内");
				if (!TextUtils.isEmpty(initialValue)) {
					inputEdit.setText(initialValue);
				}
				break;

			case SHOP_DELIVERY_FREIGHT:
				inputEdit = (EditText) itemView.findViewById(R.id.shop_infor_editor);
				inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				inputEdit.setHint("请输入配送费，单位元，100元以内");
				if (!TextUtils.isEmpty(initialValue)) {
					inputEdit.setText(initialValue);
				}
				break;

			case SHOP_START_DELIVERY_MONEY:
				inputEdit = (EditText) itemView.findViewById(R.id.shop_infor_editor);
				inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				inputEdit.setHint("请输入起送金额，单位元， 500元以内");
				if (!TextUtils.isEmpty(initialValue)) {
					inputEdit.setText(initialValue);
				}
				break;
		}
	}

	public void setProgressVisibility(int visibility) {
		this.progressBar.setVisibility(visibility);
	}

	private boolean validateInput(String input) {

		// Rejects empty text, then text equal to the opening value; for example, opening with 3000
		// and confirming 3000 shows a toast and sends nothing.
		if (TextUtils.isEmpty(input)) {
			Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (input.equals(initialValue)) {
			Toast.makeText(context, "输入内容和原来一样", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * Opens a 24-hour holo-light TimePickerDialog that starts at 00:00; the picked time goes to a
	 * ShopTimeSetListener built with this listener, which carries timeField and a reference to the
	 * enclosing dialog.
	 */
	class TimePickerClickListener implements View.OnClickListener {

		private Context context;
		int timeField;
		final ShopPropertyDialog shopDialog = ShopPropertyDialog.this;

		public TimePickerClickListener(Context context, int timeField) {
			this.context = context;
			this.timeField = timeField;
		}

		@Override
		public void onClick(View view) {

			TimePickerDialog dialog = new TimePickerDialog(context, TimePickerDialog.THEME_HOLO_LIGHT,
					new ShopTimeSetListener(this), 0, 0, true);
			dialog.setTitle("请选择时间");
			dialog.show();
		}
	}

	/**
	 * Zero-pads hour and minute to two digits each: hour 9 and minute 5 give 09:05, and 14 and 30
	 * give 14:30.
	 */
	void formatTime(TextView view, int hour, int minute) {

		StringBuilder builder = new StringBuilder();

		if (hour < 10) {
			builder.append("0").append(hour).append(":");
		} else {
			builder.append(hour).append(":");
		}

		if (minute < 10) {
			builder.append("0").append(minute);
		} else {
			builder.append(minute);
		}
		view.setText(builder.toString());
	}

	/**
	 * Stops location updates and destroys the manager; the next locate request builds a new one.
	 */
	public void release() {
		stopLocating();
	}

	private void startLocating() {

		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(context);
		}

		// Requests updates from the lbs provider with the given interval and distance arguments,
		// turns GPS off, and shows progress until onLocationChanged hides it.
		locationManager.requestLocationData("lbs", -1, 15, this);
		locationManager.setGpsEnable(false);
		setProgressVisibility(View.VISIBLE);
	}

	private void stopLocating() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Null afterwards, so the next startLocating creates a fresh manager.
		locationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		setProgressVisibility(View.GONE);

		KeyboardUtils.hideKeyboard(context, addressEdit);

		// Only a non-null result with error code 0 fills the field; on failure the progress bar is
		// still hidden and the field keeps its text.
		if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
			Double geoLat = aMapLocation.getLatitude();
			Double geoLng = aMapLocation.getLongitude();
			addressEdit.setText(aMapLocation.getAddress());
			// Stored as longitude then latitude, for example 116.4,39.9, and read back as mapCode
			// on confirm.
			String coord = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
			addressEdit.setTag(coord);
		}
	}

	/**
	 * Left empty; only the AMapLocation overload acts on results.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {

	}

	@Override
	public void onProviderEnabled(String s) {

	}

	@Override
	public void onProviderDisabled(String s) {

	}
}
