/*
 * Starts HomeActivity under Robolectric, lets the main looper run, then lays out the window at a
 * fixed size. It prints the action bar title, then each visible text or hint in view order, then
 * the drawer labels. Finally it draws the window into a bitmap and saves it as a PNG.
 */
package com.obneza.zseries;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obneza.zseries.ui.drawer.MenuDrawerAdapter;
import com.obneza.zseries.ui.home.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the launcher screen under Robolectric against the stand-in server, its
 * texts printed and its picture saved in target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends ServerTestCase {

    @Test
    public void start() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A condition that is already true returns after a single idle of the main looper, which
        // lets posted work run.
        waitFor(() -> true);

        View root = home.getWindow().getDecorView();
        // 720 by 1280 pixels matches 360 by 640 dp at the doubled xhdpi density of the configured
        // qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + home.getSupportActionBar().getTitle());
        print(root);
        ListAdapter drawer = ((ListView) home.findViewById(R.id.left_drawer)).getAdapter();
        // Starts at 1, so the drawer's first item is not printed.
        for (int i = 1; i < drawer.getCount(); i++) {
            System.out.println("menu: " + home.getString(((MenuDrawerAdapter.DrawerItem) drawer.getItem(i)).getLabel()));
        }

        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture saved in target/home.png");
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A field with no text prints its hint in brackets, so an empty field with hint X
            // prints [X].
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(text.length() > 0 ? shown : "[" + shown + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
