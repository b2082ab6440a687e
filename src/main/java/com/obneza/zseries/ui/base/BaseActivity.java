package com.obneza.zseries.ui.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.graphics.Palette;
import android.view.MenuItem;
import android.view.View;

import com.obneza.zseries.R;
import com.obneza.zseries.ZSeriesApplication;
import com.obneza.zseries.data.rest.RestProvider;
import com.obneza.zseries.event.error.NetworkErrorReceived;
import com.obneza.zseries.ui.component.listener.OnValidatedListener;
import com.obneza.zseries.utils.Compatibility;
import com.obneza.zseries.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Common activity base: it injects dependencies, registers on the event bus while resumed or
 * waiting for an answer, and manages a progress dialog and the palette-tinted action bar.
 */
public abstract class BaseActivity extends ActionBarActivity {

    protected ZSeriesApplication application;
    protected ColorDrawable actionBarBackgroundPalette;
    protected ColorDrawable actionBarBackground;
    protected boolean isMenuDrawerActivity;

    private ProgressDialog progressDialog;

    @Inject
    protected RestProvider restProvider;
    @Inject
    protected EventBus bus;
    @Inject
    protected Picasso picasso;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = ZSeriesApplication.get(this);
        // Injection must happen right after super.onCreate. Subclasses use restProvider, bus and
        // picasso from their own onCreate onward.
        application.inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Compatibility.isL()) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.primary_dark));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Events are delivered between onResume and onPause, and while the progress dialog waits
        // for its answer. Anything else posted while paused is missed by this activity.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    protected void onPause() {
        // Unregistering comes before super.onPause so no event is handled during teardown. While
        // the progress dialog shows, the answer that dismisses it must still arrive.
        if (progressDialog == null) {
            bus.unregister(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cleanViewFromProgress();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        super.onDestroy();
    }

    ////////////////////////////////////////////////

    protected void setTitle(String text) {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(text);
    }

    ////////////////////////////////////////////////

    protected void askUserFor(String title, int message, final OnValidatedListener listener) {
        ViewUtils.askUserFor(this, title, message, new OnValidatedListener() {
            @Override
            public void onValidated() {
                // The dialog is shown before the listener's request starts. It is removed by
                // cleanViewFromProgress, for example on NetworkErrorReceived.
                showProgressDialog();

                if (listener != null) {
                    listener.onValidated();
                }
            }
        });
    }

    protected void showProgressDialog() {
        // The dialog is indeterminate and cannot be cancelled by the user. Only
        // cleanViewFromProgress dismisses it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true, false);
    }

    ////////////////////////////////////////////////

    /**
     * Colorize window elements
     * Top bar must have a look at solidifyingActionBar(int, View) to want to make transparent
     * this can be used to coloried actionbar and bottom bar for exemple
     *
     * @param bitmap The bitmap used to color
     */
    protected void customizeWindowWithPalette(Bitmap bitmap) {
        if (bitmap != null) {
            Palette.generateAsync(bitmap, new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    customize(palette);
                }
            });
        }
    }

    protected void cleanViewFromProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void solidifyingActionBar(int scrollY, final View view) {
        if (view!= null && getSupportActionBar() != null) {
            // Alpha follows how far the view has scrolled past the bar. For example, height 600
            // and bar 100 give diff 500, and scrollY 250 gives ratio 0.5 and alpha 127. Values
            // below 0 give 0, and values past diff give 255.
            int diff = view.getHeight() - getSupportActionBar().getHeight();
            float ratio = (float) Math.min(Math.max(scrollY, 0), diff) / diff;
            int newAlpha = (int) (ratio * 255);

            // Stays null until the palette has been generated, so earlier scrolls change nothing.
            if (actionBarBackground != null) {
                actionBarBackground.setAlpha(newAlpha);
            }
        }
    }

    /////////////////////////////////////////////////

    private void customize(Palette palette) {
        // Falls back to black when the bitmap has no light vibrant swatch.
        int rgb = Color.BLACK;

        Palette.Swatch lightVibrant = palette.getLightVibrantSwatch();
        if (lightVibrant != null) {
            rgb = lightVibrant.getRgb();
        }

        // Built from separate ColorDrawable instances, so fading actionBarBackground leaves
        // actionBarBackgroundPalette opaque.
        actionBarBackgroundPalette = ViewUtils.darker(new ColorDrawable(rgb));
        actionBarBackground = ViewUtils.darker(new ColorDrawable(rgb));
        // Starts fully transparent. solidifyingActionBar raises the alpha as the user scrolls.
        actionBarBackground.setAlpha(0);

        ViewUtils.colorizeWindow(this, actionBarBackground);
    }

    ////////////////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == android.R.id.home) {
            // Returning false lets the drawer activity handle the home button as its toggle.
            if (isMenuDrawerActivity) {
                handled = false;
            }
            else {
                // For not implemented back button behaviour
                onBackPressed();
            }
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    ////////////////////////////////////////////////
    //               EVENT BUS                    //
    ////////////////////////////////////////////////

    public void onEventMainThread(NetworkErrorReceived event) {
        cleanViewFromProgress();
    }
}
