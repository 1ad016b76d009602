package app.session

/**
 * Lets a screen skip the next automatic refresh of the lines: the main screen's
 * refreshLinesIfNeeded reads the flag and clears it after every call, so it works once.
 */
class RefreshGuard private constructor() {

    var isSkipRefresh: Boolean = false

    companion object {
        val instance: RefreshGuard by lazy { RefreshGuard() }
    }
}
