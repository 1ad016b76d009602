/*
 * Landing-page view model for next best action CTAs: a caller observes getCtaResult, calls
 * loadLanding so the store fetches the landing, and calls notifyLoaded once it is shown so the
 * store's answer is cleared. Each mapped result logs a landing view, openCta logs a click before
 * handing the CTA to the NBA use case, and sendReport forwards impressions to the injector only
 * when they pass the trackable check.
 */
package offer.cta

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import analytics.TrackingData
import analytics.UsageLabels
import analytics2.AnalyticsHandler
import app.dashboard.state.DashboardStore
import app.nba3.NbaActionInjector
import app.nba3.NbaActionType
import app.nba3.NbaCtaUseCase
import app.nextbest.LandingContentFragment
import app.nextbest.NextBestAction
import app.offers3.CallToAction
import app.offers3.Impression
import app.offers3.Landing
import app.offers3.Metadata
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.util.getDeviceInformation
import app.util.isResponseError
import app.util.isTrackableAction
import firebase.Resource2 as Resource
import it.wind.dalvara.arch.NavigationViewModel

class CtaViewModel(
    windManager: DashboardStore,
    var mAnalyticsManager: AnalyticsHandler,
    rootCoordinator: RootCoordinator,
    val reportUseCase: NbaActionInjector,
    val ctaUseCase: NbaCtaUseCase) : NavigationViewModel(rootCoordinator) {

    /**
     * These inherited fields must be set before getCtaResult, loadLanding or notifyLoaded read
     * repository.
     */
    init {
        this.repository = windManager
        this.coordinator = rootCoordinator
    }

    /**
     * Yields a Landing only for a non-null resource that passes isResponseError and carries
     * non-null data; every other case gives null and tracks nothing. The cast is to a nullable
     * type, so null data does not throw.
     */
    private fun mapCtaResult(resource: Resource<*>?): Landing? {
        var landing: Landing? = null
        if (resource != null) {
            if (resource.isResponseError()) {
                val webContentResponse = resource.data as NextBestAction<LandingContentFragment>?
                if (webContentResponse != null) {
                    landing = Landing.fromNextBestAction(webContentResponse)
                    trackLandingView(UsageLabels.ResultCode.OK, landing)
                }
            }
        }
        return landing
    }

    /**
     * Each call builds a new mapped LiveData, and mapCtaResult, with its view tracking, runs for
     * each value the store emits while it is observed.
     */
    fun getCtaResult(): LiveData<Landing?> {
        return repository.getBanner().map { resource -> mapCtaResult(resource) }
    }

    /** Asks the store for the landing of the current line (its next best action) for this device's screen. */
    fun loadLanding(context: Context) = repository.trackBannerAction(getDeviceInformation(context), false)

    /** The landing page has been shown: the store drops its landing answer, so it is shown once. */
    fun notifyLoaded() {
        repository.clearBanner()
    }

    fun openCta(context: Context,
                cta: CallToAction,
                offerCode: String,
                identifier: String,
                position: Int?){

        // The click is logged before the use case runs, so it is recorded whatever handleCta then
        // does.
        trackLandingClick(offerCode,identifier, cta)

        ctaUseCase.handleCta(context, currentLineId, cta, offerCode, identifier, position, null, NbaActionType.LANDING)

    }

    fun sendReport(type: Impression.ImpressionType,
                   metadata: Metadata,
                   cta: CallToAction? = null) {
        // When isTrackableAction rejects the type and cta pair, no impression is sent.
        if (isTrackableAction(type, cta)) {
            reportUseCase.inject(Impression(
                    metadata.containerValue,
                    metadata.identifierValue,
                    type,
                rank = metadata.rankValue))
        }
    }

    fun trackLandingClick(offerCode: String,
                          identifier: String,
                          cta: CallToAction?) {

        val trackingBuilder = TrackingData.TrackingDataBuilder(TrackingData.EventName.LANDING_CLICK)
                .setIdentifier(identifier)
                .setOfferCode(offerCode)

        // With a null cta only identifier and offer code are sent; a CTA without an action sends
        // an empty string as its action.
        if (cta != null) {
            trackingBuilder.setCtaAction(cta.actionValue?.value ?: "")
            trackingBuilder.setCtaParameter(cta.parameterValue)
        }

        mAnalyticsManager.trackEvent(trackingBuilder.build())
    }

    fun trackLandingView(resultCode: UsageLabels.ResultCode,
                         landing: Landing?) {

        // A null landing leaves identifier and offer code null while the result code is still
        // sent.
        val trackingBuilder = TrackingData.TrackingDataBuilder(TrackingData.EventName.LANDING_VIEW)
            .setResultCode(resultCode)
            .setIdentifier(landing?.metadataValue?.identifierValue)
            .setOfferCode(landing?.metadataValue?.offerCodeValue)

        // Only the first two CTAs of the landing are tracked
        if (landing?.ctasValue.isNullOrEmpty().not()) {
            // getOrNull returns null past the end of the list, so with one CTA only the first
            // action and parameter are set.
            val cta1FromList = landing?.ctasValue?.getOrNull(0)
            val cta2FromList = landing?.ctasValue?.getOrNull(1)

            cta1FromList?.let {
                trackingBuilder.setFirstCtaAction(it.actionValue?.value ?: "")
                trackingBuilder.setFirstCtaParameter(it.parameterValue)
            }

            cta2FromList?.let {
                trackingBuilder.setSecondCtaAction(it.actionValue?.value ?: "")
                trackingBuilder.setSecondCtaParameter(it.parameterValue)
            }

        }

        mAnalyticsManager.trackEvent(trackingBuilder.build())

    }
        

}
