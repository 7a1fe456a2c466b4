/*
 * Event pairing an action string with an address string, both stored as given.
 */
package com.telsavio.msr.event;

public class EventConnection {
	private String mAction;
	private String mAddress;

	public EventConnection(String action, String address) {
		mAction = action;
		mAddress = address;
	}

	public String getAction() {
		return mAction;
	}

	public String getAddress() {
		return mAddress;
	}
}
