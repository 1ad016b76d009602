package app.landing3

/**
 * Section of the app that asks for a landing page. No section is named yet: requests leave it
 * out (null).
 */
enum class LandingSource
