/*
 * Carries a state's identifier and name as mutable strings, both null until their setters run.
 */
package com.telsavio.msr.models;

public class StateModel {
    String stateId = null;
    String stateName = null;

    public String getId() {
        return stateId;
    }

    public void setId(String id) {
        this.stateId = id;
    }

    public String getName() {
        return stateName;
    }

    public void setName(String name) {
        this.stateName = name;
    }

}
