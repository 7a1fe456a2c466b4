/*
 * Hosts a map screen with a park-here button fragment and acts as the map fragment's callback
 * target. When the map finishes loading, the activity passes the GoogleMap to the button fragment;
 * camera and address changes are ignored. The action bar shows a drawer icon as its home
 * indicator, and tapping it finishes the activity.
 */
package com.telsavio.msr.views.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.telsavio.msr.R;
import com.telsavio.msr.utils.DrawableUtils;
import com.telsavio.msr.views.fragments.MapBaseFragment;
import com.telsavio.msr.views.fragments.ParkHereButtonFragment;

public class ParkHereActivity extends AppCompatActivity implements MapBaseFragment.CommunicateMapLocation {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_here);

        configActionBar(true);
    }

    @Override
    public void onCameraPositionChangedCallback(CameraPosition position) {

    }

    @Override
    public void onPlaceAddressChangedCallback(String fullAddress) {

    }

    @Override
    public void onMapLoadedCallback(GoogleMap map) {

        ParkHereButtonFragment parkHereButtonFragment
                = (ParkHereButtonFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentParkingButton);

        // Looks up the button fragment by its layout id and gives it the loaded map.
        parkHereButtonFragment.loadMap(map);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()){

            case android.R.id.home: finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The drawer icon replaces the up arrow, and the flag enables or disables both its display and
     * its click handling.
     */
    public void configActionBar(boolean showDrawableMenu) {

        Drawable menu = DrawableUtils.getDrawable(this, R.drawable.ic_menu_drawer);

        getSupportActionBar().setHomeAsUpIndicator(menu);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showDrawableMenu);
        actionBar.setHomeButtonEnabled(showDrawableMenu);
    }
}
