// Stand-in for the unserved Adam wrapper library (it.midetra.adam): a notification-centre entry as the app shows it; its intent carries the payload as extras.
package it.midetra.adam.wrapper.domain.models

import android.content.Intent
import java.util.Date

data class AdamNotification(
    val id: Int,
    val title: String,
    val text: String,
    val date: Date,
    val endDate: Date?,
    val intent: Intent
)
