/*
 * Joins text fragments into lines and passes each finished line, trimmed, to one callback with the
 * flag set by the last collect call. config must run first to set the callback and the buffer, and
 * all state is static.
 */
package com.telsavio.msr.utils;

public class StringCollector {

    private static final String TAG = StringCollector.class.getSimpleName();
    public static final int RAC = 1;
    public static final int LOGIN = 2;
    public static final int VERSION = 3;
    public static final int ENGINE_STARTED = 4;
    public static final int ENGINE_STOPPED = 5;
    public static final int SWITCH_ON = 6;
    public static final int SWITCH_OFF = 7;
    public static final int RTC_CONFIGURED = 8;
    public static final int ADD_CYCLE = 9;
    public static final int GET_CYCLE = 10;
    public static final int UPDATE_CYCLE = 11;
    public static final int DELETE_CYCLE = 12;



    /**
     * Flag sent with a line when no collect call came since the last delivery.
     */
    private static final int NONE = -1;
    private static CallBack mCallBack;
    private static StringBuilder builder;
    private static int mFlag = NONE;


    public static void config(CallBack callBack) {
        mCallBack = callBack;
        mFlag = NONE;
        builder = new StringBuilder();
    }

    public static void add(String string){
        try {
            if (!string.contains("\n")) {
                builder.append(string);
            } else {
                builder.append(string.replace("\n", ""));

                // One character or less is held back with the flag kept: add("A\n") waits, while
                // add("AB") then add("C\n") delivers "ABC".
                if (builder.toString().length() > 1) {
                    mCallBack.onStringCollected(mFlag, builder.toString().trim());
                    builder = new StringBuilder();
                    mFlag = NONE;
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    public static void collect(int flag){
        mFlag = flag;
        builder = new StringBuilder();
    }

    public interface CallBack {
        void onStringCollected(int flag, String string);
    }
}
