/*
 * Binding adapters for door lock and unlock, horn, trunk and disable buttons, each attaching an
 * OnTouchListener whose onViewTouch runs the press visuals and then, only while a device is
 * connected, writes single-character commands. Lock, unlock and horn send an uppercase command on
 * DOWN and the lowercase one on UP. The trunk button must be held 500 ms before its open command
 * goes out, and the disable button needs two presses within one 500 ms window. The Handler, trunk
 * flag, trunk task and press counter are static, so all views bound with these attributes share
 * them.
 */
package com.telsavio.msr.binding.adapters;

import android.databinding.BindingAdapter;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.galnevel.common.handler.OnTouchListener;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.utils.ViewUtils;
import com.telsavio.msr.views.animation.ViewAnimationUtils;

public class HomeBindingAdapterFirst {
  static final String TAG = "HomeBindingAdapterFirst";
  /**
   * Created when the class is first loaded, on that thread's Looper; every delayed trunk and
   * disable task runs there.
   */
  private static final Handler mHandler = new Handler();
  /**
   * Set on trunk press and cleared on release; the delayed trunk task sends its command only while
   * this is still true.
   */
  private static boolean isTrunkDelayCompleted = false;
  /**
   * The last trunk task scheduled, kept so a release can cancel it.
   */
  private static Runnable trunkTask;
  /**
   * Presses seen in the current 500 ms window; reset to 0 by the first delayed check that runs.
   */
  private static int disableDoubleClickCount = 0;

  @BindingAdapter("doorLock")
  public static void setOnDoorLockTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
              // lock pressed
              EngineOperation.write("A");
              break;
            case MotionEvent.ACTION_UP:
              // lock released
              EngineOperation.write("a");
              break;
            default:
              break;
          }
        }
      }
    });
  }

  @BindingAdapter("doorUnlock")
  public static void setOnDoorUnlockTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
              // unlock pressed
              EngineOperation.write("B");
              break;
            case MotionEvent.ACTION_UP:
              // unlock released
              EngineOperation.write("b");
              break;
            default:
              break;
          }
        }

      }
    });
  }

  @BindingAdapter("hornOn")
  public static void setOnHornOnTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
              // horn on
              EngineOperation.write("C");
              break;
            case MotionEvent.ACTION_UP:
              // horn off
              EngineOperation.write("c");
              break;
            default:
              break;
          }
        }

      }
    });
  }

  @BindingAdapter("hornOff")
  public static void setOnHornOffTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
              // horn off
              EngineOperation.write("c");
              break;
            case MotionEvent.ACTION_UP:
              // Both press and release send "c", so this button only ever turns the horn off.
              EngineOperation.write("c");
              break;
            default:
              break;
          }
        }

      }
    });
  }

  @BindingAdapter("trunkUnlock")
  public static void setOnTrunkUnlockTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
              // Example: press at 0 ms schedules the task for 500 ms; release at 300 ms clears the
              // flag, removes the task and sends "f", so "F" is never sent. Release at 800 ms
              // instead gives "F" at 500 ms, then "f" at 800 ms.
              isTrunkDelayCompleted = true;
              // trunk opens only if the button is still held after 500 ms
              mHandler.postDelayed(trunkTask = new Runnable() {
                @Override
                public void run() {
                  if (isTrunkDelayCompleted) {
                    EngineOperation.write("F");
                  }
                }
              }, 500);
              break;
            case MotionEvent.ACTION_UP:
              isTrunkDelayCompleted = false;
              // a press within 500 ms must not find the released one's task still pending
              mHandler.removeCallbacks(trunkTask);
              // "f" goes out on every release, whether or not "F" was sent.
              EngineOperation.write("f");
              break;
            default:
              break;
          }
        }

      }
    });
  }

  @BindingAdapter("disable")
  public static void setOnDisableTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // increment double click count on the view then check if user clicked
            // this button at least twice within 500 ms
            disableDoubleClickCount++;
            mHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                if (disableDoubleClickCount > 1) {
                  EngineOperation.write("v");
                  disableDoubleClickCount = 0;
                } else {
                  disableDoubleClickCount = 0;
                }
              }
            }, 500);
          }
        }

      }
    });
  }

  /**
   * Sets the pressed look first and then zooms, using the button variants of the ViewUtils calls
   * rather than the image ones in HomeBindingAdapter.
   */
  private static void handleView(View view, int action) {
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        ViewUtils.buttonPressed(view);
        ViewAnimationUtils.zoomIn(view);
        break;
      case MotionEvent.ACTION_UP:
        ViewUtils.buttonReleased(view);
        ViewAnimationUtils.zoomOut(view);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_MOVE:
      default:
        break;
    }
  }
}
