package firebase

/**
 * Every field defaults to an empty string, so unset values are never null.
 */
data class FirebaseErrorCampaign(
        // generic app version and os version
        var appVersion: String = "",
        var osVersion: String = "",
        var stack: String = "",
        var path: String = "",
        var microserviceMappingString: String = ""
)
