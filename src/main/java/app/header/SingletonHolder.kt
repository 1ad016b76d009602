/*
 * Lazily creates one shared instance and defines the notification types.
 */
package app.header

class SingletonHolder {

    companion object {
        private var instance: SingletonHolder? = null

        @JvmStatic
        fun getOrCreateInstance(): SingletonHolder = instance ?: SingletonHolder().also { instance = it }
    }

    enum class NotificationType {
        NEWS,
        MESSAGE
    }

}
