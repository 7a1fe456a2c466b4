package com.galnevel.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnevel.database.config.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * SQLiteOpenHelper whose tables come from a prebuilt database file in assets, not from onCreate.
 * Most public methods open, use and close their own handle and print any exception instead of
 * throwing it.
 */
public class MSRDatabase extends SQLiteOpenHelper
{
	/**
	 * Taken from the runtime class, so a subclass logs under its own name.
	 */
	final String TAG = this.getClass().getSimpleName();
	
	private static final String DATABASE_NAME = "MSR_DATABASE.db";
	private static final int DATABASE_VERSION = 2;
	/**
	 * checkDataBase, copyDataBase and openDataBase build file paths from this folder directly. It
	 * is the folder where the helper keeps its file, so the asset copy replaces that file.
	 */
	private static String DATABASE_PATH;
	
	private SQLiteDatabase mDatabase;
	private Context mContext;
	
	/**
	 * Create a SQLiteOpenHelper object using overloaded constructor
	 * of parent class SQLiteOpenHelper. 
	 * <p>
	 * @param context (as MainActivity.this)
	 */
	public MSRDatabase(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}
	
	/******************************************************
	 * Device related database manipulation's methods
	 * Like, add, delete, update, isexist, getDevice, etc.
	 * Here
	 *******************************************************/
	/**
	 * Add Device in database, if Device not exist. Else update the device.
	 * 
	 * @param deviceObj add device
	 */
	public void addDevice(DeviceModel deviceObj)
	{
		try
		{
			SQLiteDatabase sqliteDataBase = this.getWritableDatabase();
			// Check-then-write keyed on MAC address. Calling addDevice again for a known address
			// updates that row instead of adding a second one.
			if (!DeviceOperation.isExist(sqliteDataBase, deviceObj.getAddress()))
				DeviceOperation.add(sqliteDataBase, deviceObj);
			else
				DeviceOperation.update(sqliteDataBase, deviceObj);
			sqliteDataBase.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Delete Device in database, using MAC address of device
	 * @param macAddress delete device in database
	 */
	public void deleteDevice(String macAddress)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			DeviceOperation.delete(db, macAddress);
			db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Get Device object using MAC address of device
	 * @param macAddress Mac address of device to be get
	 * @return DeviceModel instance
	 */
	public DeviceModel getDevice(String macAddress)
	{
		try
		{
			return DeviceOperation.get(this.getWritableDatabase(), macAddress);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Get Devices
	 * @return DeviceModel get all the devices stored in database
	 */
	public ArrayList<DeviceModel> getAllDevice()
	{
		try
		{
			SQLiteDatabase sqliteDataBase = this.getWritableDatabase();
			ArrayList<DeviceModel> devices = DeviceOperation.getList(sqliteDataBase);
			sqliteDataBase.close();
			return devices;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return new ArrayList<DeviceModel>();
		}
	}
	
	/**
	 * Update Device
	 * @param deviceObj update device in database
	 */
	public void updateDevice(DeviceModel deviceObj)
	{
		try
		{
			SQLiteDatabase sqliteDataBase = this.getWritableDatabase();
			DeviceOperation.update(sqliteDataBase, deviceObj);
			sqliteDataBase.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Check Device exist in Database or not
	 * @param macAddress Mac address of device
	 * @return true if the device exists
	 */
	public boolean isDeviceExist(String macAddress)
	{
		// There is no try/catch here, so failures while opening or querying reach the caller,
		// unlike in addDevice.
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = DeviceOperation.isExist(db, macAddress);
		db.close();
		return result;
	}
	
	/******************************************************
	 * Parking related database manipulation's methods
	 * Like, add, delete, update, isexist, getParking, etc.
	 * Here
	 *******************************************************/
	/**
	 * Add parking in database, if parking not exist. Else update the parking.
	 * 
	 * @param parkingObj park parking in database
	 */
	public void addParking(ParkingModel parkingObj)
	{
		// Logs each call at error level.
		Log.e("add Park called");
		try
		{
			SQLiteDatabase sqliteDataBase = this.getWritableDatabase();
			// Same insert-or-update rule as addDevice, keyed on vehicle id.
			if (!ParkingOperation.isExist(sqliteDataBase, parkingObj.getVehicleId()))
				ParkingOperation.add(sqliteDataBase, parkingObj);
			else
				ParkingOperation.update(sqliteDataBase, parkingObj);
			sqliteDataBase.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Delete parking in database, using vehicle id
	 * @param vehicleId Parking ID
	 */
	public void deleteParking(String vehicleId)
	{
		try
		{
			SQLiteDatabase sqliteDataBase = this.getWritableDatabase();
			ParkingOperation.delete(sqliteDataBase, vehicleId);
			sqliteDataBase.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes every parking row one at a time by vehicle id. A failed delete is printed and the
	 * loop goes on with the next row.
	 */
	public void deletAllParking()
	{
		SQLiteDatabase sqliteDataBase = this.getWritableDatabase();
		ArrayList<ParkingModel> parkingObjList = new ArrayList<ParkingModel>();
		try 
		{
			parkingObjList = ParkingOperation.getList(sqliteDataBase);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		for(ParkingModel parkingObj : parkingObjList)
		{
			try 
			{
				Log.e("Vehicle id to delete: " + parkingObj.getVehicleId());
				ParkingOperation.delete(sqliteDataBase, parkingObj.getVehicleId());
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		sqliteDataBase.close();
	}
	
	/**
	 * Get parking object using vehicle id
	 * @param vehicleId vehicle id
	 * @return ParkingModel instance
	 */
	public ParkingModel getParking(String vehicleId)
	{
		try
		{
			return ParkingOperation.get(this.getWritableDatabase(), vehicleId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Get all parking
	 * @return ParkingModel get all the parkings stored in database
	 */
	public ArrayList<ParkingModel> getAllParking()
	{
		try
		{
			SQLiteDatabase sqliteDataBase = this.getWritableDatabase();
			ArrayList<ParkingModel> parking = ParkingOperation.getList(sqliteDataBase);
			sqliteDataBase.close();
			return parking;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return new ArrayList<ParkingModel>();
		}
	}
	
	/**
	 * Update parking
	 * @param parkingObj update parking in database
	 */
	public void updateParking(ParkingModel parkingObj)
	{
		try
		{
			SQLiteDatabase sqliteDataBase = this.getWritableDatabase();
			ParkingOperation.update(sqliteDataBase, parkingObj);
			sqliteDataBase.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Check parking exist in Database or not
	 * @param vehicleId vehicle id
	 * @return true if the parking exists
	 */
	public boolean isParkingExist(String vehicleId)
	{
		SQLiteDatabase sqliteDataBase = this.getWritableDatabase();
		boolean result = ParkingOperation.isExist(sqliteDataBase, vehicleId);
		sqliteDataBase.close();
		return result;
	}
	
	/**
	 * To Create database (the database in the first case will be a dummy database)
	 * which is then overwritten by the copy from the assets folder
	 */
	public void createDataBase() throws IOException
	{
		Log.d(TAG, "createDatabase", "called");
		boolean dbExist = checkDataBase();
		if (dbExist)
		{
			//do nothing - database already exist
			Log.d(TAG, "createDatabase", "Database already exist");
		}
		else
		{
			//Save empty database in default system path
			this.getReadableDatabase();
			// closed before the copy, so no journal of the empty file outlives it
			close();
			try
			{
				Log.d(TAG, "createDatabase", "Copying... database");
				copyDataBase(); //now copy our pre-created database to override the empty database
			}
			catch (IOException e)
			{
				Log.e(TAG, "createDatabase", "Error: while copying database");
				// The IOException becomes an Error, so callers that catch IOException or Exception
				// will not catch it.
				throw new Error("Error copying database");
			}
		}
	}
	
	/**
	 * CALLED in createDatabase()
	 * <p>
	 * This check if database exist or not
	 * @return true if database exist, else false
	 */
	public static boolean checkDataBase()
	{
		// Existence is tested by opening the file read-only. Any SQLiteException counts as
		// "absent", including one thrown for a file that exists but cannot be opened.
		SQLiteDatabase checkDB = null;		
		try
		{
			String myPath = DATABASE_PATH + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}
		catch (SQLiteException e)
		{
			//database does not exist yet
		}
		// The probe handle is closed at once; only whether the open succeeded is kept.
		if (checkDB != null)
			checkDB.close();
		return checkDB != null ? true : false;
	}	
	/**
	 * CALLED in createDataBase()
	 * <p>
	 * This copies your database from your local assets-folder to the just created empty
	 * database in the system folder, from where it can be accessed and handled
	 */
	private void copyDataBase() throws IOException
	{
		Log.d(TAG, "copyDatabase", "called");
		//Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open(DATABASE_NAME);
		//Path to the just created empty db
		String outFileName = DATABASE_PATH + DATABASE_NAME;
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies the asset in chunks of up to 1024 bytes. Only length bytes are written per read,
		// so a short last chunk copies exactly. The loop ends when read returns -1 at end of
		// stream.
		while ((length = myInput.read(buffer)) > 0)
		{
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
		Log.d(TAG, "copyDatabase", "Database copied successfully");
	}
	
	/** 
	 * To access your database, instantiate your subclass of SQLiteOpenHelper
	 * Example: MSRDatabase msrDataBase = new MSRDatabase(MainActivity.this)
	 * and then call openDataBase(); to manipulate database
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException
	{
		Log.d(TAG, "openDatabase", "called");
		//Open the database
		String path = DATABASE_PATH + DATABASE_NAME;
		// mDatabase is opened read-only and is separate from the handles the device and parking
		// methods get from getWritableDatabase. close() releases it.
		mDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
	}
	
	public void debugDataBase() throws Exception
	{
		try
		{
			String className = "com.galnevel.database.config.DebugUtils";
			Class<?> classObj = Class.forName(className);
			Method methodObj = classObj.getMethod("getDBAddress");
			// The null target means getDBAddress must be a static, parameterless method, and its
			// result is cast to String. Any failure in the lookup, the call or the cast becomes an
			// Error.
			Object object = methodObj.invoke(null);
			Log.d(TAG, "debugDatabase", (String)object);
		}
		catch (Exception ex)
		{
			throw new Error("Error in Database configuration");
		}
	}
	
	@Override
	public synchronized void close()
	{
		// The read-only handle from openDataBase is closed first, then the helper's own handle.
		if (mDatabase != null)
			mDatabase.close();
		super.close();
	}
	
	/**
	 * Left empty because the tables come from the copied asset. Raising DATABASE_VERSION runs the
	 * empty onUpgrade, so no schema change happens in code.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
