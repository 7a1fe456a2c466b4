/*
 * Tests how the app finds and stores its region at start-up. The country comes from the address of
 * the second location fix. A fix with no address keeps the stored code. When offline, or with
 * location off, the stored code is used, and failing that the phone network's country. Each test
 * starts the app with host(), advances time on Robolectric's main looper, and reads results
 * through Region and the app's private preferences file. One test changes the process-wide default
 * time zone, so the zone is saved in a field and restored after every test.
 */
package com.telsavio.msr.location;

import static com.telsavio.msr.AppLauncher.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.telsavio.msr.utils.PreferencesUtils.Region;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import location.LocationHost;

/** Region detection at app start: the country of the second fix's address, else the fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class RegionTest {
    /**
     * Read when JUnit builds the test instance, before any test body runs. JUnit builds a fresh
     * instance for each test, so this always holds the zone that test started with.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // TimeZone.setDefault affects the whole JVM, so without this the Asia/Karachi zone set by
        // one test would carry into later tests.
        TimeZone.setDefault(zone);
    }

    /**
     * Reads the continent straight from the app's private preferences file, by its literal file
     * and key names. It returns null when nothing has been stored under that key.
     */
    static String continent() {
        return app().getSharedPreferences("com.telsavio.msr.PREFERENCE_NAME", Context.MODE_PRIVATE)
                .getString("com.telsavio.msr.REGION_CONTINENT_KEY", null);
    }

    /**
     * Advances the main looper's clock by 1000 ms, so tasks posted with delays due by then run.
     * The tests call it twice to get from the first fix to the second.
     */
    static void aSecondPasses() {
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        pump();
    }

    @Test
    public void theSecondFixGivesTheCountryOfItsAddress() throws Exception {
        // The default zone is set for the place the test moves to; restoreZone puts it back
        // afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
        host();
        LocationHost.moveTo(31.5112, 74.3450); // Lahore
        pump();
        aSecondPasses();
        // One second in, the code is still the empty string, so the first fix alone has not set
        // the region.
        assertEquals("", Region.getCountryCode());
        aSecondPasses();
        // The next second brings the second fix, and its address gives the upper-case code "PK".
        assertEquals("PK", Region.getCountryCode());
        // The continent is stored together with the country from the same fix.
        assertEquals("Asia", continent());
    }

    @Test
    public void theProvidersReaderBroadcastsItsSecondFixUntilItEnds() throws Exception {
        host(); // the app's own services are left unstarted: only the reader built here listens
        final List<Location> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add((Location) intent.getParcelableExtra("com.telsavio.msr.EXTRAS_LOCATION_CHANGE_COORDINATES"));
            }
        }, new IntentFilter("com.telsavio.msr.ACTION_LOCATION_CHANGE"));
        // The reader is built directly here, and canGetLocation must report true for it to be
        // receiving fixes.
        CurrentLocationByProviders reader = new CurrentLocationByProviders(app());
        assertTrue(reader.canGetLocation());
        // In 2000 ms of looper time exactly one broadcast must arrive, carrying a fix at latitude
        // 51.5007.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, heard.size());
        assertEquals(51.5007, heard.get(0).getLatitude(), 1e-6);

        // the providers' service, once destroyed, listens no more
        reader.removeLocationUpdates();
        // A separate service instance is created and destroyed. Another 2000 ms must then bring no
        // new broadcast, so the count stays at 1.
        Robolectric.buildService(CurrentLocationByProviders.class).create().destroy();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, heard.size());
    }

    @Test
    public void aFixWithNoAddressKeepsTheRegion() throws Exception {
        host();
        // The code is preset so the test can tell a kept region apart from one that was
        // overwritten or cleared.
        Region.setCountryCode("GB");
        LocationHost.moveTo(0, -30); // the Atlantic
        pump();
        // Two seconds reach the second fix, which has no address, and the preset "GB" must survive
        // it.
        aSecondPasses();
        aSecondPasses();
        assertEquals("GB", Region.getCountryCode());
    }

    @Test
    public void offlineOrWithLocationOffTheStoredCodeElseTheNetworkCountry() throws Exception {
        host();
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager net = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network reports "PK", and a null active network makes the app offline.
        shadowOf(phone).setNetworkCountryIso("PK");
        shadowOf(net).setActiveNetworkInfo(null);
        pump();
        // The network said "PK" but the stored code is "pk": the network-country path stores lower
        // case.
        assertEquals("pk", Region.getCountryCode());

        // Once a code is stored, a new LocationServiceManager keeps "pk" even though the network
        // now reports "GB".
        shadowOf(phone).setNetworkCountryIso("GB");
        Robolectric.buildService(LocationServiceManager.class).create();
        assertEquals("pk", Region.getCountryCode());

        host(); // online, but no location provider on
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With the stored code cleared, the network country is the only source left.
        Region.setCountryCode(null);
        Robolectric.buildService(LocationServiceManager.class).create();
        // With both providers off, the fallback yields "gb" from the network's "GB".
        assertEquals("gb", Region.getCountryCode());
        // Nothing may be started: with every provider off, no location service is launched.
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
