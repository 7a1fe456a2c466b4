/*
 * Event naming a form page by position; the constants give page order from customer at 0 to finish
 * at 4.
 */
package com.telsavio.msr.event;

public class EventForm{
    public static final int CUSTOMER_PAGE = 0;
    public static final int SHIPPING_PAGE = 1;
    public static final int METHOD_PAGE = 2;
    public static final int PREVIEW_PAGE = 3;
    public static final int FINISH_PAGE = 4;

    private int mId;

    /**
     * pos is stored unchecked, so values outside 0 to 4 pass through.
     */
    public EventForm(int pos){
        mId = pos;
    }

    public int getPosition(){
        return mId;
    }
}
