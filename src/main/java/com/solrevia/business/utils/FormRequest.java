/*
 * Volley string request that sends a fixed Charset header and supplies the given map as its form
 * parameters. Volley encodes getParams into the body only for methods that carry one.
 */
package com.solrevia.business.utils;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class FormRequest extends StringRequest {

    final RequestWrapper wrapper;
    final Map params;

    FormRequest(RequestWrapper wrapper, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);

        this.wrapper = wrapper;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // A fresh map is built on each call; this local name shadows the params field.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Charset", "utf-8");
        return params;
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // Returns the stored map as given; when it is null or empty, Volley sends no body.
        return params;
    }

}
