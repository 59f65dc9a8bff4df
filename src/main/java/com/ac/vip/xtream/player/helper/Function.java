/*
 * Static helpers that share no state: one reformats a date string, one scales a number by screen
 * density, one tests for a device without telephony, and one turns epoch seconds into a
 * day/month/year string.
 */
package com.ac.vip.xtream.player.helper;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Function {



    /**
     * Parses inputDate with the first pattern and formats it with the second, both in the default
     * locale, so ("yyyy-MM-dd", "dd/MM/yyyy", "2020-03-05") gives "05/03/2020"; a parse failure
     * returns "" instead of throwing.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {

        Date parsed;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());
        try {

            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException ignored) {
        }

        return outputDate;
    }


    /**
     * Multiplies a dip value by the display density, so 10 at density 2.0 returns 20.0 pixels.
     */
    public static float dpToPx(int dp, Context context) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }


    /**
     * True only when the phone type is PHONE_TYPE_NONE; any exception, such as a null service,
     * leaves the result false.
     */
    public static boolean isBoxTV(Context context) {
        boolean result = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = telephonyManager.getPhoneType();
            if (TelephonyManager.PHONE_TYPE_NONE == phoneType) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * timeStamp is in seconds and is scaled to milliseconds, so 86400 is one day after the epoch
     * and reads "02/01/1970" in a UTC time zone; the default time zone applies.
     */
    public static String getDate(long timeStamp) {
        Calendar cal = Calendar.getInstance(Locale.FRANCE);
        cal.setTimeInMillis(timeStamp * 1000L);
        return DateFormat.format("dd/MM/yyyy", cal).toString();
    }


}
