/*
 * Feeds the five checkout steps to a pager and moves a page indicator as the selected page
 * changes. The constructor registers the adapter as the pager's page-change listener, creates all
 * five fragments up front in the pages array, and sets the indicator to page 0. getCount and the
 * indicator both use the array length, and getItem returns the fragment stored at the matching
 * index constant. Only onPageSelected does work, and the other two listener methods are empty.
 */
package com.telsavio.msr.views.adapters;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.telsavio.msr.views.custom.NonSwipeableViewPager;
import com.telsavio.msr.views.custom.PageIndicatorView;
import com.telsavio.msr.views.fragments.CheckoutCustomerDetailFragment;
import com.telsavio.msr.views.fragments.CheckoutOrderFinishFragment;
import com.telsavio.msr.views.fragments.CheckoutOrderMethodFragment;
import com.telsavio.msr.views.fragments.CheckoutOrderPreviewFragment;
import com.telsavio.msr.views.fragments.CheckoutShippingDetailFragment;

/**
 * <b>CheckoutPagerAdapter</b> adapts the checkout fragments to the ViewPager
 * and keeps the page indicator in sync with the selected page.
 *
 */

public class CheckoutPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * These constants serve both as array indexes and as pager positions, so they must stay 0 to 4
     * and contiguous to match the five-slot array.
     */
    public static final int CUSTOMER_DETAIL_PAGE = 0;
    public static final int SHIPPING_DETAIL_PAGE = 1;
    public static final int ORDER_METHOD_PAGE = 2;
    public static final int ORDER_PREVIEW_PAGE = 3;
    public static final int ORDER_FINISH_PAGE = 4;

    /**
     * Public and filled once in the constructor, so getItem hands back these same instances rather
     * than making new ones.
     */
    public Fragment[] pages = new Fragment[5];

    private NonSwipeableViewPager mPager;
    private PageIndicatorView mPageIndicatorView;

    public CheckoutPagerAdapter(FragmentManager fragmentManager, NonSwipeableViewPager pager, PageIndicatorView pageIndicatorView) {
        super(fragmentManager);

        this.mPager = pager;

        // Above API level 23 the adapter is added alongside any other listeners; otherwise
        // setOnPageChangeListener is used, which keeps only this one listener.
        if (Build.VERSION.SDK_INT > 23) {
            mPager.addOnPageChangeListener(this);
        } else {
            mPager.setOnPageChangeListener(this);
        }

        pages[CUSTOMER_DETAIL_PAGE] = CheckoutCustomerDetailFragment.newInstance();
        pages[SHIPPING_DETAIL_PAGE] = CheckoutShippingDetailFragment.newInstance();
        pages[ORDER_METHOD_PAGE] = CheckoutOrderMethodFragment.newInstance();
        pages[ORDER_PREVIEW_PAGE] = CheckoutOrderPreviewFragment.newInstance();
        pages[ORDER_FINISH_PAGE] = CheckoutOrderFinishFragment.newInstance();

        this.mPageIndicatorView = pageIndicatorView;

        if (mPageIndicatorView != null) {
            // Draws the indicator for the total page count with the first page marked, before any
            // selection event arrives.
            mPageIndicatorView.setIndication(pages.length, 0);
        }
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case CUSTOMER_DETAIL_PAGE:
                return pages[CUSTOMER_DETAIL_PAGE];
            case SHIPPING_DETAIL_PAGE:
                return pages[SHIPPING_DETAIL_PAGE];
            case ORDER_METHOD_PAGE:
                return pages[ORDER_METHOD_PAGE];
            case ORDER_PREVIEW_PAGE:
                return pages[ORDER_PREVIEW_PAGE];
            case ORDER_FINISH_PAGE:
                return pages[ORDER_FINISH_PAGE];
            // Any position outside 0 to 4 yields null.
            default:
                return null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mPageIndicatorView != null) {
            mPageIndicatorView.setIndication(pages.length, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public NonSwipeableViewPager getViewPager() {
        return mPager;
    }

}
