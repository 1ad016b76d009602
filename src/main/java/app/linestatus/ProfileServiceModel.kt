/*
 * Display data for one service row; serviceStatus and selected are mutable, and selected controls
 * the greyed-out rendering.
 */
package app.linestatus

import android.graphics.drawable.Drawable

class ProfileServiceModel(
    val profileServiceType: DocumentType,
    val serviceName: String,
    var serviceStatus: LineStatus,
    val serviceStatusLabel: String,
    val email: String,
    val description: String,
    val dotDrawable: Drawable,
    var selected: Boolean
)
