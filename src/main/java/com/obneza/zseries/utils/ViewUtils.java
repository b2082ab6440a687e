/*
 * Groups view helpers used across screens. The launch helpers find the thumbnail in the tapped
 * item, store its bitmap in TransitionUtils and start the episode or show screen for a result,
 * adding a shared-element animation on Jelly Bean and later so the target can reuse the bitmap.
 * Avatar loading clips the view to an oval once the image arrives. Window coloring tints the
 * system bars with a darkened shade of the action bar color. The remaining helpers are stateless
 * conversions and dialogs.
 */
package com.obneza.zseries.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.obneza.zseries.R;
import com.obneza.zseries.model.show.Episode;
import com.obneza.zseries.model.show.Show;
import com.obneza.zseries.ui.component.listener.CircleTransformation;
import com.obneza.zseries.ui.component.listener.ErrorHandledCallback;
import com.obneza.zseries.ui.component.listener.OnValidatedListener;
import com.obneza.zseries.ui.show.EpisodeActivity;
import com.obneza.zseries.ui.show.ShowActivity;
import com.squareup.picasso.Picasso;

public class ViewUtils {

    public static void loadAvatar(Picasso picasso, final Context context, String url, final ImageView view, final int sizeId) {
        // Clipping is applied only after a successful load, and sizeId is passed on, so -1 clips
        // to the view's own size.
        picasso.load(url).transform(new CircleTransformation()).into(view, new ErrorHandledCallback() {
            @Override
            public void onSuccess() {
                clipOutline(context, sizeId, view);
            }
        });
    }

