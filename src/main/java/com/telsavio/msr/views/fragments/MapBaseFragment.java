/*
 * Builds a MapView in onCreateView and passes each fragment lifecycle callback on to it. Its saved
 * state is kept in a nested bundle under the "mapView" key. Once getMapAsync delivers the map, the
 * fragment keeps it and listens for the camera coming to rest. Each rest reports the position at
 * once, then starts FetchAddressIntentService with a ResultReceiver that later reports the
 * address. The link to the activity is set in onAttach and cleared in onDetach, so every callback
 * must check it first.
 */
package com.telsavio.msr.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.telsavio.msr.location.FetchAddressIntentService;

/**
 * The map. Play services' own map fragments are AndroidX ones, so this support fragment holds a
 * MapView and hands its lifecycle on to it. The host activity implements CommunicateMapLocation
 * and hears of the loaded map, of each camera position where the camera comes to rest, and of the
 * address of the map centre there.
 */
public class MapBaseFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    public interface CommunicateMapLocation {
        void onCameraPositionChangedCallback(CameraPosition position);

        void onPlaceAddressChangedCallback(String fullAddress);

        /**
         * Called from onMapReady, so once for each MapView the fragment creates, which means again
         * after the view is recreated.
         */
        void onMapLoadedCallback(GoogleMap map);
    }

    private CommunicateMapLocation mCommunicateMapLocation;
    private MapView mMapView;
    private GoogleMap mMap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // CommunicateMapLocation, so such an activity fails as soon as this fragment attaches.
        mCommunicateMapLocation = (CommunicateMapLocation) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a camera idle or an address answer arriving after detach finds null and
        // reports nothing.
        mCommunicateMapLocation = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(getActivity());
        // On a first start there is no saved bundle and the MapView starts fresh. Otherwise it
        // gets back the nested bundle that onSaveInstanceState stored under the same key.
        mMapView.onCreate(savedInstanceState == null ? null : savedInstanceState.getBundle("mapView"));
        // The map arrives later in onMapReady, so mMap stays null until then, and onCameraIdle
        // cannot run before it because the listener is only set there.
        mMapView.getMapAsync(this);
        return mMapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // The stopping calls reach the MapView before super, and the starting calls reach it after
        // super, so the map only runs while the fragment itself is started or resumed.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed with the fragment's view, not with the fragment, because
        // onCreateView builds a new one whenever the view is made again.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView writes into its own bundle so its keys do not mix with the fragment's.
        // onCreateView reads the bundle back from under "mapView".
        Bundle mapState = new Bundle();
        mMapView.onSaveInstanceState(mapState);
        outState.putBundle("mapView", mapState);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Kept so onCameraIdle can read the camera position, since that callback is not handed the
        // map.
        mMap = map;
        map.setOnCameraIdleListener(this);
        mCommunicateMapLocation.onMapLoadedCallback(map);
    }

    /**
     * Reports the camera position, then looks up the address of the centre through
     * FetchAddressIntentService; only a found address is reported.
     */
    @Override
    public void onCameraIdle() {
        // The camera can come to rest after onDetach. At that point there is no activity to tell
        // and none to start the service from.
        if (mCommunicateMapLocation == null) {
            return;
        }
        CameraPosition position = mMap.getCameraPosition();
        mCommunicateMapLocation.onCameraPositionChangedCallback(position);

        // Only latitude and longitude are set on this Location. "map" merely names its provider.
        Location centre = new Location("map");
        centre.setLatitude(position.target.latitude);
        centre.setLongitude(position.target.longitude);

        Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
        // new Handler() binds to the looper of the calling thread, which is the main thread for
        // map callbacks. onReceiveResult therefore runs there, beside the other fragment
        // callbacks.
        intent.putExtra("com.telsavio.msr.RECEIVER", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Checked again because the service can answer after the fragment has detached.
                // Any result code other than 0 is dropped without a report.
                if (resultCode == 0 && mCommunicateMapLocation != null) {
                    mCommunicateMapLocation.onPlaceAddressChangedCallback(resultData.getString("com.telsavio.msr.RESULT_DATA_KEY"));
                }
            }
        });
        // The receiver, the location and the result key are found by these exact strings, so the
        // service's side must use the same ones.
        intent.putExtra("com.telsavio.msr.LOCATION_DATA_EXTRA", centre);
        getActivity().startService(intent);
    }
}
