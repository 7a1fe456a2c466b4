/*
 * Inflates the second home page's layout through data binding and returns its root view to the
 * fragment manager. newInstance() passes no arguments, so the page keeps no state of its own.
 */
package com.telsavio.msr.views.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsavio.msr.R;
import com.telsavio.msr.databinding.FragmentHomeSecondPageBinding;

/**
 * Second home page, as the first one: a data-bound layout whose binding sets the control listeners.
 */
public class HomeSecondPageFragment extends Fragment {

    public static HomeSecondPageFragment newInstance() {
        return new HomeSecondPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself. With true, the view would already have a parent when the manager adds
        // it.
        FragmentHomeSecondPageBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_second_page,
                container, false);
        return binding.getRoot();
    }
}
