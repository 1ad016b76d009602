package cyvivo.flow

/**
 * The screen a home-modem page was opened from; the page's back link names it (connected devices
 * list or the fixed-line dashboard), UNKNOWN gets no label.
 */
enum class CyviVoSource {
    UNKNOWN,
    DEVICES_LIST,
    FIX_DASHBOARD
}
