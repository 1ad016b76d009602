/*
 * Keeps one shared session record: every getInstance call returns the same object, so all callers
 * see and change the same mutable user name, token and login flag.
 */
package app.account2

class SessionState private constructor() {

    var userName: String? = ""
    var accessToken: String? = ""
    var loggedIn: Boolean? = false

    private object SessionStateHolder {
        val sessionState = SessionState()
    }

    companion object SessionStateCompanion {
        private val lazyInstance: Lazy<SessionState> =
        lazy {
            SessionStateHolder.sessionState
        }

        fun getInstance(): SessionState {
            return lazyInstance.value
        }
    }
}
