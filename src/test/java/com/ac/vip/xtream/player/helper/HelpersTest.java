/*
 * Robolectric unit tests of the helpers. They cover date formatting, second-to-date conversion and
 * dp-to-pixel conversion in Function, the Dalvik form of ExoHelper's User-Agent, and
 * SharedPreferenceHelper's typed values, including their removal by clearAll.
 */
package com.ac.vip.xtream.player.helper;

import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void functionRules() {
        assertEquals("05/03/2020", Function.formateDateFromstring("yyyy-MM-dd", "dd/MM/yyyy", "2020-03-05"));
        // Input that does not parse yields an empty string.
        assertEquals("", Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", "not a date"));
        // The default time zone is set to UTC for the whole JVM, so 86400 seconds, one day after
        // the epoch, formats as 02/01/1970 on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("02/01/1970", Function.getDate(86400));
        Context context = RuntimeEnvironment.getApplication();
        // Pixels equal dp times the display density, compared within 0.001.
        assertEquals(10 * context.getResources().getDisplayMetrics().density, Function.dpToPx(10, context), 0.001);
    }

    @Test
    public void userAgentHasTheDalvikForm() {
        String userAgent = ExoHelper.getDefaultUserAgent();
        // Expected shape: Dalvik/<version> (Linux; U; Android <release>; ... Build/<id>).
        assertTrue(userAgent, userAgent.matches("Dalvik/.+ \\(Linux; U; Android .+\\)"));
        assertTrue(userAgent, userAgent.contains("Android " + Build.VERSION.RELEASE));
        assertTrue(userAgent, userAgent.endsWith(" Build/" + Build.ID + ")"));
    }

    @Test
    public void typedSettingsKeepTheirTypesUntilClearAll() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper preferences = new SharedPreferenceHelper(context);
        preferences.setSharedPreferenceString(context, "host", "http://panel");
        preferences.setSharedPreferenceInt(context, "channel", 7);
        preferences.setSharedPreferenceBoolean(context, "box", true);

        assertEquals("http://panel", preferences.getSharedPreferenceString(context, "host", ""));
        assertEquals(7, preferences.getSharedPreferenceInt(context, "channel", 0));
        assertTrue(preferences.getSharedPreferenceBoolean(context, "box", false));

        preferences.clearAll();
        // After clearAll, the stored 7 is gone and the default 0 is returned.
        assertEquals(0, preferences.getSharedPreferenceInt(context, "channel", 0));
    }
}
