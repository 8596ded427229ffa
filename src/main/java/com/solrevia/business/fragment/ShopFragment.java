/*
 * Shows the seller's shop profile and lets each field be edited, including the round shop icon and
 * the sign-board image. onActivityCreated first draws the profile cached in SharedPreferences,
 * then posts ShopInfoRequestEvent; dealShopInforResponse writes the reply back to that cache and
 * redraws. Text fields are edited through ShopPropertyDialog, and the outcome comes back through
 * dealUpdateShopInforResponse. An image change runs photo dialog → picker or camera →
 * onActivityResult (local preview plus UploadPicEvent) → dealUploadPicResponse
 * (UpdateShopRequestEvent carrying the server path) → dealUpdateShopInforResponse.
 * targetImageView, set when an image row is tapped, decides which image every later step applies
 * to.
 */
package com.solrevia.business.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.activity.ImagePickActivity;
import com.solrevia.business.activity.PicturePreviewActivity;
import com.solrevia.business.bean.Seller;
import com.solrevia.business.view.CircleTransformation;
import com.solrevia.business.view.SizedDialog;
import com.solrevia.common.phone.CameraActivity;

import dialog.ShopPropertyDialog;
import goods.GoodsHandler;
import goods.UploadPicEvent;
import goods.UploadResultEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import seller.ShopController;
import seller.ShopInfoRequestEvent;
import seller.ShopInfoResultEvent;
import seller.UpdateShopRequestEvent;
import seller.UpdateShopResultEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Views are inflated in onCreateView before onActivityCreated runs, and showSeller needs them, so
 * that lifecycle order is relied on.
 */
public class ShopFragment extends BaseFragment implements View.OnClickListener {


    public static final String TAG = ShopFragment.class.getSimpleName();
    private SharedPreferences preferences;

    private TextView shopNameView;
    private TextView shopIntroduceView;
    private TextView shopAddressView;
    private TextView deliveryDistanceView;
    private TextView deliveryTimeView;
    private TextView startDeliveryMoneyView;
    private TextView deliveryFreightView;
    private ImageView shopImgView;
    private ImageView shopSignBoardView;

    /**
     * Built once and shared by both image rows; what it opens depends on targetImageView and
     * currentImageUrl at the moment of the tap.
     */
    private SizedDialog photoDialog;
    /**
     * Compared by reference with shopImgView in onActivityResult and dealUploadPicResponse: equal
     * means the shop icon, anything else (the sign board) takes the other branch.
     */
    private ImageView targetImageView;
    private GoodsHandler picUploader;
    private ShopController shopInfoLoader;

    /**
     * Relative image path of the tapped image; the preview action appends it to the image host
     * prefix.
     */
    private String currentImageUrl;

