// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the Android context and the foreground activity the SDK works with.
package it.midetra.talk.eime.core.foundations.android;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.lang.ref.WeakReference;

public class Android {
    private static Context context;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext();
    }

    /** The application context; taken from the foreground activity when none was set. */
    public static Context getContext() {
        if (context == null && currentActivity.get() != null) {
            context = currentActivity.get().getApplicationContext();
        }
        return context;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (activity != null && context == null) {
            context = activity.getApplicationContext();
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** The name to show for an address: its alternate name when there is one, else the address formatted as a phone number. */
    public static String loadFormattedAddress(String address, String alternateName) {
        if (!TextUtils.isEmpty(alternateName)) {
            return alternateName;
        }
        try {
            return getPhoneFormatted(address);
        } catch (NumberParseException e) {
            return address;
        }
    }

    /** The number of an address (its part before "@"), in international format. */
    public static String getPhoneFormatted(String address) throws NumberParseException {
        String local = address.contains("@") ? address.substring(0, address.indexOf('@')) : address;
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        return util.format(util.parse(local, "IT"), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }
}
