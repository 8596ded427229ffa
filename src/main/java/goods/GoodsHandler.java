/*
 * Listens on an event bus for goods requests and answers each one by posting a result event on the
 * main-thread bus. Listing goods classes, changing them and publishing goods go through Volley
 * requests added to the inherited requestQueue. Small listener classes keep this handler as owner
 * so they can post their outcome through its eventBus. Picture upload writes a multipart POST by
 * hand on an HttpURLConnection, runs synchronously inside the subscriber method, and reports
 * through handleUploadResult or postUploadFailure.
 */
package goods;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;
import com.solrevia.business.utils.RequestWrapper;

import app.base.BaseEventHandler;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsHandler extends BaseEventHandler {
    public final static String TAG = GoodsHandler.class.getSimpleName();
 
    /**
     * Package-private so the listener classes can post results through owner.eventBus.
     */
    MainThreadBus eventBus;

    private Context context;

    public GoodsHandler(MainThreadBus eventBus, AsyncBus asyncBus, Context context) {
        super(asyncBus, context);
        this.context = context;
        this.eventBus = eventBus;
    }

    /**
     * Chooses the endpoint from the action type and posts the params. The outcome arrives as a
     * MessageEvent with code 200, 1 or 2 through AddPropertyListener and AddPropertyErrorListener.
     */
    @Subscribe
    public void dealAddPropertyRequest(PropertyEditRequest request) {
        String url = "https://api.shop.example/api/seller/goodsClass";
        switch (request.type) {
            case ADD:
                url = "https://api.shop.example/api/seller/goodsClass";
                break;
            case DELETE:
                url = "https://api.shop.example/api/seller/goodsClass/delete";
                break;
            case EDIT:
                url = "https://api.shop.example/api/seller/goodsClass/edit";
                break;
        }
        RequestWrapper requestWrapper = new RequestWrapper(context, Request.Method.POST, url, new AddPropertyListener(this), new AddPropertyErrorListener(this), request.params);
        requestQueue.add(requestWrapper.request);
    }

    /**
     * Serializes the goods with Gson and sends the JSON with the token. PublishListener and
     * PublishErrorListener answer with a PublishResultEvent.
     */
    @Subscribe
    public void dealPublishRequest(GoodsPublishPayload payload) {
        //添加商品与修改商品
        String json = new Gson().toJson(payload.goods);
        String url = "https://api.shop.example/api/seller/goods";
        // A positive id sends the goods to the edit endpoint; for example, id 0 stays on the add
        // endpoint.
        if (payload.goods.getId() > 0) {
            url = "https://api.shop.example/api/seller/goods/edit";
        }
        PublishRequest publishRequest = new PublishRequest(this, Request.Method.POST, url, new PublishListener(this), new PublishErrorListener(this), payload, json);
        requestQueue.add(publishRequest);
    }

    /**
     * 卖家商品分类接口
     */
    @Subscribe
    public void dealPropertyRequest(TokenEvent tokenEvent) {
        // A GET request, so the token goes in the query string.
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.shop.example/api/seller/goodsClass" + "?token=" + tokenEvent.token, new PropertyListener(this), new PropertyErrorListener(this));
        // Ten-second timeout, zero retries and backoff 1.0, so a slow list load fails once with a
        // GoodsClassEvent code 2 instead of being sent again.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0F));
        requestQueue.add(request);
    }

    /**
     * Builds the type and sellerId upload parameters as JSON, then uploads from the file path when
     * one is set and from the bytes otherwise. Each result event carries that path as its source.
     */
    @Subscribe
    public void dealUploadPicRequest(UploadPicEvent event) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", "1");
            params.put("sellerId", String.valueOf(event.sellerId));
        } catch (Exception e) {
            eventBus.post(new UploadResultEvent(1, "上传失败", null, event.filePath));
        }
        if (!TextUtils.isEmpty(event.filePath)) {
            uploadFile(event.filePath, params.toString());
        } else {
            uploadBytes(event.bytes, params.toString());
        }
    }

    /**
     * Counts as success only when the result code is 200 and the data parses as a JSON array whose
     * first entry becomes the URL; for example, data ["a.jpg"] yields a.jpg. An empty or
     * unparsable array falls through to the single failure post, and the early return keeps a
     * success from also posting failure.
     */
    private void handleUploadResult(String result, String source) {
        ResultBean resultBean = new ResultBean(result);
        if (resultBean.getResultCode() == 200) {
            try {
                JSONArray jsonArray = new JSONArray(resultBean.getData());
                String url = jsonArray.getString(0);
                eventBus.post(new UploadResultEvent(200, "上传成功", url, source));
                return;
            } catch (Exception e) {

            }
        }
        eventBus.post(new UploadResultEvent(1, "上传失败", null, source));
    }

    private void postUploadFailure(String message, String source) {
        eventBus.post(new UploadResultEvent(1, message, null, source));
    }

    /**
     * Sets up the connection without connecting; the connection itself is opened later by
     * getOutputStream. Returns null when setup throws, which callers turn into a failure event.
     */
    private HttpURLConnection createUploadConnection() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://api.shop.example/api/common/upload");
            conn = (HttpURLConnection) url.openConnection();// 使用URL连接对象的openConnection()方法，获得HttpURLConnection对象
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(5000);// 连接超时为5秒
            // Connect timeout 5 s, read timeout 10 s; running past either throws inside the upload
            // try block and becomes a failure event.
            conn.setReadTimeout(10000);
        } catch (Exception e) {
            Log.d(TAG, "HttpURLConnection 创建失败");
        }
        return conn;
    }

    /**
     * Uploads in-memory bytes; source is null in every event because there is no file path.
     */
    private void uploadBytes(byte[] bytes, String paramsJson) {
        DataOutputStream dos = null;
        InputStream is = null;
        // 上传参数以 JSON 形式放在表单字段名中
        String paramsKey = "#-#" + paramsJson;
        HttpURLConnection conn = createUploadConnection();
        if (conn == null) {
            postUploadFailure("网络初始化失败", null);
        } else {
            try {
                conn.setRequestMethod("POST");// 设置请求方式为post，默认为get
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8");
                // This boundary must equal the one written around the part below, or the server
                // cannot split the body.
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                dos = new DataOutputStream(conn.getOutputStream());
                // Body layout: opening boundary, part header, blank line, raw bytes, line end,
                // then the closing boundary with trailing hyphens.
                dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END);
                dos.writeBytes("Content-Disposition: form-data; name=\"" + paramsKey + "\";" + "filename=\"" + FILE_NAME + "\"" + LINE_END);
                dos.writeBytes(LINE_END);
                dos.write(bytes, 0, bytes.length);
                dos.writeBytes(LINE_END);
                dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END);
                dos.flush();
                is = conn.getInputStream();
                StringBuffer result = new StringBuffer();
                int ch;
                while ((ch = is.read()) != -1) {
                    result.append((char) ch);
                }
                handleUploadResult(result.toString().trim(), null);
            } catch (Exception e) {
                postUploadFailure("上传失败", null);
            } finally {
                closeStreams(is, dos);
            }
        }
    }

    /**
     * Closes each stream separately, so a failed close of one still lets the other close; null
     * streams left by an early failure are skipped.
     */
    private void closeStreams(InputStream is, OutputStream dos) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (dos != null) {
            try {
                dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same multipart upload as uploadBytes, but streams the file at the given path, which is also
     * reported as source in every event.
     */
    private void uploadFile(String uploadFile, String paramsJson) {
        DataOutputStream dos = null;
        InputStream is = null;
        // 上传参数以 JSON 形式放在表单字段名中
        String paramsKey = "#-#" + paramsJson;
        HttpURLConnection conn = createUploadConnection();
        if (conn == null) {
            postUploadFailure("网络初始化失败", uploadFile);
        } else {
            try {
                conn.setRequestMethod("POST");// 设置请求方式为post，默认为get
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                dos = new DataOutputStream(conn.getOutputStream());
                dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END);
                dos.writeBytes("Content-Disposition: form-data; name=\"" + paramsKey + "\";" + "filename=\"" + FILE_NAME + "\"" + LINE_END);
                dos.writeBytes(LINE_END);
                // Copies the file in 1024-byte chunks, writing only the count read each time. The
                // file closes even if a write fails, and a missing file throws into the outer
                // catch.
                try (FileInputStream fis = new FileInputStream(uploadFile)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = fis.read(buffer)) != -1) {
                        dos.write(buffer, 0, read);
                    }
                }
                dos.writeBytes(LINE_END);
                dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END);
                dos.flush();
                is = conn.getInputStream();
                StringBuffer result = new StringBuffer();
                int ch;
                while ((ch = is.read()) != -1) {
                    result.append((char) ch);
                }
                handleUploadResult(result.toString().trim(), uploadFile);
            } catch (Exception e) {
                postUploadFailure("上传失败", uploadFile);
            } finally {
                closeStreams(is, dos);
            }
        }
    }

    private String LINE_END = "\r\n";
    private String TWO_HYPHENS = "--";
    private String BOUNDARY = "*****";
    private String FILE_NAME = "image.jpg";
}
