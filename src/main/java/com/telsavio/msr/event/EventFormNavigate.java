/*
 * Event carrying a navigation id, where RESET (-1) is the one named value.
 */
package com.telsavio.msr.event;

public class EventFormNavigate {
	
	public static final int RESET = -1; 
	
	private int mId;

    public EventFormNavigate(int id){
        mId = id;
    }
    
    public int getId() {
    	return mId;
    }
    
}
