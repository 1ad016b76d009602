/*
 * Sort key on bandType; the key type allows null.
 */
package app.util

import app.cpe.event.WiFiInterface

internal val SortKeyThree: (WiFiInterface) -> Comparable<*>? = { it.bandType }
