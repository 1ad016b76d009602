/*
 * Static, stateless helpers for numeric jitter, HTTP and local timestamp formatting, an
 * HMAC-SHA256 request signature, component toggling, and network and running-service checks.
 */
package app.logging;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import app.device.PhoneDataManager;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class AppUtils {
    /**
     * Picks a random int in [value - range*value, value + range*value), with both bounds truncated
     * toward zero. For example, value 100 and range 0.1 give minVal 90 and maxVal 110, so the
     * result is 90 to 109. maxVal must exceed minVal, because Random.nextInt needs a positive
     * bound.
     */
    public static int randomize(int value, float range){
        Random random = new Random();
        float rndRange = range * value;
        int minVal = (int) (value - rndRange);
        int maxVal = (int) (value + rndRange);
        return minVal + random.nextInt(maxVal - minVal);
    }

    public static String getHttpDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        // GMT and an English locale produce the HTTP Date header form regardless of the device's
        // zone and language.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(cal.getTime());
    }

    public static String signRequest(String stringSet) {

        String result = "";
        // The signed text is a fixed first line, an empty line, the input, and then two newlines.
        String stringSetTmp = new StringBuilder("HMAC_PREFIX_PLACEHOLDER\n" + "\n" + stringSet + "\n" + "\n").toString();
        try {
            String stringSetProcessed = new String(stringSetTmp.getBytes("ASCII"));
            Mac sha1 = Mac.getInstance("hmacSHA256");
            byte[] key = ("HMAC_KEY_PLACEHOLDER").getBytes();
            SecretKeySpec keyProc = new SecretKeySpec(key, "hmacSHA256");
            sha1.init(keyProc);
            byte[] mac_data = sha1.doFinal(stringSetProcessed.getBytes());
            // The MAC bytes are Base64-encoded on one line, then URL-encoded so they can travel in
            // a request.
            result = URLEncoder.encode(Base64.encodeToString(mac_data, Base64.NO_WRAP),"UTF-8");
        } catch (Exception ignored) {
        }

        // If any step in the try block throws, the empty string is returned.
        return result;
    }

    public static void setComponentEnabled(Context context, int enabledMode, Class<?> clazz) {
        ComponentName componentName = new ComponentName(context, clazz);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP applies the enable-state change without stopping the app process.
        pm.setComponentEnabledSetting(componentName, enabledMode, PackageManager.DONT_KILL_APP);
    }

    public static boolean isEnabled(Context context){
        // Only a network state of exactly 0 yields false.
        return new PhoneDataManager(context).getNetworkState() != 0;
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;

    }

    public static  String formatTimestamp(long ts){
        // Uses the device's default time zone, with day/month/year order and 24-hour time.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ITALY).format(new Date(ts));
    }
}
