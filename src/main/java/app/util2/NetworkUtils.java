/*
 * Gathers static helpers for connectivity, operator recognition and IP-address syntax. The
 * connection type can be read once with getNetworkType or followed over time. For that,
 * observeNetworkType registers the shared networkReceiver, which writes WIFI, DATA or NONE into
 * the shared networkState LiveData on each connectivity broadcast. isWindNetwork checks the
 * operator's display name first, then its numeric code turned into a name by mapOperatorName.
 * Three regular expressions back the checks that isIpAddress combines.
 */
package app.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.log.AppLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtils
{
    public enum NetworkType { DATA, WIFI, NONE };
    /**
     * Both names are searched for as substrings of the upper-cased operator name; THREE_ITA_NAME
     * is also what mapOperatorName returns for "22299".
     */
    public static final String WIND_NAME = "WIND";
    public static final String THREE_ITA_NAME = "3 ITA";

    @NonNull
    public static String mapOperatorName(@NonNull final String operator)
    {
        if (TextUtils.isEmpty(operator))
            return operator;
        if (operator.equals("22201"))
            return "TIM";
        else if (operator.equals("22207"))
            return "Noverca";
        else if (operator.equals("22210"))
            return "Vodafone IT";
        else if (operator.equals("22230"))
            return "RFI";
        else if (operator.equals("22234"))
            return "BT Italia";
        else if (operator.equals("22235"))
            return "Lyca Italy";
        else if (operator.equals("22288"))
            return "I WIND";
        else if (operator.equals("22299"))
            return THREE_ITA_NAME;
        // Empty input and codes not in the table come back unchanged.
        return operator;
    }

    @NonNull
    public static NetworkType getNetworkType(@NonNull final Context context)
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            NetworkInfo mobileInfo = connectivityManager.getActiveNetworkInfo();
            // Wi-Fi is checked first, so a Wi-Fi active network reports WIFI; a mobile type gives
            // DATA, and any other type, or no active network, gives NONE.
            if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI))
            {
                return NetworkType.WIFI;
            }
            else if ((mobileInfo != null) && (mobileInfo.getType() == ConnectivityManager.TYPE_MOBILE))
            {
                return NetworkType.DATA;
            }
            return NetworkType.NONE;
        }
        return NetworkType.NONE;
    }

    /**
     * Starts with no value and is written by networkReceiver through getNetworkState.
     */
    public static MutableLiveData<NetworkType> networkState = new MutableLiveData<>();
    /**
     * Uses the same WIFI, then DATA, then NONE order as getNetworkType and stores the result with
     * setValue, which LiveData allows only on the main thread.
     */
    public static BroadcastReceiver networkReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null)
            {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                NetworkInfo mobileInfo = connectivityManager.getActiveNetworkInfo();
                if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI))
                {
                    NetworkUtils.getNetworkState().setValue(NetworkType.WIFI);
                }
                else if ((mobileInfo != null) && ((mobileInfo.getType() == ConnectivityManager.TYPE_MOBILE)))
                {
                    NetworkUtils.getNetworkState().setValue(NetworkType.DATA);
                }
                else
                {
                    NetworkUtils.getNetworkState().setValue(NetworkType.NONE);
                }
            }
            else
            {
                NetworkUtils.getNetworkState().setValue(NetworkType.NONE);
            }
        }
    };

    @NonNull
    public static LiveData<NetworkType> observeNetworkType(@NonNull final Context context)
    {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The static receiver is always held by the application context, whichever context calls.
        final Context appContext = context.getApplicationContext();
        try
        {
            // Unregistering first stops repeated calls from registering the receiver twice; on the
            // first call it is not yet registered, so the resulting IllegalArgumentException is
            // logged and ignored.
            appContext.unregisterReceiver(networkReceiver);
        }
        catch (IllegalArgumentException e)
        {
            AppLog.logError(e.getMessage(), e);
        }
        appContext.registerReceiver(networkReceiver, intentFilter);
        return getNetworkState();
    }

    public static boolean isNetworkConnected(@NonNull final Context context)
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isWindNetwork(@NonNull final Context context)
    {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if ((telephonyManager != null))
        {
            // The upper-casing makes the match case-insensitive, since both constants are already
            // upper case.
            String networkOperator = telephonyManager.getNetworkOperatorName();
            if (!TextUtils.isEmpty(networkOperator) &&
                    (networkOperator.toUpperCase().contains(NetworkUtils.WIND_NAME)
                            || networkOperator.toUpperCase().contains(NetworkUtils.THREE_ITA_NAME)))
            {
                return true;
            }
            // If the name does not match, the numeric operator code is mapped and tested the same
            // way; for example "22299" maps to THREE_ITA_NAME and returns true.
            networkOperator = telephonyManager.getNetworkOperator();
            networkOperator = mapOperatorName(networkOperator);
            if (!TextUtils.isEmpty(networkOperator) &&
                    (networkOperator.toUpperCase().contains(NetworkUtils.WIND_NAME)
                            || networkOperator.toUpperCase().contains(NetworkUtils.THREE_ITA_NAME)))
            {
                return true;
            }
        }
        return false;
    }

    public static MutableLiveData getNetworkState ()
    {
        return networkState;
    }

    public static final Pattern IPV4_PATTERN =
            Pattern.compile(
                    "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$"
            );

    /**
     * Accepts exactly one "::" with colon-separated groups of one to four hex digits on either
     * side, and either side may be empty; "::" and "fe80::1" match, "1::2::3" does not.
     */
    public static final Pattern IPV6_COMPRESSED_PATTERN =
            Pattern.compile(
                    "^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::" +
                            "((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$"

            );

    /**
     * Needs exactly eight groups of one to four hex digits, such as "2001:db8:0:0:0:0:0:1"; forms
     * with "::" are left to the compressed pattern.
     */
    public static final Pattern IPV6_PATTERN =
            Pattern.compile(
                    "^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$"
            );

    public static boolean isIpv4(@NonNull final String ipAddress)
    {
        final Matcher matcher = IPV4_PATTERN.matcher(ipAddress);
        return matcher.matches();
    }

    public static boolean isIpAddress(@NonNull final String ipAddress)
    {
        // Tries IPv4, then full IPv6, then compressed IPv6; "::" passes only the last check.
        return isIpv4(ipAddress) || isIpv6(ipAddress) || isIpv6Compressed(ipAddress);
    }

    public static boolean isIpv6Compressed(@NonNull final String ipAddress)
    {
        final Matcher matcher = IPV6_COMPRESSED_PATTERN.matcher(ipAddress);
        return matcher.matches();
    }

    public static boolean isIpv6(@NonNull final String ipAddress)
    {
        final Matcher matcher = IPV6_PATTERN.matcher(ipAddress);
        return matcher.matches();
    }
}
