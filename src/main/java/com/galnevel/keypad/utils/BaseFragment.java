/*
 * Dialog fragment base that keeps one inflated layout across view re-creation and, on API 19 and
 * later, pads its bottom by the navigation bar height.
 */
package com.galnevel.keypad.utils;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends DialogFragment {
    protected View view;


    /**
     * The first call inflates and caches the layout. Later calls return the cached view after
     * detaching it from its old parent, because a view that still has a parent cannot be added to
     * a new one.
     */
    protected View inflateFragmentLayout(LayoutInflater inflater, ViewGroup container, int layoutResId) {
        if (view == null) {
            view = inflater.inflate(layoutResId, container, false);
        } else {
            removeParent(view);
        }

        return view;
    }

    protected void removeParent(View view) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            if (view != null)
                view.setPadding(0, 0, 0,
                        ScreenUtils.getNavigationBarSize(getActivity()).y);
        }
    }
}
