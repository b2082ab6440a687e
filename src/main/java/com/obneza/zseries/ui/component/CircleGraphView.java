/*
 * Keeps a fraction clamped by bindData, which also invalidates the view. On each onDraw it fits a
 * centred square inside the padded area, inset by the stroke width, then paints the grey ring
 * followed by the accent arc over it.
 */
package com.obneza.zseries.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.obneza.zseries.R;

/**
 * Draws a fraction as an arc: a light full ring, with the progress arc over it in the accent
 * colour, starting at the top and going clockwise.
 */
public class CircleGraphView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * Starts at 0, so only the grey ring shows until bindData is called.
     */
    private float fraction;

    public CircleGraphView(Context context) {
        super(context);
        init();
    }

    public CircleGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 8dp in pixels; at a density of 2 the stroke is 16 pixels wide.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(getResources().getColor(R.color.accent));
    }

    /**
     * The fraction is clamped to 0..1, so 0.75 draws three quarters of the circle.
     */
    public void bindData(float fraction) {
        this.fraction = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float half = ringPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A stroke is centred on the oval's outline, so the square shrinks by a full stroke to
        // keep both halves inside. Content 200 by 120 with a 16-pixel stroke gives a size of 104.
        float size = Math.min(width, height) - 2 * half;
        if (size <= 0) {
            return;
        }

        // Centres the square. With the numbers above, left is the left padding plus 48 and top is
        // the top padding plus 8.
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        bounds.set(left, top, left + size, top + size);

        canvas.drawOval(bounds, ringPaint);
        // Starts at -90 degrees, the top. useCenter false draws only the outline, with no wedge to
        // the centre.
        canvas.drawArc(bounds, -90, 360 * fraction, false, arcPaint);
    }
}
