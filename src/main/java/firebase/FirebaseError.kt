package firebase

/**
 * Custom Pojo object class
 */
data class FirebaseError (
        // generic app version and library version
        var appVersion: String = "",
        var path: String = "",
        var stack: String = "",
        var libVersion: String = "",
        var apiUseragent: String = "",
        // backend server specific data
        var httpStatus: String = "",
        var httpDescription: String = "",
        // backend error specific data
        var errorCode: String = "",
        var errorMessage: String = "",
        var queryParam: String = "",
        var bodyParam: String = "",
        // UI Error specific data
        var popupTitle: String = "",
        var popupMessage: String = "",
        // microservice data
        var microservices: String = "",
        var microserviceMappingString: String = ""
)
