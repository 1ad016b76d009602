// Stand-in for the unserved Ralnevan rich-notification SDK: the receiver the app extends. It hands a
// push message, a registration or a registration error to the app's callbacks.
package com.ralnevan.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class RalnevanBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.ralnevan.sdk.MESSAGE";
    public static final String ACTION_REGISTERED = "com.ralnevan.sdk.REGISTERED";
    public static final String ACTION_ERROR = "com.ralnevan.sdk.ERROR";
    public static final String EXTRA_REGISTRATION_ID = "com.ralnevan.sdk.REGISTRATION_ID";
    public static final String EXTRA_ERROR = "com.ralnevan.sdk.ERROR_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_REGISTERED.equals(action)) {
            RalnevanSDK.prefs(context).edit().putString("registrationId", intent.getStringExtra(EXTRA_REGISTRATION_ID)).apply();
            onRegistered(context);
        } else if (ACTION_ERROR.equals(action)) {
            onC2dmError(context, intent.getStringExtra(EXTRA_ERROR));
        } else if (ACTION_MESSAGE.equals(action)) {
            if (RalnevanSDK.isNotificationEnabled(context)) {
                Bundle extras = intent.getExtras();
                onMessage(context, extras == null ? new Bundle() : extras);
            }
        }
    }

    public abstract void onMessage(Context context, Bundle msgExtras);

    public abstract void onRegistered(Context context);

    public abstract void onC2dmError(Context context, String errorId);
}
