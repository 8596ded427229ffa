/*
 * Parses the reply envelope in the constructor and never throws: malformed JSON leaves resultCode
 * at -1, data at null, and puts the parser's message in msg.
 */
package com.solrevia.business.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's reply envelope {"resultCode":..., "msg":..., "data":...}; data is kept as raw JSON text.
 */
public class ResultBean {
    private int resultCode = -1;
    private String msg;
    private String data;

    public ResultBean(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Also -1 when the key is missing or not a number.
            resultCode = object.optInt("resultCode", -1);
            msg = object.optString("msg", null);
            Object value = object.opt("data");
            // JSONObject.NULL is a real object, so without this check a JSON null would become the
            // text "null"; nested objects and arrays are kept as their JSON text.
            data = value == null || value == JSONObject.NULL ? null : value.toString();
        } catch (JSONException e) {
            msg = e.getMessage();
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
