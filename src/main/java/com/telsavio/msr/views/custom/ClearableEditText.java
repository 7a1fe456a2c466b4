/*
 * Keeps a clear icon in the right compound-drawable slot while the field is focused and holds
 * text, and empties the field when a touch is released over that icon. The field listens to itself
 * for focus and text changes, and both callbacks recompute visibility through one method, so the
 * icon state is derived afresh each time rather than tracked. onTouchEvent treats a non-null right
 * drawable as the sign that the icon is showing.
 */
package com.telsavio.msr.views.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An EditText with a clear control at its end, shown while it has focus and text; touching the
 * control empties the field.
 */
public class ClearableEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Sized once in init; the touch test in onTouchEvent reads its width from these bounds.
     */
    private Drawable mClearDrawable;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Example: a 20 px text size gives a 30 px square. The bounds must be set here because
        // setCompoundDrawables draws each drawable with the bounds it already has.
        int size = (int) (getTextSize() * 1.5f);
        mClearDrawable.setBounds(0, 0, size, size);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        updateClearControl();
    }

    private void updateClearControl() {
        boolean visible = isFocused() && getText() != null && getText().length() > 0;
        // The left, top and bottom slots (0, 1, 3) are passed back unchanged, so only the right
        // slot is replaced.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the icon's width plus the right padding at the right edge; e.g. width
        // 400, padding 16, icon 30 accepts x >= 354.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        updateClearControl();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateClearControl();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
