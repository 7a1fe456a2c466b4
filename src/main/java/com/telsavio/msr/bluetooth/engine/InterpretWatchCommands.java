/*
 * Turns named watch button events into one-letter commands sent in order through
 * EngineOperation.write. Most events pair a press or "ON" with an uppercase letter and a release
 * or "OFF" with a lowercase one. Trunk and disable presses are timed on a shared Handler, and
 * static fields keep that timing state between calls. AC, fan and music check Status first and
 * show a dialog instead of sending when the needed state is off.
 */
package com.telsavio.msr.bluetooth.engine;

import android.content.Context;
import android.os.Handler;

import com.telsavio.msr.R;
import com.telsavio.msr.kit.Status;
import com.telsavio.msr.utils.DialogUtils;

public class InterpretWatchCommands
{
    /**
     * Created when the class loads, with no Looper given, so it binds to the loading thread's
     * Looper, and that thread must have one.
     */
    private static final Handler mHandler = new Handler();

    /**
     * A switch on a null string throws NullPointerException. Strings that match no case do
     * nothing.
     */
    public static void consume(Context context, String command)
    {
        switch (command)
        {
            case "STAR_DOWN":
                EngineOperation.write("S");
                break;
            case "STAR_UP":
                EngineOperation.write("s");
                break;
            case "STOP_DOWN":
                EngineOperation.write("T");
                break;
            case "LOCK_DOWN":
                EngineOperation.write("A");
                break;
            case "LOCK_UP":
                EngineOperation.write("a");
                break;
            case "UNLOCK_DOWN":
                EngineOperation.write("B");
                break;
            case "UNLOCK_UP":
                EngineOperation.write("b");
                break;
            case "HORN_ON_DOWN":
                EngineOperation.write("C");
                break;
            case "HORN_ON_UP":
                EngineOperation.write("c");
                break;
            case "HORN_OFF_DOWN":
                EngineOperation.write("c");
                break;
            case "HORN_OFF_UP":
                EngineOperation.write("c");
                break;
            case "TRUNK_DOWN":
                // trunk opens only if the button is still held after the delay
                isTrunkDelayCompleted = true;
                // trunkTask keeps only the latest Runnable for removal. A second TRUNK_DOWN before
                // release still gets both cancelled, because the flag is cleared. Example: holding
                // from 0 ms past 500 ms sends "F" at 500 and "f" on release.
                mHandler.postDelayed(trunkTask = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (isTrunkDelayCompleted)
                            EngineOperation.write("F");
                    }
                }, 500);
                break;
            case "TRUNK_UP":
                // Clearing the flag and removing the task cancel a pending "F", while "f" is always
                // sent. Example: press at 0 ms and release at 300 ms sends only "f".
                isTrunkDelayCompleted = false;
                mHandler.removeCallbacks(trunkTask);
                EngineOperation.write("f");
                break;
            case "DISABLE_DOWN":
                // requires a double press within the delay
                disableDoubleClickCount++;
                // Each press posts its own check 500 ms later. Example: presses at 0 and 200 ms
                // make the count 2, the check at 500 sends "v" and resets it, and the check at 700
                // sees 0. A single press only resets.
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (disableDoubleClickCount > 1)
                        {
                            EngineOperation.write("v");
                            disableDoubleClickCount = 0;
                        }
                        else
                        {
                            disableDoubleClickCount = 0;
                        }
                    }
                }, 500);
                break;
            case "SWITCH_ON":
                EngineOperation.write("G");
                break;
            case "SWITCH_OFF":
                EngineOperation.write("g");
                break;
            case "AC_ON":
                // AC and fan need the engine on, and music needs the switch on. Otherwise a
                // localized dialog is shown and nothing is sent.
                if (Status.Engine.isON())
                {
                    EngineOperation.write("H");
                }
                else
                {
                    DialogUtils.showDialogMessage(context, context.getString(R.string.title_status_engine_is_off), context.getString(R.string.message_status_switch_on_engine_before_turning_on_ac));
                }
                break;
            case "AC_OFF":
                EngineOperation.write("h");
                break;
            case "FAN_ON":
                if (Status.Engine.isON())
                {
                    EngineOperation.write("I");
                }
                else
                {
                    DialogUtils.showDialogMessage(context, context.getString(R.string.title_status_engine_is_off), context.getString(R.string.message_status_switch_on_engine_before_turning_on_fan));
                }
                break;
            case "FAN_OFF":
                EngineOperation.write("i");
                break;
            case "LIGHT_ON":
                EngineOperation.write("J");
                break;
            case "LIGHT_OFF":
                EngineOperation.write("j");
                break;
            case "MUSIC_ON":
                if (Status.Switch.isON())
                {
                    EngineOperation.write("K");
                }
                else
                {
                    DialogUtils.showDialogMessage(context, context.getString(R.string.title_status_switch_is_off), context.getString(R.string.message_status_switch_turn_on_before_turning_on_music));
                }
                break;
            case "MUSIC_OFF":
                EngineOperation.write("k");
                break;
            case "CUSTOM_ON":
                EngineOperation.write("L");
                break;
            case "CUSTOM_OFF":
                EngineOperation.write("l");
                break;
        }
    }

    /**
     * Static, so trunk and double-press state carries across all calls and callers.
     */
    private static boolean isTrunkDelayCompleted = false;
    private static Runnable trunkTask;
    private static int disableDoubleClickCount = 0;

}
