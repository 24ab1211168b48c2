/*
 * Declares one permission name string as a constant for lookup.
 */
package com.belrono.mall;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belrono.mall.permission.JPUSH_MESSAGE";
    }
}
