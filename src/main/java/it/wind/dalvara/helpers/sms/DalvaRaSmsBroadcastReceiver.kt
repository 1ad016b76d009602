/*
 * Reads a one-time code from an incoming SMS broadcast and passes it on. The receiver checks the
 * status extra before reading the message extra, pulls out the first six-digit run, and posts it
 * to a shared string event stream.
 */
package it.wind.dalvara.helpers.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.log.AppLog
import app.main.injection.BillingEventHolder
import app.util.isSixDigitCode
import com.huawei.hms.support.api.client.Status
import java.util.regex.Pattern

class DalvaRaSmsBroadcastReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Returns the first six-digit code found in [message], or null if there is none.
         */
        fun extractOtp(message: String): String? {
            // find() takes the first six consecutive digits anywhere in the text, so a longer run
            // such as "12345678" yields "123456".
            return Pattern.compile("([0-9]){6}")
                .matcher(message)
                .run {
                    if (find()) {
                        group().also {
                            // Only the fact of extraction is logged, never the code itself.
                            AppLog.logWarning("OTP_AUTO", "otp code extracted")
                        }
                    } else null
                }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        AppLog.logWarning("OTP_AUTO", "DalvaRaSmsBroadcastReceiver received intent = $intent")
        if (intent == null) return
        val extras = intent.extras
        if (extras != null) {
            val status =
                extras.getParcelable<Parcelable?>("com.huawei.hms.auth.api.phone.EXTRA_STATUS") as? Status
            // A missing status or one that is not a Status makes this null, which is not 0, so the
            // message is then ignored.
            if (status?.statusCode == 0) {
                extras.getString("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")?.let { otpMessage ->
                    extractOtp(otpMessage)?.takeIf { isSixDigitCode(it) }?.let {
                        BillingEventHolder.stringEvents.postValue(it)
                    }
                }
            }
        }
    }
}
