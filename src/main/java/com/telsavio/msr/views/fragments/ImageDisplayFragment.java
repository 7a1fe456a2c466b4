/*
 * Shows one image fetched from a URL. newInstance() stores the URL in the arguments under
 * EXTRA_MESSAGE. onCreateView() reads it back and passes it, with the app-wide ImageLoader, to a
 * NetworkImageView.
 */
package com.telsavio.msr.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;

public class ImageDisplayFragment extends Fragment {
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    public ImageDisplayFragment() {
    }

    public static final ImageDisplayFragment newInstance(String url) {
        ImageDisplayFragment fragment = new ImageDisplayFragment();
        // The bundle is sized for its single URL entry.
        Bundle bundle = new Bundle(1);
        bundle.putString(EXTRA_MESSAGE, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        String url = getArguments().getString(EXTRA_MESSAGE);
        View v = inflater.inflate(R.layout.fragment_image_display, container, false);

        NetworkImageView imageView = (NetworkImageView) v.findViewById(R.id.imageDisplay);
        // Volley does the loading through the shared loader from AppController, so this fragment
        // keeps no image state of its own.
        imageView.setImageUrl(url, AppController.getInstance().getImageLoader());
        return v;
    }
}
