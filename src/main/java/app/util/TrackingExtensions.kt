@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package app.util

import analytics.TrackingData
import analytics2.AnalyticsHandler
import android.content.Context

/** The app came back to the front from the background: tracked as the main screen tracks it (BACKGROUND). */
fun trackResume(handler: AnalyticsHandler, context: Context) {
    handler.trackEvent(TrackingData.TrackingDataBuilder(TrackingData.EventName.BACKGROUND).build())
}
