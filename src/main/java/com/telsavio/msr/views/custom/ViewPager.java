/*
 * Subclasses the support ViewPager with only its two constructors and adds no behaviour; layout
 * inflation uses the constructor that takes attributes.
 */
package com.telsavio.msr.views.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home pager: a support ViewPager as the home layout names it.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
