/*
 * Gets the device's location and turns it into a stored country code and continent. onCreate
 * registers a local receiver for location broadcasts. When the network and a location provider are
 * both available, it starts the Play services or the LocationManager location service; otherwise
 * it stores a country code at once from preferences or the mobile network. A broadcast location is
 * sent to FetchAddressIntentService, and the result comes back on AddressResultReceiver. A
 * successful result is logged and its country code passed to configRegion, which saves the code
 * and, for two-letter codes, the continent taken from the default time zone ID.
 */
package com.telsavio.msr.location;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.utils.LocationUtils;
import com.telsavio.msr.utils.NetworkUtils;
import com.telsavio.msr.utils.OreoNotificationCreator;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.StringUtils;

import java.util.Locale;
import java.util.TimeZone;

public class LocationServiceManager extends Service {
	private static final String TAG = "LocationServiceManager";

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		if (OreoNotificationCreator.isShowServiceNotificatoin()) {
			startForeground(
					OreoNotificationCreator.getNotificationId(),
					OreoNotificationCreator.getNotification(this));
		}

		// The receiver is registered before either location service starts, so their broadcasts
		// already have a listener.
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.telsavio.msr.ACTION_LOCATION_CHANGE");
		LocalBroadcastManager.getInstance(this).registerReceiver(locationBroadcastReceiver, localIntentFilter);

		if (NetworkUtils.isNetworkAvailable(this)) {

			if (LocationUtils.isLocationProviderEnable(this)) {
				// Play services is preferred; the provider-based service is used when the
				// availability check returns anything other than SUCCESS.
				if (isGooglePlayServicesAvailable()) {
					Log.e("Location Service start by Google");
					startService(new Intent(getBaseContext(), CurrentLocationByGoogleApiClient.class));
				} else {
					Log.e("Location Service start by Provider");
					startService(new Intent(getBaseContext(), CurrentLocationByProviders.class));
				}

			} else {
				// Fall back to the stored country code, else the network's one
				String countryCode = PreferencesUtils.Region.getCountryCode();

				// For example, an empty stored code on a network reporting "DE" stores "de".
				configRegion(StringUtils.isEmpty(countryCode) ? getDeviceNetworkCountryName(this) : countryCode);
			}

		} else {
			// Fall back to the stored country code, else the network's one
			String countryCode = PreferencesUtils.Region.getCountryCode();

			configRegion(StringUtils.isEmpty(countryCode) ? getDeviceNetworkCountryName(this) : countryCode);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// This pairs with the registration in onCreate, so LocalBroadcastManager stops delivering
		// to this service.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(locationBroadcastReceiver);
	}

	private boolean isGooglePlayServicesAvailable() {
		return (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS);
	}

	/**
	 * Results run on the handler given at construction, which here is bound to the thread that
	 * called startFetchAddressIntentService.
	 */
	class AddressResultReceiver extends ResultReceiver {
		public AddressResultReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			String totalAddress = resultData.getString("com.telsavio.msr.RESULT_DATA_KEY");
			String mName = resultData.getString("com.telsavio.msr.LOCATION_DATA_NAME");
			String street = resultData.getString("com.telsavio.msr.LOCATION_DATA_STREET");
			String area = resultData.getString("com.telsavio.msr.LOCATION_DATA_AREA");
			String city = resultData.getString("com.telsavio.msr.LOCATION_DATA_CITY");
			resultData.getString("com.telsavio.msr.LOCATION_DATA_STATE");
			String country = resultData.getString("com.telsavio.msr.LOCATION_DATA_COUNTRY");
			String countryCode = resultData.getString("com.telsavio.msr.LOCATION_DATA_COUNTRY_CODE");

			// Each non-empty field adds one labelled line, and the text is only logged.
			final StringBuilder addressBuilder = new StringBuilder();

			if (!StringUtils.isEmpty(totalAddress)) {
				addressBuilder.append("mTotalAddress: " + totalAddress);
				addressBuilder.append("\n");
			}
			if (!StringUtils.isEmpty(mName)) {
				addressBuilder.append("mName: " + mName);
				addressBuilder.append("\n");
			}
			if (!StringUtils.isEmpty(street)) {
				addressBuilder.append("mStreet: " + street);
				addressBuilder.append("\n");
			}
			if (!StringUtils.isEmpty(area)) {
				addressBuilder.append("mArea: " + area);
				addressBuilder.append("\n");
			}
			if (!StringUtils.isEmpty(city)) {
				addressBuilder.append("mCity: " + city);
				addressBuilder.append("\n");
			}
			if (!StringUtils.isEmpty(country)) {
				addressBuilder.append("mCountry: " + country);
				addressBuilder.append("\n");
			}
			if (!StringUtils.isEmpty(countryCode)) {
				addressBuilder.append("mCountryCode: " + countryCode);
				addressBuilder.append("\n");
			}

			displayAddressOutput(addressBuilder.toString());

			// Only code 0, sent when an address was found, updates the region; failures come with
			// code 1 and leave the stored values as they were.
			if (resultCode == 0) {
				// Save country code
				configRegion(countryCode);
			}
		}
	}

	private void startFetchAddressIntentService(Location location) {
		// The receiver travels inside the intent as a Parcelable, and the service's replies reach
		// it through its handler.
		AddressResultReceiver resultReceiver = new AddressResultReceiver(new Handler());
		Intent intent = new Intent(this, FetchAddressIntentService.class);
		intent.putExtra("com.telsavio.msr.RECEIVER", resultReceiver);
		intent.putExtra("com.telsavio.msr.LOCATION_DATA_EXTRA", location);
		startService(intent);
	}

	private void displayAddressOutput(String address) {        
		Log.e("Address: " + address);
	}

	private static String getDeviceNetworkCountryName(Context context) {
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		// Lower-cased in Locale.US so the letters map the same way whatever the device language;
		// for example "US" becomes "us".
		return telephonyManager.getNetworkCountryIso().toLowerCase(Locale.US);
	}

	private void configRegion(String countryCode) {        
		PreferencesUtils.Region.setCountryCode(countryCode);
		try {
			boolean isTimeZone = false;
			String timeZoneID = TimeZone.getDefault().getID();

			// The continent is the part of the ID before the first slash. For example,
			// "Europe/Berlin" gives "Europe", and an ID with no slash, such as "UTC", gives the
			// whole ID.
			String[] arr = timeZoneID.split("/");
			String continent = arr[0];
			// Only a two-letter code also saves the continent; the code itself was saved above in
			// every case. A null code raises NullPointerException here, which the catch logs, and
			// the continent is left unchanged.
			if (countryCode.length() == 2) {
				isTimeZone = true;
			}

			if (isTimeZone) {
				PreferencesUtils.Region.setContinent(continent);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver locationBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.telsavio.msr.ACTION_LOCATION_CHANGE".equals(action)) {
				// Either location service sends the location under this same extra key.
				Location location = intent.getParcelableExtra("com.telsavio.msr.EXTRAS_LOCATION_CHANGE_COORDINATES");
				startFetchAddressIntentService(location);
			}
		}
	};
}
