package com.solrevia.business.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /** Digits with an optional decimal part, e.g. "500" or "5.5". */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /** The value rounded half-up to the given number of decimals, e.g. format(6.8, 2) is "6.80". */
    public static String format(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
