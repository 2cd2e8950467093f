/*
 * Static helpers that check device models, build a hashed device identifier, read display metrics
 * and parse the CPU info file. Every model check reads Build.MODEL through getModel and compares
 * it with fixed strings. Some checks match a prefix, some match exactly (case-insensitive or not)
 * and one matches a substring, and several checks combine others. The class holds no state beyond
 * a log tag and cannot be instantiated.
 */
package com.zalralix.softphone.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Helper methods relating to Android device quirks.
 */
public class DeviceUtilities {

    /**
     * Tag for the error that readCpuInfo logs.
     */
    private static String LOG_TAG = "DeviceUtilities";

    /**
     * A private constructor keeps the class a holder of static methods only.
     */
    private DeviceUtilities() {

    }

    /**
     * Exact, case-insensitive match against four model names; any other model, including longer
     * variants, returns false.
     */
    public static boolean isSamsungTablet() {
        String model = getModel();
        return
                model.equalsIgnoreCase("GT-P7500") || // Galaxy Tab 10.1
                model.equalsIgnoreCase("GT-P7510") || // Galaxy Tab 10.1 
                model.equalsIgnoreCase("A211") ||
                model.equalsIgnoreCase("Nexus 7");
    }

    /**
     * Combines prefix matches, which also accept models with suffixes, with exact case-insensitive
     * matches. The prefix matches here are case-sensitive.
     */
    public static boolean isLegacySamsungPhone() {
        String model = getModel();
        return
                // Galaxy S variants
                model.startsWith("GT-I9000") ||
                model.equalsIgnoreCase("SPH-D700") ||
                model.equalsIgnoreCase("SGH-I897") ||
                model.startsWith("SGH-T959") ||
                model.equalsIgnoreCase("SCH-I500") ||
                model.equalsIgnoreCase("SCH-I400") ||
                model.equalsIgnoreCase("SCH-R910") ||
                model.equalsIgnoreCase("SCH-i909") ||
                model.equalsIgnoreCase("SCH-R910") ||
                model.equalsIgnoreCase("SHW-M110S") ||
                model.equalsIgnoreCase("SHW-M130K") ||
                model.equalsIgnoreCase("SHW-M130L") ||
                model.equalsIgnoreCase("SHW-M190S") ||
                model.equalsIgnoreCase("SPH-D700");
    }

    public static boolean isGalaxyS5830i() {
        return getModel().startsWith("GT-S5830i");
    }

    public static boolean isLgP880() {
        return getModel().startsWith("LG-P880"); // Optimus 4X HD
    }

    public static boolean isGtI910() {
        return getModel().startsWith("GT-I910"); // Galaxy S II
    }

    public static boolean isGtI94Or95() {
        String model = getModel();
        return model.startsWith("GT-I94") || model.startsWith("GT-I95");
    }

    public static boolean isGtI9300() {
        return getModel().startsWith("GT-I9300"); // Galaxy S III
    }

    public static boolean isGtN7000Family() {
        String model = getModel();
        return model.startsWith("GT-N7000") || model.startsWith("GT-I9220"); // Galaxy Note
    }

    /**
     * A broad prefix match that accepts every model the GT-I94/GT-I95 check accepts, plus several
     * other prefixes.
     */
    public static boolean isLargeTablet() {
        String model = getModel();
        return model.startsWith("GT-I91") || model.startsWith("GT-I92") || model.startsWith("GT-I93") ||
                isGtI94Or95() || model.startsWith("GT-N7") || model.startsWith("GT-P75");
    }

    /**
     * Always returns false, so no model ever matches.
     */
    public static boolean isNeverDevice() {
        return false;
    }

    /**
     * True when any one of five other model checks matches.
     */
    public static boolean isSensitiveDevice() {
        return isHtcOne() || isLt22i() || isGalaxyS5830i() || isLt30p() || isGalaxyNexus();
    }

    public static boolean isGtP1000() {
        return getModel().startsWith("GT-P1000"); // Galaxy Tab
    }

