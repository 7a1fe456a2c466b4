/*
 * Maps ParkingModel objects to and from rows of the Parking table, keyed by the vehicle_id column.
 * Every method takes an SQLiteDatabase from the caller. add and update copy the model's getters
 * into ContentValues. get and getList read a cursor back into new models through the setters.
 * delete and isExist match on the vehicle id. add closes the handle it is given, while the other
 * methods leave it open and close only their own cursors. The methods follow the same pattern as
 * the device operations, applied to a different table.
 */
package com.galnevel.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnevel.database.config.Log;

import java.util.ArrayList;

public class ParkingOperation
{
	final static String TAG = "ParkingOperation";
	
	/**
	 * Table and column names as they exist in the stored schema; the readers find cursor columns
	 * by these names, so the order of columns in the table does not matter.
	 */
	private static final String TABLE_PARKING = "Parking";
	private static final String COLUMN_VEHICLE_NAME = "vehicle_name";
	private static final String COLUMN_VEHICLE_ID = "vehicle_id";
	private static final String COLUMN_VEHICLE_ADDRESS = "address_line";
	private static final String COLUMN_LOCATION_LATITUDE = "latitude";
	private static final String COLUMN_LOCATION_LONGITUDE = "longitude";
	
	/**
	 * STEP [1] <br>
	 * Adding a parking in Database
	 * 
	 * @param sqliteDataBaseObj
	 * @param parkingObj
	 * @throws Exception
	 */
	protected static void add(SQLiteDatabase sqliteDataBaseObj, ParkingModel parkingObj)
	throws Exception
	{
		ContentValues valuesObj = new ContentValues();
		// The vehicle id is written only on insert; it is the row's key, and update never changes
		// it.
		valuesObj.put(COLUMN_VEHICLE_ID, parkingObj.getVehicleId());
		valuesObj.put(COLUMN_VEHICLE_NAME, parkingObj.getVehicleName());
		valuesObj.put(COLUMN_VEHICLE_ADDRESS, parkingObj.getAddress());
		valuesObj.put(COLUMN_LOCATION_LATITUDE, parkingObj.getLatitude());
		valuesObj.put(COLUMN_LOCATION_LONGITUDE, parkingObj.getLongitude());
		
		// insert returns the new row id, or -1 on failure; either value is only logged.
		long result = sqliteDataBaseObj.insert(TABLE_PARKING, null, valuesObj);
		// The handle is closed after the insert, so the caller cannot reuse it for another
		// statement after add returns.
		sqliteDataBaseObj.close();
		Log.d(TAG, "add", "Vehicle Park added in Database -> result: " +result);
	}
	
	/**
	 * STEP [2] <br>
	 * Deleting a parking in Database, Using vehicle id
	 * @param sqliteDataBaseObj
	 * @param vehicleId
	 * @throws Exception
	 */
	protected static void delete(SQLiteDatabase sqliteDataBaseObj, String vehicleId) 
	throws Exception
	{
		Log.e(TAG, "delete", "called");
		// The result counts the rows removed; an unknown vehicle id gives zero without an error.
		long result = sqliteDataBaseObj.delete(TABLE_PARKING, COLUMN_VEHICLE_ID + "=?", new String[] { vehicleId });
		Log.e(TAG, "delete", "Vehicle Park deleted from Database -> result: " +result);
	}	
	
	/**
	 * STEP [3] <br>
	 * Updating a parking in Database
	 * @param sqliteDataBaseObj
	 * @param parkingModel
	 * @throws Exception
	 */
	protected static void update(SQLiteDatabase sqliteDataBaseObj, ParkingModel parkingModel)
	throws Exception
	{
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_VEHICLE_NAME, parkingModel.getVehicleName());
		cv.put(COLUMN_VEHICLE_ADDRESS, parkingModel.getAddress());
		cv.put(COLUMN_LOCATION_LATITUDE, parkingModel.getLatitude());
		cv.put(COLUMN_LOCATION_LONGITUDE, parkingModel.getLongitude());
		
