/*
 * Reports whether the device runs at least Lollipop or at least Jelly Bean, to guard calls to
 * newer platform APIs.
 */
package com.obneza.zseries.utils;

import android.os.Build;

public class Compatibility {

    public static boolean isL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isJB() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
