/*
 * Builds a PopupWindow holding one TextView from the values collected by Builder, then places it
 * next to the anchor view. The constructor does all the styling: white text on a fixed red, a
 * pixel text size and fixed padding. That leaves show() only the placement, while dismiss() and
 * isShowing() pass straight to the popup. The anchor must be set on the builder before show() is
 * called.
 */
package com.galnevel.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small text bubble shown beside an anchor view. A tap on it, or outside it, closes it.
 */
public class SimpleTooltip {

    private final PopupWindow mPopup;
    private final View mAnchor;
    private final int mGravity;

    private SimpleTooltip(Builder builder) {
        TextView text = new TextView(builder.context);
        text.setText(builder.textRes);
        // The size is taken as raw pixels; a size never set on the builder is 0.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
        text.setPadding(16, 8, 16, 8);
        mPopup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, so the only fill that shows is the TextView's own background.
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOutsideTouchable(true);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.dismiss();
            }
        });
        mAnchor = builder.anchorView;
        mGravity = builder.gravity;
    }

    /** Gravity.END shows it at the anchor's end, level with it; any other gravity below it. */
    public void show() {
        if (mGravity == Gravity.END) {
            // The x offset of one anchor width moves the popup to the anchor's right edge. The y
            // offset of minus its height lifts it from below the anchor up to the anchor's top.
            // For a 100 by 40 anchor it starts 100 px right of and 40 px above the usual drop-down
            // spot.
            mPopup.showAsDropDown(mAnchor, mAnchor.getWidth(), -mAnchor.getHeight());
        } else {
            mPopup.showAsDropDown(mAnchor);
        }
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    /**
     * Unset fields keep their defaults: a null anchor and 0 for the text resource, the size and
     * the gravity. Gravity 0 takes the below-the-anchor branch of show().
     */
    public static class Builder {
        private final Context context;
        private View anchorView;
        private int textRes;
        private float textSize;
        private int gravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(@StringRes int textRes) {
            this.textRes = textRes;
            return this;
        }

        /** In pixels. */
        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
