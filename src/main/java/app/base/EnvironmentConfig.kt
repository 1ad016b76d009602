package app.base

import android.content.Context
import java.util.Locale

/**
 * The backend environment the app talks to (PROD, BS or TEST, chosen in the environment screen and
 * kept in the preferences) and the addresses of the services it uses.
 *
 * The API base address can be overridden with the system property `valvonix.api.base` (tests point
 * it at the local backend stand-in); the addresses written here are the defaults.
 */
object EnvironmentConfig {

    const val API_BASE_PROPERTY = "valvonix.api.base"

    private const val PREFERENCES = "environment"
    private const val KEY_ENVIRONMENT = "environment"
    private const val DEFAULT_ENVIRONMENT = "PROD"

    private const val DEFAULT_API_BASE_URL = "https://apigateway-selfcare.example/api/"
    private const val OPERATOR_SITE = "https://www.operator.example/"
    private const val CUSTOMER_AREA = "https://customer-area.example/pst/"

    /**
     * The environment read at start by [Factory.resetConfig].
     */
    @JvmStatic
    var environment: String = DEFAULT_ENVIRONMENT
        private set

    /**
     * The API gateway: the system property `valvonix.api.base` when set, else the default.
     */
    val apiBaseUrl: String
        get() = System.getProperty(API_BASE_PROPERTY)?.takeIf { it.isNotBlank() }?.let { if (it.endsWith("/")) it else "$it/" }
            ?: DEFAULT_API_BASE_URL

    /** The same gateway under the names the G2 code reads it by. */
    val basePath: String get() = apiBaseUrl
    val baseUrl: String get() = apiBaseUrl
    val treBasePath: String get() = apiBaseUrl

    /** The bill PDF download (api/v1/payment/bills/pdf), relative to the API base. */
    val billPdfPath: String = "v1/payment/bills/pdf?contractId=%s&lineId=%s&billId=%s"
    val billsRepoUrl: String get() = billPdfPath
    val farcBillsRepoUrl: String get() = billPdfPath
    val movementsPath: String = "v1/payment/bills/pdf?billingAccount=%s&issueDate=%s&billId=%s"

    val hubAcceptUrl: String = "http://hub.example/accept_request?k=ACCESS_KEY_PLACEHOLDER"
    val hubKey: String = "ACCESS_KEY_PLACEHOLDER"
    val enrichedUrl: String = "http://enrichment.example/whub_w/accept_request?k=YOUR_ENRICHMENT_KEY"
    val enrichedHost: String = "enrichment.example"
    val enrichedKey: String = "YOUR_ENRICHMENT_KEY"

    val pubSubBaseUrl: String get() = apiBaseUrl
    val pubSubToken: String = "v1/app/analytics/token"
    /** The analytics topics (Pub/Sub publish), under the API base: each topic is a path below it. */
    val pubsubTopicUrl: String get() = "${apiBaseUrl}v1/app/analytics/publish/"
    val feedbackPublishTopic: String = "feedback"
    val windAppPublishTopic: String = "windapp"

    val appId: String = "valvonix"
    /** The campaign server (Pushcamp): under the API base when `valvonix.api.base` is set, else the default. */
    val pushCampUrl: String
        get() = System.getProperty(API_BASE_PROPERTY)?.takeIf { it.isNotBlank() }?.let { "${apiBaseUrl}pushcamp/" }
            ?: "https://pushcamp.example/"
    val projectNumber: String = "000000000000"
    val pushcampAppId: String get() = appId
    val pushcampUrl: String get() = pushCampUrl
    val senderId: String get() = projectNumber
    val pushcampCacheMinutes: Int = 60

    val ssoUrl: String = "https://rewards.example/sso"
    val externalSsoUrl: String = "https://rewarding.example/sso"
    val windayUrl: String get() = ssoUrl
    val windayUrlExternal: String get() = externalSsoUrl

    val paypalCheckoutUrl: String = "https://www.paypal.com/checkoutnow?token="
    val paypalUrl: String get() = paypalCheckoutUrl

    val paymentPortalBaseUrl: String = CUSTOMER_AREA
    val paymentPortalUrl: String = "profilo/pagamenti?webview=true"
    val paymentMigrationPortalUrl: String = "profilo/pagamenti-mig?webview=true"

    val uploadUrl: String get() = apiBaseUrl + "v1/chat/upload"
    val chatbotUploadFileUrl: String get() = uploadUrl
    val dradaRexUrl: String = OPERATOR_SITE + "tracking-online/"
    val acUrl: String = OPERATOR_SITE.removeSuffix("/")
    val secondSimUrl: String = OPERATOR_SITE + "e-commerce/"
    val offerLandLineUrl: String = OPERATOR_SITE + "e-commerce/"

    fun getVisualTrackUrl(): String = dradaRexUrl

    fun getCoverageUrl(): String = OPERATOR_SITE + "copertura/"

    fun getInsuranceLoginUrl(): String = "https://energy-login.example/login"

    /**
     * The environment name as the CMS paths use it ("prod", "bs", "test").
     */
    @JvmStatic
    fun getDefaultEnvironmentName(context: Context): String = readEnvironment(context).lowercase(Locale.ROOT)

    fun getEnvironmentLowerCase(context: Context): String = getDefaultEnvironmentName(context)

    /**
     * Stores the chosen environment; it is read again at the next start.
     */
    @JvmStatic
    fun setEnvironment(context: Context, environment: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_ENVIRONMENT, environment).apply()
        this.environment = environment
    }

    private fun readEnvironment(context: Context): String =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_ENVIRONMENT, DEFAULT_ENVIRONMENT)
            ?: DEFAULT_ENVIRONMENT

    object Factory {

        /**
         * Loads the environment stored in the preferences (PROD when none was chosen).
         */
        @JvmStatic
        fun resetConfig(context: Context) {
            environment = readEnvironment(context)
        }

        @JvmStatic
        fun getDefaultEnvironmentName(context: Context): String = EnvironmentConfig.getDefaultEnvironmentName(context)
    }
}
