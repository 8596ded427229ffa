/*
 * Robolectric tests of ShopManagerActivity's shop settings screen. They open it, wait for the
 * server's introduction text to show, then edit rows through dialog pages, pick hours, locate an
 * address, toggle the receipt box and upload pictures. Results are read back from the screen, the
 * app's SharedPreferences and the server's getSellerConfig reply. Every row edit goes through
 * edit, which clicks the row, fills the latest dialog's first page and presses reset_affirm; save
 * then waits for the shown text, while check reads the toast at once. setUp resets the server and
 * keeps the login token for config(), and a Geocoder shadow answers any place with one address.
 */
package com.solrevia.business;

import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevia.business.activity.ImagePickActivity;
import com.solrevia.business.activity.PicturePreviewActivity;
import com.solrevia.business.activity.ShopManagerActivity;
import com.solrevia.common.phone.CameraActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopTest.GeocoderAnswer.class)
public class ShopTest {
    /**
     * The introduction the server returns at the start; seeing it on screen shows the server's
     * settings have arrived.
     */
    static final String MARK = "新鲜水果蔬菜，一小时送达";
    /**
     * The app's preference file, read to check which values it caches.
     */
    private SharedPreferences prefs;
    /**
     * The login token, sent by config() to read settings straight from the server.
     */
    private String token;
    private Activity activity;

