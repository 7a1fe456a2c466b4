/*
 * Application subclass that starts the app's background services and holds process-wide state.
 * attachBaseContext installs MultiDex before anything else runs, then onCreate stores the
 * singleton, starts the EngineOperation, AutoLockService and LocationServiceManager services,
 * initialises EngineOperation and BackgroundManager and resets the engine and switch status flags
 * to off. The Volley request queue, image loader, bitmap cache and ResourceProvider are each
 * created on first request and reused after that. Two visibility flags record whether the passcode
 * input view and the main activity are showing; the passcode flag is only written after a one
 * second delay.
 */
package com.telsavio.msr.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.location.LocationServiceManager;
import com.telsavio.msr.lock.autolock.AutoLockService;
import com.telsavio.msr.views.volley.LruBitmapCache;

/**
 * Main app controller
 */
public class AppController extends MultiDexApplication {
  final String TAG = getClass().getSimpleName();
  /**
   * Assigned at the start of onCreate; until then getInstance returns null.
   */
  private static AppController mInstance;
  private RequestQueue mRequestQueue;
  private ImageLoader mImageLoader;
  LruBitmapCache mLruBitmapCache;
  private ResourceProvider mResourceProvider;
  /**
   * Written only by the delayed task posted in setChangePasscodeBecomeVisible, so it lags the
   * caller by one second.
   */
  private boolean mPasscodeInputViewIsVisible;
  private boolean mMainActivityIsVisible;

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before anything else in onCreate, so every later step and every later caller of
    // getInstance sees this instance.
    mInstance = this;
    // startService only queues the start on the main thread, so the services begin after onCreate
    // returns, by which time initProcesses below has already run.
    startEngineServices();
    initProcesses();
  }

  @Override
  public void attachBaseContext(Context base){
    // MultiDex must be installed before super.attachBaseContext so classes from the secondary dex
    // files can be loaded by anything that runs from here on.
    MultiDex.install(base);
    super.attachBaseContext(base);
  }

  public static synchronized AppController getInstance() {
    return mInstance;
  }

  /**
   * Created on the first call with this application as its context and returned unchanged on every
   * later call.
   */
  public ResourceProvider getResourceProvider() {
    // Is Resource Provider loaded?
    if (mResourceProvider == null) {
      // Initialize it.
      mResourceProvider = new ResourceProvider(this);
    }
    return mResourceProvider;
  }

  /**
   * Sets the visibility of the passcode input view after a one second delay.
   *
   * @param is_visible whether the passcode input view is visible
   */
  public void setChangePasscodeBecomeVisible(final boolean is_visible) {
    // new Handler() binds to the calling thread's Looper, so this must be called on a thread that
    // has one. Each call posts its own task: calling with true and then false within a second
    // leaves true visible at about one second after the first call, then false shortly after; the
    // last task to run wins.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mPasscodeInputViewIsVisible = is_visible;
      }
    }, 1000);
  }

  /**
   * Get visible passcode view state
   *
   * @return the mPasscodeInputViewIsVisible
   */
  public boolean isChangePasscodeViewVisible() {
    return mPasscodeInputViewIsVisible;
  }

  /**
   * Set visibility of the Main Activity
   *
   * @param is_visible whether the Main Activity is visible
   */
  public void mainActivityBecomeVisible(boolean is_visible) {
    // Unlike the passcode flag, this one is written at once.
    mMainActivityIsVisible = is_visible;
  }

  /**
   * Verify is the Main Activity is showing or not
   *
   * @return the mMainActivityIsVisible
   */
  public boolean isMainActivityVisible() {
    return mMainActivityIsVisible;
  }

  /**
   * after launching the app performs following initial procedures.
   */
  private void startEngineServices() {
    //we need to start EngineOperation service to get started.
    startService(new Intent(getBaseContext(), EngineOperation.class));
    startService(new Intent(getBaseContext(), AutoLockService.class));
    startService(new Intent(getBaseContext(), LocationServiceManager.class));
  }

  /**
   * for global processes.
   */
  private void initProcesses() {
    EngineOperation.init(this);
    BackgroundManager.init((Application) getApplicationContext());
    // Both status flags start as off on every process start, whatever the hardware state; code
    // that reads Status.Engine sees false until something sets it.
    Status.Engine.setON(false);
    Status.Switch.setON(false);
  }

  /**
   * @return Volley Request queue
   */
  public RequestQueue getRequestQueue() {
    if (mRequestQueue == null) {
      mRequestQueue = Volley.newRequestQueue(getApplicationContext());
    }
    return mRequestQueue;
  }

  /**
   * @return ImageLoader
   */
  public ImageLoader getImageLoader() {
    // Called for its side effect: it makes sure mRequestQueue is non-null before the ImageLoader
    // is built from it.
    getRequestQueue();
    if (mImageLoader == null) {
      // Likewise makes sure mLruBitmapCache exists before it is handed to the ImageLoader.
      getLruBitmapCache();
      mImageLoader = new ImageLoader(mRequestQueue, mLruBitmapCache);
    }
    return mImageLoader;
  }

  /*
   * returns LruBitmapCache instance
   */
  public LruBitmapCache getLruBitmapCache() {
    if (mLruBitmapCache == null)
      mLruBitmapCache = new LruBitmapCache();
    return mLruBitmapCache;
  }
}
