/*
 * Builds a Dalvik-style user-agent string from the VM version and the device's Build fields, in
 * the form "Dalvik/<vm> (Linux; U; Android <release>; <model> Build/<id>)".
 */
package com.ac.vip.xtream.player.helper;

import android.os.Build;

public class ExoHelper {

    public static String getDefaultUserAgent() {
        StringBuilder result = new StringBuilder(64);
        result.append("Dalvik/");
        result.append(System.getProperty("java.vm.version"));
        result.append(" (Linux; U; Android ");

        String version = Build.VERSION.RELEASE;

        // An empty release string is replaced by "1.0".
        result.append(version.length() > 0 ? version : "1.0");

        // The model is added only on release builds (codename "REL") and only when non-empty; an
        // empty build ID is likewise skipped.
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                result.append("; ");
                result.append(model);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            result.append(" Build/");
            result.append(id);
        }
        result.append(")");
        return result.toString();
    }

}
