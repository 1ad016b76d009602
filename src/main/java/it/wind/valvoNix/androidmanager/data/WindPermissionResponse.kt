package it.wind.valvoNix.androidmanager.data

/**
 * The user's answer to one requested permission: the permission and its grant result
 * (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED).
 */
class WindPermissionResponse(val permission: String, val result: Int)
