/*
 * The main screen of the app: a five-tab host whose tabs a sliding side menu can also select, plus
 * a "park here" action and an optional watch link. A location broadcast, received only while the
 * screen is visible, keeps the latest position. "Park here" saves that position for the connected
 * vehicle and then opens the map. Billing results go to the current tab fragment. Fragments pushed
 * with showFragment() are popped by back first; otherwise a second back press within TIME_DELAY ms
 * exits. onCreate() calls init() to create the static billing manager, the database and the
 * Bluetooth engine, and onDestroy() tears them down.
 */
package com.telsavio.msr.views.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.telsavio.msr.utils.StringUtils;
import com.galnevel.database.MSRDatabase;
import com.galnevel.database.ParkingModel;
import com.galnevel.database.config.DatabaseUtils;
import com.galnevel.database.config.DebugUtils;
import com.galnevel.keypad.model.EventAdminPasscode;
import com.galnevel.sidemenu.SlideSideMenuTransitionLayout;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.billing.BillingManager;
import com.telsavio.msr.billing.BillingProvider;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.bluetooth.engine.InterpretWatchCommands;
import com.telsavio.msr.crash.MSRException;
import com.telsavio.msr.databinding.ActivityMainBinding;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.location.CurrentLocationByGoogleApiClient;
import com.telsavio.msr.location.CurrentLocationByProviders;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.utils.AppInstalledTimer;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.DrawableUtils;
import com.telsavio.msr.utils.GpsUtils;
import com.telsavio.msr.utils.NetworkUtils;
import com.telsavio.msr.utils.OreoNotificationCreator;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.SleepMode;
import com.telsavio.msr.utils.SneakerUtils;
import com.telsavio.msr.utils.TaskRSSIRepeator;
import com.telsavio.msr.views.fragments.TabHomeFragment;
import com.telsavio.msr.views.fragments.TabPurchaseFragment;
import com.telsavio.msr.views.fragments.TabSettingsFragment;
import com.telsavio.msr.views.fragments.TabUpgradeFragment;
import com.telsavio.msr.views.fragments.TabVideosFragment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own tab listener, billing callback and Google API client and message listener, so
 * every event below arrives on this single instance.
 */
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener,
        BillingProvider,
        BillingManager.CallBack,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        MessageApi.MessageListener
{

    /**
     * Set to this in onCreate() and handed to InterpretWatchCommands when a watch command is
     * consumed.
     */
    private Context mContext;
    /**
     * The fragment now shown in R.id.realtabcontent, or null before the first lookup finds one.
     * configActionBar() and onPurchaseSuccess() read it, so both act only on the tab that was
     * current at the last refresh.
     */
    Fragment currentFragment;

    /**
     * The detail and map screens both use code 1; onActivityResult() only singles out 111, so any
     * other code, 1 and 2 included, gets the same return animation.
     */
    private final int REQUEST_CODE_DETAIL_ACTIVITY = 1;
    private final int REQUEST_CODE_VIEW_CART_ACTIVITY = 2;
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Window in milliseconds for the double back press that exits, used in popFragmentFromStack().
     */
    private static final int TIME_DELAY = 3000;
    /**
     * Time of the last back press that reached the exit check, 0 until the first one. Because it
     * is static, it outlives a recreated activity in the same process. Starting at 0 means the
     * first press always shows the toast, since 0 + 3000 is far below the current time.
     */
    private static long backPressed;
    private SlideSideMenuTransitionLayout mSlideSideMenu;
    /**
     * Simple class name, used as the log tag for location and watch messages.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Tab ids compared in onTabChanged(); getTabSpec() binds each one to its tab, in the order the
     * tabs are added.
     */
    private final String TAB1_ID = "com.telsavio.msr.TAB1_ID";
    private final String TAB2_ID = "com.telsavio.msr.TAB2_ID";
    private final String TAB3_ID = "com.telsavio.msr.TAB3_ID";
    private final String TAB4_ID = "com.telsavio.msr.TAB4_ID";
    private final String TAB5_ID = "com.telsavio.msr.TAB5_ID";

    // Billing manager
    private static BillingManager mBillingManager;

    // Components
    Location myCurrentLocation = null;

    /**
     * Side-menu label that currentLocation() switches between the "updating" and "updated" texts.
     */
    TextView tvLocationUpdating;
    private Toolbar mToolbar;

    // Google API client
    private GoogleApiClient m_googleApiClient;
    /**
     * First connected watch node. A worker thread in onConnected() writes it and the sendMessage()
     * threads read it. While it is null, every send is skipped.
     */
    private Node m_node;

    /**
     * The layout must be bound before any findViewById() call. The tab host needs setup() before
     * addTab(). init() runs before the tabs are added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        FragmentTabHost tabHost = binding.getRoot().findViewById(R.id.tabHost);

        mContext = this;

        mSlideSideMenu = findViewById(R.id.slide_side_menu);
        mToolbar = findViewById(R.id.base_toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_menu_drawer);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Dropping the old position makes parkHere() show the "updating" dialog until the
                // receiver delivers the next broadcast location, so no earlier position is reused.
                myCurrentLocation = null;

                // With GPS off, the label and services are left alone; the menu still toggles, and
                // parkHere() will then show the GPS dialog.
                if(GpsUtils.isGpsEnabled(MainActivity.this))
                {
                    try
                    {
                        currentLocation(true);

                        // The same choice as LocationServiceManager: the fused provider with Play
                        // services, else the providers' service, whose start asks for a fresh fix.
                        // Any failure is only logged and the menu still toggles.
                        if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainActivity.this) == ConnectionResult.SUCCESS)
                        {
                            startService(new Intent(getBaseContext(), CurrentLocationByGoogleApiClient.class));
                            CurrentLocationByGoogleApiClient.getInstance().startLocationUpdates();
                        }
                        else
                        {
                            startService(new Intent(getBaseContext(), CurrentLocationByProviders.class));
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Runs whatever the GPS check gave, so the button always opens or closes the menu.
                mSlideSideMenu.toggle();
            }
        });

        // The listener is registered before the tabs are added, so the first addTab(), which
        // selects tab 0, already calls onTabChanged() with TAB1_ID. At that point the fragment may
        // not be attached yet.
        tabHost.setOnTabChangedListener(this);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Billing, database and engine are set up here, before any tab is added.
        init();

        // Tab Views
        TabHost.TabSpec tabHomeSpec = getTabSpec(tabHost, TAB1_ID, getResources().getString(R.string.tab_home), DrawableUtils.getDrawable(mContext, R.drawable.tab_icon_home_selector));
        TabHost.TabSpec tabPurchaseSpec = getTabSpec(tabHost, TAB2_ID, getResources().getString(R.string.tab_purchase), DrawableUtils.getDrawable(mContext, R.drawable.tab_icon_purchase_selector));
        TabHost.TabSpec tabVideosSpec = getTabSpec(tabHost, TAB3_ID, getResources().getString(R.string.tab_videos), DrawableUtils.getDrawable(mContext, R.drawable.tab_icon_video_selector));
        TabHost.TabSpec tabSettingsSpec = getTabSpec(tabHost, TAB4_ID, getResources().getString(R.string.tab_settings), DrawableUtils.getDrawable(mContext, R.drawable.tab_icon_setting_selector));
        TabHost.TabSpec tabUpgradeSpec = getTabSpec(tabHost, TAB5_ID, getResources().getString(R.string.tab_upgrade), DrawableUtils.getDrawable(mContext, R.drawable.tab_icon_upgrade_selector));

        // Tabs
        tabHost.addTab(tabHomeSpec, TabHomeFragment.class, null);
        // Together with the Home tab added above, this order fixes tab indices 0 to 4, which the
        // drawer listeners below pass to setCurrentTab(). Reordering these calls means changing
        // those indices too.
        tabHost.addTab(tabPurchaseSpec, TabPurchaseFragment.class, null);
        tabHost.addTab(tabVideosSpec, TabVideosFragment.class, null);
        tabHost.addTab(tabSettingsSpec, TabSettingsFragment.class, null);
        tabHost.addTab(tabUpgradeSpec, TabUpgradeFragment.class, null);

        // Slider Tab Views
        ((TextView) findViewById(R.id.drawerTabHome)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mSlideSideMenu.closeSideMenu();
                // Index 0 is the Home tab. Closing the menu first lets the tab switch show behind
                // a closed menu.
                tabHost.setCurrentTab(0);
            }
        });

        ((TextView) findViewById(R.id.drawerTabPurchase)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mSlideSideMenu.closeSideMenu();
                tabHost.setCurrentTab(1);
            }
        });

        ((TextView) findViewById(R.id.drawerTabVideo)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mSlideSideMenu.closeSideMenu();
                tabHost.setCurrentTab(2);
            }
        });

        ((TextView) findViewById(R.id.drawerTabSetting)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mSlideSideMenu.closeSideMenu();
                tabHost.setCurrentTab(3);
            }
        });

        ((TextView) findViewById(R.id.drawerTabUpgrade)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mSlideSideMenu.closeSideMenu();
                tabHost.setCurrentTab(4);
            }
        });

        // Looked up before any call to currentLocation() can happen, since that only runs from the
        // receiver or after a navigation click.
        tvLocationUpdating = findViewById(R.id.tvLocationUpdating);
        ((LinearLayout) findViewById(R.id.drawerParkHere)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // All checks and messages live in parkHere(), so this item only starts it.
                parkHere();
            }
        });

        ((TextView) findViewById(R.id.drawerViewOnMap)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The map needs the network, so it shows the same warning that parkHere() uses
                // when offline.
                if(NetworkUtils.isNetworkAvailable(MainActivity.this))
                {
                    startMapActivity(MainActivity.this);
                }
                else
                {
                    SneakerUtils.warning(MainActivity.this, R.string.internet_not_connected);
                }
            }
        });

        printKeyHash(this);
    }

    /**
     * true shows the "updating location" text, set when the menu opens and stale data is dropped.
     * false shows "updated", set when the receiver gets a non-null location.
     */
    private void currentLocation(boolean waitingState)
    {
        if(waitingState)
        {
            tvLocationUpdating.setText(this.getString(R.string.park_here_updating_location));
        }
        else
        {
            tvLocationUpdating.setText(this.getString(R.string.park_here_updated_location));
        }
    }

    /**
     * Visibility is reported to AppController and the location receiver is registered only while
     * resumed. A broadcast sent while paused is missed, so myCurrentLocation keeps its old value
     * until the next one arrives after resume.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        AppController.getInstance().mainActivityBecomeVisible(true);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(locationBroadcastReceiver, new IntentFilter("com.telsavio.msr.ACTION_LOCATION_CHANGE"));
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Mirrors onResume(): each registration is matched by this unregistration, so the receiver
        // never holds the activity past pause.
        AppController.getInstance().mainActivityBecomeVisible(false);
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(locationBroadcastReceiver);
    }

    /**
     * Takes the location extra from the local broadcast. A missing extra leaves myCurrentLocation
     * null, which keeps parkHere() waiting and the label on "updating". For example, a location at
     * 52.1, 4.3 logs "Location: 52.1/4.3" and sets the label to "updated".
     */
    private BroadcastReceiver locationBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // The action string must equal the one in the IntentFilter built in onResume().
            if("com.telsavio.msr.ACTION_LOCATION_CHANGE".equals(action))
            {
                myCurrentLocation = intent.getParcelableExtra("com.telsavio.msr.EXTRAS_LOCATION_CHANGE_COORDINATES");

                if(myCurrentLocation != null)
                {
                    Log.e(TAG, "Location: " + myCurrentLocation.getLatitude() + "/" + myCurrentLocation.getLongitude());
                    currentLocation(false);
                }
            }
        }
    };

    /**
     * An MSRException from closing the engine is only logged, so the RSSI task, the billing
     * manager and the notification are still torn down after it.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        try
        {
            EngineOperation.close(getApplicationContext());
        }
        catch(MSRException e)
        {
            e.printStackTrace();
        }

        TaskRSSIRepeator.stop();
        // The billing manager is the static instance created by init() in onCreate().
        mBillingManager.destroy();

        /* Remove Notification */
        OreoNotificationCreator.removeNotification(this);
    }

    /**
     * Request code 111 returns with a vertical slide. Every other code, including 1 and 2 from
     * this class, returns with a left-to-right slide that reverses the open animation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 111)
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        else
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Checks run in order: vehicle connected, GPS on, network up, position known, and only then is
     * anything saved. For example, if the vehicle is connected, GPS is on and the network is up
     * but no position has arrived, the "updating" dialog shows and nothing is stored.
     */
    private void parkHere()
    {
        if(EngineOperation.isDeviceConnected())
        {
            // Check whether Location (GPS) is on or not
            if(!GpsUtils.isGpsEnabled(this))
            {
                DialogUtils.showDialogGpsNotEnable(this, getString(R.string.dialog_message_gps_off_park_here));

                // Returning here keeps the network warning from appearing on top of the GPS
                // dialog.
                return;
            }

            // Check network connection
            if(NetworkUtils.isNetworkAvailable(this))
            {
                if(myCurrentLocation != null)
                {
                    // Taken from the last broadcast location, possibly received long before this
                    // call.
                    double latitude = myCurrentLocation.getLatitude();
                    double longitude = myCurrentLocation.getLongitude();

                    // A new database helper for each save. The vehicle id is the connected
                    // device's address and its name is the device name.
                    MSRDatabase msrDatabase = new MSRDatabase(this);
                    ParkingModel parkingModel = new ParkingModel();
                    parkingModel.setVehicleId(EngineOperation.getConnectedDevice().getAddress());
                    parkingModel.setVehicleName(EngineOperation.getConnectedDevice().getName());
                    // Stored as text, for example 52.37 becomes "52.37" through String.valueOf.
                    parkingModel.setLatitude(String.valueOf(latitude));
                    parkingModel.setLongitude(String.valueOf(longitude));

                    msrDatabase.addParking(parkingModel);

                    // The map opens only after the row has been added.
                    startMapActivity(this);
                }
                else
                {
                    // Wait for location!
                    String title = this.getString(R.string.dialog_title_gps_updating);
                    String message = this.getString(R.string.dialog_message_gps_updating);
                    DialogUtils.showDialogMessage(this, title, message);
                }
            }
            else
            {
                // Shown when offline even though a position may already be known; nothing is
                // saved.
                SneakerUtils.warning(this, R.string.internet_not_connected);
            }
        }
        else
        {
            String title = this.getString(R.string.dialog_title_disconnected_park_here);
            String message = this.getString(R.string.dialog_message_disconnected_park_here);
            DialogUtils.showDialogMessage(this, title, message);
        }
    }

    /**
     * Links the tab id that onTabChanged() will receive to the custom indicator view from
     * createTabView().
     */
    private TabHost.TabSpec getTabSpec(FragmentTabHost tabHost, String tabId, String title, Drawable drawable)
    {
        View indicator = createTabView(tabHost.getContext(), title, drawable);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabId);
        tabSpec.setIndicator(indicator);

        return tabSpec;
    }

    /**
     * Inflates tab_custom_layout with no parent, fills its text and icon views, and returns the
     * view for use as a tab indicator.
     */
    private static View createTabView(final Context context, final String title, final Drawable drawable)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom_layout, null);

        TextView txtTitle = view.findViewById(R.id.text);
        txtTitle.setText(title);

        ImageView imgIcon = view.findViewById(R.id.icon);
        imgIcon.setImageDrawable(drawable);

        return view;
    }

    /**
     * The title is always set. The option menu flag is passed on only when the current fragment is
     * a TabHomeFragment; for any other tab, or while currentFragment is still null, the flag has
     * no effect.
     */
    public void configActionBar(String title, boolean showOptionMenu)
    {
        getSupportActionBar().setTitle(title);

        if(currentFragment != null && currentFragment instanceof TabHomeFragment)
        {
            if(showOptionMenu)
            {
                ((TabHomeFragment) currentFragment).onShowOptionMenu(true);
            }
            else
            {
                ((TabHomeFragment) currentFragment).onShowOptionMenu(false);
            }
        }
    }

    /**
     * The back-arrow icon is always installed; enable only controls whether it shows and whether
     * the home button reacts.
     */
    public void enableBackNavigation(boolean enable)
    {
        // Back navigation arrow icon
        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.ic_action_back_arow_navigation);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(enable); // show back button

        actionBar.setHomeButtonEnabled(enable); // enable or disable the home button
    }

    /**
     * Creates the static billing manager, runs the first-install timer, and creates the database
     * and device view holder. It reuses or creates the Bluetooth engine, applies the stay-awake
     * setting, and logs the debug database address.
     */
    private void init()
    {
        // Start Billing
        mBillingManager = new BillingManager(this, this);

        if(PreferencesUtils.Application.isFirstTimeInstalled())
        {
            Log.e("First Time Installed");

            AppInstalledTimer.config(this);
            AppInstalledTimer.start();
        }

        // database
        DatabaseUtils.createMSRDatabase(this);

        // engine, operation
        EngineOperation.initDeviceViewHolder(this);

        // BluetoothEngine may exist or not exist!
        try
        {
            // Probes for an existing engine. It throws MSRException when there is none, and only
            // then does init() create one, so an engine that outlives the activity is reused.
            EngineOperation.getBluetoothEngine();
        }
        catch(MSRException ignored)
        {
            EngineOperation.init(this);
        }

        if(PreferencesUtils.Settings.ScreenStayAwake.isEnable())
        {
            /* Disable Sleeping for current Activity */
            SleepMode.disableSleep(this);
        }

        DebugUtils.showDebugLogDBAddress();
    }

    /**
     * A press first goes to the side menu, and it is consumed when closeSideMenu() returns true.
     * Otherwise it goes to the fragment stack and exit logic.
     */
    @Override
    public void onBackPressed()
    {
        if(mSlideSideMenu != null && mSlideSideMenu.closeSideMenu())
        {
            return;
        }
        else
        {
            popFragmentFromStack(true);
        }
    }

    /**
     * With back-stack entries, it pops one, and on a user press it also marks the link as
     * disconnected by the user and posts an EventAdminPasscode of "InputPasscode.NO". With an
     * empty stack, only a user press reaches the exit check. For example, with the last press at
     * 10000 ms, a press at 12500 exits (10000 + 3000 > 12500), but a press at 13500 only shows the
     * toast.
     */
    public void popFragmentFromStack(boolean userPressBackButton)
    {
        int count = getFragmentCount();
        if(count > 0)
        {
            popFragment();

            if(userPressBackButton)
            {
                Status.Connection.setDisconnectedByUser(true);
                EventBus.getDefault().post(new EventAdminPasscode("InputPasscode.NO", "", ""));
            }
        }
        else if(userPressBackButton)
        {
            if(backPressed + TIME_DELAY > System.currentTimeMillis())
            {
                finish();
                super.onBackPressed();
            }
            else
            {
                Toast.makeText(this, R.string.press_one_more_exit, Toast.LENGTH_SHORT).show();
            }

            // Updated after either branch, so each press that shows the toast restarts the 3000 ms
            // window.
            backPressed = System.currentTimeMillis();
        }
    }

    public int getFragmentCount()
    {
        // Counts entries added through addToBackStack, such as those from showFragment().
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    public void popFragment()
    {
        // popBackStack() is asynchronous; the entry is removed after this returns, so a count read
        // right away may still include it.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The fragment is added over android.R.id.content instead of replacing the tab fragment. It
     * sits above the current screen until a back press pops it.
     */
    public void showFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * Digests each signing certificate with "SHA", the SHA-1 alias, and Base64-encodes it with
     * DEFAULT flags, which add a trailing newline. The 20-byte digest becomes 28 characters plus
     * that newline.
     */
    public String printKeyHash(Activity context)
    {
        PackageInfo packageInfo;
        String key = null;

        try
        {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;
            // Each pass overwrites key, so with several signatures only the last one's hash is
            // returned.
            for(Signature signature : signatures)
            {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                key = new String(Base64.encode(messageDigest.digest(),
                        Base64.DEFAULT));
            }

            return key;
        }
        catch(PackageManager.NameNotFoundException exception)
        {
            exception.printStackTrace();
        }
        catch(NoSuchAlgorithmException exception)
        {
            exception.printStackTrace();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }

        // Reached only after an exception; it returns null, or the hash of a signature handled
        // before the failure.
        return key;
    }

    /************************************************************************
     * OnTabChangeListener
     *************************************************************************/

    @Override
    public void onTabChanged(String tabId) {

        // The tab fragment is attached by an asynchronous transaction. Running it now lets
        // configActionBar() and onPurchaseSuccess() see the new tab's fragment, not the previous one.
        getSupportFragmentManager().executePendingTransactions();
        // Read right after the pending transactions run, so it is the newly selected tab's
        // fragment when that fragment is already attached, and null otherwise.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);

        // Home shows the app name and asks for its option menu; every other tab shows its own
        // title and hides it.
        if(tabId.equals(TAB1_ID))
        {
            configActionBar(getString(R.string.app_name), true);
        }
        else if(tabId.equals(TAB2_ID))
        {
            configActionBar(getString(R.string.tab_purchase), false);
        }
        else if(tabId.equals(TAB3_ID))
        {
            configActionBar(getString(R.string.tab_videos), false);
        }
        else if(tabId.equals(TAB4_ID))
        {
            configActionBar(getString(R.string.tab_settings), false);
        }
        else if(tabId.equals(TAB5_ID))
        {
            configActionBar(getString(R.string.tab_upgrade), false);
        }


        // Captured once so the delayed task does its lookup through the same manager.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The first tab's fragment is attached only once the tab host is attached to the window,
        // after onCreate(), so it is looked up again after 2000 ms.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Each tab change posts its own task, so the last task to run sets the fragment
                // current at that time. The action bar is not configured again here.
                currentFragment = fragmentManager.findFragmentById(R.id.realtabcontent);
            }
        }, 2000);

    }

    /**
     * Sends the product id under "com.telsavio.msrEXTRAS_PRODUCT_ID" and opens with a
     * right-to-left slide, which onActivityResult() reverses.
     */
    public void startProductDetailsActivity(Context context, String productID)
    {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("com.telsavio.msrEXTRAS_PRODUCT_ID", productID);
        startActivityForResult(intent, REQUEST_CODE_DETAIL_ACTIVITY);

       overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void startViewCartActivity(Context context)
    {
        // Request code 2 takes the default return animation in onActivityResult().
        startActivityForResult(new Intent(context, ViewCartActivity.class), REQUEST_CODE_VIEW_CART_ACTIVITY);

       overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void startMapActivity(Context context)
    {
        // Uses request code 1, the same as the detail screen.
        startActivityForResult(new Intent(context, ParkHereActivity.class), REQUEST_CODE_DETAIL_ACTIVITY);

       overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /************************************************************************
     * Billing Interface
     *************************************************************************/

    @Override
    public void installed()
    {
    	super.installed();

        // Posting to the main looper with a delay of 0 runs the dialog on the UI thread after the
        // current message, even if installed() is called from another thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                String title = getString(R.string.dialog_title_purchase_hardware_kit);
                String message = getString(R.string.dialog_message_purchase_hardware_kit);
                DialogUtils.showDialogMessage(MainActivity.this, title, message);
            }
        }, 0);
    }

    @Override
    public void onPurchaseCanceled()
    {

    }

    @Override
    public void onPurchaseError()
    {

    }

    @Override
    public BillingManager getBillingManager() {
        // The static manager created in init(), shared by every instance.
        return mBillingManager;
    }

    /**
     * Gives code without a BillingProvider reference the same static manager. It is null before
     * any onCreate() has run init().
     */
    public static BillingManager getBillingManagerInstance() {
        return mBillingManager;
    }

    @Override
    public void onPurchaseSuccess(String productId)
    {
        // Forwarded only when the Upgrade tab is current; a success while another tab is shown
        // reaches no fragment.
        if(currentFragment instanceof TabUpgradeFragment)
        {
            ((TabUpgradeFragment) currentFragment).onPurchase(productId);
            return;
        }
    }

    @Override
    public void onPurchaseRestored()
    {

    }

    /******************************************************************************************
     * Android wearable support starts here!
     ******************************************************************************************/

    public void clearWatchCommunication()
    {
        // m_googleApiClient is null until initWatchCommunication() runs. Calling this first raises
        // a NullPointerException, which is caught and printed.
        try
        {
            Log.e(TAG, "Google client disconnected successfully");
            m_googleApiClient.disconnect();
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Registers this activity for both connection outcomes. connect() returns at once and the
     * result arrives in onConnected() or onConnectionFailed().
     */
    public void initWatchCommunication()
    {
        // Initialize google client
        m_googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        m_googleApiClient.connect();
    }

    /**
     * The node query blocks on await(), so it runs on its own thread. The message listener is
     * added at once, so a message can arrive before m_node is set; any reply sent then is dropped
     * by the null check in sendMessage().
     */
    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        Log.d(TAG, "Google API client connected");

        // Set node
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                NodeApi.GetConnectedNodesResult nodes =
                        Wearable.NodeApi.getConnectedNodes(m_googleApiClient).await();
                List<Node> nodeList = nodes.getNodes();

                // An empty list leaves m_node as it was, null on a first connection.
                if(nodeList.size() > 0)
                {
                    // With several watches connected, only the first node returned gets replies.
                    m_node = nodeList.get(0);
                }
            }
        }).start();

        Wearable.MessageApi.addListener(m_googleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        Log.e(TAG, "Google API client connected");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        // Only logged; m_node stays null, so later sends are skipped.
        Log.e(TAG, "Google api client connect failed");
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent)
    {
        // Payload decoded by StringUtils and handled only for the "/WatchToPhone" path. It is
        // consumed when a vehicle is connected and the "msr_nightingale" item is purchased. It is
        // ignored when connected but not purchased, and answered on "/PhoneNotConnected" when no
        // vehicle is connected.
        String data = StringUtils.bytesToString(messageEvent.getData());
        Log.e(TAG, "Recieved: " + data);

        if(messageEvent.getPath().equals("/WatchToPhone"))
        {
            if(EngineOperation.isDeviceConnected())
            {
                if(PreferencesUtils.InApp.isPurchased("msr_nightingale"))
                {
                    InterpretWatchCommands.consume(mContext, data);
                }
            }
            else
            {
                String watchVehicleNotConnected = getString(R.string.watch_vehicle_not_connected);
                sendMessage("/PhoneNotConnected", watchVehicleNotConnected);
            }
        }
    }

    /**
     * Sends on the fixed "/PhoneToWatch" path from a new thread, since await() blocks. The text is
     * encoded with the platform default charset.
     */
    private void sendMessage(final String message)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if(m_node != null)
                {
                    Log.e(TAG, "Send to watch: " + message);
                    byte[] messageInByte = message.getBytes();

                    Wearable.MessageApi.sendMessage(m_googleApiClient, m_node.getId(), "/PhoneToWatch", messageInByte).await();
                }
            }
        }).start();
    }

    /**
     * Like the one-argument form, but the caller picks the path, as with "/PhoneNotConnected" in
     * onMessageReceived().
     */
    private void sendMessage(final String path, final String message)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if(m_node != null)
                {
                    Log.e(TAG, "Send to watch: " + message);
                    byte[] messageInByte = message.getBytes();

                    Wearable.MessageApi.sendMessage(m_googleApiClient, m_node.getId(), path, messageInByte).await();
                }
            }
        }).start();
    }

}
