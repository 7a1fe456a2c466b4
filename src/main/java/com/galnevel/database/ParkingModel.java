/*
 * A plain data holder for one parking record, with a getter and setter for each column; every
 * field starts null until set.
 */
package com.galnevel.database;

/**
 * One row of the Parking table: where a vehicle was parked.
 */
public class ParkingModel {

    /**
     * The vehicle id is a string, kept apart from the display name.
     */
    private String vehicleId;
    private String vehicleName;
    private String address;
    /**
     * The coordinates are strings, so any conversion to numbers falls to the code that reads them.
     */
    private String latitude;
    private String longitude;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