    public static void animateBouncing(View view) {
        AnimatorSet bounceAnimatorSet = new AnimatorSet();
        // The set's duration applies to each animator, and each keyframe list is spread evenly
        // over the run. Scale passes 0.3, 1.05, 0.9 and 1, overshooting before it settles, while
        // alpha reaches 1 at the second keyframe and stays there.
        bounceAnimatorSet.setDuration(2000);
        bounceAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1.05f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1.05f, 0.9f, 1f));
        bounceAnimatorSet.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clipOutline(final Context context, final int sizeId, View view) {
        // Outlines and clipping to them exist only from Lollipop; on earlier versions the view
        // stays unclipped.
        if (Compatibility.isL()) {
            // -1 marks "no dimension resource": the oval then follows the view's width and height
            // when the outline is queried. Otherwise it is a circle of the resource's pixel size,
            // anchored at the top-left corner.
            final boolean isSizeId = sizeId != -1;
            view.setClipToOutline(true);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (isSizeId) {
                        int size = context.getResources().getDimensionPixelSize(sizeId);
                        outline.setOval(0, 0, size, size);
                    } else { // Use view size
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    }
                }
            });
        }
    }

    public static void askUserFor(final Activity activity, final String title, final int message, final OnValidatedListener onValidatedListener) {
        new AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // A null listener is allowed, and OK then only closes the dialog; a listener
                    // runs before the dismissal.
                    if(onValidatedListener != null) {
                        onValidatedListener.onValidated();
                    }
                    dialogInterface.dismiss();
                }
            })
            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create()
            .show();
    }

    public static void customizeSwiper(SwipeRefreshLayout swipeContainer) {
        // The refresh spinner cycles through these three colors in this order.
        swipeContainer.setColorSchemeResources(
                R.color.accent,
                R.color.primary,
                R.color.primary_dark);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void startEpisodeActivityWithTransition(Fragment fragment, View clickedView, Episode episode, boolean isInAccount) {
        // This variant launches through the fragment, so the result is delivered to the fragment's
        // onActivityResult.
        startEpisodeActivityWithTransition(fragment.getActivity(), fragment, clickedView, episode, isInAccount);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void startEpisodeActivityWithTransition(Activity activity, View clickedView, Episode episode, boolean isInAccount) {
        startEpisodeActivityWithTransition(activity, null, clickedView, episode, isInAccount);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void startEpisodeActivityWithTransition(Activity activity, Fragment fragment, View clickedView, Episode episode, boolean isInAccount) {
        // Nothing is launched when the clicked view has no thumbnail with this id.
        final ImageView banner = (ImageView) clickedView.findViewById(R.id.thumbnail);
        if (banner != null) {
            ActivityOptionsCompat activityOptions =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                            activity,
                            banner,
                            EpisodeActivity.NAME_BANNER);

            // Now we can start the Activity, providing the activity options as a bundle
            Intent intent = new Intent(activity, EpisodeActivity.class);
            intent.putExtra(EpisodeActivity.EPISODE_EXTRA, episode);
            intent.putExtra(EpisodeActivity.IS_IN_ACCOUNT_EXTRA, isInAccount);

            // The bitmap is stored before the launch so the next screen can fetch it; the
            // thumbnail's drawable must be a BitmapDrawable.
            TransitionUtils.setLastBitmapFromImageView(banner);
            // Below Jelly Bean the options overload of startActivityForResult is missing, so the
            // screen starts without the transition; in both cases the result comes back under
            // WATCH_REQUEST.
            if (!Compatibility.isJB()) {
                if (fragment == null) {
                    activity.startActivityForResult(intent, EpisodeActivity.WATCH_REQUEST);
                } else {
                    fragment.startActivityForResult(intent, EpisodeActivity.WATCH_REQUEST);
                }
            } else {
                if (fragment == null) {
                    activity.startActivityForResult(intent, EpisodeActivity.WATCH_REQUEST, activityOptions.toBundle());
                } else {
                    fragment.startActivityForResult(intent, EpisodeActivity.WATCH_REQUEST, activityOptions.toBundle());
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void startShowActivityWithTransition(Activity activity, Show show, View clickedView) {
        final ImageView banner = (ImageView) clickedView.findViewById(R.id.thumbnail);
        if (banner != null) {
            ActivityOptionsCompat activityOptions =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                            activity,
                            banner,
                            ShowActivity.NAME_BANNER);

            Intent intent = new Intent(activity, ShowActivity.class);
            intent.putExtra(ShowActivity.SHOW_EXTRA, show);

            // Same steps as the episode launch; ShowActivity reads this bitmap in onCreate and its
            // result arrives under SHOW_STATUS_REQUEST.
            TransitionUtils.setLastBitmapFromImageView(banner);
            if (!Compatibility.isJB()) {
                activity.startActivityForResult(intent, ShowActivity.SHOW_STATUS_REQUEST);
            } else {
                activity.startActivityForResult(intent, ShowActivity.SHOW_STATUS_REQUEST, activityOptions.toBundle());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void colorizeWindow(ActionBarActivity activity, ColorDrawable colorDrawable) {
        activity.getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // Status and navigation bar colors can be set only from Lollipop; they take a darker shade
        // than the action bar.
        if (Compatibility.isL()) {
            int color = darker(colorDrawable).getColor();
            activity.getWindow().setNavigationBarColor(color);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Replaces the alpha channel and keeps red, green and blue, so 0xFF3366CC with alpha 128
     * becomes 0x803366CC; alpha is expected in 0 to 255.
     */
    public static int adjustAlpha(int color, int alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(alpha, red, green, blue);
    }

    public static ColorDrawable darker(ColorDrawable colorDrawable) {
        // Scales the HSV value by 0.65 and keeps hue and saturation, so white, with value 1.0,
        // becomes a grey with value 0.65. HSVToColor without an alpha returns an opaque color.
        final float factor = 0.65f;
        float[] hsv = new float[3];
        int color = colorDrawable.getColor();
        Color.colorToHSV(color, hsv);
        hsv[2] *= factor;
        color = Color.HSVToColor(hsv);

        return new ColorDrawable(color);
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density and the cast truncates: 10 dp at
        // density 1.5 gives 15 px, and 3 dp at 1.33 gives 3.99, which becomes 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
