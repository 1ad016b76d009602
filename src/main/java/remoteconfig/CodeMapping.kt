/*
 * Links a remote code either to a local integer code or to a local string. Each public constructor
 * fills one of the two and leaves the other null or empty.
 */
package remoteconfig

/**
 * Private, so callers must go through one of the two constructors below.
 */
class CodeMapping private constructor(
    val code: Int? = null,
    val localString: String,
    val remoteCode: String = ""
) {
    constructor(code: Int, remoteCode: String) :
            this(
                code = code,
                localString = "",
                remoteCode = remoteCode
            )

    constructor(localString: String, remoteCode: String) :
            this(
                code = null,
                localString = localString,
                remoteCode = remoteCode
            )
}
