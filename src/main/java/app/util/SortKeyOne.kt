package app.util

import app.cpe.event.WiFiInterface

/**
 * Sort key on meshIdx2. A null key is allowed by the type.
 */
internal val SortKeyOne: (WiFiInterface) -> Comparable<*>? = { it.meshIdx2 }
