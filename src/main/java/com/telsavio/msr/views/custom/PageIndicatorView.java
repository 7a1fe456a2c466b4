/*
 * Stores a count and a selected index, requests a redraw when they change, and works out dot size
 * and spacing from the view's current size on every draw.
 */
package com.telsavio.msr.views.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telsavio.msr.R;
import com.telsavio.msr.utils.ColorUtils;

/**
 * A row of dots, one per page, with the selected page's dot filled in the accent colour.
 */
public class PageIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelected;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndication(int count, int selected) {
        mCount = count;
        mSelected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative count draws nothing, which also keeps the divisions below free of a
        // zero count.
        if (mCount <= 0) {
            return;
        }
        // The radius is capped by half the height and by a quarter of each dot's share of the
        // width; e.g. width 200, height 40, count 5 gives min(20, 10) = 10, step 40, first x =
        // (200 - 160) / 2 = 20, dots drawn with radius 8.
        float radius = Math.min(getHeight() / 2f, getWidth() / (mCount * 4f));
        float step = radius * 4;
        float x = (getWidth() - step * (mCount - 1)) / 2f;
        for (int i = 0; i < mCount; i++) {
            // A selected index outside 0..count-1 leaves every dot grey.
            mPaint.setColor(ColorUtils.getColor(getContext(), i == mSelected ? R.color.colorAccent : R.color.gray));
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius * 0.8f, mPaint);
        }
    }
}
