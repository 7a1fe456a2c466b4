/*
 * Runs as a started service that gets a location fix through Google Play services' fused location
 * provider and passes one fix to the rest of the app by local broadcast. onCreate builds a
 * high-accuracy request and a GoogleApiClient, but only when Play services report SUCCESS. The
 * client's onConnected callback then starts updates. The listener counts fixes, and on the second
 * one it removes updates and broadcasts the location under the ACTION_LOCATION_CHANGE action,
 * which LocationServiceManager listens for. onStartCommand and startLocationUpdates both reset the
 * count.
 */
package com.telsavio.msr.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.utils.OreoNotificationCreator;

public class CurrentLocationByGoogleApiClient extends Service implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private static final String TAG = "CurrentLocationByGoogleApiClient";

	/**
	 * Update intervals are in milliseconds: the provider aims for a fix every 5 s but may deliver
	 * them as often as every 2 s.
	 */
	private static final long INTERVAL = 5000;
	private static final long FASTEST_INTERVAL = 2000;

	LocationRequest mLocationRequest;
	GoogleApiClient mGoogleApiClient;
	
	/**
	 * Set to the most recently created service in onCreate and read through getInstance.
	 */
	static CurrentLocationByGoogleApiClient instance;

	@Override
	public void onCreate() {
		// This runs before anything else, so when the helper asks for a service notification the
		// service is in the foreground with it.
		if (OreoNotificationCreator.isShowServiceNotificatoin()) {
			startForeground(
					OreoNotificationCreator.getNotificationId(),
					OreoNotificationCreator.getNotification(this));
		}

		instance = this;

		Log.e(TAG, "onCreate()");
		// Without Play services neither the request nor the client is built, so both stay null and
		// no fixes arrive; this is why onDestroy checks the client for null.
		if (isGooglePlayServicesAvailable()) {

			mLocationRequest = new LocationRequest();
			mLocationRequest.setInterval(INTERVAL);
			mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
			mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).build();
			// connect() returns at once; updates start only when onConnected is called back.
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onDestroy() {
		// The service's updates end with it, and the client built in onCreate is closed.
		if (mGoogleApiClient != null) {
			if (mGoogleApiClient.isConnected()) {
				removeLocationUpdates();
			}
			mGoogleApiClient.disconnect();
		}
		super.onDestroy();
	}

	public static synchronized CurrentLocationByGoogleApiClient getInstance() {
		return instance;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG, "onStartCommand()");

		// A new start restarts the count, so the second fix after it is the one broadcast.
		locationUpdatesCount = 0;

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	@Override
	public void onConnected(Bundle bundle) {
		startLocationUpdates();
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult result) {

	}

	int locationUpdatesCount = 0;
	
	/**
	 * Called from onConnected. If neither fine nor coarse location permission is granted, it
	 * returns without requesting. An IllegalStateException from requestLocationUpdates is
	 * swallowed, and then no updates start.
	 */
	public void startLocationUpdates() {
		locationUpdatesCount = 0;
		
		try {
			if (ActivityCompat.checkSelfPermission(this,
							Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat
							.checkSelfPermission(this,
									Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}

			LocationServices.FusedLocationApi.requestLocationUpdates(
					mGoogleApiClient, mLocationRequest, myLocationListener);
		} catch (IllegalStateException e) {
		}
	}

	private void removeLocationUpdates() {
		LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, myLocationListener);
	}

	private boolean isGooglePlayServicesAvailable() {
		return (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS);
	}

	LocationListener myLocationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				try {
					
					// The first fix is only counted. For example, fixes at 0 s and 2 s give counts
					// 1 and 2, and only the one at 2 s is broadcast.
					++locationUpdatesCount;
					
					// Only the second update is broadcast, then updates stop
					if (locationUpdatesCount == 2) {
						removeLocationUpdates();
						
						Intent localIntent = new Intent("com.telsavio.msr.ACTION_LOCATION_CHANGE");
						// The Location goes in as a Parcelable extra, and receivers read it back
						// under the same key.
						localIntent.putExtra("com.telsavio.msr.EXTRAS_LOCATION_CHANGE_COORDINATES", location);
						LocalBroadcastManager.getInstance(CurrentLocationByGoogleApiClient.this).sendBroadcast(localIntent);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
}
