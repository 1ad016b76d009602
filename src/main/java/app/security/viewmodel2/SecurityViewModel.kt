/*
 * A ViewModel for the security section that sends analytics events and forwards data requests to
 * the dashboard store. Each track method builds one TrackingData event through its builder, adds
 * optional fields only when a condition holds (a feature enabled, or the privacy offer active),
 * and hands the built event to mAnalyticsManager. Nullable states become strings, with null always
 * meaning "error", mostly through toStatusString. Whether navigation, privacy or web filter is
 * available is decided by OfferChecks over the current line and its options list. The store set as
 * repository in init backs the fetch and get methods and deep-link building, while navigation goes
 * through the coordinator set there.
 */
package app.security.viewmodel2

import androidx.lifecycle.MutableLiveData
import app.analytics.ProtectionCategory
import app.analytics.ProtectionProfileResponse
import app.analytics.SecurityCard
import app.analytics.AnalyticsCluster
import app.analytics.Period
import it.wind.dalvara.arch.NavigationViewModel as BaseViewModel
import app.model4.ValmeNexTab
import app.model4.SettingsSection as SecurityCardType
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.OfferChecks
import app.util.hasTiedOffer
import app.dashboard.state.DashboardStore
import app.deeplink.DeepLinkFactory
import analytics.TrackingData
import analytics2.AnalyticsHandler
import entrypoint.SecurityFlowController
import firebase.Resource2
import it.wind.valvoNix.helpers.debug.LoggerHelper

/**
 * windManager becomes repository in init, and every data call of this class goes through it.
 */
