/*
 * Maps DeviceModel objects to and from rows of the Device table, using the mac_address column as
 * the key. Each static method works on an SQLiteDatabase handed in by the caller. add and update
 * copy the model's getters into ContentValues, while get and getList walk a cursor and fill new
 * models through the setters. delete and isExist match rows on the MAC address. add is the only
 * method that closes the handle it receives; every read method closes its own cursor before
 * returning.
 */
package com.galnevel.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galnevel.database.config.Log;

import java.util.ArrayList;

public class DeviceOperation
{
	final static String TAG = "DeviceOperation";
	
	/**
	 * Table and column names as stored in the database file; they are used both when writing
	 * values and when looking up cursor columns by name, so any change here must match the stored
	 * schema.
	 */
	private static final String TABLE_DEVICE = "Device";
	private static final String COLUMN_DEVICE_NAME = "device_name";
	private static final String COLUMN_MAC_ADDRESS = "mac_address";
	private static final String COLUMN_USER_ASSWORD = "user_password";
	private static final String COLUMN_ACCESS_CODE = "access_code";
	private static final String COLUMN_DEVICE_USER = "device_user";
	
	/**
	 * STEP [1] <br>
	 * Adding a Device in Database
	 * 
	 * @param sqliteDataBaseObj
	 * @param deviceObj
	 * @throws Exception
	 */
	protected static void add(SQLiteDatabase sqliteDataBaseObj, DeviceModel deviceObj)
	throws Exception
	{
		ContentValues valuesObj = new ContentValues();
		valuesObj.put(COLUMN_DEVICE_NAME, deviceObj.getName());
		valuesObj.put(COLUMN_MAC_ADDRESS, deviceObj.getAddress());
		valuesObj.put(COLUMN_USER_ASSWORD, deviceObj.getPassword());
		valuesObj.put(COLUMN_ACCESS_CODE, deviceObj.getAccessCode());
		valuesObj.put(COLUMN_DEVICE_USER, deviceObj.getUser());
		
		// insert returns the new row id, or -1 when the insert fails; the result is only logged,
		// so a failed insert is not reported to the caller.
		long result = sqliteDataBaseObj.insert(TABLE_DEVICE, null, valuesObj);
		// The handle passed in is closed here, so the caller must not run further statements on it
		// after add returns.
		sqliteDataBaseObj.close();
		Log.d(TAG, "add", "Device added in Database -> result: " +result);
	}
	
	/**
	 * STEP [2] <br>
	 * Deleting a Device in Database
	 * @param sqliteDataBaseObj
	 * @param macAddress
	 * @throws Exception
	 */
	protected static void delete(SQLiteDatabase sqliteDataBaseObj, String macAddress) 
	throws Exception
	{
		// The result is the number of rows removed; zero means no row had this MAC address, and
		// that is not treated as an error.
		long result = sqliteDataBaseObj.delete(TABLE_DEVICE, COLUMN_MAC_ADDRESS + "=?", new String[] { macAddress });
		Log.d(TAG, "delete", "Device deleted from Database -> result: " +result);
	}	
	
	/**
	 * STEP [3] <br>
	 * Updating a Device in Database
	 * @param sqliteDataBaseObj
	 * @param deviceObj
	 * @throws Exception
	 */
	protected static void update(SQLiteDatabase sqliteDataBaseObj, DeviceModel deviceObj)
	throws Exception
	{
		// The MAC address is left out of the values because it is the key in the WHERE clause, so
		// update changes every other column but never the address itself.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_DEVICE_NAME, deviceObj.getName());
		cv.put(COLUMN_USER_ASSWORD, deviceObj.getPassword());
		cv.put(COLUMN_ACCESS_CODE, deviceObj.getAccessCode());
		cv.put(COLUMN_DEVICE_USER, deviceObj.getUser());
		
		// If no row has this address, zero rows are affected and nothing is inserted; a new device
		// has to go through add instead.
		long result = sqliteDataBaseObj.update(TABLE_DEVICE, cv, COLUMN_MAC_ADDRESS + "=?", new String[] { deviceObj.getAddress() });
		Log.d(TAG, "update", "Device updated in Database -> result: " +result);
	}
	
