/*
 * Shows the first home page by inflating its data-binding layout and returning the root view; it
 * keeps no state and sets no binding variables.
 */
package com.telsavio.msr.views.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsavio.msr.R;
import com.telsavio.msr.databinding.FirstPageBinding;

public class HomeFirstPageFragment extends Fragment {
    final String TAG = getClass().getSimpleName();

    public static HomeFirstPageFragment newInstance() {
        HomeFirstPageFragment fragment = new HomeFirstPageFragment();
        return fragment;
    }

    public HomeFirstPageFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The binding is used only to get the root view and is not kept, so nothing is bound to it
        // after creation.
        FirstPageBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_first_page,
                container, false);

        return binding.getRoot();
    }

}
