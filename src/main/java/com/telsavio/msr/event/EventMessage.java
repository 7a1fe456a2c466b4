/*
 * Event pairing an id, where NONE is 0, with text contents.
 */
package com.telsavio.msr.event;

public class EventMessage {
    public static class ID {
        public final static int CURRENT_RAC = 1, LOADING_RAC = 2, NONE = 0;
    }

    private int mId;
    private String mContents;

    /**
     * id is not checked against the ID constants, so any int is accepted.
     */
    public EventMessage(int id, String contents) {
        mId = id;
        mContents = contents;
    }

    public int getId() {
        return mId;
    }

    public String getContents() {
        return mContents;
    }
}
