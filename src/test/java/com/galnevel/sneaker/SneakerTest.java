package com.galnevel.sneaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SneakerTest {

    @Test
    public void bannerShowsAtTheTopAndHidesAfterItsDurationANewOneReplacingIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        Sneaker.with(activity).setMessage("first").sneakWarning();
        Sneaker.with(activity).setMessage("Passcode changed").setDuration(2000).sneakSuccess();
        TextView banner = (TextView) content.findViewWithTag("com.galnevel.sneaker.Sneaker");
        assertNotNull(banner);
        assertEquals("Passcode changed", banner.getText().toString());
        assertEquals(1, content.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNotNull(content.findViewWithTag("com.galnevel.sneaker.Sneaker"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertNull(content.findViewWithTag("com.galnevel.sneaker.Sneaker"));
    }
}
