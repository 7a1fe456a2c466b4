/*
 * Binding adapters for the "secure", "start" and "stop" attributes, each of which attaches a touch
 * listener to the view. Every touch first goes through handleView for the press and release
 * visuals; then, only while EngineOperation reports a connected device, the listener sends a
 * one-character command with EngineOperation.write. "start" sends a press command on DOWN and a
 * release command on UP, so the command lasts as long as the finger is held; "stop" and "secure"
 * send only on release. When drunk mode is enabled, "secure" shows a dialog leading to
 * DrunkModeActivity instead of sending its command.
 */
package com.telsavio.msr.binding.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.view.MotionEvent;
import android.view.View;

import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.ViewUtils;
import com.telsavio.msr.views.activities.DrunkModeActivity;
import com.telsavio.msr.views.animation.ViewAnimationUtils;
import com.telsavio.msr.views.custom.Dialogs;

public class HomeBindingAdapter {
  /**
   * Holds the dialog most recently shown so its button handlers can dismiss it.
   */
  static Dialog dialog;

  /**
   * DOWN zooms in and shows the pressed image; UP restores the image and zooms out; cancel and
   * move leave the view as it is.
   */
  private static void handleView(View view, int action) {
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        ViewAnimationUtils.zoomIn(view);
        ViewUtils.imagePressed(view);
        break;
      case MotionEvent.ACTION_UP:
        ViewUtils.imageReleased(view);
        ViewAnimationUtils.zoomOut(view);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_MOVE:
      default:
        break;
    }
  }

  @BindingAdapter("secure")
  public static void setOnSecureTouchListener(View view, boolean enable) {
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        handleView(v, action);
        // The visuals run whether or not a device is connected; the command needs both a
        // connection and a release.
        if (EngineOperation.isDeviceConnected() && action == MotionEvent.ACTION_UP) {
          if(PreferencesUtils.DrunkModeConfig.isEnable()){
            showDialogDrunkModeIsEnable(v.getContext());
          }else {
            // secure command
            EngineOperation.write("u");
          }
        }
        // Returning true consumes the DOWN, which is what makes the view receive the MOVE and UP
        // events that follow.
        return true;
      }
    });
  }

  @BindingAdapter("start")
  public static void setOnStartTouchListener(View view, boolean enable) {
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        handleView(view, action);
        // With no connection the button still animates but sends nothing.
        if (EngineOperation.isDeviceConnected()) {
          switch (action) {
            case MotionEvent.ACTION_DOWN:
              // start pressed
              EngineOperation.write("S");
              break;
            case MotionEvent.ACTION_UP:
              // start released
              EngineOperation.write("s");
              break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_MOVE:
            default:
              break;
          }
        }
        return true;
      }
    });
  }

  @BindingAdapter("stop")
  public static void setOnStopTouchListener(View view, boolean enable) {
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        handleView(view, action);
        if (EngineOperation.isDeviceConnected() && action == MotionEvent.ACTION_UP) {
          // engine off
          EngineOperation.write("T");
        }
        return true;
      }
    });

  }


  /**
   * The context must be an Activity, since the OK handler casts it to one to start the next
   * screen.
   */
  private static void showDialogDrunkModeIsEnable(final Context context){
    dialog = Dialogs.showDialog(context, context.getString(R.string.dialog_title_disable_druck_mode),
            context.getString(R.string.dialog_message_disable_druck_mode),
            context.getString(R.string.dialog_button_ok), new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Started with request code 1, so the result comes back to this activity's
                // onActivityResult with that code.
                Intent intent = new Intent(context, DrunkModeActivity.class);
                ((Activity)context).startActivityForResult(intent, 1);
                ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                dialog.dismiss();
              }
            }, context.getString(R.string.dialog_button_cancel), new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Cancel only closes the dialog and sends no command.
                dialog.dismiss();
              }
            });
  }

}