    private ShopPropertyDialog shopUpdater;
    private CheckBox receiptCheckBox;
    /**
     * Background shown behind a text field whose value is empty, marking it as not yet set.
     */
    private int unsetImageResId = R.mipmap.unset_img;
    private int homeImageResId = R.mipmap.home;
    private int signBoardDefaultResId = R.mipmap.shop_sign_board_default;
    /**
     * Last seller shown; image updates change its paths in place so a later preview opens the new
     * image.
     */
    private Seller seller;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_layout, null);
        rootView.findViewById(R.id.shop_name_layout).setOnClickListener(this);
        rootView.findViewById(R.id.shop_introduce_layout).setOnClickListener(this);
        rootView.findViewById(R.id.shop_address_layout).setOnClickListener(this);
        rootView.findViewById(R.id.delivery_distance_layout).setOnClickListener(this);
        rootView.findViewById(R.id.delivery_time_layout).setOnClickListener(this);
        rootView.findViewById(R.id.start_delivery_money_layout).setOnClickListener(this);
        rootView.findViewById(R.id.delivery_freight_layout).setOnClickListener(this);
        rootView.findViewById(R.id.shop_img_layout).setOnClickListener(this);
        rootView.findViewById(R.id.shop_sign_board_layout).setOnClickListener(this);

        shopNameView = ((TextView) rootView.findViewById(R.id.shop_name));
        shopIntroduceView = ((TextView) rootView.findViewById(R.id.shop_introduce));
        shopAddressView = ((TextView) rootView.findViewById(R.id.shop_address));
        deliveryDistanceView = ((TextView) rootView.findViewById(R.id.delivery_distance));
        deliveryTimeView = ((TextView) rootView.findViewById(R.id.delivery_time));
        startDeliveryMoneyView = ((TextView) rootView.findViewById(R.id.start_delivery_money));
        deliveryFreightView = ((TextView) rootView.findViewById(R.id.delivery_freight));
        shopImgView = ((ImageView) rootView.findViewById(R.id.shop_img));
        shopSignBoardView = ((ImageView) rootView.findViewById(R.id.shop_sign_board));
        // A CheckBox toggles itself before its click listener runs, so onClick sees the new state.
        receiptCheckBox = ((CheckBox) rootView.findViewById(R.id.is_sugget));
        receiptCheckBox.setOnClickListener(this);

        // The cancel button of the photo dialog is relabelled and reused as the preview action
        // handled under R.id.cancel.
        View photoView = inflater.inflate(R.layout.layout_dialog_bg, null);
        photoView.findViewById(R.id.phone_img).setOnClickListener(this);
        photoView.findViewById(R.id.take_img).setOnClickListener(this);
        ((TextView) photoView.findViewById(R.id.cancel)).setText("查看大图");
        photoView.findViewById(R.id.cancel).setOnClickListener(this);
        photoDialog = new SizedDialog(getActivity(), 300, 200, photoView, R.style.self_dialog);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shopInfoLoader = new ShopController(eventBus, eventPoster, getActivity());
        shopUpdater = new ShopPropertyDialog(getActivity(), eventPoster, getToken());
        // Must be assigned before loadCachedSeller runs on the next line, because that method
        // reads from it.
        preferences = getActivity().getSharedPreferences("zjbl_business_sharePreference", Context
                .MODE_PRIVATE);
        // Drawing the cache first fills the screen before the network reply; on first launch the
        // defaults give empty text and zero amounts, which show as placeholders.
        showSeller(loadCachedSeller());
        // The reply is handled in dealShopInforResponse, which replaces this cached view.
        eventPoster.post(new ShopInfoRequestEvent(getToken()));
        picUploader = new GoodsHandler(eventBus, eventPoster, getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        preferences.getString("shop_img_url", "");
    }

    /**
     * Amounts show only when strictly positive (compareTo returns 1); zero becomes "" and so the
     * unset placeholder. Example: radius 3000 → "3000m", radius 0 → placeholder.
     */
    private void showSeller(Seller seller) {
        this.seller = seller;
        setTextOrPlaceholder(shopNameView, seller.getBusinessName());
        setTextOrPlaceholder(shopIntroduceView, seller.getMark());
        setTextOrPlaceholder(shopAddressView, seller.getAddress());
        BigDecimal zero = new BigDecimal(0);
        BigDecimal distance = seller.getDeliveryRadius();
        setTextOrPlaceholder(deliveryDistanceView, distance.compareTo(zero) == 1 ? distance.toString() + "m" : "");
        setTextOrPlaceholder(deliveryTimeView, seller.getDeliveryTime());
        BigDecimal startDeliveryMoney = seller.getDeliveryMinAmount();
        setTextOrPlaceholder(startDeliveryMoneyView, startDeliveryMoney.compareTo(zero) == 1 ? startDeliveryMoney.toString() : "");
        BigDecimal deliveryFreightMoney = seller.getDeliveryFee();
        setTextOrPlaceholder(deliveryFreightView, deliveryFreightMoney.compareTo(zero) == 1 ? deliveryFreightMoney.toString() : "");
        // Image fields hold relative paths joined to a fixed host prefix; the icon is cropped to a
        // circle and falls back to the home icon while loading or on error.
        Picasso.with(getActivity()).load("http://image.store.example" + seller.getHeadImg()).transform
                (new CircleTransformation()).placeholder(homeImageResId).error(homeImageResId).into(shopImgView);
        Picasso.with(getActivity()).load("http://image.store.example" + seller.getShopBg()).placeholder
                (signBoardDefaultResId).
                error(signBoardDefaultResId).into(shopSignBoardView);
        // Only the value 1 checks the box; any other value leaves it unchecked.
        receiptCheckBox.setChecked(seller.getIsReceipt() == 1 ? true : false);
    }

    /**
     * Touches the view only when it is empty or differs from value. Example: view "Shop A", value
     * "Shop A" → nothing changes; value "" → text cleared and unset background shown; non-empty
     * value → background removed and text set.
     */
    private void setTextOrPlaceholder(TextView textView, String value) {
        if (TextUtils.isEmpty(textView.getText()) || !textView.getText().toString().equals(value)) {
            if (TextUtils.isEmpty(value)) {
                textView.setText("");
                textView.setBackgroundResource(unsetImageResId);
            } else {
                textView.setBackgroundDrawable(null);
                textView.setText(value);
            }
        }
    }

    /**
     * Each text row opens the edit dialog prefilled with what the view currently shows, so the
     * prefill follows the last update and not the cache.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_name_layout:
                shopUpdater.open(ShopPropertyDialog.ShopProperty.SHOP_NAME, shopNameView.getText()
                        .toString());
                break;
            case R.id.shop_img_layout:
                // Records which image is being changed and its current path; the picker, upload
                // and preview steps all read these later.
                targetImageView = shopImgView;
                currentImageUrl = seller.getHeadImg();
                photoDialog.show();
                break;
            case R.id.shop_sign_board_layout:
                targetImageView = shopSignBoardView;
                currentImageUrl = seller.getShopBg();
                photoDialog.show();
                break;
            case R.id.shop_introduce_layout:
                shopUpdater.open(ShopPropertyDialog.ShopProperty.SHOP_INTRODUCE, shopIntroduceView
                        .getText().toString());
                break;
            case R.id.shop_address_layout:
                shopUpdater.open(ShopPropertyDialog.ShopProperty.SHOP_ADDRESS, shopAddressView
                        .getText().toString());
                break;
            case R.id.delivery_distance_layout:
                // Removes the trailing "m" unit that showSeller and the update handler append.
                // Example: "3000m" → "3000"; an empty view passes "".
                String text = deliveryDistanceView.getText().toString();
                shopUpdater.open(ShopPropertyDialog.ShopProperty.SHOP_DELIVERY_DISTANCE,
                        TextUtils.isEmpty(text)?"":text.substring(0, text.length() -1));
                break;
            case R.id.delivery_time_layout:
                shopUpdater.open(ShopPropertyDialog.ShopProperty.SHOP_DELIVERY_TIME,
                        deliveryTimeView.getText().toString());
                break;
            case R.id.start_delivery_money_layout:
                shopUpdater.open(ShopPropertyDialog.ShopProperty.SHOP_START_DELIVERY_MONEY,
                        startDeliveryMoneyView.getText().toString());
                break;
            case R.id.delivery_freight_layout:
                shopUpdater.open(ShopPropertyDialog.ShopProperty.SHOP_DELIVERY_FREIGHT,
                        deliveryFreightView.getText().toString());
                break;
            // isChecked already holds the toggled state, which is sent as "1" or "0" and also as
            // the event content; a failed reply flips the box back.
            case R.id.is_sugget:
                HashMap<String, String> params = new HashMap<String, String>();
                String hasDebitNote =receiptCheckBox.isChecked()?"1":"0";
                params.put("params['isReceipt']", hasDebitNote);
                params.put("token", getToken());
                eventPoster.post(new UpdateShopRequestEvent(ShopPropertyDialog.ShopProperty
                        .SHOP_HAS_DEBIT_NOTE, params, hasDebitNote));
                showProgress();
                break;
            // Picker uses request code 1 and camera 0, but onActivityResult does not check the
            // code, so both results are handled the same way.
            case R.id.phone_img:
                openImagePicker();
                hidePhotoDialog();
                break;
            case R.id.take_img:
                openCamera();
                hidePhotoDialog();
                break;
            // Opens the full-size preview of the remote image recorded when the row was tapped,
            // not a freshly picked local file.
            case R.id.cancel:
                hidePhotoDialog();
                Intent intent = new Intent(getActivity(), PicturePreviewActivity.class);
                intent.putExtra("url_picture", "http://image.store.example" +
                        currentImageUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the edit dialog each time the fragment stops.
        shopUpdater.release();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe
    public void dealShopInforResponse(ShopInfoResultEvent event) {
        if (event.code == 200) {
            Seller seller = event.seller;
            preferences.edit()
                    .putString("business_name", seller.getBusinessName())
                    .putString("shop_img_url", seller.getHeadImg())
                    .putString("shop_img_sign_board", seller.getShopBg())
                    .putString("shop_introduce", seller.getMark())
                    .putString("shop_address", seller.getAddress())
                    .putFloat("shop_delivery_distance", seller.getDeliveryRadius().floatValue())
                    .putString("work_time", seller.getDeliveryTime())
                    .putFloat("shop_delivery_start_money", seller.getDeliveryMinAmount()
                            .floatValue())
                    .putFloat("shop_delivery_money", seller.getDeliveryFee().floatValue())
                    .putInt("shop_has_debit_note", seller.getIsReceipt())
                    .commit();
            showSeller(event.seller);
        }
    }

    /**
     * Progress is hidden on both outcomes. result.content is used as the new value of the edited
     * property. Successful edits update only the views or the seller object, not the preferences
     * cache.
     */
    @Subscribe
    public void dealUpdateShopInforResponse(UpdateShopResultEvent result) {
        dismissProgress();
        shopUpdater.setProgressVisibility(View.GONE);
        if (result.code == 200) {
            // The dialog is closed only on success; on failure it is not closed here.
            shopUpdater.close();
            switch (result.shopProperty) {
                case SHOP_NAME:
                    setTextOrPlaceholder(shopNameView, result.content);
                    break;
                // Image cases only record the new server path on seller, because onActivityResult
                // already drew the local file.
                case SHOP_IMG:
                    seller.setHeadImg(result.content);
                    break;
                case SHOP_SIGN_BOARD:
                    seller.setShopBg(result.content);
                    break;
                case SHOP_INTRODUCE:
                    setTextOrPlaceholder(shopIntroduceView, result.content);
                    break;
                case SHOP_ADDRESS:
                    setTextOrPlaceholder(shopAddressView, result.content);
                    break;
                case SHOP_DELIVERY_DISTANCE:
                    // Re-adds the "m" unit so the text matches showSeller's format and the
                    // distance row's stripping still works.
                    setTextOrPlaceholder(deliveryDistanceView, result.content+"m");
                    break;
                case SHOP_DELIVERY_TIME:
                    setTextOrPlaceholder(deliveryTimeView, result.content);
                    break;
                case SHOP_START_DELIVERY_MONEY:
                    setTextOrPlaceholder(startDeliveryMoneyView, result.content);
                    break;
                case SHOP_DELIVERY_FREIGHT:
                    setTextOrPlaceholder(deliveryFreightView, result.content);
                    break;
            }
        }else{
            // The checkbox changed locally before the request was sent, so a failure toggles it
            // back to match the server.
            if(result.shopProperty==ShopPropertyDialog.ShopProperty.SHOP_HAS_DEBIT_NOTE){
                showToast("操作失败");
                receiptCheckBox.setChecked(!receiptCheckBox.isChecked());
            }else{
                showToast("操作失败");
            }
        }
    }

    /**
     * Keys mirror those written in dealShopInforResponse; a missing key gives an empty string or
     * zero, which showSeller renders as placeholders and an unchecked box.
     */
    private Seller loadCachedSeller() {
        Seller seller = new Seller();
        seller.setBusinessName(preferences.getString("business_name", ""));
        seller.setHeadImg(preferences.getString("shop_img_url", ""));
        seller.setShopBg(preferences.getString("shop_img_sign_board", ""));
        seller.setMark(preferences.getString("shop_introduce", ""));
        seller.setAddress(preferences.getString("shop_address", ""));
        // The cached float becomes a BigDecimal so showSeller can compare it with zero.
        seller.setDeliveryRadius(new BigDecimal(preferences.getFloat("shop_delivery_distance", 0f)));
        seller.setDeliveryTime(preferences.getString("work_time", ""));
        seller.setDeliveryMinAmount(new BigDecimal(preferences.getFloat("shop_delivery_start_money",
                0f)));
        seller.setDeliveryFee(new BigDecimal(preferences.getFloat("shop_delivery_money", 0f)));
        seller.setIsReceipt(preferences.getInt("shop_has_debit_note", 0));
        return seller;
    }

    private void hidePhotoDialog() {
        if (photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }

    private void openCamera() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("key_is_need_clip", true);
        // Asks the camera screen to crop the photo; the result arrives in onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void openImagePicker() {
        Intent intent = new Intent(getActivity(), ImagePickActivity.class);
        // Limits the picker to one image and asks for cropping; only the first returned path is
        // used anyway.
        intent.putExtra("key_max_num", 1);
        intent.putExtra("key_is_need_clip", true);
        startActivityForResult(intent, 1);
    }

    private void uploadPhoto(String path) {
        // The outcome arrives in dealUploadPicResponse, which hides the progress shown here.
        eventPoster.post(new UploadPicEvent(getToken(), getUserId(), path));
        showProgress();
    }

    /**
     * Only RESULT_OK with at least one path proceeds; cancel or an empty list does nothing. The
     * first path is previewed immediately (the icon round, the sign board as it is shown), then
     * uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("clip_save_path_root");
            if (pathList != null && pathList.size() > 0) {
                RequestCreator preview = Picasso.with(getActivity()).load("file://" + pathList.get(0));
                if (targetImageView == shopImgView) preview.transform(new CircleTransformation());
                preview.placeholder(R.mipmap.img_no_exist).error(R.mipmap
                        .img_no_exist).into(targetImageView);
                // Uploads the same local file that was just previewed.
                uploadPhoto(pathList.get(0));
            }
        }
    }

    /**
     * A successful upload returns the server path in result.data, which is sent as headImg or
     * shopBg according to targetImageView and also passed as content, so
     * dealUpdateShopInforResponse stores it on seller.
     */
    @Subscribe
    public void dealUploadPicResponse(UploadResultEvent result) {
        dismissProgress();
        if (result.code == 200) {
            // 成功后向服务器更新图片地址
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", getToken());
            Log.d("jdoe", "imgServerPath = " + result.data);
            if (targetImageView == shopImgView) {
                params.put("params['headImg']", result.data);
                eventPoster.post(new UpdateShopRequestEvent(ShopPropertyDialog.ShopProperty
                        .SHOP_IMG, params, result.data));
            } else {
                params.put("params['shopBg']", result.data);
                eventPoster.post(new UpdateShopRequestEvent(ShopPropertyDialog.ShopProperty
                        .SHOP_SIGN_BOARD, params, result.data));
            }
        } else {
            // A failed upload posts no update, so seller keeps its old path.
            showToast("上传失败");
        }
    }
}