    public static boolean isPulseMini() {
        // Matches a substring, unlike the prefix checks around it, so the text may appear anywhere
        // in the model name.
        return getModel().contains("Pulse Mini");
    }

    public static boolean isHtcGlacier() {
        return getModel().startsWith("HTC Glacier");
    }

    public static boolean isHtcDesire() {
        return getModel().startsWith("HTC Desire");
    }

    public static boolean isHtcSensation() {
        return getModel().startsWith("HTC Sensation"); // Sensation/Sensation XL
    }

    public static boolean isHtcOneXl() {
        return getModel().startsWith("HTC One XL");
    }

    public static boolean isHtcOneX() {
        // Exact, case-sensitive matches against three names; getModel is read again for each
        // comparison.
        return getModel().equals("HTC One X") ||
                getModel().equals("One X") ||
                getModel().equals("EndeavorU");
    }

    public static boolean isGalaxyNexus() {
        return getModel().startsWith("Galaxy Nexus");
    }

    public static boolean isHtcOne() {
        // The prefix already covers the first exact name in the helper. The call adds the other
        // two names, which lack that prefix.
        return getModel().startsWith("HTC One") || isHtcOneX(); // One S/One V
    }

    public static boolean isPc36100() {
        return getModel().startsWith("PC36100");
    }

    /**
     * @return True if this is a Samsung Galaxy Tab 10.1.
     */
    public static boolean isGtP75() {
        // This prefix also matches every model that the GT-P7500 check accepts.
        return getModel().startsWith("GT-P75");
    }

    public static boolean isGtP7500() {
        return getModel().startsWith("GT-P7500");
    }

    public static boolean isLt22i() {
        return getModel().startsWith("LT22i");
    }

    public static boolean isLt30p() {
        return getModel().startsWith("LT30p");
    }

    /**
     * Concatenates the telephony device ID, the secure Android ID, the build serial and a constant
     * string, then hashes the result and puts "2+" in front. StringBuilder.append writes "null"
     * for a null string, so a missing ID still adds text instead of throwing.
     */
    public static String getDeviceIdentifier(Context context) {
        final TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

        final String tmDevice = tm.getDeviceId();
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = "";
        try {
            // The serial is read by field name through reflection. If the field is missing or
            // can't be read, the exception is swallowed and serial keeps its initial value.
            Field serialField = Build.class.getField("SERIAL");
            serial = (String) serialField.get(null);
        } catch (SecurityException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        StringBuilder sb = new StringBuilder();
        sb.append(tmDevice);
        sb.append(androidId);
        sb.append(serial);
        // The order is device ID, Android ID, serial, then the constant. Changing the order or the
        // constant changes every identifier produced.
        sb.append("I am a fish");
        String seed = sb.toString();
        return "2+" + Hashing.hash(seed);
    }

    /**
     * Get the metrics of the device this application is currently running on.
     *
     * @param context the current context
     * @return the screen metrics
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Get the screen size
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics come from the default display of the given context's window manager.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Get the model name of this device.
     *
     * @return The model name.
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns the user-visible release string, not the numeric API level.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads /proc/cpuinfo line by line into a map from trimmed key to trimmed value. For example,
     * "processor : 0" becomes the entry processor to 0. Each line is split on every colon, so only
     * lines with exactly one colon and a non-empty value are kept. A key that appears again keeps
     * its last value. On any error, the error is logged and whatever was read so far is returned;
     * the result may be empty but is never null.
     */
    public static HashMap<String, String> readCpuInfo() {
        HashMap<String, String> result = new HashMap<>();

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/cpuinfo"));

            String line;
            while ((line = br.readLine()) != null) {
                String[] parts = line.split(":");
                if (parts.length == 2) {
                    result.put(parts[0].trim(), parts[1].trim());
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "" + e);
        } finally {
            // The close runs in finally, so the reader is released on both success and failure; a
            // failure to close is ignored.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }

}
