/*
 * Binding adapters for the switch, AC and fan buttons. Each attaches an OnTouchListener that runs
 * the press visuals on every touch and, only on release with a device connected, writes one
 * command: G/g for switch, H/h for AC, I/i for fan. The AC-on and fan-on buttons first check
 * Status.Engine; while it reads off they show an explanatory dialog and send nothing.
 * AppController resets that flag to off at start, so these two buttons show the dialog until
 * something sets it on. The off buttons and the switch buttons are never gated.
 */
package com.telsavio.msr.binding.adapters;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.view.MotionEvent;
import android.view.View;

import com.galnevel.common.handler.OnTouchListener;
import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.ViewUtils;
import com.telsavio.msr.views.animation.ViewAnimationUtils;

public class HomeBindingAdapterSecond {

  @BindingAdapter("switchOn")
  public static void setOnSwitchOnTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          // DOWN and UP both animate, but only UP sends the command.
          if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // switch on
            EngineOperation.write("G");
          }

        }

      }
    });
  }

  @BindingAdapter("switchOff")
  public static void setOnSwitchOffTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // switch off
            EngineOperation.write("g");
          }

        }

      }
    });
  }

  @BindingAdapter("acOn")
  public static void setOnAcOnTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(final View view, MotionEvent motionEvent) {

        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The engine flag is read at release time, so it is the state at the moment the finger
            // lifts that counts.
            if (Status.Engine.isON()) {
              // AC on
              EngineOperation.write("H");
            } else {
              // The dialog is built from the touched view's context and this class's string
              // resources.
              Context context = view.getContext();
              DialogUtils.showDialogMessage(context,
                      context.getString(R.string.title_status_engine_is_off),
                      context.getString(R.string.message_status_switch_on_engine_before_turning_on_ac));
            }

          }

        }

      }
    });
  }

  @BindingAdapter("acOff")
  public static void setOnAcOffTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          // Not gated on the engine flag, so AC can be turned off while the engine reads off.
          if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // AC off
            EngineOperation.write("h");
          }

        }

      }
    });
  }

  @BindingAdapter("fanOn")
  public static void setOnFanOnTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (Status.Engine.isON()) {
              // fan on
              EngineOperation.write("I");
            } else {
              Context context = view.getContext();
              DialogUtils.showDialogMessage(context,
                      context.getString(R.string.title_status_engine_is_off),
                      context.getString(R.string.message_status_switch_on_engine_before_turning_on_fan));
            }

          }

        }

      }
    });
  }

  @BindingAdapter("fanOff")
  public static void setOnFanOffTouchListener(View view, boolean handle) {
    view.setOnTouchListener(new OnTouchListener(view.getContext()) {
      @Override
      public void onViewTouch(View view, MotionEvent motionEvent) {
        handleView(view, motionEvent.getAction());
        if (EngineOperation.isDeviceConnected()) {
          if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // fan off
            EngineOperation.write("i");
          }

        }

      }
    });
  }

  /**
   * Same visuals as HomeBindingAdapterFirst.handleView: pressed look then zoom in on DOWN,
   * released look then zoom out on UP.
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
