/*
 * Screens calls on Android Q and later. For an incoming call it answers the system at once with a
 * default response, then looks the number up through DetectorStore on the shared DetectorDatabase
 * executor. When that lookup returns a match, it posts a spam notification. The repository is
 * injected through Dagger on every onScreenCall, before the lookup that needs it is queued.
 */
package it.wind.dalvara.detector.services

import android.os.Build
import android.telecom.Call
import android.telecom.CallScreeningService
import androidx.annotation.RequiresApi
import detector.DetectorData
import detector.DetectorStore
import it.wind.dalvara.detector.db.DetectorDatabase
import app.di2.DaggerManager
import javax.inject.Inject
import utils.NetworkUtils
import utils.NotificationHelper

@RequiresApi(Build.VERSION_CODES.Q)
class DalvaRaDetectorScreeningService : CallScreeningService() {

    @Inject
    lateinit var mDetectorRepository: DetectorStore

    override fun onScreenCall(callDetails: Call.Details) {
        "DalvaRaCallScreeningService onScreenCall() called with: p0 = $callDetails"

        val direction = callDetails.callDirection == Call.Details.DIRECTION_INCOMING
        "DalvaRaCallScreeningService onScreenCall() called with direction Incoming = $direction"


        // mDetectorRepository is usable only after this line, and handleIncomingNumber relies on
        // it.
        DaggerManager.getInstance().getSessionComponentHolder().injectScreeningService(this)
        "DalvaRaCallScreeningService inject repository $mDetectorRepository"

        if (callDetails.callDirection == Call.Details.DIRECTION_INCOMING) {
            val phoneNumber: String? = extractPhoneNumber(callDetails)

            "DalvaRaCallScreeningService onScreenCall() phoneNumber = $phoneNumber"

            // A builder with no options set gives the default response, which does not block,
            // silence or reject the call.
            val responseBuilder = CallScreeningService.CallResponse.Builder()

            "DalvaRaCallScreeningService responseBuilder = $responseBuilder"
            // The response is sent before the lookup, so the call is never held up by it. A spam
            // match only posts a notification afterwards. The lookup runs off the main thread,
            // where onScreenCall is called and Room refuses queries.
            respondToCall(callDetails, responseBuilder.build())

            // Calls with no readable number skip the lookup.
            if (phoneNumber != null)
                DetectorDatabase.databaseWriterExecutor.execute { handleIncomingNumber(phoneNumber) }
        }
    }



    private fun handleIncomingNumber(phoneFormattedNumber: String) {
        String.format("DalvaRaCallScreeningService Incoming call from %s", phoneFormattedNumber)
        val spamData: DetectorData? = NetworkUtils.findSpamData(mDetectorRepository, phoneFormattedNumber)
        String.format("DalvaRaCallScreeningService dataForNumber=$spamData", phoneFormattedNumber)
        if (spamData != null) {
            NotificationHelper.showSpamNotification(this, spamData.primaryKey, spamData.displayLabel)
        }
    }

    /**
     * Returns the part of the call handle after its scheme, e.g. tel:12345 gives 12345. A null
     * handle or any exception yields null.
     */
    private fun extractPhoneNumber(callDetails: Call.Details): String? {
        var phoneNumber: String? = null
        try {
            phoneNumber = callDetails.handle?.schemeSpecificPart
        } catch (ignored: Throwable) {
        }
        return phoneNumber
    }
}
