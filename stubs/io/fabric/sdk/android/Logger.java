/*
 * Stand-in for the Fabric SDK (crash reporting), which no package registry serves. This logger
 * writes each line to android.util.Log at the same level.
 */
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {

    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public void v(String tag, String msg, Throwable t) {
        Log.v(tag, msg, t);
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void i(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
