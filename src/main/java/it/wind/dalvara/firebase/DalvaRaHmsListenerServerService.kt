/*
 * Receives Huawei push events and hands them to PushCampHelper: a message goes on only when its
 * data map has a pushcamp_payload key, and each new token is passed on after the base class has
 * handled it.
 */
package it.wind.dalvara.firebase

import app.push.PushCampHelper
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class DalvaRaHmsListenerServerService : HmsMessageService() {

    override fun onMessageReceived(message: RemoteMessage?) {
        message?.apply {
            // Only PushCamp payloads are forwarded
            if (data != null && dataOfMap != null && dataOfMap.containsKey("pushcamp_payload")) {
                PushCampHelper.handleRemoteMessage(this)
            }
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        PushCampHelper.onTokenRefresh2(token)
    }

    override fun onTokenError(exception: Exception?) {
        super.onTokenError(exception)
    }

    companion object {
        const val TOKEN_KEY = "HUAWEI_TOKEN"
    }
}
