/*
 * HashMap whose put ignores any null key or value and then returns null.
 */
package com.solrevia.business.utils;

import java.util.HashMap;

public class NonNullMap<K,V> extends HashMap<K,V> {
    @Override
    public V put(K key, V value) {
        if (key != null && value != null) {
            return super.put(key, value);
        }
        return null;
    }
}
