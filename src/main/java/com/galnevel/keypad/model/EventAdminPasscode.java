/*
 * Immutable holder for a passcode event's status, code and mode strings, which are set once in the
 * constructor and only read afterwards.
 */
package com.galnevel.keypad.model;

public class EventAdminPasscode {

    private final String status;
    private final String code;
    private final String mode;

    public EventAdminPasscode(String status, String code, String mode){
        this.status = status;
        this.code = code;
        this.mode = mode;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMode(){
        return mode;
    }

}
