/*
 * Runs the whole app inside Robolectric as one JUnit test and plays the device around it. launch()
 * calls host() to reset every static of the harness and set up the fake device, brings up the
 * first activity, and calls pump(). pump() loops over the work the app asked for: running loopers,
 * starting and destroying services, bringing up activities, recording intents meant for other
 * apps, and unwinding finished activities with their results. step() acts on the top window
 * through find() and then pumps again. The static collections persist across calls, so each launch
 * must go through host() first.
 */
package com.telsavio.msr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.hosts.KitHost;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.hosts.StoreServer;
import com.telsavio.msr.utils.SleepMode;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sun.misc.Unsafe;

/**
 * The start: boots the app as Android would (the manifest's Application, then the launcher activity or
 * -Dactivity=class) and plays the host: runs the services the app starts (bound ones are bound for real by
 * -Drobolectric.bindRealServices), brings up the activities it starts and returns to the previous one when one
 * finishes, grants its permissions, turns Bluetooth, location and network on, starts the kit stand-in (KitHost), the store server (StoreServer) and the phone's GPS (LocationHost). Optional steps from -Dsteps=file,
 * one a line: tap id|"text", type id text, menu id, back, wait ms, shot name, dump. Tests reuse the host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Activity controllers from bottom to top; the last one is the top. Controllers rather than
     * activities are kept so their lifecycle can be driven.
     */
    static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * For each activity brought up by pump(), the request code it was started for, or -1 if it was
     * not started for a result. The code is read and removed when that activity finishes.
     */
    static final Map<Activity, Integer> requestCodes = new HashMap<>();
    /**
     * One controller per service class. A second start reaches the same instance through
     * startCommand instead of creating another. The entry is removed when the service is stopped.
     */
    static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * How many shown toasts screen() has already printed, so each toast is printed only once.
     */
    static int toastsSeen;
    /** The intents the app sent to other apps (browser, mail, store, ...), in order. */
    public static final List<Intent> elsewhere = new ArrayList<>();

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity");
        // An absent or empty property launches the manifest's launcher activity. A name with a
        // leading dot is relative to the app package, so ".ui.X" becomes "com.telsavio.msr.ui.X".
        Activity top = name == null || name.isEmpty() ? launch() : launch(Class.forName(name.startsWith(".")
                ? "com.telsavio.msr" + name : name).asSubclass(Activity.class), null);
        // The screen is printed after launch and after every step, so the output reads as a
        // transcript of the run.
        System.out.println(screen());
        String steps = System.getProperty("steps");
        if (steps != null && !steps.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(steps))) {
                // Blank lines and lines starting with # are skipped. The # test is made before
                // trimming, so an indented "#" line is run as a step and fails as unknown.
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                step(line.trim());
                System.out.println(screen());
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Host set-up: the app's permissions granted, Bluetooth, location and network on, the store server up. */
    public static void host() throws Exception {
        StoreServer.start();
        // Facebook is out of reach here: its SDK's background work (install ping, settings, app events, advertising
        // id) is not run. Left running, it binds a service from its own threads, which deadlocks Robolectric's next
        // start: its shared executor runs nothing, and its own pools (the logger's timer, the app events queue, the
        // activity tracker) are given no thread.
        FacebookSdk.setExecutor(work -> { });
        // A thread factory that returns null leaves the pool unable to start a worker. Work handed
        // to it is queued and never run. One such pool serves all three SDK fields.
        ScheduledThreadPoolExecutor threadless = new ScheduledThreadPoolExecutor(1, work -> null);
        ReflectionHelpers.setStaticField(AppEventsLogger.class, "backgroundExecutor", threadless);
        // These two fields are final, so setStaticFinal writes them instead of ReflectionHelpers.
        setStaticFinal("com.facebook.appevents.AppEventQueue", "singleThreadExecutor", threadless);
        setStaticFinal("com.facebook.appevents.internal.ActivityLifecycleTracker", "singleThreadExecutor", threadless);
        // The activity stack is emptied here, together with the other static collections below, so
        // each launch starts from an empty harness.
        stack.clear();
        // A new process: the app's EventBus starts empty, not heard by the activities of an earlier run in this JVM.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // A new process: the kit link's static state of an earlier run in this JVM is gone too.
        ReflectionHelpers.setStaticField(EngineOperation.class, "mWaitingCommandResponse", false);
        ((List<?>) ReflectionHelpers.getStaticField(EngineOperation.class, "mCommandQueue")).clear();
        // A new process: no wake lock is held yet.
        ReflectionHelpers.setStaticField(SleepMode.class, "mWakeLock", null);
        Status.Connection.setDisconnectedByUser(false);
        Status.AutoConnect.setConnecting(false);
        requestCodes.clear();
        elsewhere.clear();
        services.clear();
        toastsSeen = 0;
        Application app = app();
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest requests none, so the grant is skipped in
        // that case.
        if (permissions != null) shadowOf(app).grantPermissions(permissions);
        // The package manager reports Bluetooth LE as present.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // A fixed device id, so every run of the app sees the same one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a6c21d07b5e48");
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        KitHost.start();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // A connected Wi-Fi network becomes the active one, so connectivity checks in the app find
        // a network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        location.LocationHost.start(app);
    }

    /**
     * Sets a library's static final field, which reflection refuses to set. Its class is initialised first, so that its
     * own initialiser does not run later and set the field again.
     */
    static void setStaticFinal(String className, String field, Object value) throws Exception {
        // Class.forName with initialize set to true forces the class initialiser to run now,
        // before the field is overwritten.
        Field f = Class.forName(className, true, AppLauncher.class.getClassLoader()).getDeclaredField(field);
        // Unsafe's singleton is read from its private field through reflection.
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        // The value is written straight to the field's memory, at the class's static base and the
        // field's offset, so the final modifier is not checked.
        unsafe.putObjectVolatile(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value);
    }

    /** Host set-up, then the launcher activity. */
    public static Activity launch() throws Exception {
        // The manifest must declare a launcher activity, or main is null and the next line throws
        // NullPointerException.
        Intent main = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return launch(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main);
    }

    public static Activity launch(Class<? extends Activity> type, Intent intent) throws Exception {
        host();
        // Any work that host() set off is run before the first activity starts.
        pump();
        // Without a given intent, the activity gets a plain explicit intent for its own class.
        bringUp(type, intent == null ? new Intent(app(), type) : intent);
        // Runs what the activity started during its creation and resume: services, further
        // activities, posted work.
        pump();
        return top();
    }

    public static Activity top() {
        // The top activity, or null before any launch or once every activity has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    static void bringUp(Class<? extends Activity> type, Intent intent) {
        Activity below = top();
        // Follows the platform's order: the old top pauses, the new one goes through create to
        // resume, and only then does the old one stop.
        if (below != null) stack.get(stack.size() - 1).pause();
        // setup() drives the activity through create, start, postCreate, resume and visible in one
        // call.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        stack.add(c);
        // A finishing activity is not stopped here. pump()'s finish loop stops and destroys it.
        if (below != null && !below.isFinishing()) stack.get(stack.size() - 2).stop();
    }

    /** Runs the main looper and does the host's part until nothing more happens. */
    public static void pump() {
        Application app = app();
        // At most 100 rounds. Each round returns early once it changes nothing, so this cap only
        // stops a run in which new work keeps appearing.
        for (int round = 0; round < 100; round++) {
            // the work of started IntentServices; a looper that its thread is still making is listed before its
            // shadow has the control service that idling goes through: it is left as one not made yet
            for (Looper l : ShadowLooper.getAllLoopers())
                if (l != Looper.getMainLooper() && l.getThread().isAlive()
                        && ReflectionHelpers.getField(shadowOf(l), "looperControlService") != null) shadowOf(l).idle();
            // The main looper is idled after the background loopers, so results they post to it
            // are handled in the same round.
            idleMain();
            boolean changed = false;
            Intent s;
            // Every queued service start is handled in this round. A start with no component
            // cannot be mapped to a class and is skipped, though it still counts as a change.
            while ((s = shadowOf(app).getNextStartedService()) != null) {
                changed = true;
                ComponentName c = s.getComponent();
                if (c == null || boundForReal(c)) continue;
                try {
                    Class<? extends Service> type = Class.forName(c.getClassName()).asSubclass(Service.class);
                    ServiceController<? extends Service> sc = services.get(type);
                    // The first start creates the service with its intent; later starts reuse the
                    // same controller. The start id passed is the round number.
                    if (sc == null) services.put(type, sc = Robolectric.buildService(type, s).create());
                    sc.withIntent(s).startCommand(0, round);
                } catch (ClassNotFoundException e) {
                    System.out.println("service not here: " + c);
                }
            }
            while ((s = shadowOf(app).getNextStoppedService()) != null) {
                // A stop for a service this harness never created finds no controller and is
                // ignored. Otherwise the service is destroyed and forgotten.
                ServiceController<? extends Service> sc = s.getComponent() == null ? null : removeService(s);
                if (sc != null) sc.destroy();
            }
            Activity top = top();
            // The activity's own record of a start for result is taken before the application's
            // record of the same start. The two are compared below to learn whether this start was
            // made for a result.
            ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            Intent a = shadowOf(app).getNextStartedActivity();
            if (a != null) {
                changed = true;
                // An implicit intent is resolved through the package manager. A component from
                // another package, or one that does not resolve, leaves type null, so the intent
                // is recorded in elsewhere.
                ComponentName c = a.getComponent() != null ? a.getComponent() : a.resolveActivity(app.getPackageManager());
                Class<? extends Activity> type = null;
                try {
                    if (c != null && c.getPackageName().equals(app.getPackageName()))
                        type = Class.forName(c.getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    type = null;
                }
                if (type == null) {
                    elsewhere.add(a);
                    System.out.println("-> intent to another app: " + a);
                } else {
                    bringUp(type, a);
                    // filterEquals compares action, data, type, component and categories. A start
                    // that does not match the activity's for-result record gets -1, and its finish
                    // delivers no result.
                    requestCodes.put(top(), forResult != null && forResult.intent.filterEquals(a) ? forResult.requestCode : -1);
                }
            }
            // The scan runs from the top down, so removing entry i does not shift the entries
            // still to be visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity act = stack.get(i).get();
                if (!act.isFinishing()) continue;
                changed = true;
                ActivityController<? extends Activity> done = stack.remove(i);
                // After the removal, i equals the new size only when the removed activity was the
                // top.
                boolean wasTop = i == stack.size();
                done.pause();
                Activity under = top();
                Integer code = requestCodes.remove(act);
                if (wasTop && under != null) {
                    // The result reaches the activity below before it restarts and resumes, the
                    // order the platform uses. A code of -1, or no code at all, skips the result.
                    if (code != null && code >= 0)
                        shadowOf(under).callOnActivityResult(code, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
                    ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                    // restart() runs onRestart and onStart. An activity below that is itself
                    // finishing is not brought back, because this same loop removes it next.
                    if (!back.get().isFinishing()) back.restart().resume();
                }
                // The finished activity is stopped and destroyed only after the one below has
                // resumed, as on a device.
                done.stop().destroy();
            }
            // When a round started, stopped or finished nothing, the app is settled and pump()
            // returns.
            if (!changed) return;
        }
    }

    /**
     * Runs the main looper's due work. Work that keeps posting itself at once (a Scroller-driven
     * animation waiting for its time to pass) moves the clock on by a frame every 100 tasks, so it
     * ends as it would on a device.
     */
    static void idleMain() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // ran counts from 1, so every hundredth task moves the clock 16 ms, about one frame. For
        // example, 250 tasks in a row advance it by 32 ms. Tasks delayed past the current time are
        // not run; the loop stops when nothing is due.
        for (int ran = 1; !main.isIdle(); ran++) {
            main.runOneTask();
            if (ran % 100 == 0) ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
        }
    }

    static ServiceController<? extends Service> removeService(Intent s) {
        for (Class<?> type : new ArrayList<>(services.keySet()))
            if (type.getName().equals(s.getComponent().getClassName())) return services.remove(type);
        return null;
    }

    /** A service that bindService created (robolectric.bindRealServices): not started a second time. */
    static boolean boundForReal(ComponentName c) {
        // Robolectric's instrumentation shadow keeps the services it bound for real. Its
        // realBoundServices field is null when that option is off, and the method then answers
        // false.
        Object instrumentation = shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation());
        Object real = ReflectionHelpers.getField(instrumentation, "realBoundServices");
        return real != null && ((Map<?, ?>) ReflectionHelpers.getField(real, "records")).containsKey(c);
    }

    /** One step of the steps language. */
    public static void step(String line) throws Exception {
        // The line is split into at most three words, so the text of a type step keeps its spaces:
        // "type note two words" gives w[2] the value "two words".
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap": {
                // The whole rest of the line is taken, so quoted text may contain spaces: tap
                // "Sign in" looks for the text Sign in.
                View v = find(line.substring(4).trim());
                if (touch(v)) break;
                View row = v;
                // Climbs from the found view to its nearest clickable ancestor, stopping below a
                // list or a tab host. A tap on a label inside a row therefore reaches the row.
                while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)
                        && !(row.getParent() instanceof TabHost) && !row.isClickable())
                    row = (View) row.getParent();
                if (row.getParent() instanceof TabHost) {
                    // Robolectric's TabHost shadow puts the tab indicators after the host's own layout and wires no
                    // clicks: select the tab as the platform's TabWidget does on a click.
                    ((TabHost) row.getParent()).setCurrentTab(((TabHost) row.getParent()).indexOfChild(row) - 1);
                } else if (row.getParent() instanceof AdapterView && !row.hasOnClickListeners()) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int p = list.getPositionForView(row);
                    list.performItemClick(row, p, list.getItemIdAtPosition(p));
                } else if (!row.performClick() && row != v) {
                    // a compound button toggles on performClick even when it reports no listener
                    v.performClick();
                }
                break;
            }
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "menu":
                // An id name that matches neither the app's ids nor the platform's resolves to 0.
                shadowOf(top()).clickMenuItem(id(w[1]));
                break;
            case "back": {
                // Back goes to the newest showing dialog first, and to the top activity only when
                // no dialog is open.
                Dialog d = dialog();
                if (d != null) d.onBackPressed();
                else top().onBackPressed();
                break;
            }
            case "wait": {
                // Both end times are taken before waiting. The first loop sleeps in real time, in
                // 20 ms slices, while idling the main looper, so background threads such as the
                // servers can answer. The second loop then moves the simulated clock in steps of
                // at most 16 ms until it reaches end, so delayed main-thread work comes due. For
                // wait 50, that is up to 16, 16, 16 and 2 ms, less whatever the first loop's
                // idling already advanced.
                long end = SystemClock.uptimeMillis() + Long.parseLong(w[1]);
                long real = System.currentTimeMillis() + Long.parseLong(w[1]);
                while (System.currentTimeMillis() < real) {
                    Thread.sleep(20);
                    idleMain();
                }
                while (SystemClock.uptimeMillis() < end) {
                    ShadowSystemClock.advanceBy(Math.min(16, end - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
                    idleMain();
                }
                break;
            }
            case "shot":
                shot(w[1]);
                break;
            case "dump":
                dump(window(), "");
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        // Every step ends with a pump, so the activities and services it set off are settled
        // before the screen is printed.
        pump();
    }

    /** A view that acts on touches (its own touch listener) gets a finger down and up; false for others. */
    static boolean touch(View v) {
        // Reads the view's private listener record. A view with no touch listener returns false,
        // and the caller clicks it instead.
        Object info = ReflectionHelpers.getField(v, "mListenerInfo");
        if (info == null || ReflectionHelpers.getField(info, "mOnTouchListener") == null) return false;
        long t = SystemClock.uptimeMillis();
        // Down and up land at the view's centre with the same timestamp, a tap of no duration.
        // Because the events go through dispatchTouchEvent, the view's own touch listener receives
        // them.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        return true;
    }

    static int id(String name) {
        Application app = app();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // The app's ids are tried first and the platform's second, so a name such as "list" can
        // reach android.R.id.list. The result is 0 when neither has the name.
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /** The view named by its id or, in quotes, its text or content description, in the top window. */
    public static View find(String what) {
        List<View> all = new ArrayList<>();
        collect(window(), all);
        boolean text = what.startsWith("\"");
        // A leading quote switches to text matching, and the closing quote is optional: "OK" and
        // "OK without its closing quote both look for OK.
        String t = text ? what.substring(1, what.length() - (what.endsWith("\"") ? 1 : 0)) : null;
        int id = text ? 0 : id(what);
        for (View v : all) {
            // Only shown views count. The first match in depth-first order wins, so an outer view
            // comes before the views inside it.
            if (!v.isShown()) continue;
            // In text mode, a TextView matches on its exact text, and any view matches on its
            // exact content description. Otherwise only a nonzero id matching the view's id
            // counts.
            if (text ? v instanceof TextView && t.equals(String.valueOf(((TextView) v).getText()))
                    || t.equals(String.valueOf(v.getContentDescription()))
                    : id != 0 && v.getId() == id) return v;
        }
        // The error message includes the current screen, so the failure shows what was there
        // instead.
        throw new IllegalArgumentException("no view " + what + " on screen\n" + screen());
    }

    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dismissed dialogs stay in the shadow's list, so the search runs from the newest
        // backwards and returns the first one still showing.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** The top window: an open dialog's, else the top activity's. */
    public static View window() {
        Dialog d = dialog();
        // Needs an activity when no dialog is open; with an empty stack, top() is null and this
        // throws NullPointerException.
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    static void collect(View v, List<View> out) {
        // Pre-order, so a parent precedes its children, which gives find() its order of matching.
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The top activity, open dialogs, new toasts and the visible texts. */
    public static String screen() {
        StringBuilder b = new StringBuilder("== ").append(top() == null ? "no activity" : top().getClass().getSimpleName());
        Dialog d = dialog();
        if (d != null) b.append(" + dialog");
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        // toastsSeen advances past every toast shown since the last call, so no toast line repeats
        // in later screens.
        for (; toastsSeen < toasts.size(); toastsSeen++) b.append("\n toast: ").append(ShadowToast.getTextOfLatestToast());
        List<View> all = new ArrayList<>();
        // Without an activity the screen lists only its header and any toasts.
        if (top() != null) collect(window(), all);
        for (View v : all)
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
                b.append("\n  ").append(name(v)).append(": ").append(((TextView) v).getText());
        return b.toString();
    }

    static String name(View v) {
        try {
            // An id that is not a resource, such as a generated view id, makes
            // getResourceEntryName throw, and the class name is used instead, as it is for views
            // without an id.
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }

    static void dump(View v, String indent) {
        // One line per view, indented two spaces per level, marked when hidden, with a TextView's
        // text in quotes.
        System.out.println(indent + v.getClass().getSimpleName() + " " + name(v) + (v.isShown() ? "" : " (hidden)")
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /** A PNG of the top window in target/screens/. */
    public static File shot(String name) throws Exception {
        View v = window().getRootView();
        // The bitmap is at least 1×1, because createBitmap rejects a zero size and a window that
        // has not been laid out yet measures 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a shot with the same name overwrites
        // the earlier file.
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }
}
