package com.solrevia.business.utils;

import com.android.volley.toolbox.StringRequest;

import e.s_2;

import java.util.HashMap;
import java.util.Map;

class StringFormRequest extends StringRequest {

    final RequestWrapper wrapper;
    final Map params;

    StringFormRequest(RequestWrapper wrapper, int method, String url, s_2.b_2 listener, s_2.a_2 errorListener, Map params) {
        super(method, url, listener, errorListener);

        this.wrapper = wrapper;
        this.params = params;
    }

    @Override
    public Map<String, String> m() throws e.a_2 {
        // Builds a new map on each call, holding only Charset set to utf-8.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Charset", "utf-8");
        return params;
    }

    @Override
    protected Map<String, String> r() throws e.a_2 {
        // Same map the constructor received, also for GET requests that already encoded it into
        // the URL.
        return params;
    }

}
