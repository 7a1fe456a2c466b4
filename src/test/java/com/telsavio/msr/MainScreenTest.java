/*
 * Drives the main screen end to end under Robolectric through AppLauncher's scripted steps,
 * checking tabs, the side menu, back handling, kit login by scan or from a saved vehicle, the
 * control buttons, locks, the signal display, and the Settings and More rows. The helpers build on
 * one another. steps and enter feed step. waitFor polls a condition while letting 100 ms pass per
 * try. connected waits for the engine link with no dialog open. connectByHand chains the scan, the
 * passcode and the connection. State is shared through the app's database, its preferences and
 * KitHost, whose written list records every write the app made to the kit. After each test, leave
 * destroys every activity on AppLauncher's static stack, so each test starts from nothing.
 */
package com.telsavio.msr;

import static com.telsavio.msr.AppLauncher.app;
import static com.telsavio.msr.AppLauncher.elsewhere;
import static com.telsavio.msr.AppLauncher.find;
import static com.telsavio.msr.AppLauncher.launch;
import static com.telsavio.msr.AppLauncher.screen;
import static com.telsavio.msr.AppLauncher.step;
import static com.telsavio.msr.AppLauncher.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TabHost;

import com.galnevel.database.DeviceModel;
import com.galnevel.database.MSRDatabase;
import com.galnevel.passcode.PasscodeChangeActivity;
import com.galnevel.passcode.PasscodeEnableActivity;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.hosts.KitHost;
import com.telsavio.msr.kit.Features;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.activities.DrunkModeConfigurationActivity;
import com.telsavio.msr.views.activities.MainActivity;
import com.telsavio.msr.views.activities.MoreActivity;
import com.telsavio.msr.views.activities.ScanDeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

