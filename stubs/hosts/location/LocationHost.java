/*
 * The phone's one position and the live fix loop are static and shared. Call moveTo after start,
 * since start puts the phone back in London. Each start replaces the loop: an older runnable sees
 * that receiver no longer points at it and stops reposting. The resetter stops the loop the same
 * way between tests.
 */
package location;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the phone's GPS receiver and for the geocoder's backend, which this host lacks.
 * The GPS: once start() is called, the phone is at one place (moveTo changes it) and, while the GPS
 * provider is on, a fix of that place comes through Robolectric's location manager every second of
 * the looper's clock, as a receiver gives them. The geocoder: a shadow of android.location.Geocoder
 * (named in robolectric.properties) that reverse-geocodes against the small list of places below:
 * the nearest place within 50 km, else no address.
 */
@Implements(Geocoder.class)
public class LocationHost {
    /** Name, locality, admin area, country, country code, latitude, longitude. */
    static final Object[][] PLACES = {
            {"Westminster", "London", "England", "United Kingdom", "GB", 51.5007, -0.1246},
            {"Manchester Piccadilly", "Manchester", "England", "United Kingdom", "GB", 53.4774, -2.2309},
            {"Liberty Market", "Lahore", "Punjab", "Pakistan", "PK", 31.5112, 74.3450},
            {"Blue Area", "Islamabad", "Islamabad Capital Territory", "Pakistan", "PK", 33.7104, 73.0597},
            {"Saddar", "Karachi", "Sindh", "Pakistan", "PK", 24.8556, 67.0219},
            {"Times Square", "New York", "New York", "United States", "US", 40.7580, -73.9855},
    };
    static final long FIX_INTERVAL_MS = 1000;

    static double latitude = 51.5007;
    static double longitude = -0.1246;
    static Runnable receiver;

    /** Puts the phone in London and starts the fixes. */
    public static void start(Context context) {
        moveTo(51.5007, -0.1246);
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final Handler handler = new Handler(Looper.getMainLooper());
        receiver = new Runnable() {
            @Override
            public void run() {
                if (receiver != this) return;
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) shadowOf(lm).simulateLocation(fix());
                handler.postDelayed(this, FIX_INTERVAL_MS);
            }
        };
        handler.postDelayed(receiver, FIX_INTERVAL_MS);
    }

    public static void moveTo(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }

    /** A GPS fix of where the phone is now. */
    public static Location fix() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Resetter
    public static void reset() {
        receiver = null;
    }

    @Implementation
    protected static boolean isPresent() {
        // Real Geocoder.isPresent reports whether the device has a geocoder backend. This stub
        // always says true.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int maxResults) {
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180)
            throw new IllegalArgumentException("latitude or longitude out of range");
        Object[] nearest = null;
        float best = 50_000;
        float[] distance = new float[1];
        for (Object[] p : PLACES) {
            Location.distanceBetween(lat, lng, (Double) p[5], (Double) p[6], distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = p;
            }
        }
        if (nearest == null || maxResults < 1) return Collections.emptyList();
        Address a = new Address(Locale.getDefault());
        a.setFeatureName((String) nearest[0]);
        a.setAddressLine(0, nearest[0] + ", " + nearest[1]);
        a.setAddressLine(1, (String) nearest[3]);
        a.setLocality((String) nearest[1]);
        a.setAdminArea((String) nearest[2]);
        a.setCountryName((String) nearest[3]);
        a.setCountryCode((String) nearest[4]);
        a.setLatitude(lat);
        a.setLongitude(lng);
        List<Address> out = new ArrayList<>();
        out.add(a);
        return out;
    }
}
