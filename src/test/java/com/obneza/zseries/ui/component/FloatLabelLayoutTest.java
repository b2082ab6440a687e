/*
 * Robolectric tests of `FloatLabelLayout` on the home screen's login form, where no one is logged
 * in. The label stays invisible until the field has text. The password field shows an end drawable
 * only while it has text, and holding a touch on that drawable reveals the password until the
 * touch is released.
 */
package com.obneza.zseries.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatLabelLayoutTest {

    /**
     * A new home activity is built for each test instance, so every test starts with empty fields.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    @Test
    public void theLabelFloatsWhileThereIsText() {
        // The layout wraps the login field, so the field's parent is the FloatLabelLayout under
        // test.
        FloatLabelLayout layout = (FloatLabelLayout) home.findViewById(R.id.login).getParent();
        assertEquals(View.INVISIBLE, layout.getLabel().getVisibility());
        assertEquals("Login", layout.getLabel().getText().toString());

        layout.getEditText().setText("demo");
        assertEquals(View.VISIBLE, layout.getLabel().getVisibility());
        // Index 2 of the compound drawables is the right-hand one; the login field never gets the
        // eye.
        assertNull(layout.getEditText().getCompoundDrawables()[2]);
    }

    @Test
    public void theEyeShowsThePasswordWhilePressed() {
        EditText password = (EditText) home.findViewById(R.id.password);
        password.setText("secret");
        assertNotNull(password.getCompoundDrawables()[2]);

        // The field is laid out 400 px wide so that the touch at x = 395 in `touch` lands on its
        // right edge, where the eye drawable sits.
        password.layout(0, 0, 400, 60);
        touch(password, MotionEvent.ACTION_DOWN);
        // While the press lasts, the input type switches to a visible password; lifting the finger
        // restores `FloatLabelLayout.PASSWORD`.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        touch(password, MotionEvent.ACTION_UP);
        assertEquals(FloatLabelLayout.PASSWORD, password.getInputType());

        password.setText("");
        // Emptying the field removes the eye again.
        assertNull(password.getCompoundDrawables()[2]);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The event is built at (395, 30), which is inside the 400 × 60 bounds and next to the
        // right edge.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 395, 30, 0));
    }
}