/** The main screen from the start: tabs, side menu, Home (kit login, controls, lock, signal), Settings, More. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Passes each script line to step in order; the first one that throws stops the rest.
     */
    static void steps(String... lines) throws Exception {
        for (String line : lines) step(line);
    }

    static String title() {
        // Reads the title of whatever activity is on top, so that activity must be an
        // AppCompatActivity with a support action bar. String.valueOf turns a null title into the
        // text "null" instead of failing.
        return String.valueOf(((AppCompatActivity) top()).getSupportActionBar().getTitle());
    }

    /**
     * find throws IllegalArgumentException when the id cannot be resolved on screen. Catching it
     * turns a lookup into a plain yes or no without failing the test.
     */
    static boolean shown(String id) {
        try {
            return find(id) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Types the digits on the kit passcode keypad, then Done. */
    static void enter(String digits) throws Exception {
        // Each character becomes a quoted tap, so "12345" taps the keys labelled 1 to 5 in order.
        // An empty string taps only Done.
        for (char digit : digits.toCharArray()) step("tap \"" + digit + "\"");
        step("tap \"Done\"");
    }

    /** Lets time pass until the condition holds (kit replies and timers run in real time), at most 15 s. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // At most 150 tries with a 100 ms step between them, which is 15 s of simulated time. The
        // loop stops as soon as the condition is true.
        for (int i = 0; i < 150 && !condition.call(); i++) step("wait 100");
        // The condition is called once more, so a timeout fails with the current screen dump as
        // the message. The condition must therefore tolerate being called repeatedly.
        assertTrue(screen(), condition.call());
    }

    static void connected() throws Exception {
        // Both parts are needed: a link with a login prompt or other dialog still showing does not
        // count as connected.
        waitFor(() -> EngineOperation.isDeviceConnected() && AppLauncher.dialog() == null);
    }

    /** Add device, the kit's row, then the kit passcode on the keypad. */
    static void connectByHand(String passcode) throws Exception {
        // Opens the scan screen from the Home menu and picks the device row, which returns to
        // MainActivity showing the passcode keypad.
        steps("menu action_add_device", "tap scan_device_name");
        waitFor(() -> top() instanceof MainActivity && shown("passcode_view"));
        enter(passcode);
        connected();
    }

    /** The user leaves the app: its activities are destroyed, so none of them lives on into the next test. */
    @After
    public void leave() {
        // Walks the stack from top to bottom so each activity is paused, stopped and destroyed
        // before the ones under it.
        for (int i = AppLauncher.stack.size() - 1; i >= 0; i--) AppLauncher.stack.get(i).pause().stop().destroy();
        // The stack is static, so without clearing it the controllers would carry into the next
        // test.
        AppLauncher.stack.clear();
    }

    /** The kit as a vehicle saved by an earlier login. */
    static void saveKit(String passcode) throws Exception {
        // KitHost.ADDRESS is the address the kit answers on, so this saved vehicle is in reach at
        // launch.
        saveVehicle(KitHost.ADDRESS, passcode);
    }

    static void saveVehicle(String address, String passcode) throws Exception {
        MSRDatabase db = new MSRDatabase(app());
        // The tables are created first so a test can write before the app itself has started.
        db.createDataBase();
        DeviceModel kit = new DeviceModel();
        kit.setAddress(address);
        kit.setName("MSR Kit");
        kit.setPassword(passcode);
        kit.setUser("Admin");
        db.addDevice(kit);
    }

    /**
     * Tests check only membership or counts in this list, never its order.
     */
    static List<String> sent() {
        return KitHost.get().written();
    }

    @Test
    public void startsOnTheHomeTab() throws Exception {
        assertTrue(launch() instanceof MainActivity);
        assertEquals(0, ((TabHost) find("tabHost")).getCurrentTab());
        assertEquals("MSR", title());
        assertTrue(shown("homeViewPager"));
        assertEquals(app().getString(R.string.disconnected), ((android.widget.TextView) find("tvConnectionStatus")).getText());
    }

    @Test
    public void bottomTabsAndSideMenuRowsSwitchTabs() throws Exception {
        launch();
        step("tap \"Settings\"");
        assertEquals("Settings", title());
        assertTrue(shown("autoConnectSwitch"));
        step("tap \"Menu\"");
        assertTrue(shown("drawerTabUpgrade"));
        step("tap drawerTabUpgrade");
        // Index 4 is the Upgrade tab. Choosing a drawer row also closes the drawer, which the next
        // check confirms.
        assertEquals(4, ((TabHost) find("tabHost")).getCurrentTab());
        assertEquals("Upgrade", title());
        assertFalse(shown("drawerTabUpgrade"));
        steps("tap \"Menu\"", "tap drawerTabHome");
        assertEquals("MSR", title());
    }

    @Test
    public void backClosesTheMenuPopsAnOverlayThenAsksOnceMoreBeforeExit() throws Exception {
        MainActivity main = (MainActivity) launch();
        // With the drawer open, back only closes the drawer and does not reach fragment or exit
        // handling.
        steps("tap \"Menu\"", "back");
        assertFalse(shown("drawerTabHome"));
        main.showFragment(new android.support.v4.app.Fragment());
        // Lets the fragment transaction run on the main looper before the count is read.
        step("wait 100");
        assertEquals(1, main.getFragmentCount());
        step("back");
        assertEquals(0, main.getFragmentCount());
        step("back");
        // Once no overlay is left, the first back only shows a toast and keeps the activity; the
        // next back finishes it.
        assertTrue(screen().contains("toast: Press back again to exit"));
        assertFalse(main.isFinishing());
        step("back");
        assertTrue(main.isFinishing());
    }

    @Test
    public void radarShowsWhileASavedVehicleIsOutOfReach() throws Exception {
        // The kit never answers on this address, so the saved vehicle stays out of reach and the
        // radar appears.
        saveVehicle("00:11:22:33:44:66", "12345"); // another vehicle, not around
        launch();
        waitFor(() -> shown("radarView"));
        step("tap radarView");
        assertTrue(screen().contains(app().getString(R.string.dialog_message_no_near_vehicle)));
    }

    @Test
    public void addDeviceConnectsByHandAskingThePasscodeAndCountingWrongOnes() throws Exception {
        launch();
        step("menu action_add_device");
        assertTrue(top() instanceof ScanDeviceActivity);
        step("tap scan_device_name");
        waitFor(() -> top() instanceof MainActivity && shown("passcode_view"));
        enter("99999");
        // The wrong code raises the lockout counter to 1, and the correct code afterwards resets
        // it to 0, as checked below.
        waitFor(() -> PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount() == 1);
        enter("12345");
        connected();
        assertEquals(0, PreferencesUtils.Lockout.getPasscodeWrongAttemptsCount());
        assertTrue(screen().contains("tvDeviceName: MSR Kit"));
        // One database row means the hand login saved the kit.
        assertEquals(1, new MSRDatabase(app()).getAllDevice().size());
    }

    @Test
    public void autoConnectLogsInToASavedKit() throws Exception {
        saveKit("12345");
        launch();
        // Set after launch but before the connection completes, so the login picks it up. Version
        // 1.2.1 is expected to turn on the opportunity theft feature.
        KitHost.get().version = "1.2.1";
        connected();
        // The saved passcode goes to the kit followed by a newline.
        assertTrue(sent().contains("12345\n"));
        assertEquals("1.2.1", PreferencesUtils.KitVersion.getSave());
        assertTrue(Features.isOpportunityTheftEnable());
        // The radar goes away once the saved vehicle is connected.
        waitFor(() -> !shown("radarView"));
    }

    @Test
    public void aSavedKitThatDropsTheLinkIsReconnected() throws Exception {
        saveKit("12345");
        launch();
        connected();
        // the link drops while the vehicle screen covers Home
        step("menu action_add_device");
        // The link drops while ScanDeviceActivity covers Home, so returning to Home must reconnect
        // on its own.
        KitHost.get().drop();
        waitFor(() -> !EngineOperation.isDeviceConnected());
        step("back");
        assertTrue(top() instanceof MainActivity);
        connected();
        // Two passcode writes: one for the login at launch and one for the reconnection.
        assertEquals(2, java.util.Collections.frequency(sent(), "12345\n"));
    }

    @Test
    public void aDoubleTapOnDisableSetsAntiSnatchingAndForgetsTheVehicle() throws Exception {
        saveKit("12345");
        launch();
        connected();
        // The expected time is captured before the taps, so the check below allows a few seconds
        // of slack.
        java.util.Calendar inThreeMinutes = java.util.Calendar.getInstance();
        inThreeMinutes.add(java.util.Calendar.MINUTE, 3);
        steps("tap btnDisable", "tap btnDisable", "wait 700");
        assertTrue(screen().contains("tvDeviceName: MSR Kit..."));
        assertTrue(new MSRDatabase(app()).getAllDevice().isEmpty());
        String time = KitHost.get().antiSnatchTime;
        // Reads antiSnatchTime as HHMMSS; for example "143005" gives 14*3600 + 30*60 + 5 = 52205
        // seconds.
        int seconds = Integer.parseInt(time.substring(0, 2)) * 3600 + Integer.parseInt(time.substring(2, 4)) * 60
                + Integer.parseInt(time.substring(4, 6));
        int expected = inThreeMinutes.get(java.util.Calendar.HOUR_OF_DAY) * 3600
                + inThreeMinutes.get(java.util.Calendar.MINUTE) * 60 + inThreeMinutes.get(java.util.Calendar.SECOND);
        // Adding 86400 before the modulo keeps a difference that crosses midnight positive. For
        // example, expected 86395 and sent 3 gives (3 - 86395 + 86400) % 86400 = 8, which passes.
        // Up to 9 s late is accepted.
        assertTrue(time, (seconds - expected + 86400) % 86400 < 10);
    }

    @Test
    public void aHeldSignalReadingShowsTheSignalDropUntilItChanges() throws Exception {
        saveKit("12345");
        launch();
        connected();
        String lost = app().getString(R.string.dialog_title_signal_drop);
        // Holding -90 keeps the kit reporting that reading, which brings up the signal-drop
        // dialog. Passing null releases the hold, and the dialog must then go away.
        KitHost.get().holdRssi(-90);
        waitFor(() -> screen().contains(lost));
        KitHost.get().holdRssi(null);
        waitFor(() -> !screen().contains(lost));
    }

    @Test
    public void theKitsOpportunityTheftQuestionIsAnsweredWithEnable() throws Exception {
        saveKit("12345");
        launch();
        KitHost.get().version = "1.2.1";
        connected();
        // The kit sends "a", which raises the opportunity theft question. The positive answer must
        // write "AN\n".
        KitHost.get().reply("a");
        waitFor(() -> screen().contains(app().getString(R.string.dialog_title_opportunity_theft)));
        step("tap buttonPositive");
        waitFor(() -> sent().contains("AN\n"));
    }

    @Test
    public void aKitAddedByHandAfterAnAutoConnectTakesNoneOfTheSavedKitsCodes() throws Exception {
        saveKit("12345");
        MSRDatabase db = new MSRDatabase(app());
        DeviceModel saved = db.getDevice(KitHost.ADDRESS);
        // Giving the saved kit an access code lets the test check that the hand-added vehicle does
        // not inherit it.
        saved.setAccessCode("54321");
        db.addDevice(saved);
        launch();
        connected();
        // Restarting the kit on another address drops the saved vehicle and puts a different one
        // in reach.
        KitHost.start("00:11:22:33:44:66"); // the saved vehicle leaves, another one comes
        waitFor(() -> !EngineOperation.isDeviceConnected());
        step("wait 1100");
        connectByHand("12345");
        // The new vehicle has no access code, and the saved kit keeps its own.
        assertNull(db.getDevice("00:11:22:33:44:66").getAccessCode());
        assertEquals("54321", db.getDevice(KitHost.ADDRESS).getAccessCode());
    }

    @Test
    public void leavingWhileTheKitLeavesTheLoginUnansweredIsQuiet() throws Exception {
        launch();
        // A silent kit leaves the login (the "P" write) unanswered while the user leaves.
        KitHost.get().silent = true;
        steps("menu action_add_device", "tap scan_device_name");
        waitFor(() -> sent().contains("P"));
        leave();
        // Runs 3.5 s of main-looper work after every activity is destroyed. Timers left from the
        // login fire now, and the test passes only if none of them throws.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500));
    }

    @Test
    public void leavingRightAfterTheKitDropsTheLinkIsQuiet() throws Exception {
        launch();
        connectByHand("12345");
        KitHost.get().drop();
        step("wait 100");
        leave();
        // Same check for work queued by the drop: 1 s after destruction.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
    }

    @Test
    public void aTrunkTapThenAnotherWithinHalfASecondDoesNotOpenIt() throws Exception {
        launch();
        connectByHand("12345");
        // The second tap comes 350 ms after the first, inside half a second, so only "f" is
        // written and never "F".
        steps("tap btnTrunkUnlock", "wait 350", "tap btnTrunkUnlock", "wait 700");
        assertTrue(sent().contains("f"));
        assertFalse(sent().contains("F"));
    }

    @Test
    public void controlPagesSendTheirLettersWithinTheEngineAndSwitchRules() throws Exception {
        launch();
        connectByHand("12345");
        steps("tap btnDoorLock", "wait 300");
        // Door lock writes both "A" and "a".
        assertTrue(sent().containsAll(java.util.Arrays.asList("A", "a")));
        steps("tap btnAcOn", "wait 300");
        // With the engine off, AC on only shows a dialog and writes no "H". buttonPositive closes
        // that dialog before the engine is started.
        assertTrue(screen().contains(app().getString(R.string.title_status_engine_is_off)));
        assertFalse(sent().contains("H"));
        steps("tap buttonPositive", "tap ivEngineStart", "wait 300");
        assertTrue(KitHost.get().engineOn);
        steps("tap btnAcOn", "wait 300");
        assertTrue(sent().contains("H"));
        steps("tap ivEngineStop", "wait 300");
        assertFalse(KitHost.get().engineOn);
        ((android.support.v4.view.ViewPager) find("homeViewPager")).setCurrentItem(2);
        steps("wait 100", "tap btnMusicOn", "wait 300");
        assertFalse(sent().contains("K"));
    }

    @Test
    public void watchCommandsDriveTheKitOnlyWithTheWatchUpgrade() throws Exception {
        MainActivity main = (MainActivity) launch();
        connectByHand("12345");
        // Only the path and the data are supplied; the phone handles "/WatchToPhone" messages.
        com.google.android.gms.wearable.MessageEvent lock = new com.google.android.gms.wearable.MessageEvent() {
            public byte[] getData() {
                return "LOCK_DOWN".getBytes();
            }

            public String getPath() {
                return "/WatchToPhone";
            }
        };
        main.onMessageReceived(lock);
        step("wait 300");
        // Before the "msr_nightingale" purchase is recorded, the watch command writes nothing.
        // After it, the same message writes "A".
        assertFalse(sent().contains("A"));
        PreferencesUtils.InApp.productPurchased("msr_nightingale");
        main.onMessageReceived(lock);
        step("wait 300");
        assertTrue(sent().contains("A"));
    }

    @Test
    public void temporaryLockCoversAndUncoversTheScreenAndIdleLocksIt() throws Exception {
        launch();
        connectByHand("12345");
        // The cover is looked up once and its visibility is read after each step.
        View cover = top().findViewById(R.id.autoLockTransparentScreen);
        step("menu action_change_temp_lock");
        assertEquals(View.VISIBLE, cover.getVisibility());
        // A second toggle hides the cover, which takes up to 600 ms.
        steps("menu action_change_temp_lock", "wait 600");
        assertEquals(View.GONE, cover.getVisibility());
        // The broadcast is limited to the app's package, and this idle-lock action shows the cover
        // again.
        app().sendBroadcast(new Intent("com.telsavio.msr.ACTION_AUTO_LOCK").setPackage(app().getPackageName()));
        step("wait 100");
        assertEquals(View.VISIBLE, cover.getVisibility());
    }

    @Test
    public void signalLevelShowsWhileConnected() throws Exception {
        launch();
        assertFalse(shown("ivSignalLevel"));
        connectByHand("12345");
        // Waits until the indicator has an image, then 1100 ms more so a fresh reading is applied.
        waitFor(() -> shown("ivSignalLevel") && ((ImageView) find("ivSignalLevel")).getDrawable() != null);
        step("wait 1100");
        ImageView level = (ImageView) find("ivSignalLevel");
        // the kit answers -55 dBm: 100 - 55 = 45, level 3
        assertEquals(R.drawable.ic_signal_level_3, shadowOf(level.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsSwitchesStoreAutoConnectAndKeepAwakeAndAskForThePasscode() throws Exception {
        launch();
        step("tap \"Settings\"");
        // The current value is read first because its default is not set here; the tap must flip
        // whichever value it is.
        boolean autoConnect = PreferencesUtils.Settings.AutoConnect.isEnable();
        step("tap autoConnectSwitch");
        assertEquals(!autoConnect, PreferencesUtils.Settings.AutoConnect.isEnable());
        step("tap disableSleepModeSwitch");
        assertTrue(PreferencesUtils.Settings.ScreenStayAwake.isEnable());
        // Turning keep-awake on takes a wake lock and holds it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        step("tap passcodeSwitch");
        assertTrue(top() instanceof PasscodeEnableActivity);
        // Leaving the passcode screen without enabling leaves the switch unchecked.
        top().finish();
        step("wait 100");
        assertFalse(((CompoundButton) find("passcodeSwitch")).isChecked());
    }

    @Test
    public void keepAwakeHoldsOneWakeLockThatTurningItOffReleases() throws Exception {
        PreferencesUtils.Settings.ScreenStayAwake.enable(true);
        launch();
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        // The wake lock taken at launch must still be released by the switch after the activity is
        // recreated.
        AppLauncher.stack.get(0).recreate(); // the screen turns: the main screen is made again
        steps("tap \"Settings\"", "tap disableSleepModeSwitch");
        assertFalse(PreferencesUtils.Settings.ScreenStayAwake.isEnable());
        assertFalse(awake.isHeld());
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        launch();
        steps("tap \"Settings\"", "tap settingsChangePasscode");
        assertTrue(top() instanceof PasscodeChangeActivity);
        top().finish();
        steps("wait 100", "tap settingsDrunkMode");
        assertTrue(top() instanceof DrunkModeConfigurationActivity);
        top().finish();
        steps("wait 100", "tap settingsMore");
        assertTrue(top() instanceof MoreActivity);
    }

    @Test
    public void moreScreenRowsSendTheirIntentsAndWarnOffline() throws Exception {
        // Starts MoreActivity directly with no intent extras.
        launch(MoreActivity.class, null);
        steps("tap tvShareOnTwitter", "tap tvReportProblem", "tap tvInviteViaSMS", "tap tvRateThisApp");
        // elsewhere records intents sent outside the app, in tap order: share, report, SMS, rate.
        assertTrue(elsewhere.get(0).getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        // The report row wraps the mail intent in another intent under EXTRA_INTENT.
        Intent mail = elsewhere.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@examplebrand.example", mail.getData().getSchemeSpecificPart());
        // The mail body carries the app's version name and code.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("v1.0(1)"));
        assertEquals("sms", elsewhere.get(2).getData().getScheme());
        assertEquals("market://details?id=com.telsavio.msr", elsewhere.get(3).getDataString());
        // With no active network, the Like us tap sends no intent, so elsewhere stays at 4, and a
        // warning is shown.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        step("tap tvLikeUs");
        assertEquals(4, elsewhere.size());
        assertTrue(screen().contains(app().getString(R.string.internet_not_connected)));
    }

    @Test
    public void firstInstallNagsToBuyTheKitAfterHalfAMinute() throws Exception {
        launch();
        // 31 s passes the 30 s mark. The nag also clears the first-install flag.
        step("wait 31000");
        assertTrue(screen().contains(app().getString(R.string.dialog_title_purchase_hardware_kit)));
        assertFalse(PreferencesUtils.Application.isFirstTimeInstalled());
    }
}