		// Rows are matched on vehicle_id; when none matches, zero rows change and nothing is
		// inserted.
		long result = sqliteDataBaseObj.update(TABLE_PARKING, cv, COLUMN_VEHICLE_ID + "=?", new String[] { parkingModel.getVehicleId() });
		Log.d(TAG, "update", "Device updated in Database -> result: " +result);
	}
	
	/**
	 * STEP [4] <br>
	 * Getting a parking in Database
	 * @param sqliteDataBaseObj
	 * @param vehicleId
	 * @return the last matching parking, or null if none
	 * @throws Exception
	 */
	protected static ParkingModel get(SQLiteDatabase sqliteDataBaseObj, String vehicleId)
	throws Exception
	{
		ParkingModel parkingObj = null;
		String query = "SELECT * FROM " + TABLE_PARKING + " WHERE " + COLUMN_VEHICLE_ID + " = ?";
		Cursor cursor = sqliteDataBaseObj.rawQuery(query, new String[] { vehicleId });
		// With no matching row the loop is skipped and null is returned.
		if (cursor.getCount() != 0)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					// Each matching row replaces the model built for the previous row, so with two
					// rows for one vehicle id the second is returned.
					parkingObj = new ParkingModel();
					parkingObj.setVehicleId(cursor.getString(cursor.getColumnIndex(COLUMN_VEHICLE_ID)));
					parkingObj.setVehicleName(cursor.getString(cursor.getColumnIndex(COLUMN_VEHICLE_NAME)));
					parkingObj.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_VEHICLE_ADDRESS)));
					// Latitude and longitude are read back with getString, so the model receives
					// them as text whatever value was written.
					parkingObj.setLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION_LATITUDE)));
					parkingObj.setLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION_LONGITUDE)));
				}
				while (cursor.moveToNext());
			}
		}
		cursor.close();
		Log.d(TAG, "get", parkingObj);
		return parkingObj;
	}
	
	/**
	 * STEP [5] <br>
	 * Getting all parking in Database
	 * @param sqlDataBaseObj
	 * @return list of all stored parkings
	 * @throws Exception
	 */
	protected static ArrayList<ParkingModel> getList(SQLiteDatabase sqlDataBaseObj)
	throws Exception
	{
		ArrayList<ParkingModel> parkingList = new ArrayList<ParkingModel>();
		// Unlike the device list query, this one builds the table name from the TABLE_PARKING
		// constant.
		String query = "select * from " + TABLE_PARKING;
		Cursor cursor = sqlDataBaseObj.rawQuery(query, null);
		// An empty table yields an empty list, never null.
		if (cursor.getCount() != 0)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					ParkingModel parkingObj = new ParkingModel();
					parkingObj.setVehicleId(cursor.getString(cursor.getColumnIndex(COLUMN_VEHICLE_ID)));
					parkingObj.setVehicleName(cursor.getString(cursor.getColumnIndex(COLUMN_VEHICLE_NAME)));
					parkingObj.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_VEHICLE_ADDRESS)));
					parkingObj.setLatitude(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION_LATITUDE)));
					parkingObj.setLongitude(cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION_LONGITUDE)));
					parkingList.add(parkingObj);
				}
				while (cursor.moveToNext());
			}
		}
		cursor.close();
		Log.d(TAG, "getList", "Vehicle Parking list size in Database: " +parkingList.size());
		return parkingList;
	}
	
	/**
	 * STEP [6] <br>
	 * Checking a parking in Database
	 * @param sqliteDataBaseObj
	 * @param vehicleId
	 * @return true if a parking with this vehicle id exists
	 */
	protected static boolean isExist(SQLiteDatabase sqliteDataBaseObj, String vehicleId)
	{
		String Query = "Select * from " + TABLE_PARKING + " where " + COLUMN_VEHICLE_ID + "=?";
		Cursor cursor = sqliteDataBaseObj.rawQuery(Query, new String[] { vehicleId });
		// Only the count of matching rows is used, and the cursor is closed on both branches.
		if (cursor.getCount() <= 0)
		{
			cursor.close();
			Log.d(TAG, "isExist", "Vehicle Parking exists in Database: false");
			return false;
		}
		cursor.close();
		Log.d(TAG, "isExist", "Vehicle Parking exists in Database: true");
		return true;
	}	
}
