/*
 * Starts and stops SMS code retrieval for an activity and keeps the registered broadcast receiver
 * in smsReceiver. startRetriever first unregisters any current receiver. With startSmsClient true,
 * it then starts the Play services SmsRetriever client, whose outcome is only logged, and
 * registers a new receiver. Calling it with false, as OtpVerifyFragment does once a code arrives,
 * only stops listening.
 */
package app.twofactor

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.IntentFilter
import it.wind.dalvara.helpers.sms.DalvaRaSmsBroadcastReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.log.AppLog

object SmsRetrieverManager {
    private var smsReceiver: BroadcastReceiver? = null

    private fun onOtpTaskSuccess(v: Void?) {
        AppLog.logWarning("OTP_AUTO", "task OnSuccessListener ${this}")
    }

    private fun onOtpTaskFailure(e: Exception) {
        AppLog.logWarning("OTP_AUTO", "task OnFailureListener ${this}")
    }

    private fun startSmsClient(activity: Activity) {
        val task = SmsRetriever.getClient(activity).startSmsRetriever()

        task.addOnSuccessListener(::onOtpTaskSuccess)

        task.addOnFailureListener(::onOtpTaskFailure)
    }

    /**
     * Synchronized on the object so concurrent start and stop calls cannot interleave their
     * updates to smsReceiver.
     */
    @Synchronized
    fun startRetriever(activity: Activity, startSmsClient: Boolean = true) {
        unregisterSmsReceiver(activity)

        if (startSmsClient) {
            startSmsClient(activity)
            registerSmsReceiver(activity)
        }
    }

    private fun registerSmsReceiver(activity: Activity) {
        unregisterSmsReceiver(activity)

        val filter = IntentFilter("com.huawei.hms.auth.api.phone.SMS_RETRIEVED")

        smsReceiver = DalvaRaSmsBroadcastReceiver()

        activity.registerReceiver(smsReceiver, filter)
    }

    private fun unregisterSmsReceiver(activity: Activity) {
        // A null field makes this a no-op. The field is cleared only after unregisterReceiver
        // returns without throwing.
        smsReceiver?.let { receiver ->
            try {
                activity.unregisterReceiver(receiver)

                smsReceiver = null

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
