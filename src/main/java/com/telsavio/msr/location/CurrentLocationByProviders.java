/*
 * Gets location directly from Android's LocationManager, either as a started service or when built
 * with a caller's Context, and broadcasts one fix to the app. findLocation checks which of the GPS
 * and network providers are enabled and registers a listener on each enabled one with no minimum
 * time or distance. It also seeds latitude and longitude from the last known locations, taking the
 * newer one when both providers are on. When neither provider is enabled, canGetLocation becomes
 * false and nothing is registered. The listener broadcasts with the same action and extra key as
 * the Play services service.
 */
package com.telsavio.msr.location;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.telsavio.msr.logger.Log;

public class CurrentLocationByProviders extends Service {
	private static final String TAG = "CurrentLocationByProviders";

	/**
	 * This is static, so every instance shares it and it reflects whichever call to findLocation
	 * ran last.
	 */
	static boolean canGetLocation;

	private static long MIN_DISTANCE = 10;
	private static final long MIN_TIME = 1000;

	protected LocationManager locationManager;
	/**
	 * These stay at 0.0 until a last known location is read; live fixes from the listener do not
	 * change them.
	 */
	double latitude = 0.0;
	double longitude = 0.0;

	public CurrentLocationByProviders() {
	}

	public CurrentLocationByProviders(Context context) {
		// Built by hand rather than started by the system, so it takes the caller's context as its own.
		attachBaseContext(context);
		findLocation(context);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		findLocation(this);
	}

	private void findLocation(Context mContext) {
		try {
			locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			// Provider state is read once per call, so a provider switched on later is not picked
			// up by this call.
			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (isGPSEnabled && isNetworkEnabled) {
				this.canGetLocation = true;

				// The check uses this service, not mContext. If neither fine nor coarse permission
				// is granted, the method returns with canGetLocation already true and no listener
				// registered.
				if (ActivityCompat
								.checkSelfPermission(this,
										Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						&& ActivityCompat
								.checkSelfPermission(this,
										Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				// Zero time and zero distance ask for every fix the provider produces.
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0L, 0.0F,
						myLocationListener);

				Location locationNetwork = null;
				if (locationManager != null) {
					locationNetwork = locationManager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}

				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0L, 0.0F,
						myLocationListener);

				Location locationGPS = null;

				if (locationManager != null) {
					locationGPS = locationManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}

				// Prefer the most recent of the two last known locations
				if (locationGPS != null && locationNetwork != null) {
					// Location times are UTC milliseconds. For example, a GPS fix at 1000 and a
					// network fix at 5000 pick the network one, and equal times pick GPS.
					if (locationGPS.getTime() < locationNetwork.getTime()) {
						latitude = locationNetwork.getLatitude();
						longitude = locationNetwork.getLongitude();

					} else {
						latitude = locationGPS.getLatitude();
						longitude = locationGPS.getLongitude();
					}
				} else if (locationNetwork != null) {
					latitude = locationNetwork.getLatitude();
					longitude = locationNetwork.getLongitude();
				} else if (locationGPS != null) {
					latitude = locationGPS.getLatitude();
					longitude = locationGPS.getLongitude();
				}

			} else if (isNetworkEnabled) {
				// Without location permission, requestLocationUpdates throws a SecurityException,
				// which the catch at the end logs.
				this.canGetLocation = true;

				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0L, 0.0F,
						myLocationListener);
				if (locationManager != null) {
					Location location = locationManager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					if (location != null) {
						latitude = location.getLatitude();
						longitude = location.getLongitude();
					}
				}
			} else if (isGPSEnabled) {
				this.canGetLocation = true;

				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0L, 0.0F,
						myLocationListener);

				if (locationManager != null) {
					Location location = locationManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					if (location != null) {
						latitude = location.getLatitude();
						longitude = location.getLongitude();
					}
				}
			} else {
				// Neither provider is enabled, so nothing is registered and the coordinates keep
				// their previous values.
				this.canGetLocation = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public double getLatitude() {

		return latitude;
	}

	public double getLongitude() {

		return longitude;
	}

	public boolean canGetLocation() {
		return this.canGetLocation;
	}

	public void removeLocationUpdates() {
		try {
			// removeUpdates drops the listener from every provider it was registered with.
			locationManager.removeUpdates(myLocationListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRadialDistanceForGPS(long distance) {
		// This writes a static value shared by all instances.
		CurrentLocationByProviders.MIN_DISTANCE = distance;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start counts afresh, so the second fix after every start is broadcast.
		locationUpdatesCount = 0;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The listener registered in onCreate ends with the service.
		removeLocationUpdates();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Counts non-null fixes since the last start command.
	 */
	int locationUpdatesCount = 0;

	LocationListener myLocationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {

			Log.d(TAG, "Location => Lat/Lng : " + location.getLatitude() + "/" + location.getLongitude());

			if (location != null) {
				try {

					// The count is reset by each start, so the second fix after a start is
					// broadcast. Updates keep arriving until removeLocationUpdates is called.
					++locationUpdatesCount;

					// Only the second update is broadcast
					if (locationUpdatesCount == 2) {
						// Later fixes push the count to 3, 4 and so on, so none of them is
						// broadcast until the next start resets it.
						Intent localIntent = new Intent("com.telsavio.msr.ACTION_LOCATION_CHANGE");
						localIntent.putExtra("com.telsavio.msr.EXTRAS_LOCATION_CHANGE_COORDINATES", location);
						LocalBroadcastManager.getInstance(CurrentLocationByProviders.this).sendBroadcast(localIntent);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }
		@Override
		public void onProviderEnabled(String provider) { }
		@Override
		public void onProviderDisabled(String provider) { }
	};
}
