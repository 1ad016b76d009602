/*
 * Pairs a permission with the explanation message for its dialog.
 */
package app.download

class PermissionRationale(
    val dialogExplanationMessage: String,
    val permission: String
)
