/*
 * Thin Gson helpers: each call builds a new Gson with default settings, so no configuration or
 * type adapters are shared between calls.
 */
package com.solrevia.business.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;

import java.io.StringReader;
import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * JSON to Object using generics
     */
    public static <T> T fromJson(String json, Class<T> classT) throws JsonSyntaxException {
        Gson gson = new Gson();
        // Primitives.wrap lets the cast work for primitive targets: fromJson("5", int.class)
        // yields an Integer, and wrap(int.class) is Integer.class.
        T object = gson.fromJson(json, (Type) classT);
        return Primitives.wrap(classT).cast(object);
    }

    /**
     * JSON to Object using generic Type
     */
    public static <T> T fromJsonType(String json, Type type) throws JsonSyntaxException {
        Gson gson = new Gson();
        // A null json returns null before Gson is touched.
        return (json == null) ? null : (T) gson.fromJson(new StringReader(json), type);
    }

    /**
     * Object to JSON using generics
     */
    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
