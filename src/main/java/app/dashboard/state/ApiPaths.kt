/*
 * Holds relative request paths, config file paths and one event name as compile-time constants in
 * a companion object, read as ApiPaths.NAME without creating an instance.
 */
package app.dashboard.state

class ApiPaths {
    companion object {

        const val LINEUNFOLDED_WIDGET_PATH = "api/ob/v1/contract/lineunfolded/widget"
        const val ANALYTICS_TOKEN_PATH = "api/v1/app/analytics/token"
        const val BILLS_PDF_PATH = "api/v1/payment/bills/pdf"
        const val TUTORIAL_JSON_PATH = "selfcare/ob/bs/Tutorial/tutorial.json"
        const val TUTORIAL_JSON_FALLBACK_PATH = "selfcare/ob/bs/Tutorial/tutorial.json"
        const val APP_CONFIG_PATH = "selfcare/ob/bs/config/appconfig.json"
        const val PROD_APP_CONFIG_PATH = "selfcare/ob/prod/config/appconfig.json"
        /**
         * An event name, not a path.
         */
        const val PUBLISH_EVENT_NAME = "ev-windapp:publish"
    }
}
