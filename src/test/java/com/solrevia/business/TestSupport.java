package com.solrevia.business;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Test helpers: wait for the app's network answers, reset the stand-in, log the seeded seller in. */
public final class TestSupport {
    public static final String USER = "seller01";
    public static final String PASSWORD = "123456";

    /** Runs the main looper (where Volley delivers) until the condition holds, 20 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Puts the stand-in back to its seed, and gives the app a fresh request queue: a request whose answer a
     * previous test left undelivered would hold back later ones to the same address. */
    public static void resetServer() throws Exception {
        post("http://api.shop.example/stub/reset", "");
        java.lang.reflect.Field instance = network.RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Stops or starts the stand-in (stubs/server.sh) that this test run uses. */
    private static void server(String what) throws Exception {
        File build = new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
        String ip = Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file"))).get(0).split(" ")[0];
        ProcessBuilder pb = new ProcessBuilder("stubs/server.sh", what).inheritIO();
        pb.environment().put("BUILD_DIR", build.getPath());
        pb.environment().put("STUB_IP", ip);
        if (pb.start().waitFor() != 0) {
            fail("stubs/server.sh " + what);
        }
    }

    public static void stopServer() throws Exception {
        server("stop");
    }

    public static void startServer() throws Exception {
        server("start");
    }

    /** Sends the stand-in a signal: STOP holds its answers, CONT lets them go. */
    public static void signalServer(String signal) throws Exception {
        File pid = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "stub-server.pid");
        new ProcessBuilder("kill", "-" + signal, Files.readAllLines(pid.toPath()).get(0).trim()).start().waitFor();
    }

    /** Logs the seeded seller in against the stand-in and stores the session as LoginActivity does. */
    public static JSONObject login() throws Exception {
        JSONObject seller = new JSONObject(post("https://shop-server.example/api/seller/login",
                "userName=" + USER + "&password=" + image.loader.CryptoUtils.encrypt(PASSWORD))).getJSONObject("data");
        ZJApplication app = (ZJApplication) RuntimeEnvironment.getApplication();
        app.setUserToken(seller.getString("token"));
        app.setBusinessName(seller.getString("businessName"));
        app.getSharedPreferences("zjbl_business_sharePreference", Context.MODE_PRIVATE).edit()
                .putString("business_name", seller.getString("businessName"))
                .putString("user_token", seller.getString("token"))
                .putString("user_phone", seller.getString("tel"))
                .putString("work_time", seller.getString("deliveryTime"))
                .putString("shop_img_url", seller.optString("headImg"))
                .putString("grade_range", seller.get("grade").toString())
                .putBoolean("first_start", false)
                .putInt("version_code", 109)
                .putInt("business_id", seller.getInt("id")).commit();
        return seller;
    }
}
