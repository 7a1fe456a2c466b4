/*
 * Watches successive RSSI readings and reports through a callback. A value repeated five times
 * after a change counts as a drop, and the next different value counts as retained. init must run
 * first to set the callback and reset the static state shared app-wide.
 */
package com.telsavio.msr.bluetooth.engine;

public class SignalMonitor
{
    static int sameSignalEncounterCount;
    static int preSignalStrength;
    static boolean signalDrop;
    static CallBack mCallBack;

    public interface CallBack
    {
        void onSignalDrop();

        void onSignalRetain();
    }

    public static void init(CallBack callBack)
    {
        mCallBack = callBack;
        sameSignalEncounterCount = 0;
        preSignalStrength = 0;
        signalDrop = false;
    }

    /**
     * Example from init: -60 then five more -60 readings fires onSignalDrop once, as the count
     * passes 5 without firing again. A following -61 fires onSignalRetain.
     */
    public static void monitor(int rssi)
    {
        if (preSignalStrength != rssi)//signal is no more same therefore reset count
        {
            preSignalStrength = rssi;
            sameSignalEncounterCount = 0;
            if (signalDrop)
            {
                signalDrop = false;
                mCallBack.onSignalRetain();
            }
        }
        else
        {
            sameSignalEncounterCount++;
            if (sameSignalEncounterCount == 5)//same signal seen 5 times in a row
            {
                if (mCallBack != null)
                    signalDrop = true;
                mCallBack.onSignalDrop();
            }
        }
    }
}
