/*
 * Sends every Timber log call to Fabric's logger under a tag read from the app_name string
 * resource. Each log level has two overloads, and the one taking a Throwable passes it through as
 * the last argument. Both overloads build their text with format, which calls String.format only
 * when arguments are given.
 */
package com.obneza.zseries.log;

import com.obneza.zseries.R;
import com.obneza.zseries.ZSeriesApplication;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

/**
 * Timber release tree
 */
public class ProdTree implements Timber.Tree {

    /**
     * The tag is read once in the constructor, so the application's resources must be available
     * when the tree is created.
     */
    private final String TAG;

    public ProdTree(ZSeriesApplication application) {
        TAG = application.getString(R.string.app_name);
    }

    @Override

    public void v(String message, Object... args) {
        Fabric.getLogger().v(TAG, format(message, args));
    }

    @Override
    public void v(Throwable t, String message, Object... args) {
        Fabric.getLogger().v(TAG, format(message, args), t);
    }

    @Override
    public void d(String message, Object... args) {
        Fabric.getLogger().d(TAG, format(message, args));
    }

    @Override
    public void d(Throwable t, String message, Object... args) {
        Fabric.getLogger().d(TAG, format(message, args), t);
    }

    @Override
    public void i(String message, Object... args) {
        Fabric.getLogger().i(TAG, format(message, args));
    }

    @Override
    public void i(Throwable t, String message, Object... args) {
        Fabric.getLogger().i(TAG, format(message, args), t);
    }

    @Override
    public void w(String message, Object... args) {
        Fabric.getLogger().w(TAG, format(message, args));
    }

    @Override
    public void w(Throwable t, String message, Object... args) {
        Fabric.getLogger().w(TAG, format(message, args), t);
    }

    @Override
    public void e(String message, Object... args) {
        Fabric.getLogger().e(TAG, format(message, args));
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        Fabric.getLogger().e(TAG, format(message, args), t);
    }

    /**
     * A message without args is logged as it is, so a percent sign in it needs no escaping.
     */
    private static String format(String message, Object... args) {
        // For example, "Loaded %d shows" with the argument 3 becomes "Loaded 3 shows", while
        // "100%" with no arguments is returned unchanged.
        return args.length == 0 ? message : String.format(message, args);
    }
}
