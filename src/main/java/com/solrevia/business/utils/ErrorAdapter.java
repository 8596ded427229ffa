/*
 * Adapts Volley's error callback to RequestWrapper.ErrorListener by passing each VolleyError on
 * unchanged; the wrapper field is stored only.
 */
package com.solrevia.business.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 捕获网络错误
 */
class ErrorAdapter implements Response.ErrorListener {
    ErrorAdapter(RequestWrapper wrapper, RequestWrapper.ErrorListener callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    final RequestWrapper wrapper;
    final RequestWrapper.ErrorListener callback;

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(error);
    }
}
