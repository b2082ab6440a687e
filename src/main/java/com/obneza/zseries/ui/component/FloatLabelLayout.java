/*
 * Wraps a single EditText with a small label that fades and slides in above it once the field has
 * text, and hides it again when the field is emptied; the label text is the field's hint. The
 * constructor builds the label from styled attributes. The addView override catches the EditText
 * when it is added, reserves room above it and attaches text, focus and touch listeners. For a
 * field whose input type is exactly PASSWORD, an eye icon appears on the right while text is
 * present. Holding a finger on the icon shows the password in clear text until release, and
 * previousInputType remembers the input type to restore.
 */
package com.obneza.zseries.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obneza.zseries.R;
import com.obneza.zseries.ui.component.listener.TextWatcherAdapter;
import com.obneza.zseries.utils.ViewUtils;

public final class FloatLabelLayout extends FrameLayout implements View.OnTouchListener {
    /**
     * The field's input type is compared with == against this value, so a password field with any
     * extra input-type flags is not treated as a password.
     */
    public static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    private static final long ANIMATION_DURATION = 150L;
    private static final float DEFAULT_PADDING_LEFT_RIGHT_DP = 12F;


    private TextView label;
    private EditText editText;
    private boolean isPassword;
    /**
     * A value of -1 means no press on the eye icon is in progress; otherwise it holds the input
     * type to restore when the press ends.
     */
    private int previousInputType = -1;

    public FloatLabelLayout(Context context) {
        this(context, null);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatLabelLayout);

        // Uses the sidePadding attribute when the layout sets it; otherwise uses the default run
        // through ViewUtils.dpToPx.
        int sidePadding = a.getDimensionPixelSize(R.styleable.FloatLabelLayout_sidePadding, ViewUtils.dpToPx(getContext(), DEFAULT_PADDING_LEFT_RIGHT_DP));
        label = new TextView(context);
        label.setPadding(sidePadding, 0, sidePadding, 0);
        // INVISIBLE, unlike GONE, keeps the label's space in the layout before any text is typed.
        label.setVisibility(INVISIBLE);
        label.setTextAppearance(context, a.getResourceId(R.styleable.FloatLabelLayout_labelTextAppearance, android.R.style.TextAppearance_Small));
        // The label is a TextView but not an EditText, so it passes through the addView override
        // unchanged.
        addView(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        a.recycle();
    }

    /**
     * Only the first EditText is accepted; adding a second one throws.
     */
    @Override public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            if (editText != null) {
                throw new IllegalArgumentException("We already have an EditText, can only have one");
            }
            LayoutParams lp = new LayoutParams(params);
            // Bottom gravity plus a top margin equal to the label's text size in pixels keeps the
            // label and the field from overlapping.
            lp.gravity = Gravity.BOTTOM;
            // Leave room above the EditText for the floating label
            lp.topMargin = (int) label.getTextSize();
            params = lp;
            setEditText((EditText) child);
        }
        super.addView(child, index, params);
    }

    private void setEditText(final EditText editText) {
        this.editText = editText;
        // Password handling is decided once, from the input type at the moment the field is added;
        // later input-type changes do not alter it.
        isPassword = editText.getInputType() == PASSWORD;
        this.editText.addTextChangedListener(new TextWatcherAdapter() {

            @Override public void afterTextChanged(Editable s) {
                // Both branches check visibility first, so repeated edits don't restart the
                // animation; a label left GONE by hideLabel counts as not visible and is shown
                // again.
                if (TextUtils.isEmpty(s)) {
                    if (label.getVisibility() == View.VISIBLE) {
                        hideLabel();
                    }
                    if (isPassword) {
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    if (label.getVisibility() != View.VISIBLE) {
                        showLabel();
                    }
                    if (isPassword) {
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_eye, 0);
                        editText.setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 3));
                    }
                }
            }
        });
        this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                // The label's activated state mirrors the field's focus, so a state-list text
                // colour on the label can highlight the focused field.
                label.setActivated(hasFocus);
            }
        });
        // The hint is copied once, so later hint changes are not reflected in the label.
        label.setText(this.editText.getHint());
        if (isPassword) {
            editText.setOnTouchListener(this);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getLabel() {
        return label;
    }

    private void showLabel() {
        label.setVisibility(View.VISIBLE);
        label.setAlpha(0.0F);
        // The label starts transparent and one label-height below its resting place, then slides
        // up while fading in; before the first layout its height is 0, so it only fades.
        label.setTranslationY(label.getHeight());
        // The listener must be cleared because the animator keeps the last one set, and the hide
        // listener would otherwise end this animation with the label GONE.
        label.animate().alpha(1.0F).translationY(0.0F).setDuration(ANIMATION_DURATION).setListener(null).start();
    }

    private void hideLabel() {
        label.setAlpha(1.0F);
        label.setTranslationY(0.0F);
        label.animate().alpha(0.0F).translationY(label.getHeight()).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The label becomes GONE only after the fade-out finishes, so it stays visible
                // while it animates.
                label.setVisibility(View.GONE);
            }
        }).start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This is the index into getCompoundDrawables, which returns the left, top, right and
        // bottom drawables in that order.
        final int DRAWABLE_RIGHT = 2;
        boolean handled = false;
        Drawable[] drawables = editText.getCompoundDrawables();
        // Only touches over the right compound drawable, and the rest of a press that began there,
        // are consumed. Other touches return false so the EditText handles them normally.
        if (drawables != null && drawables[DRAWABLE_RIGHT] != null && (previousInputType != -1 || event.getX() >= (editText.getWidth() - drawables[DRAWABLE_RIGHT].getBounds().width()))) {
            // Show the password in clear text while the eye icon is pressed
            switch (event.getAction()) {
                // Example: a 400 px wide field with a 48 px icon accepts a press at x 352 or more,
                // saves the current type and shows the text as a visible password. Later move
                // events are consumed even off the icon, because previousInputType is no longer
                // -1.
                case MotionEvent.ACTION_DOWN:
                    previousInputType = editText.getInputType();
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Restores the saved type and marks the press as finished, so the next touch
                    // must land on the icon again.
                    setInputType(previousInputType);
                    previousInputType = -1;
                    break;
            }
            handled = true;
        }
        return handled;
    }

    private void setInputType(int inputType) {
        // Changing the input type can move the cursor, so the selection is read before the change
        // and put back after it.
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        editText.setInputType(inputType);
        editText.setSelection(selectionStart, selectionEnd);
    }
}
