/*
 * Lays out fixed-height text rows in a vertical LinearLayout inside a ScrollView, with blank rows
 * at both ends so every item can reach the middle. Inside the class, indices count rows, leading
 * blanks included (mSelectedIndex, select, highlight), while setSeletion takes a position among
 * the items. The scroll offset is mapped to a row by rounding to the nearest row height, and the
 * view always measures itself to exactly the visible number of rows.
 */
package com.telsavio.msr.views.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: offset blank rows above and below, so the selected item sits in
 * the middle of 2 * offset + 1 visible rows. Scrolling or tapping a row selects it; the listener
 * gets the item's index plus the offset.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ROW_DP = 40;
    private final LinearLayout mRows;
    private final int mRowHeight;
    private List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    /**
     * A row index, not an item index; the default 1 matches the default offset, which is the first
     * item.
     */
    private int mSelectedIndex = 1;
    private OnWheelViewListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // 40 dp converted to pixels, e.g. 80 px at a display density of 2.
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_DP, getResources().getDisplayMetrics());
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows);
    }

    public void setOffset(int offset) {
        mOffset = offset;
        fill();
    }

    public int getOffset() {
        return mOffset;
    }

    public void setItems(List<String> items) {
        // Copied, so later changes to the caller's list do not reach the rows until setItems is
        // called again.
        mItems = new ArrayList<>(items);
        fill();
    }

    /** Selects the item at position (0-based in the items), without telling the listener. */
    public void setSeletion(final int position) {
        // The highlight changes at once, while the scroll is posted so it runs after the rows just
        // built have been laid out.
        mSelectedIndex = position + mOffset;
        highlight();
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolling to position rows puts row position + offset in the middle. The
                // resulting onScrollChanged finds that row already in mSelectedIndex, so the
                // listener is not called.
                scrollTo(0, position * mRowHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    private void fill() {
        mRows.removeAllViews();
        // Rows number items + 2 * offset; e.g. 5 items with offset 2 give 9 rows, with the items
        // in rows 2 to 6.
        for (int i = 0; i < mItems.size() + 2 * mOffset; i++) {
            final int index = i;
            boolean item = i >= mOffset && i < mItems.size() + mOffset;
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.setText(item ? mItems.get(i - mOffset) : "");
            if (item) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setSeletion runs first, so mSelectedIndex already equals index when the
                        // scroll arrives; select then reports the tap to the listener exactly
                        // once.
                        setSeletion(index - mOffset);
                        select(index);
                    }
                });
            }
            mRows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight));
        }
        highlight();
        // Needed because onMeasure derives the height from mOffset, which setOffset may just have
        // changed.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; e.g. offset 1 with 80 px rows always gives 240 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRowHeight * (2 * mOffset + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example: offset 1, 80 px rows, scrollY 130 rounds 1.625 to 2, so row 3, the third item,
        // is selected; rows that are blanks are never selected.
        int index = Math.round((float) t / mRowHeight) + mOffset;
        if (index != mSelectedIndex && index >= mOffset && index < mItems.size() + mOffset) {
            select(index);
        }
    }

    private void select(int index) {
        mSelectedIndex = index;
        highlight();
        if (mListener != null) {
            // Subtracting the offset gives the item's position for the string, while the index
            // passed on is still the row number.
            mListener.onSelected(index, mItems.get(index - mOffset));
        }
    }

    private void highlight() {
        for (int i = 0; i < mRows.getChildCount(); i++) {
            TextView row = (TextView) mRows.getChildAt(i);
            // Every row is recoloured on each call, so the previous selection is cleared without
            // being tracked.
            row.setTextColor(i == mSelectedIndex ? Color.rgb(0x15, 0x65, 0xC0) : Color.GRAY);
            row.setTypeface(null, i == mSelectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
