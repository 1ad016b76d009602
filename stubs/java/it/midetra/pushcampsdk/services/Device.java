// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the identity of the device towards the campaign server.
package it.midetra.pushcampsdk.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class Device {
    /** The device's Android id; a random one when the device has none. */
    @SuppressLint("HardwareIds")
    public static String getUniqueIdentifier(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null && !id.isEmpty() ? id : UUID.randomUUID().toString();
    }
}
