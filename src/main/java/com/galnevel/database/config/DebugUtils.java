/*
 * Fetches an address string through reflection from a class looked up by name at runtime, so
 * nothing here links to DebugDB at compile time. All three methods act only while Config.DEBUG is
 * true and swallow any lookup, invocation or cast failure. They differ in where the string goes: a
 * toast, logcat, or the caller.
 */
package com.galnevel.database.config;

import android.content.Context;
import android.widget.Toast;

import java.lang.reflect.Method;

public class DebugUtils {

    protected static void showDBAddressToast(Context context){
        if(Config.DEBUG){
            try {
                Class<?> class_ = Class.forName("com.galnevel.database.debug.DebugDB");
                Method m = class_.getMethod("getAddressLog");
                // Invoking with a null receiver needs getAddressLog to be static and take no
                // arguments.
                String s = (String) m.invoke(null);
                Toast.makeText(context,s,Toast.LENGTH_LONG).show();
            } catch (Exception e){

            }


        }
    }

    public static void showDebugLogDBAddress(){
        if (Config.DEBUG) {
            try{
                Class<?> class_ = Class.forName("com.galnevel.database.debug.DebugDB");
                Method m = class_.getMethod("getAddressLog");
                String s = (String) m.invoke(null);
                android.util.Log.d("Address", s);
            }catch (Exception e){

            }
        }
    }

    public static String getDBAddress(){
        if (Config.DEBUG) {
            try{
                Class<?> class_ = Class.forName("com.galnevel.database.debug.DebugDB");
                Method m = class_.getMethod("getAddressLog");
                String s = (String) m.invoke(null);
                return s;
            }catch (Exception e){

            }
        }
        // Reached when debugging is off or any step of the reflective call failed.
        return null;
    }
}