class SecurityViewModel(
    windManager: DashboardStore,
    val mAnalyticsManager: AnalyticsHandler,
    rootCoordinator: RootCoordinator
) : BaseViewModel() {

    companion object {
        /**
         * Used only by the log line in fetchSecurityConfig.
         */
        const val TAG = "SecurityViewModel"
    }

    /**
     * Runs before securityCoordinator below is initialized, since Kotlin runs property
     * initializers and init blocks in declaration order; securityCoordinator reads the
     * rootCoordinator parameter directly, not the coordinator field set here.
     */
    init {
        this.repository = windManager
        this.coordinator = rootCoordinator
    }

    // Coordinatore del flusso Security, recuperato dal RootCoordinator
    private val securityCoordinator = rootCoordinator
        .getCoordinator(SecurityFlowController::class.java)

    /**
     * True when either the plus offer check (privacy) or the basic offer check (navigation)
     * passes, tied or untied.
     */
    fun isProtectionActive(): Boolean = isPrivacyActive() || isNavigationActive()

    /**
     * trackReportModify and trackReportRetry differ only in event name; both carry just the time
     * filter.
     */
    fun trackReportModify(timeFilter: String) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_REPORT_MODIFY_CTA)
                .timeFilter(timeFilter)
                .build()
        )
    }

    fun trackReportRetry(timeFilter: String) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_REPORT_RETRY_CTA)
                .timeFilter(timeFilter)
                .build()
        )
    }

    fun trackReportView(
        overallStats: String,
        webContentStats: String,
        privacyStats: String,
        safeBrowsingStats: String,
        loadingResult: String,
        timeFilter: String
    ) {
        // All stats except privacy are always sent; privacyStats is added only while
        // isPrivacyActive() holds, so a line without a plus offer sends the event without it.
        TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_REPORT_VIEW)
            .overallStats(overallStats)
            .webContentStats(webContentStats)
            .safeBrowsingStats(safeBrowsingStats)
            .loadingResult(loadingResult)
            .timeFilter(timeFilter)
            .apply {
                if (isPrivacyActive()) this.privacyStats(privacyStats)
            }
            .build().also { event ->
                mAnalyticsManager.trackEvent(event)
            }
    }

    /**
     * Routes a settings change to its per-feature tracker; any other card type sends no event. A
     * null enabled is tracked as "error".
     */
    fun trackChangeSettings(cardType: SecurityCardType, enabled: Boolean?, filterLevel: String) {
        when (cardType) {
            SecurityCardType.WEB_FILTER -> trackChangeWebFilter(enabled, filterLevel)
            SecurityCardType.PRIVACY -> trackPrivacySetting(enabled)
            SecurityCardType.NAVIGATION -> trackNavigationSetting(enabled)
            else -> {}
        }
    }

    /**
     * Same routing as trackChangeSettings but for the card CTA event; enabled is non-null here, so
     * the status is only "on" or "off".
     */
    fun trackCardCta(cardType: SecurityCardType, enabled: Boolean, filterLevel: String) {
        when (cardType) {
            SecurityCardType.WEB_FILTER -> trackWebFilterCta(enabled, filterLevel)
            SecurityCardType.PRIVACY -> trackPrivacyCard(enabled)
            SecurityCardType.NAVIGATION -> trackNavigationCard(enabled)
            else -> {}
        }
    }

    /**
     * The userInteraction label tells the privacy, navigation and web filter cards apart within
     * the shared SECURITY_CARD_CTA event.
     */
    fun trackPrivacyCard(enabled: Boolean) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_CARD_CTA)
                .userInteraction("privacy").privacyStatus(toStatusString(enabled)).build()
        )
    }

    fun trackNavigationCard(enabled: Boolean) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_CARD_CTA)
                .userInteraction("navigazione protetta").navigationStatus(toStatusString(enabled)).build()
        )
    }

    fun trackWebFilterCta(enabled: Boolean, filterState: String?) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_CARD_CTA)
                .userInteraction("filtro web").webFilterStatus(toStatusString(enabled))
                .apply {
                    // The filter level is sent only for an enabled filter, so a disabled filter
                    // event carries no level.
                    if (enabled) {
                        this.filterLevel(filterState)
                    }
                }.build()
        )
    }

    fun trackChangeWebFilter(enabled: Boolean?, filterState: String?) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_CHANGE_SETTINGS)
                .webFilterStatus(toStatusString(enabled))
                .apply {
                    // Compared with == true because enabled is nullable; both false and null leave
                    // out the level.
                    if (enabled == true) {
                        this.filterLevel(filterState)
                    }
                }.build()
        )
    }

    fun trackPrivacySetting(enabled: Boolean?) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_CHANGE_SETTINGS)
                .privacyStatus(toStatusString(enabled)).build()
        )
    }

    fun trackNavigationSetting(enabled: Boolean?) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_CHANGE_SETTINGS)
                .navigationStatus(toStatusString(enabled)).build()
        )
    }

    fun trackOfferClick(value: String) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_OFFER_CTA)
                .offerValue(value).build()
        )
    }

    /**
     * Three-state mapping shared by most trackers: null gives "error", true "on", false "off".
     */
    fun toStatusString(value: Boolean?): String {
        return when (value) {
            null -> "error"
            true -> "on"
            false -> "off"
        }
    }

    fun trackSectionView(
        sectionVisibility: Boolean?,
        privacyState: Boolean?,
        navigationState: Boolean?,
        webFilterState: Boolean?,
        privacyProtectionState: Boolean?,
        offerState: Boolean?,
        benefitState: Boolean?,
        filterState: String?,
        categoryInfo: String?,
        reportCardState: Boolean?
    ) {
        // Maps each nullable flag to a string, with null always giving "error"; visibility uses
        // "visible"/"hidden", benefit uses "true"/"false" and the other flags "on"/"off".
        TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_SECTION)
            .sectionVisibility(
                when (sectionVisibility) {
                    null -> "error"
                    true -> "visible"
                    false -> "hidden"
                }
            )
            .privacyState(toStatusString(privacyState))
            .navigationState(toStatusString(navigationState))
            .webFilterStatus(toStatusString(webFilterState))
            .navigationStatus(toStatusString(offerState))
            .benefitState(
                when (benefitState) {
                    null -> "error"
                    true -> "true"
                    false -> "false"
                }
            )
            .reportCardState(
                when (reportCardState) {
                    null -> "error"
                    true -> "on"
                    false -> "off"
                }
            )
            .categoryInfo(categoryInfo)
            .apply {
                // The filter level is added only when the web filter state is true, as in the web
                // filter trackers.
                if (webFilterState == true) {
                    this.filterLevel(filterState)
                }
            }
            .apply {
                // privacyStatus is filled from privacyProtectionState only while the plus offer is
                // active, mirroring trackReportView.
                if (isPrivacyActive()) this.privacyStatus(toStatusString(privacyProtectionState))
            }
            .build()
            .also {
                mAnalyticsManager.trackEvent(it)
            }
    }

    fun trackCardInteraction(userInteraction: String) {
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_CARD_CTA)
                .userInteraction(userInteraction).build()
        )
    }

    fun trackSectionRetry(type: ValmeNexTab) {
        // The when covers ValmeNexTab with no else branch, so each tab maps to one section label.
        val section =
            when (type) {
                ValmeNexTab.SETTINGS -> "active_protection_configurator"
                ValmeNexTab.OFFERS -> "more_protection"
            }
        mAnalyticsManager.trackEvent(
            TrackingData.TrackingDataBuilder(TrackingData.EventName.SECURITY_SECTION_RETRY)
                .section(section).build()
        )
    }

    fun fetchSecurityConfig() {
        // The tied flag uses the current line and the suggestions data, which is passed as is and
        // may be null if the suggestions have not loaded; the prepaid and postpaid values are only
        // logged.
        val isTied = hasTiedOffer(
            line = getCurrentLine(),
            tiedOfferIds = repository.getSuggestions().value?.data
        )

        val isPrepaid = getCurrentLine()?.isPrepaid()
        val isPostpaid = getCurrentLine()?.isPostpaid()

        LoggerHelper.windLog(TAG, "fetchSecurityConfig: pre = $isPrepaid, isPost = $isPostpaid, isTied = $isTied")

        repository.fetchSecurityConfig(isTied)
    }

    /**
     * This getter and the four below return the store's LiveData directly, so observers receive
     * the store's Resource2 updates.
     */
    fun getAnalyticsCluster(type: Period): MutableLiveData<Resource2<AnalyticsCluster>> {
        return repository.getAnalyticsCluster(type)
    }

    fun updateProtectionCategories(
        categories: ArrayList<ProtectionCategory>,
        enabled: Boolean
    ): MutableLiveData<Resource2<ProtectionProfileResponse>> {
        return repository.setProtectionProfile(categories, enabled)
    }

    fun getSecurityInfo(): MutableLiveData<Resource2<String>> {
        return repository.getBaseProtection()
    }

    fun getProtectionProfile(): MutableLiveData<Resource2<ProtectionProfileResponse>> {
        return repository.getProtectionProfile()
    }

    fun getSecurityCards(): MutableLiveData<Resource2<ArrayList<SecurityCard>>> {
        return repository.getSecurityConfig()
    }

    /**
     * Navigation is available with the basic offer, tied or untied.
     */
    fun isNavigationActive(): Boolean =
        OfferChecks.hasBasicOffer(
            getCurrentLine(),
            getOptionsList()
        ) || OfferChecks.hasBasicUntiedOffer(
            getCurrentLine(),
            getOptionsList()
        )

    /**
     * Privacy is available with the plus offer, tied or untied.
     */
    fun isPrivacyActive(): Boolean =
        OfferChecks.hasPlusOffer(
            getCurrentLine(),
            getOptionsList()
        ) || OfferChecks.hasPlusUntiedOffer(
            getCurrentLine(),
            getOptionsList()
        )

    /**
     * Web filter is available only with an untied offer, basic or plus; a tied basic or plus offer
     * alone gives false.
     */
    fun isWebFilterActive(): Boolean =
        OfferChecks.hasBasicUntiedOffer(
            getCurrentLine(),
            getOptionsList()
        ) || OfferChecks.hasPlusUntiedOffer(
            getCurrentLine(),
            getOptionsList()
        )

    fun refreshCoordinator() {
        // Opens the security reports through the Security flow coordinator taken from the
        // RootCoordinator.
        securityCoordinator.openSecurityReports()
    }

    fun openTopUp() {
        navigateTo(RootCoordinator.Route.TOP_UP)
    }

    fun openSecurityScreen(url: String?) {
        // Builds a route from the url with the store as the dashboardStore and opens it; a null
        // url is passed on to DeepLinkFactory as is.
        openRoute(
            DeepLinkFactory.create(
                url = url,
                dashboardStore = repository
            ).build()
        )
    }
}
