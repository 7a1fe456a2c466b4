package com.telsavio.msr.views.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telsavio.msr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void setCheckedSilentChangesTheSwitchWithoutFiringItsListener() {
        activity.setTheme(R.style.AppTheme);
        Switch view = new Switch(activity);
        final List<Boolean> fired = new ArrayList<>();
        view.setOnCheckedChangeListener((button, checked) -> fired.add(checked));
        view.setCheckedSilent(true);
        assertTrue(view.isChecked());
        assertTrue(fired.isEmpty());
        view.setChecked(false);
        assertEquals("[false]", fired.toString());
    }

    @Test
    public void busyDialogShowsOnceAndHidesAnyNumberOfTimes() {
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.show();
        progressBar.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        progressBar.hide();
        progressBar.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        progressBar.show();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void dialogWithoutNegativeTextHasOneButtonAndItsListenerClosesIt() {
        final Dialog[] shown = new Dialog[1];
        shown[0] = Dialogs.showDialog(activity, "Bluetooth is off", "Turn it on", "OK",
                view -> shown[0].dismiss(), null, null);
        assertTrue(shown[0].isShowing());
        assertEquals("Bluetooth is off", ((TextView) shown[0].findViewById(R.id.tvMessageTitle)).getText().toString());
        assertEquals(View.GONE, shown[0].findViewById(R.id.buttonNegative).getVisibility());
        shown[0].findViewById(R.id.buttonPositive).performClick();
        assertFalse(shown[0].isShowing());
    }
}
