/*
 * Wrappers over android.util.Log, gated by Config.DEBUG, that write under the fixed app tag, most
 * formatted as "class ==> method() ==> text". The object variant of d renders an object's declared
 * fields through reflection. A private helper splits long text into numbered parts.
 */
package com.galnevel.database.config;

import java.lang.reflect.Field;

public class Log {

    public static void d(String className,String methodName,String msg){
    }
    public static void d(String className,String methodName,Object object){
        if (Config.DEBUG) {
            // The field dump is built only inside this branch, and a null object makes
            // printFieldValue throw NullPointerException.
            android.util.Log.d(Config.TAG_APP,String.format("%s ==> %s()  ==> %s ",
                    className,methodName,printFieldValue(object) ) );
        }
    }

    public static void w(String className,String methodName,String msg){
        if (Config.DEBUG) {
            android.util.Log.w(Config.TAG_APP, String.format("%s ==> %s()  ==> %s ",
                    className,methodName,msg));
        }
    }

    public static void i(String className,String methodName,String msg){
        if (Config.DEBUG) {
            android.util.Log.i(Config.TAG_APP, String.format("%s ==> %s()  ==> %s ",
                    className,methodName,msg));
        }
    }

    public static void e(String className,String methodName,String msg){

        if (Config.DEBUG) {
            android.util.Log.e(Config.TAG_APP, String.format("%s ==> %s()  ==> %s ",
                    className, methodName, msg));
        }
    }

    public static void e(String msg){
        if (Config.DEBUG) {
            android.util.Log.e(Config.TAG_APP, msg);
        }
    }

    /**
     * Lists only fields declared on the object's runtime class, not inherited ones, so fields id=5
     * and name=null end the dump with "==> Field: id == 5" and "==> Field: name == null".
     */
    private static <T> String printFieldValue(T object){
        StringBuilder objectDetails = new StringBuilder();
        objectDetails.append("Object Details");
        objectDetails.append("\n===========================");
        objectDetails.append("\n==> Name: == " + object.getClass().getSimpleName());
        objectDetails.append("\n==> Package: == " + object.getClass().getName());
        for (Field f : object.getClass().getDeclaredFields()){
            f.setAccessible(true); // You MUST do this line to see private Fields

            String name = f.getName(); // Name of the variable

            Object value = null; // Value of the variable
            try {
                // A failed read leaves value null, so the field is still listed and printed as
                // null.
                value = f.get(object);
            }catch (Throwable ignored){

            }
            objectDetails.append(String.format("\n==> Field: %s == %s",name, value));

        }
        objectDetails.append("\n===========================");
        return objectDetails.toString() ;

    }

    // Logs the string in chunks of N characters
    private static  void showVeryLongString(int N,String className,String methodName,String longString){
        if (Config.DEBUG) {
            // Runs length/N + 1 times, so with N=4 and 10 characters the parts are 0-4, 4-8 and
            // 8-10. A length that is an exact multiple of N gives a final empty part. N=0 throws
            // ArithmeticException.
            for (int i = 0; i <= longString.length() / N; i++) {
                int max = N * (i + 1);

                // The last part is cut at the string's end rather than at max, which keeps
                // substring in range.
                if (max >= longString.length()) {
                    android.util.Log.d(Config.TAG_APP, String.format(
                            "Long String Part: %d --- %s ==> %s()  ==> %s ",
                            i+1,
                            className,methodName,longString.substring(N * i, longString.length())));
                } else {
                    android.util.Log.d(Config.TAG_APP, String.format(
                            "Long String Part: %d --- %s ==> %s()  ==> %s ",
                            i+1,className,methodName,longString.substring(N * i, max)));
                }
            }
        }
    }

}