    /** The geocoder's answer for any place (Robolectric's own shadow keeps one per Geocoder object). */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "北京市东城区正义路2号");
            return Collections.singletonList(a);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
        token = TestSupport.login().getString("token");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE);
    }

    private void open(String mark) {
        activity = Robolectric.buildActivity(ShopManagerActivity.class).setup().get();
        // open is called again with a new introduction after an edit, to prove the saved value
        // comes back from the server.
        waitFor(() -> mark.equals(text(R.id.shop_introduce)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JSONObject config() throws Exception {
        // Reads the settings straight from the server, to check what was really saved rather than
        // what the screen shows.
        return new JSONObject(TestSupport.post("https://api.seller-app.example/api/seller/getSellerConfig", "token=" + token)).getJSONObject("data");
    }

    /** Opens the row's page, types the value and saves; returns the page. */
    private Dialog edit(int row, String value) {
        activity.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The page is the container's first child: either an EditText itself or a layout holding
        // address_editText, as on the address page.
        View page = ((ViewGroup) d.findViewById(R.id.container)).getChildAt(0);
        ((EditText) (page instanceof EditText ? page : page.findViewById(R.id.address_editText))).setText(value);
        d.findViewById(R.id.reset_affirm).performClick();
        return d;
    }

    private void save(int row, String value, int shown) {
        edit(row, value);
        // The distance is shown with an m suffix, so "4000m" becomes "4000" before comparing it
        // with the typed value.
        waitFor(() -> value.equals(text(shown).replace("m", "")));
    }

    private void check(int row, String value, String toast) {
        edit(row, value);
        // Asserted with no wait, so the refusal toast must already exist when the click returns.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** "查看大图" of the row's picture: the screen it opens. */
    private Intent large(int row) {
        activity.findViewById(row).performClick();
        // The dialog's cancel button is the one pressed; the activity it starts is returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void pickTime(Dialog page, int field, int hour, int minute) {
        page.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The positive button is pressed after updateTime, so the dialog's listener receives the
        // new hour and minute.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsCachedSettingsThenTheServers() {
        prefs.edit().putString("shop_introduce", "缓存的介绍").commit();
        // Built only through start and checked at once, so the cached introduction shows before
        // the server's value replaces it.
        activity = Robolectric.buildActivity(ShopManagerActivity.class).create().start().get();
        assertEquals("缓存的介绍", text(R.id.shop_introduce));
        waitFor(() -> MARK.equals(text(R.id.shop_introduce)));
        assertEquals("鲜果便利店 幸福路88号 3000m 8:00-22:00 20 5", text(R.id.shop_name) + " " + text(R.id.shop_address) + " "
                + text(R.id.delivery_distance) + " " + text(R.id.delivery_time) + " " + text(R.id.start_delivery_money) + " " + text(R.id.delivery_freight));
        assertTrue(((CheckBox) activity.findViewById(R.id.is_sugget)).isChecked());
        // Once the server's reply is shown, it also replaces the cached value.
        assertEquals(MARK, prefs.getString("shop_introduce", null));
    }

    @Test
    public void editsTextsAndNumbersAndHours() {
        open(MARK);
        save(R.id.shop_name_layout, "鲜果小站", R.id.shop_name);
        save(R.id.shop_introduce_layout, "当日鲜果", R.id.shop_introduce);
        save(R.id.shop_address_layout, "幸福路99号", R.id.shop_address);
        save(R.id.delivery_distance_layout, "4000", R.id.delivery_distance);
        save(R.id.start_delivery_money_layout, "30", R.id.start_delivery_money);
        save(R.id.delivery_freight_layout, "8", R.id.delivery_freight);
        activity.findViewById(R.id.delivery_time_layout).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        pickTime(page, R.id.start_time, 9, 0);
        pickTime(page, R.id.end_time, 21, 30);
        page.findViewById(R.id.reset_affirm).performClick();
        // The hours come back zero-padded, "09:00-21:30", while the server's starting value reads
        // 8:00-22:00.
        waitFor(() -> "09:00-21:30".equals(text(R.id.delivery_time)));
        open("当日鲜果");
        assertEquals("鲜果小站 幸福路99号 4000m 09:00-21:30 30 8", text(R.id.shop_name) + " " + text(R.id.shop_address) + " "
                + text(R.id.delivery_distance) + " " + text(R.id.delivery_time) + " " + text(R.id.start_delivery_money) + " " + text(R.id.delivery_freight));
        // The distance is stored as a float, so 4000 reads back as 4000.0.
        assertEquals("鲜果小站 幸福路99号 4000.0 09:00-21:30", prefs.getString("business_name", "") + " " + prefs.getString("shop_address", "")
                + " " + prefs.getFloat("shop_delivery_distance", 0) + " " + prefs.getString("work_time", ""));
    }

    @Test
    public void locatesTheAddressAndSendsItsCoordinates() throws Exception {
        open(MARK);
        activity.findViewById(R.id.shop_address_layout).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.to_get_address).performClick();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // The simulated location goes to the activity's LocationManager; the shadow Geocoder turns
        // it into the fixed address.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> "北京市东城区正义路2号".equals(((TextView) page.findViewById(R.id.address_editText)).getText().toString()));
        page.findViewById(R.id.reset_affirm).performClick();
        waitFor(() -> "北京市东城区正义路2号".equals(text(R.id.shop_address)));
        // The server keeps longitude first: latitude 39.9 and longitude 116.4 become "116.4,39.9".
        assertEquals("116.4,39.9", config().getString("mapCode"));
    }

    @Test
    public void editChecksRefuseBadInput() {
        open(MARK);
        check(R.id.shop_name_layout, "", "输入内容不能为空");
        check(R.id.shop_introduce_layout, MARK, "输入内容和原来一样");
        check(R.id.delivery_distance_layout, "3a", "数值有问题");
        // An 11-digit value gets the same message as "3a", not 数值太大, while 5001, 501 and 101 are
        // refused as too big.
        check(R.id.delivery_distance_layout, "99999999999", "数值有问题");
        check(R.id.delivery_distance_layout, "5001", "数值太大");
        check(R.id.start_delivery_money_layout, "501", "数值太大");
        check(R.id.delivery_freight_layout, "101", "数值太大");
        activity.findViewById(R.id.delivery_time_layout).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        View save = page.findViewById(R.id.reset_affirm);
        // Save is pressed first with no times, then with only a start time, then with an end
        // before the start.
        save.performClick();
        assertEquals("起始时间不能为空", ShadowToast.getTextOfLatestToast());
        pickTime(page, R.id.start_time, 18, 0);
        save.performClick();
        assertEquals("结束时间不能为空", ShadowToast.getTextOfLatestToast());
        pickTime(page, R.id.end_time, 9, 0);
        save.performClick();
        assertEquals("结束时间小于起始时间", ShadowToast.getTextOfLatestToast());
        // None of the refused edits changed the distance or hours shown.
        assertEquals("3000m 8:00-22:00", text(R.id.delivery_distance) + " " + text(R.id.delivery_time));
    }

    @Test
    public void togglesTheReceiptBoxAndFlipsBackWhenRefused() throws Exception {
        open(MARK);
        CheckBox box = activity.findViewById(R.id.is_sugget);
        // The box starts checked, so this click clears it, and the server then stores 0.
        box.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(0, config().getInt("isReceipt"));
        SSLSocketFactory ok = HttpsURLConnection.getDefaultSSLSocketFactory();
        // A trust manager built from an empty key store trusts no certificate, so every HTTPS
        // handshake made with this factory fails.
        KeyStore none = KeyStore.getInstance(KeyStore.getDefaultType());
        none.load(null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(none);
        SSLContext untrusting = SSLContext.getInstance("TLS");
        untrusting.init(null, trust.getTrustManagers(), null);
        // Only the second click runs with this factory; finally restores the previous default so
        // later requests in the test succeed.
        HttpsURLConnection.setDefaultSSLSocketFactory(untrusting.getSocketFactory());
        try {
            box.performClick();
            waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(ok);
        }
        // After the failed request the box is back to unchecked, and the server still holds 0.
        assertFalse(box.isChecked());
        assertEquals(0, config().getInt("isReceipt"));
    }

    @Test
    public void uploadsAPickedIconAndATakenSignBoard() throws Exception {
        open(MARK);
        File picture = File.createTempFile("clip", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // Imitates the result of the clipping screen: a list with one path under
        // clip_save_path_root, used for both uploads.
        Intent clipped = new Intent().putStringArrayListExtra("clip_save_path_root", new ArrayList<>(List.of(picture.getPath())));
        activity.findViewById(R.id.shop_img_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_img).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickActivity.class.getName(), pick.getComponent().getClassName());
        // receiveResult hands RESULT_OK and the intent to the activity's result handler, as if the
        // picker had returned.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, clipped);
        // The upload is done when the large view opens with an uploaded image's URL.
        waitFor(() -> large(R.id.shop_img_layout).getStringExtra("url_picture").startsWith("http://image.store.example/upload/"));
        activity.findViewById(R.id.shop_sign_board_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_img).performClick();
        Intent take = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), take.getComponent().getClassName());
        shadowOf(activity).receiveResult(take, Activity.RESULT_OK, clipped);
        waitFor(() -> large(R.id.shop_sign_board_layout).getStringExtra("url_picture").startsWith("http://image.store.example/upload/"));
        JSONObject stored = config();
        // The server stores the uploaded paths without their host.
        assertTrue(stored.getString("headImg").startsWith("/upload/") && stored.getString("shopBg").startsWith("/upload/"));
    }

    @Test
    public void showsTheSignBoardLarge() {
        open(MARK);
        Intent show = large(R.id.shop_sign_board_layout);
        assertEquals(PicturePreviewActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("http://image.store.example/img/shop/1/bg.jpg", show.getStringExtra("url_picture"));
    }
}
