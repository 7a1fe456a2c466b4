/*
 * Drives the kit screens from Home's add-device menu through scanning, connecting, logging in and
 * the configuration actions. KitHost.get() answers the app and keeps what it was sent in
 * written(), along with the kit's name, passcodes, rac and cycles. The helpers stack: scan opens
 * the scan list, loggedIn connects, types the admin passcode and returns to the list, and
 * configuration taps the kit again to reach its settings. Steps are followed by timed waits for
 * the app's delays and animations, and each test checks both the screen and the kit's state
 * afterwards. The engine tests call EngineOperation.write directly to check the order of the
 * writes.
 */
package com.telsavio.msr;

import static com.telsavio.msr.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.galnevel.database.MSRDatabase;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.hosts.KitHost;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.activities.CycleConfigActivity;
import com.telsavio.msr.views.activities.CycleListActivity;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.activities.ScanDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The kit jobs from the start: Home's add-device menu opens the scan list, the kit stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class KitScreensTest {

    static KitHost kit() {
        return KitHost.get();
    }

    static String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    /**
     * find rejects a missing view with IllegalArgumentException, so a text counts as shown exactly
     * when find accepts it quoted.
     */
    static boolean shows(String what) {
        try {
            find("\"" + what + "\"");
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Taps the keypad's keys (not a field that shows the same digit). */
    static void typeKeys(String digits) throws Exception {
        // Each digit is matched against every cell's number view, so the tap reaches the cell
        // labelled with that digit wherever it sits in the grid. Cells without a number view are
        // skipped.
        GridView keypad = (GridView) find("passcode_view");
        for (char c : digits.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                TextView number = keypad.getChildAt(i).findViewById(R.id.number);
                if (number != null && number.getText().toString().equals(String.valueOf(c))) {
                    keypad.performItemClick(keypad.getChildAt(i), i, i);
                }
            }
            // pump runs once per digit, after the matching cell is tapped.
            pump();
        }
    }

    /** Done on a keypad; the keypad leaves with its animation. */
    static void done() throws Exception {
        step("tap \"Done\"");
        step("wait 400");
    }

    /** The scan list from Home. */
    static Activity scan() throws Exception {
        launch();
        step("menu action_add_device");
        // The wait lets the scan list fill before callers read it.
        step("wait 1100");
        return top();
    }

    /** Connected and logged in as admin, back on the scan list. */
    static void loggedIn() throws Exception {
        scan();
        step("tap \"MSR Kit\"");
        step("wait 1500");
        // After the connection wait the admin keypad is up. The kit's own admin passcode is typed,
        // and the add-device menu then reopens the scan list.
        typeKeys(kit().adminPasscode);
        step("tap \"Done\"");
        step("wait 2000");
        step("menu action_add_device");
    }

    /** Logged in, on the kit's configuration. */
    static void configuration() throws Exception {
        loggedIn();
        // While logged in, tapping the kit opens its configuration rather than connecting again.
        step("tap \"MSR Kit\"");
    }

    @Test
    public void scanListsTheKit() throws Exception {
        assertTrue(scan() instanceof ScanDeviceActivity);
        assertEquals("MSR Kit", text(R.id.scan_device_name));
        assertEquals(KitHost.ADDRESS, text(R.id.scan_device_address));
    }

    @Test
    public void aTapConnectsAndTheScreenClosesWithOk() throws Exception {
        Activity scan = scan();
        step("tap \"MSR Kit\"");
        // The progress dialog is checked before the wait, while the connection is still under way.
        assertNotNull("connecting progress", dialog());
        step("wait 700");
        assertTrue(kit().isConnected());
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertTrue(top() instanceof MainActivity);
        step("wait 400");
        // The handshake is expected as the second write the kit receives.
        assertEquals("the handshake follows", "P", kit().written().get(1));
    }

    @Test
    public void configureShowsTheConfiguration() throws Exception {
        loggedIn();
        step("tap scan_device_configure");
        assertTrue(find("config_disconnect").isShown());
        assertTrue("admin", find("config_admin_passcode").isShown());
        // The action bar title is the kit's name.
        assertEquals("MSR Kit", ((ScanDeviceActivity) top()).getSupportActionBar().getTitle());
    }

    @Test
    public void disconnect() throws Exception {
        configuration();
        step("tap config_disconnect");
        step("wait 1000");
        // Disconnecting sends N as the last write and drops the link.
        assertEquals("N", last(kit().written()));
        assertFalse(kit().isConnected());
        assertTrue(shows(app().getString(R.string.device_disconnected)));
    }

    @Test
    public void forgetTheVehicle() throws Exception {
        configuration();
        assertNotNull(new MSRDatabase(app()).getDevice(KitHost.ADDRESS));
        step("tap config_forget");
        step("wait 300");
        assertNull(new MSRDatabase(app()).getDevice(KitHost.ADDRESS));
        assertEquals("N", last(kit().written()));
        assertFalse(kit().isConnected());
        // The longer wait lets the forgotten-device message appear after the link is dropped.
        step("wait 4000");
        assertTrue(shows(app().getString(R.string.message_device_forgot)));
    }

    @Test
    public void changeTheAdminPasscode() throws Exception {
        configuration();
        step("tap config_admin_passcode");
        typeKeys("99999");
        done();
        // A wrong current passcode counts one wrong attempt, and the keypad keeps asking.
        assertEquals("wrong passcode counted", 1, PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount());
        // The kit's admin passcode, 12345 as the child passcode test also shows, resets the count
        // to 0.
        typeKeys("12345");
        done();
        assertEquals(0, PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount());
        // The new passcode is typed twice, once on each side of the tap on ivConfirmPasscodeClear.
        typeKeys("54321");
        step("tap ivConfirmPasscodeClear");
        typeKeys("54321");
        done();
        assertEquals("54321", kit().adminPasscode);
        assertTrue(shows(app().getString(R.string.password_changed_successfully)));
        // The password stored in the database follows the kit's new admin passcode.
        assertEquals("54321", new MSRDatabase(app()).getDevice(KitHost.ADDRESS).getPassword());
        step("wait 2600");
        assertTrue(shows(app().getString(R.string.dialog_title_admin_passcode_changed)));
    }

    @Test
    public void theFourthWrongPasscodeLocksOutForTwoMinutes() throws Exception {
        configuration();
        // Starting at three wrong attempts, one more wrong entry makes four. That sets a
        // two-minute lockout, shows its dialog and then drops the link.
        PreferencesUtils.Lockout.setPasscodeWrongAttemptsCount(3);
        step("tap config_admin_passcode");
        typeKeys("99999");
        done();
        assertEquals(4, PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount());
        assertEquals(2, PreferencesUtils.Lockout.getDurationMinutes());
        assertNotNull("lockout shown", dialog());
        step("wait 300");
        assertFalse(kit().isConnected());
    }

    @Test
    public void changeTheChildPasscodeKeepsTheStoredAdminPasscode() throws Exception {
        configuration();
        step("tap config_child_passcode");
        typeKeys("12345");
        done();
        // Once the admin passcode is checked, the title asks for the new child passcode.
        assertEquals(app().getString(R.string.hint_new_child_passcode), ((ScanDeviceActivity) top()).getSupportActionBar().getTitle());
        typeKeys("77777");
        step("tap ivConfirmPasscodeClear");
        typeKeys("77777");
        done();
        assertEquals("77777", kit().childPasscode);
        assertEquals("12345", kit().adminPasscode);
        // Changing the child passcode leaves both the kit's admin passcode and the stored one at
        // 12345.
        assertEquals("12345", new MSRDatabase(app()).getDevice(KitHost.ADDRESS).getPassword());
    }

    @Test
    public void renameTheVehicle() throws Exception {
        configuration();
        step("tap config_rename");
        // A two-letter name is refused with the name error, and the kit keeps its old name.
        step("type edDeviceNewName ab");
        step("menu action_apply_name_change");
        assertTrue(shows(app().getString(R.string.err_device_name)));
        assertEquals("MSR Kit", kit().name);
        step("type edDeviceNewName Blue Car");
        step("menu action_apply_name_change");
        step("wait 600");
        assertEquals("Blue Car", kit().name);
        // The message title shows the name read back from the kit after the change.
        assertEquals("the name read back", "Blue Car", ((TextView) find("tvMessageTitle")).getText().toString());
    }

    @Test
    public void showTheRandomAccessCode() throws Exception {
        configuration();
        step("tap config_rac");
        // Opening the rac view writes m to the kit, then shows the kit's value with the loading
        // indicator hidden.
        assertEquals("m", last(kit().written()));
        assertEquals(kit().rac, text(R.id.config_rac_value));
        assertFalse(find("config_rac_value").getRootView().findViewById(R.id.config_rac_loading).isShown());
    }

    @Test
    public void addACycleOnlyWithItsFieldsAndSeeItListed() throws Exception {
        configuration();
        step("tap config_cycle");
        assertTrue(top() instanceof CycleListActivity);
        assertTrue(find("cycle_list_empty").isShown());
        step("menu action_add_cycle");
        // The write count taken before Done lets the refusal be checked as no new writes.
        int writes = kit().written().size();
        step("menu action_cycle_configuration_done");
        assertEquals("refused: nothing written", writes, kit().written().size());
        // One tooltip appears for each empty field, in the order task, duration, start time.
        assertEquals(Arrays.asList(app().getString(R.string.error_task_empty), app().getString(R.string.error_duration_empty),
                app().getString(R.string.error_start_time_empty)), tooltips());
        step("tap cycle_config_task");
        step("tap \"Turn on AC\"");
        step("tap \"Done\"");
        step("tap cycle_config_duration");
        step("tap \"Done\"");
        step("tap cycle_config_start");
        step("tap \"OK\"");
        // With only Monday ticked, index 8 of the saved cycle reads 1000000, and index 9 holds the
        // task's value.
        step("tap cycle_config_monday");
        step("menu action_cycle_configuration_done");
        step("wait 1500");
        assertTrue(shows(app().getString(R.string.message_success_cycle_added)));
        // The first cycle added is stored under key 1.
        List<String> saved = kit().cycles.get(1);
        assertEquals("Monday", "1000000", saved.get(8));
        assertEquals("AC", "51", saved.get(9));
        // After the success message the screen returns to the list, which now shows the task.
        step("wait 2100");
        assertTrue(top() instanceof CycleListActivity);
        assertEquals("Turn on AC", text(R.id.cycle_task));
    }

    @Test
    public void theKitsRefusalIsShown() throws Exception {
        configuration();
        // The kit is filled to CYCLE_LIMIT cycles directly, so the next one from the screen is
        // refused with the limit message and the count stays at the limit.
        for (int i = 0; i < KitHost.CYCLE_LIMIT; i++) {
            kit().addCycle("1" + i, "12", "26", "093020", "1" + i, "12", "26", "094020", "0000000", "50");
        }
        step("tap config_cycle");
        step("menu action_add_cycle");
        step("tap cycle_config_task");
        step("tap \"Done\"");
        step("tap cycle_config_duration");
        step("tap \"Done\"");
        step("tap cycle_config_start");
        step("tap \"OK\"");
        step("menu action_cycle_configuration_done");
        step("wait 1500");
        assertTrue(shows(app().getString(R.string.message_cycle_failed_limit)));
        assertEquals(KitHost.CYCLE_LIMIT, kit().cycles.size());
    }

    @Test
    public void editAndDeleteACycle() throws Exception {
        configuration();
        // addCycle returns the key the kit gave the cycle, which is used to read it back after the
        // edit.
        int id = kit().addCycle("15", "12", "26", "093020", "15", "12", "26", "094020", "1000000", "51");
        step("tap config_cycle");
        step("tap \"Turn on AC\"");
        assertTrue(top() instanceof CycleConfigActivity);
        step("tap cycle_config_task");
        step("tap \"Turn on lights\"");
        step("tap \"Done\"");
        step("menu action_cycle_configuration_done");
        step("wait 1500");
        assertTrue(top() instanceof CycleListActivity);
        // The new task changes index 9 to 53, while index 3 keeps the start it had.
        assertEquals("53", kit().cycles.get(id).get(9));
        assertEquals("same start, shifted 20 s", "093020", kit().cycles.get(id).get(3));
        assertEquals("Turn on lights", text(R.id.cycle_task));
        step("tap \"Turn on lights\"");
        // Deleting empties the kit's cycles and, after the wait, shows the empty list.
        step("menu action_cycle_configuration_delete");
        step("wait 500");
        assertTrue(shows(app().getString(R.string.message_success_cycle_deleted)));
        assertTrue(kit().cycles.isEmpty());
        step("wait 2000");
        assertTrue(find("cycle_list_empty").isShown());
    }

    @Test
    public void theEngineSendsOneWriteAtATimeInOrder() throws Exception {
        loggedIn();
        int before = kit().written().size();
        // Of three writes in a row, only A goes out at once. B and C wait for A's write callback,
        // which pump delivers, and then go out in order.
        EngineOperation.write("A");
        EngineOperation.write("B");
        EngineOperation.write("C");
        assertEquals("B and C wait for A's write callback", Arrays.asList("A"), kit().written().subList(before, kit().written().size()));
        pump();
        assertEquals(Arrays.asList("A", "B", "C"), kit().written().subList(before, kit().written().size()));
        // With the queue idle, D is written at once, without a pump.
        EngineOperation.write("D");
        assertEquals("an idle queue sends at once", "D", last(kit().written()));
    }

    @Test
    public void aCycleRepeatingOnSomeDaysOpensWithThoseDaysTicked() throws Exception {
        configuration();
        // A cycle with days 135 opens with Monday and Friday ticked and Sunday not.
        kit().addCycle("15", "12", "26", "093020", "15", "12", "26", "094020", "135", "51");
        step("tap config_cycle");
        step("tap \"Turn on AC\"");
        assertTrue(((CheckBox) find("cycle_config_monday")).isChecked());
        assertTrue(((CheckBox) find("cycle_config_friday")).isChecked());
        assertFalse(((CheckBox) find("cycle_config_sunday")).isChecked());
    }

    @Test
    public void aWriteWithNoLinkHoldsUpNoLaterOne() throws Exception {
        configuration();
        step("tap config_disconnect");
        step("wait 1000");
        // This write is made after the disconnect, with no link. The test then checks that the
        // next login's handshake is still the last write.
        EngineOperation.write("A");
        step("tap \"MSR Kit\"");
        step("wait 1500");
        assertEquals("the next login's handshake goes out", "P", last(kit().written()));
    }

    /**
     * The list must not be empty.
     */
    static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    /** Texts of the popup windows shown (the tooltips). */
    static List<String> tooltips() {
        List<String> texts = new ArrayList<>();
        // Every window the window manager holds is checked, but only shown windows of the
        // application-panel type are searched for text.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown() && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                List<View> all = new ArrayList<>();
                // collect gathers the window's views into all, and the text of each TextView is
                // taken in that order.
                collect(v, all);
                for (View t : all) if (t instanceof TextView) texts.add(((TextView) t).getText().toString());
            }
        }
        return texts;
    }
}
