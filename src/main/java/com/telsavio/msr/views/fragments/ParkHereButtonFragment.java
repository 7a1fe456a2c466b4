/*
 * Draws a marker for each stored parking row on the map it is given, and moves the camera to the
 * last position read. loadMap() and the button share the map and that position. Until loadMap()
 * has run on a database with at least one row, the button does nothing.
 */
package com.telsavio.msr.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.database.MSRDatabase;
import com.galnevel.database.ParkingModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telsavio.msr.R;

/**
 * The park-here control over the map: marks where each vehicle was parked (the Parking rows that
 * Park Here stores) and its button brings the camera back to the latest of them.
 */
public class ParkHereButtonFragment extends Fragment {

    private GoogleMap mMap;
    private LatLng mParkedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_park_here_button, container, false);
        rootView.findViewById(R.id.buttonParkHere).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showParkedPosition();
            }
        });
        return rootView;
    }

    public void loadMap(GoogleMap map) {
        mMap = map;
        // Clearing first removes every marker from an earlier call, and anything else on the map,
        // so repeated loads do not stack duplicates.
        map.clear();
        for (ParkingModel parking : new MSRDatabase(getActivity()).getAllParking()) {
            // Each row overwrites the position, so after the loop it holds the last row
            // getAllParking() returned. The coordinates are stored as strings, and a value that is
            // not a number throws NumberFormatException, which ends the loop. With no rows, the
            // position from any earlier call stays.
            mParkedPosition = new LatLng(Double.parseDouble(parking.getLatitude()), Double.parseDouble(parking.getLongitude()));
            map.addMarker(new MarkerOptions().position(mParkedPosition).title(parking.getVehicleName()));
        }
        showParkedPosition();
    }

    private void showParkedPosition() {
        if (mMap != null && mParkedPosition != null) {
            // Zoom 16 shows a few streets around the spot. The null checks keep a tap before any
            // load, or with no rows, from doing anything.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mParkedPosition, 16));
        }
    }
}
