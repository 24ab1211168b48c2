package com.belrono.mall.utils;

import java.math.BigDecimal;

/**
 * Exact money arithmetic on decimal strings, e.g. add("100", "10") gives "110".
 */
public class ArithUtils {

    /**
     * add("0.1", "0.2") gives "0.3". A null argument or a non-numeric string throws.
     */
    public static String add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    public static String subtract(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).toPlainString();
    }
}