	/**
	 * STEP [4] <br>
	 * Getting a Device in Database
	 * @param sqliteDataBaseObj
	 * @param macAddress
	 * @return the last matching device, or null if none
	 * @throws Exception
	 */
	protected static DeviceModel get(SQLiteDatabase sqliteDataBaseObj, String macAddress)
	throws Exception
	{
		DeviceModel deviceObj = null;
		String query = "SELECT * FROM " + TABLE_DEVICE +" WHERE " + COLUMN_MAC_ADDRESS + " = ?";
		Cursor cursor = sqliteDataBaseObj.rawQuery(query, new String[] { macAddress });
		// An empty result skips the loop and leaves deviceObj null, which is then returned.
		if (cursor.getCount() != 0)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					// A new model is built for each matching row and replaces the previous one, so
					// with two rows for one address the second row's values are returned.
					deviceObj = new DeviceModel();
					deviceObj.setName(cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_NAME)));
					deviceObj.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_MAC_ADDRESS)));
					deviceObj.setPassword(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ASSWORD)));
					deviceObj.setAccessCode(cursor.getString(cursor.getColumnIndex(COLUMN_ACCESS_CODE)));
					deviceObj.setUser(cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_USER)));
				}
				while (cursor.moveToNext());
			}
		}
		cursor.close();
		Log.d(TAG, "get", deviceObj);
		return deviceObj;
	}
	
	/**
	 * STEP [5] <br>
	 * Getting all Devices in Database
	 * @param sqlDataBaseObj
	 * @return list of all stored devices
	 * @throws Exception
	 */
	protected static ArrayList<DeviceModel> getList(SQLiteDatabase sqlDataBaseObj)
	throws Exception
	{
		ArrayList<DeviceModel> deviceList = new ArrayList<DeviceModel>();
		// The table name is written here as a literal rather than taken from TABLE_DEVICE, so the
		// two must be changed together.
		String query = "select * from Device";
		Cursor cursor = sqlDataBaseObj.rawQuery(query, null);
		// With no rows the list stays empty, so the method returns an empty list rather than null.
		if (cursor.getCount() != 0)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					DeviceModel deviceObj = new DeviceModel();
					deviceObj.setName(cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_NAME)));
					deviceObj.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_MAC_ADDRESS)));
					deviceObj.setPassword(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ASSWORD)));
					deviceObj.setAccessCode(cursor.getString(cursor.getColumnIndex(COLUMN_ACCESS_CODE)));
					deviceObj.setUser(cursor.getString(cursor.getColumnIndex(COLUMN_DEVICE_USER)));
					deviceList.add(deviceObj);
				}
				while (cursor.moveToNext());
			}
		}
		cursor.close();
		Log.d(TAG, "getList", "Device list size in Database: " +deviceList.size());
		return deviceList;
	}

	/**
	 * STEP [6] <br>
	 * Checking a Device in Database
	 * @param sqliteDataBaseObj
	 * @param macAddress
	 * @return true if a device with this MAC address exists
	 */
	protected static boolean isExist(SQLiteDatabase sqliteDataBaseObj, String macAddress)
	{
		String Query = "Select * from " + TABLE_DEVICE + " where " + COLUMN_MAC_ADDRESS + "=?";
		Cursor cursor = sqliteDataBaseObj.rawQuery(Query, new String[] { macAddress });
		// Only the row count matters, and the cursor is closed on both branches before returning.
		if (cursor.getCount() <= 0)
		{
			cursor.close();
			Log.d(TAG, "isExist", "Device exists in Database: false");
			return false;
		}
		cursor.close();
		Log.d(TAG, "isExist", "Device exists in Database: true");
		return true;
	}	
}
