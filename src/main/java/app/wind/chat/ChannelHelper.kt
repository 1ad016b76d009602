package app.wind.chat

import android.content.Context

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
}
