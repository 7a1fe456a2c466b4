/*
 * Reverse-geocodes one Location per intent and reports the outcome to the ResultReceiver sent with
 * it. onHandleIntent reads the receiver, the location and a vehicle name from the extras, asks
 * Geocoder for at most one address, and joins that address's lines with commas.
 * deliverResultToReceiver packs the message, the address parts, the coordinates and the vehicle
 * name into a Bundle. It sends that Bundle with code 0 for success or 1 for failure.
 */
package com.telsavio.msr.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.telsavio.msr.logger.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Asynchronously handles an intent using a worker thread. Receives a ResultReceiver object and a
 * location through an intent. Tries to fetch the address for the location using a Geocoder, and
 * sends the result to the ResultReceiver.
 */
public class FetchAddressIntentService extends IntentService {

	private static final String TAG = "FetchAddressIntentService";

	/**
	 * This is set afresh from each intent before any result is sent, and deliverResultToReceiver
	 * relies on it being non-null.
	 */
	protected ResultReceiver mReceiver;

	public FetchAddressIntentService() {
		super("FetchAddressIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String errorMessage = "";

		mReceiver = intent.getParcelableExtra("com.telsavio.msr.RECEIVER");

		// With no receiver there is nowhere to report, so the intent is dropped silently.
		if (mReceiver == null) {
			return;
		}

		Location location = intent.getParcelableExtra("com.telsavio.msr.LOCATION_DATA_EXTRA");

		String vehicleName = intent.getExtras().getString("com.telsavio.msr.LOCATION_VEHICLE_NAME");
		
		if (location == null) {
			// Reported as a failure with zero coordinates, since there is no location to send
			// back.
			deliverResultToReceiver(1, "No location data provided", null, null, 0, 0);
			return;
		}

		Log.d(TAG, "onHandleIntent()- called" 
				+ "\nVehicle name: " + vehicleName);
		
		// Addresses come back in the device's current default locale.
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());

		List<Address> addresses = null;
		double locationLat = 0.0;
		double locationLng = 0.0;
		
		try {
			// This is a synchronous lookup that asks for a single result.
			addresses = geocoder.getFromLocation(
					location.getLatitude(),
					location.getLongitude(),
					1);
			// Coordinates are copied only after a lookup that throws nothing, so after an
			// IOException or IllegalArgumentException the failure result carries 0.0, 0.0.
			locationLat = location.getLatitude();
			locationLng = location.getLongitude();
			
		} catch (IOException ioException) {
			errorMessage = "Sorry, the service is not available";
			
		} catch (IllegalArgumentException illegalArgumentException) {
			errorMessage = "Invalid latitude or longitude used";
		}

		if (addresses == null || addresses.size() == 0) {
			// A message set by a caught exception is kept; only a lookup that returned no results
			// reports that no address was found.
			if (errorMessage.isEmpty()) {
				errorMessage = "Sorry, no address found";
			}
			deliverResultToReceiver(1, errorMessage, null, null, locationLat, locationLng);
			
		} else {
			Address address = addresses.get(0);
			ArrayList<String> addressFragments = new ArrayList<String>();

			// getMaxAddressLineIndex() is the index of the last line, inclusive
			for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
				addressFragments.add(address.getAddressLine(i));
			}

			// For example, the lines "12 Main St" and "Springfield" become "12 Main
			// St,Springfield", with no space after the comma.
			deliverResultToReceiver(0, TextUtils.join(",", addressFragments), address, vehicleName, locationLat, locationLng);
		}
	}

	private void deliverResultToReceiver(int resultCode, String message, Address address, String vehicleName, double locationLat, double locationLong) {
		Bundle bundle = new Bundle();
		
		try {
			// Failure results carry no address; an empty one yields null fields
			if (address == null) {
				address = new Address(Locale.getDefault());
			}
			String mName = address.getFeatureName();
			String mStreet = address.getAddressLine(0);
			String mArea = address.getSubLocality();
			String mCity = address.getLocality();
			String mState = address.getAdminArea();
			String mCountry = address.getCountryName();
			String mCountryCode = address.getCountryCode();

			bundle.putString("com.telsavio.msr.RESULT_DATA_KEY", message);
			bundle.putString("com.telsavio.msr.LOCATION_DATA_NAME", mName);
			bundle.putString("com.telsavio.msr.LOCATION_DATA_STREET", mStreet);
			bundle.putString("com.telsavio.msr.LOCATION_DATA_AREA", mArea);
			bundle.putString("com.telsavio.msr.LOCATION_DATA_CITY", mCity);
			bundle.putString("com.telsavio.msr.LOCATION_DATA_STATE", mState);
			bundle.putString("com.telsavio.msr.LOCATION_DATA_COUNTRY", mCountry);
			bundle.putString("com.telsavio.msr.LOCATION_DATA_COUNTRY_CODE", mCountryCode);
			bundle.putDouble("com.telsavio.msr.EXTRA_LOCATION_LATITUDE", locationLat);
			bundle.putDouble("com.telsavio.msr.EXTRA_LOCATION_LONGITUDE", locationLong);
			bundle.putString("com.telsavio.msr.LOCATION_VEHICLE_NAME", vehicleName);

			// Any exception while building or sending is only logged, and the receiver then gets
			// nothing.
			mReceiver.send(resultCode, bundle);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
