/*
 * Wraps android.util.Log with a fixed tag and drops all output unless Config.DEBUG is set. json
 * passes through to JsonLoger, and object prints an object's fields by reflection.
 */
package com.telsavio.msr.logger;

import com.telsavio.msr.constants.Config;

import java.lang.reflect.Field;

public class Log{
    public static void e(String message){
        if(Config.DEBUG){
            android.util.Log.e("Debug: MSR", message);
        }
    }
    public static void e(String key, String value){
        if(Config.DEBUG){
            // Key and value are joined as "key ==> value " with a trailing space.
            android.util.Log.e("Debug: MSR", String.format("%s ==> %s ", key, value));
        }
    }

    public static void d(String message){
        if(Config.DEBUG){
            android.util.Log.d("Debug: MSR", message);
        }
    }
    public static void d(String key, String value){
        if(Config.DEBUG){
            android.util.Log.d("Debug: MSR", String.format("%s ==> %s ", key, value));
        }
    }

    public static void object(Object object)
    {
        if(Config.DEBUG){
            android.util.Log.d("Debug: MSR", printFieldValue(object));
        }
    }

    public static void json(String data){
        JsonLoger.showJson(data);
    }

    private static <T> String printFieldValue(final T object) {
        StringBuilder message = new StringBuilder();
        message.append("Object Details");
        message.append("\n===========================");
        message.append("\n==> Name: == " + object.getClass().getSimpleName());
        message.append("\n==> Package: == " + object.getClass().getName());
        // getDeclaredFields covers the object's own class only, so inherited fields are left out;
        // object must not be null, since getClass is called on it.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Opening access lets private fields be read; if reading still fails, the value prints
            // as null.
            field.setAccessible(true);
            String name = field.getName();
            Object value = null;
            try {
                value = field.get(object);
            } catch (Throwable ignored) {
            }
            message.append(String.format("\n==> Field: %s == %s", name, value));
        }
        message.append("\n===========================");
        return message.toString();
    }
}
