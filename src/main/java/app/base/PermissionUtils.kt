@file:JvmName("PermissionUtilsKt")

package app.base

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher

/**
 * Asks the user for the notification permission through the screen's launcher. It is a runtime
 * permission only from Android 13, so older devices are not asked.
 */
fun requestPostNotifications(launcher: ActivityResultLauncher<String>) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}

/**
 * The permission that lets a screen read the user's pictures and files: READ_MEDIA_IMAGES from
 * Android 13, READ_EXTERNAL_STORAGE before.
 */
fun getStoragePermission(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE

fun isReadStorageGranted(context: Context): Boolean =
    PermissionChecker.isPermissionGranted(context, getStoragePermission())

fun requestStoragePermission(launcher: ActivityResultLauncher<String>) {
    launcher.launch(getStoragePermission())
}

/** Asks for the permission to write to the shared storage (needed up to Android 9 to save a picture). */
fun requestWriteStoragePermission(launcher: ActivityResultLauncher<String>) {
    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/**
 * What taking a picture needs: the camera, and up to Android 9 also writing the shot to the shared
 * pictures folder.
 */
private fun cameraPermissions(): Array<String> =
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    else arrayOf(Manifest.permission.CAMERA)

fun isCameraPermissionGranted(context: Context): Boolean =
    PermissionChecker.hasPermissions(context, *cameraPermissions())

fun launchCameraPermissions(launcher: ActivityResultLauncher<Array<String>>) {
    launcher.launch(cameraPermissions())
}
