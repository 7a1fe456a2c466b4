/*
 * Tests the main screen's side menu entries Park Here and View on map. Tests that need a vehicle
 * save the kit in the database so the app connects on its own. Each test then moves the phone with
 * LocationHost, turns providers and the network on or off through Robolectric shadows, and checks
 * the status label, the messages shown, the stored parking rows, and the markers and camera moves
 * recorded by MapHost.
 */
package com.telsavio.msr.views;

import static com.telsavio.msr.AppLauncher.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnevel.database.DeviceModel;
import com.galnevel.database.MSRDatabase;
import com.galnevel.database.ParkingModel;
import com.galnevel.database.config.DatabaseUtils;
import com.telsavio.msr.R;
import com.telsavio.msr.hosts.KitHost;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.activities.ParkHereActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import location.LocationHost;
import map.MapHost;

/** Park Here and View on map, from the main screen's side menu. */
@RunWith(RobolectricTestRunner.class)
public class ParkHereTest {

    /** The toolbar's menu icon: it asks for a fresh location and opens the side menu. */
    static void openSideMenu() {
        // Clicks every ImageButton child of the toolbar, which includes the menu icon, and then
        // pumps.
        Toolbar bar = top().findViewById(R.id.base_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        pump();
    }

    /** The kit saved, so the app connects to it by itself. */
    static void launchWithTheKit() throws Exception {
        // The database must exist before the device row is added. The kit's address is
        // KitHost.ADDRESS, so the app finds and connects to it, and "12345" is its passcode.
        DatabaseUtils.createMSRDatabase(app());
        DeviceModel kit = new DeviceModel();
        kit.setAddress(KitHost.ADDRESS);
        kit.setName("MSR Kit");
        kit.setPassword("12345");
        new MSRDatabase(app()).addDevice(kit);
        launch();
    }

    static void location(boolean on) {
        // Both GPS and network providers are switched together, so location counts as wholly on or
        // off.
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /**
     * Latitude and longitude are stored as the strings given, and the map markers later show them
     * in the same form, such as "74.345".
     */
    static void park(String vehicleId, String name, String latitude, String longitude) {
        ParkingModel p = new ParkingModel();
        p.setVehicleId(vehicleId);
        p.setVehicleName(name);
        p.setLatitude(latitude);
        p.setLongitude(longitude);
        new MSRDatabase(app()).addParking(p);
    }

    static String label() {
        return ((TextView) find("tvLocationUpdating")).getText().toString();
    }

    @Test
    public void parkHereStoresWhereTheVehicleIsAndOpensTheMap() throws Exception {
        launchWithTheKit();
        step("wait 500"); // connected
        // every opening of the side menu asks for a fresh fix: parking after the phone moved stores the new position
        for (double[] place : new double[][]{{31.5112, 74.3450}, {31.5497, 74.3436}, {33.7104, 73.0597}}) {
            LocationHost.moveTo(place[0], place[1]);
            openSideMenu();
            // The label reads "Updating location…" right after the menu opens and "Location
            // updated" after 2500 ms.
            assertEquals("Updating location…", label());
            step("wait 2500");
            assertEquals("Location updated", label());
            step("tap drawerParkHere");
            assertTrue(top() instanceof ParkHereActivity);
            assertTrue(find("buttonParkHere").isShown());
            // The parking row is keyed by the kit's address. Its coordinates are parsed back to
            // double and compared within 1e-6.
            ParkingModel parked = new MSRDatabase(app()).getParking(KitHost.ADDRESS);
            assertEquals("MSR Kit", parked.getVehicleName());
            assertEquals(place[0], Double.parseDouble(parked.getLatitude()), 1e-6);
            assertEquals(place[1], Double.parseDouble(parked.getLongitude()), 1e-6);
            step("back");
            openSideMenu(); // the icon closes the menu left open
        }
    }

    @Test
    public void withoutAConnectedVehicleParkHereSaysSo() throws Exception {
        launch();
        openSideMenu();
        step("tap drawerParkHere");
        // Without a saved kit, Park Here shows only the "No vehicle connected" message.
        assertTrue(find("\"No vehicle connected\"").isShown());
        // left open, the first-install nag comes over it at half a minute: each OK closes its own dialog
        step("wait 31000");
        step("tap buttonPositive");
        step("tap buttonPositive");
        // screen() is checked so that no "+ dialog" entry is left in its dump.
        assertFalse(screen(), screen().contains("+ dialog"));
    }

    @Test
    public void connectedParkHereWaitsForLocationNetworkAndAFix() throws Exception {
        launchWithTheKit();
        location(false); // before the first fix
        step("wait 500");
        openSideMenu();
        step("tap drawerParkHere");
        // With location off, Park Here asks to turn it on, and buttonNegative dismisses that
        // request.
        assertTrue(find("\"Turn on location to save where you parked.\"").isShown());
        step("tap buttonNegative");

        location(true);
        ConnectivityManager net = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline check.
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        step("tap drawerParkHere");
        assertTrue(find("\"No internet connection\"").isShown());

        shadowOf(net).setActiveNetworkInfo(online);
        step("tap drawerParkHere");
        // Once location and network are both on but no fix has arrived yet, the app says "Location
        // updating" and stays on MainActivity.
        assertTrue(find("\"Location updating\"").isShown());
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void viewOnMapOpensTheMapScreen() throws Exception {
        DatabaseUtils.createMSRDatabase(app());
        park(KitHost.ADDRESS, "MSR Kit", "31.5112", "74.345");
        // Two rows are added, the kit's and a van's, each under its own vehicle id.
        park("66:77:88:99:AA:BB", "Van", "51.5007", "-0.1246");
        launch();
        openSideMenu();
        step("tap drawerViewOnMap");
        assertTrue(top() instanceof ParkHereActivity);
        assertTrue(find("buttonParkHere").isShown());
        // A marker is placed for every parking row, in the order the rows were added.
        assertEquals(Arrays.asList("marker MSR Kit at 31.5112,74.345", "marker Van at 51.5007,-0.1246"), MapHost.markers);
        // The camera opens once, on the last row (the van) at zoom 16.0.
        assertEquals(Arrays.asList("camera 51.5007,-0.1246 zoom 16.0"), MapHost.cameras);
        step("tap buttonParkHere");
        // buttonParkHere moves the camera again to the same spot and zoom.
        assertEquals(Arrays.asList("camera 51.5007,-0.1246 zoom 16.0", "camera 51.5007,-0.1246 zoom 16.0"), MapHost.cameras);
        step("back");
        assertTrue(top() instanceof MainActivity);
    }
}
