package com.solrevia.business.utils;

import e.s_2;
import e.x_2;

/**
 * 捕获网络错误
 */
class ErrorAdapter implements s_2.a_2 {
    ErrorAdapter(RequestWrapper wrapper, RequestWrapper.ErrorListener callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    final RequestWrapper wrapper;
    final RequestWrapper.ErrorListener callback;

    @Override
    public void a(x_2 error) {
        // Passes each error to callback unchanged.
        callback.onError(error);
    }
}
