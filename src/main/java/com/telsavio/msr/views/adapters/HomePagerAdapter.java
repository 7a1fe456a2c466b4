/*
 * Supplies three home fragments to a pager and keeps a page indicator on the selected page. The
 * constructor registers the adapter as the pager's page-change listener, builds the three
 * fragments once into the fragments array, and marks the first page on the indicator. getCount and
 * the indicator both use the array length, and only onPageSelected reacts to paging.
 */
package com.telsavio.msr.views.adapters;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.telsavio.msr.views.custom.PageIndicatorView;
import com.telsavio.msr.views.fragments.HomeFirstPageFragment;
import com.telsavio.msr.views.fragments.HomeSecondPageFragment;
import com.telsavio.msr.views.fragments.HomeThirdPageFragment;

/**
 * <b>HomePagerAdapter</b> adapts the home fragments to the ViewPager
 * and keeps the page indicator in sync with the selected page.
 *
 */

public class HomePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * Only the first index is public; the others are used just inside this class, as array slots
     * and as pager positions.
     */
    public static final int FIRST_PAGE = 0;
    private static final int SECOND_PAGE = 1;
    private static final int THIRD_PAGE = 2;

    Fragment[] fragments = new Fragment[3];

    private com.telsavio.msr.views.custom.ViewPager mPager;
    private PageIndicatorView mPageIndicatorView;

    public HomePagerAdapter(FragmentManager fragmentManager, com.telsavio.msr.views.custom.ViewPager pager,
            PageIndicatorView pageIndicatorView) {
        super(fragmentManager);

        this.mPager = pager;

        // Above API 23 the adapter is added to the pager's listeners; below that,
        // setOnPageChangeListener is used, which holds a single listener.
        if (Build.VERSION.SDK_INT > 23) {
            mPager.addOnPageChangeListener(this);
        } else {
            mPager.setOnPageChangeListener(this);
        }

        fragments[FIRST_PAGE] = HomeFirstPageFragment.newInstance();
        fragments[SECOND_PAGE] = HomeSecondPageFragment.newInstance();
        fragments[THIRD_PAGE] = HomeThirdPageFragment.newInstance();

        this.mPageIndicatorView = pageIndicatorView;

        if (mPageIndicatorView != null) {
            mPageIndicatorView.setIndication(fragments.length, FIRST_PAGE);
        }
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case FIRST_PAGE:
                return fragments[FIRST_PAGE];
            case SECOND_PAGE:
                return fragments[SECOND_PAGE];
            case THIRD_PAGE:
                return fragments[THIRD_PAGE];
            // Any position other than 0, 1 or 2 returns null.
            default:
                return null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A null indicator is allowed and is simply skipped.
        if (mPageIndicatorView != null) {
            mPageIndicatorView.setIndication(fragments.length, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
