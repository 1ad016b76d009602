package app.util

import android.content.Context
import android.os.Build
import android.os.Debug
import android.provider.Settings
import java.io.File

/**
 * This function can check if the emulator is being used
 */
fun isEmulator(context: Context): Boolean {
    val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    // Any single sign marks an emulator, including a missing ANDROID_ID.
    return (Build.PRODUCT.contains("sdk") ||
            Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu") ||
            androidId == null
            )
}

/**
 * Checks whether an HTTP proxy host or port is set in the system properties.
 */
fun isProxyEnabled(): Boolean {
    // Either a host or a port alone counts. Blank values do not.
    return (
            !System.getProperty("http.proxyHost").isNullOrBlank() ||
                    !System.getProperty("http.proxyPort").isNullOrBlank())
}

/**
 * Checks for signs that the device is rooted. A negative result does not
 * guarantee that it is not. On an emulator the test keys and the su binary
 * are not taken as signs.
 */
fun isRooted(context: Context): Boolean {
    val emulator = isEmulator(context)
    val buildTags = Build.TAGS
    // Superuser.apk counts even on an emulator.
    return (!emulator && buildTags != null && buildTags.contains("test-keys"))
            || File("/system/app/Superuser.apk").exists()
            || (!emulator && File("/system/xbin/su").exists())
}

/**
 * This function can let you know if the debugger is attached
 */
fun isDebuggerAttached() = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
