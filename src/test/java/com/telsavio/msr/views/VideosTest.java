/*
 * Three Robolectric tests drive the app through the launch, step, top and find helpers of
 * AppLauncher and check the Videos list and the player it leads to. They cover the row count for
 * each region, a section header that takes no taps, a player titled with the tapped video, and a
 * warning in place of the player when the shadowed ConnectivityManager reports no active network.
 */
package com.telsavio.msr.views;

import static com.telsavio.msr.AppLauncher.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.telsavio.msr.R;
import com.telsavio.msr.utils.PreferencesUtils.Region;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.activities.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Videos tab of the main screen and the player it opens. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Test
    public void forPakistanUrduAndEnglishSections() throws Exception {
        // The country code is set before launch(). With it the list holds 15 rows, against the 5
        // that the test below expects without it.
        Region.setCountryCode("pk");
        launch();
        step("tap \"Videos\"");
        ListView list = top().findViewById(R.id.listViewVidoes);
        assertEquals(15, list.getCount());
        assertTrue(find("\"URDU\"").isShown());
        // The header is shown but has no click listener, so it is a label and not a row that
        // plays.
        assertFalse(find("\"URDU\"").hasOnClickListeners());
        assertTrue(find("\"Express News report\"").isShown());
    }

    @Test
    public void aTappedVideoPlaysWithItsTitle() throws Exception {
        launch();
        step("tap \"Videos\"");
        assertEquals(5, ((ListView) top().findViewById(R.id.listViewVidoes)).getCount());
        step("tap \"Thieves jamming car trackers\"");
        assertTrue(top() instanceof VideoPlayerActivity);
        assertEquals("Thieves jamming car trackers", top().getTitle());
        assertTrue(find("videoView").isShown());
        step("back");
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void offlineAVideoTapWarns() throws Exception {
        launch();
        step("tap \"Videos\"");
        // The network goes only after the Videos tab is open, so the missing connection meets the
        // tap on a video and not the opening of the tab.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        step("tap \"How it works\"");
        assertTrue(top() instanceof MainActivity);
        assertTrue(find("\"No internet connection\"").isShown());
    }
}
