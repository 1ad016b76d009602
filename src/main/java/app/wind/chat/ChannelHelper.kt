package app.wind.chat

import android.content.Context
import android.content.Intent
import it.midetra.chat.eime.helpers.EIMeHelper
import it.midetra.talk.eime.core.domain.channel.Channel
import it.midetra.talk.eime.core.modules.generic.protocols.push.firebase.EIMeNotificationManager

/**
 * Entry point of the chat library for the app: started once from the Application, reset at logout
 * so that the next session starts it again.
 */
object ChannelHelper {

    private var applicationContext: Context? = null

    @JvmStatic
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun initializeLibrary(context: Context) {
        applicationContext = context.applicationContext
        isInitialized = true
    }

    @JvmStatic
    fun resetInitialized() {
        isInitialized = false
    }

    /** True for an intent opened from a chat notification: it names the conversation to open. */
    @JvmStatic
    fun handleNotificationIntent(intent: Intent?): Boolean =
        intent?.getStringExtra(EIMeNotificationManager.NOTIFICATION_ADDRESS_KEY) != null

    /** A campaign conversation opened by a thematic day. */
    @JvmStatic
    fun isThematic(channel: Channel?): Boolean = EIMeHelper.isThematicChannel(channel)
}
