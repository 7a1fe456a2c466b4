/*
 * Binds six layout attributes to touch listeners that pair button feedback with one-letter
 * Bluetooth commands: "J"/"j" for lights, "K"/"k" for music and "L"/"l" for panic, where the
 * uppercase letter is the on command and the lowercase letter is the off command. Each listener
 * first runs handleView to restyle and zoom the view, then writes its command through
 * EngineOperation, but only on ACTION_UP and only while a device is connected. Music-on is the one
 * command that also checks Status.Switch before writing.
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

public class HomeBindingAdapterThird {
    @BindingAdapter("lightsOn")
    public static void setOnLightsOnTouchListener(View view, boolean useless) {
        // The boolean attribute value is never read, so setting the attribute in the layout is
        // what attaches this listener. The new listener replaces any touch listener the view
        // already had.
        view.setOnTouchListener(new OnTouchListener(view.getContext()) {
            @Override
            public void onViewTouch(View v, MotionEvent event) {
                // Feedback runs before the connection check, so the button still animates when no
                // device is connected.
                handleView(v, event.getAction());
                // The command is tied to ACTION_UP alone, so one press-and-release writes "J"
                // once; holding the button down or dragging over it sends nothing.
                if(EngineOperation.isDeviceConnected() && (event.getAction() == MotionEvent.ACTION_UP))
                    EngineOperation.write("J");
            }
        });
    }

    @BindingAdapter("lightsOff")
    public static void setOnLightsOffTouchListener(View view, boolean useless) {
        view.setOnTouchListener(new OnTouchListener(view.getContext()) {
            @Override
            public void onViewTouch(View v, MotionEvent event) {
                handleView(v, event.getAction());
                if(EngineOperation.isDeviceConnected() && (event.getAction() == MotionEvent.ACTION_UP))
                    EngineOperation.write("j");
            }
        });
    }

    @BindingAdapter("musicOn")
    public static void setOnMusicOnTouchListener(View view, boolean useless) {
        view.setOnTouchListener(new OnTouchListener(view.getContext()) {
            @Override
            public void onViewTouch(View v, MotionEvent event) {
                handleView(v, event.getAction());
                if(EngineOperation.isDeviceConnected() && (event.getAction() == MotionEvent.ACTION_UP)) {
                    // If Status.Switch is off, no command is written and the user gets a dialog
                    // asking them to turn the switch on first.
                    if(Status.Switch.isON())
                        EngineOperation.write("K");
                    else {
                        Context c = v.getContext();
                        DialogUtils.showDialogMessage(c, c.getString(R.string.title_status_switch_is_off), c.getString(R.string.message_status_switch_turn_on_before_turning_on_music));
                    }
                }
            }
        });
    }

    @BindingAdapter("musicOff")
    public static void setOnMusicOffTouchListener(View view, boolean useless) {
        view.setOnTouchListener(new OnTouchListener(view.getContext()) {
            @Override
            public void onViewTouch(View v, MotionEvent event) {
                handleView(v, event.getAction());
                // The off commands do not check Status.Switch, so music can be turned off even
                // when the switch is off.
                if(EngineOperation.isDeviceConnected() && (event.getAction() == MotionEvent.ACTION_UP))
                    EngineOperation.write("k");
            }
        });
    }

    @BindingAdapter("panicOn")
    public static void setOnPanicOnTouchListener(View view, boolean useless) {
        view.setOnTouchListener(new OnTouchListener(view.getContext()) {
            @Override
            public void onViewTouch(View v, MotionEvent event) {
                handleView(v, event.getAction());
                if(EngineOperation.isDeviceConnected() && (event.getAction() == MotionEvent.ACTION_UP))
                    EngineOperation.write("L");
            }
        });
    }

    @BindingAdapter("panicOff")
    public static void setOnPanicOffTouchListener(View view, boolean useless) {
        view.setOnTouchListener(new OnTouchListener(view.getContext()) {
            @Override
            public void onViewTouch(View v, MotionEvent event) {
                handleView(v, event.getAction());
                if(EngineOperation.isDeviceConnected() && (event.getAction() == MotionEvent.ACTION_UP))
                    EngineOperation.write("l");
            }
        });
    }

    /**
     * ACTION_DOWN applies pressed styling with a zoom-in, and ACTION_UP reverses both. Any other
     * action, such as a move or a cancel, matches no case and leaves the view as it is.
     */
    private static void handleView(View v, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ViewUtils.buttonPressed(v);
                ViewAnimationUtils.zoomIn(v);
                break;
            case MotionEvent.ACTION_UP:
                ViewUtils.buttonReleased(v);
                ViewAnimationUtils.zoomOut(v);
                break;
        }
    }
}
