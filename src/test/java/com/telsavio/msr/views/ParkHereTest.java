package com.telsavio.msr.views;

import static com.telsavio.msr.AppLauncher.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.telsavio.msr.R;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.activities.ParkHereActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Park Here and View on map, from the main screen's side menu. */
@RunWith(RobolectricTestRunner.class)
public class ParkHereTest {

    /** The toolbar's menu icon: it asks for a fresh location and opens the side menu. */
    static void openSideMenu() {
        Toolbar bar = top().findViewById(R.id.base_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        pump();
    }

    @Test
    public void withoutAConnectedVehicleParkHereSaysSo() throws Exception {
        launch();
        openSideMenu();
        step("tap drawerParkHere");
        assertTrue(top() instanceof MainActivity);
        assertTrue(find("\"No vehicle connected\"").isShown());
    }

    @Test
    public void viewOnMapOpensTheMapScreen() throws Exception {
        launch();
        openSideMenu();
        step("tap drawerViewOnMap");
        assertTrue(top() instanceof ParkHereActivity);
        System.out.println(screen());
        step("dump");
        step("back");
        assertTrue(top() instanceof MainActivity);
    }
}
