/*
 * Builds one Volley StringRequest from a method, URL and parameter map, and exposes it through the
 * public request field. The first constructor takes raw Volley listeners and builds a
 * StringFormRequest. The second takes a Context plus this class's own listener interfaces, routes
 * success through LoginRedirectListener and errors through ErrorAdapter, and builds a FormRequest.
 * In both, a GET gets its params appended to the URL as a query string, the map is still passed to
 * the request, and the same retry policy is set.
 */
package com.solrevia.business.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.solrevia.business.bean.ResultBean;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求类，对volley中的Request包装，自定义请求/返回的监听器，用以包含异常的处理
 */
public class RequestWrapper {

    /**
     * Assigned only when the method is POST; otherwise it stays null.
     */
    private Map<String, String> params;

    public RequestWrapper(int method, String url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener, Map<String, String> params) {

        StringBuffer urlBuffer = new StringBuffer(url);
        // GET appends params to the URL as a query string. POST keeps them in the params
        // field. Both methods still pass params to the request.
        if (method == Request.Method.GET) {
            url = buildUrl(urlBuffer, params);
        }
        if (method == Request.Method.POST) {
            this.params = params;
        }

        Log.d("StringRequestWrapper", "url = " + url );

        request = new StringFormRequest(this, method, url,
                listener, errorListener, params);

        // Volley adds timeout times multiplier after each failure, so the three attempts wait 15,
        // 30 and 60 seconds.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15 * 1000, 2, 1.0F));
    }
    /**
     * 网络请求类，对volley中的Request包装，自定义请求/返回的监听器，用以包含异常的处理
     */
    public RequestWrapper(Context context, int method, String url, ResultListener<ResultBean> listener, ErrorListener errorListener, Map<String, String> params) {
        StringBuffer urlBuffer = new StringBuffer(url);
        if (method == Request.Method.GET) {
            url = buildUrl(urlBuffer, params);
        }
        if (method == Request.Method.POST) {
            this.params = params;
        }

        // The listener gets the final URL, including any GET query string, so its logs show
        // exactly what was sent.
        request = new FormRequest(this, method, url,
                new LoginRedirectListener(this, url, context, listener),
                new ErrorAdapter(this, errorListener),
                params);

        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15 * 1000, 2, 1.0F));
    }

    /**
     * Appends "?" and then key=value& for each entry, in the map's iteration order, and drops the
     * trailing "&". For example, {q: "a b"} becomes url?q=a+b, because URLEncoder turns a space
     * into "+". Only values are encoded, not keys. A null value makes URLEncoder throw
     * NullPointerException, and a null or empty map returns the URL unchanged, with no "?".
     */
    private String buildUrl(StringBuffer urlBuffer, Map<String, String> params) {
        String url;
        if (params != null && params.size() > 0) {
            urlBuffer.append("?");

            Set<Map.Entry<String, String>> entrys = params.entrySet();
            String value;
            for (Map.Entry<String, String> entry : entrys) {
                value = entry.getValue();
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                urlBuffer.append(entry.getKey()).append("=")
                        .append(value).append("&");
            }

            url = urlBuffer.subSequence(0, urlBuffer.length() - 1).toString();
        } else {
            url = urlBuffer.toString();
        }
        return url;
    }

    public interface ResultListener<T> {
        void onResult(T t);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }

    /**
     * Set by both constructors.
     */
    public StringRequest request;
}
