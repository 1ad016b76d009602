/*
 * Pairs an immutable string with an enabled flag, writable through Java serialization.
 */
package app.responses

import java.io.Serializable

class FlaggedValue(val enabled: Boolean, val value: String) : Serializable
