package com.telsavio.msr.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

public class StringUtils {

    public static boolean isEmpty(String string) {
        return string == null || string.equals("") || string.equals(" ") || string.equalsIgnoreCase("null");
    }

    public static String bytesToString(byte[] bytes){

        String string = null;
        try {
            string = new String(bytes,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return string;
    }

    public static String getShortString(String longString) {
        int length = longString.length();
        if (length > 40) {
            return longString.substring(0, 35) + "...";
        } else {
            return longString;
        }
    }

    public static String getFormatedTime(long mills) {

        String timeString = "";
        try {

            long minutes = TimeUnit.MILLISECONDS.toMinutes(mills);

            long seconds = TimeUnit.MILLISECONDS.toSeconds(mills) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mills));

            return String.format("%d min, %d sec, %d mil ", minutes, seconds, mills % 1000);

        } catch (Exception ex) {
            timeString = ex.getMessage();
        }


        return timeString;

    }

    public static String removeApostrophe(String contactName) {
        return contactName.replace("'", "");
    }

    public static String correctCountryCode(String countryCode) {
        return countryCode.replace("+", "00");
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    //REMOVE HTML
    public static String removeHTML(String s) {
        s = s.replaceAll("\\<.*?\\>", "");
        s = s.replaceAll("\r", "<br/>");
        s = s.replaceAll("<([bip])>.*?</\u0001>", "");
        s = s.replaceAll("\n", " ");
        s = s.replaceAll("\"", "&quot;");
        s = s.replaceAll("<(.*?)\\>", " ");
        s = s.replaceAll("<(.*?)\\\n", " ");
        s = s.replaceFirst("(.*?)\\>", " ");
        s = s.replaceAll("&nbsp;", " ");
        s = s.replaceAll("&amp;", " ");
        return s;
    }

    public static String getTwoDigitFormatedString(int value) {
        return String.format("%02d", value);
    }
}
