/*
 * Event carrying a cycle operation code and an optional response text; codes 1 to 4 name requests
 * and 10 to 12 name responses.
 */
package com.telsavio.msr.event;

public class EventConfigCycle {
    public static final int ADD_CYCLE = 1;
    public static final int GET_CYCLE = 2;
    public static final int DELETE_CYCLE = 3;
    public static final int UPDATE_CYCLE = 4;
    public static final int RESPONSE_ADD_CYCLE = 10;
    public static final int RESPONSE_UPDATE_CYCLE = 11;
    public static final int RESPONSE_DELETE_CYCLE = 12;

    private int mId;
    private String mResponse;

    /**
     * Defaults the response to an empty string, so this form never yields a null response.
     */
    public EventConfigCycle(int id) {
        mId = id;
        mResponse = "";
    }

    /**
     * The response is stored as given, null included.
     */
    public EventConfigCycle(int id, String response) {
        mId = id;
        mResponse = response;
    }

    public String getResponse() {
        return mResponse;
    }

    public int getId() {
        return mId;
    }
}
