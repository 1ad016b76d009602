/*
 * Pairs a permission string with an integer request code.
 */
package app.download

class PermissionEntry(val permission: String, val requestCode: Int)
