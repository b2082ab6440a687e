/*
 * Passes a bitmap and an episode list between screens through static fields instead of intents.
 * ViewUtils stores the tapped thumbnail's bitmap before a launch, and ShowActivity stores fetched
 * episodes before opening SeasonsActivity; each setter overwrites the previous value.
 */
package com.obneza.zseries.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obneza.zseries.model.show.Episode;

import java.util.ArrayList;

public class TransitionUtils {

    private static Bitmap lastBitmap;
    private static ArrayList<Episode> episodesList;

    public static Bitmap getLastBitmap() {
        return lastBitmap;
    }

    public static void setLastBitmapFromImageView(ImageView imageView) {
        // The view's drawable must be a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        lastBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    public static ArrayList<Episode> getEpisodesList() {
        return episodesList;
    }

    public static void setEpisodesList(ArrayList<Episode> episodesList) {
        TransitionUtils.episodesList = episodesList;
    }
}
