/*
 * Adds a credit card: it submits card data, cancellation and result callbacks to the repository,
 * exposes the repository's result LiveData, and records analytics along the way. setAlias stores
 * the alias that cancelEdit and submitResult later read, so it should be called before them, or
 * they send an empty alias. Each submit method first runs a matching validate method. That method
 * only tracks an invalid-input event and never stops the repository call. Outcome methods map
 * results to success, failure or webview events, and reportCardEvent hands navigation to the
 * BillsFlow coordinator.
 */
package account2

import analytics.TrackingData.EventName
import analytics2.AnalyticsHandler
import androidx.lifecycle.LiveData
import api.request.LoginState
import app.dashboard.state.DashboardStore
import app.model5.UserPersonalData
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.quanedex.PaymentAction
import app.topup4.PaymentRedirectRequest
import app.topup4.ResultStatus
import app.topup4.SubmissionPSD2Response
import app.topup4.ValidateResultResponse
import bills.BillsFlow
import firebase.Resource2 as Resource
class AddCreditCardPresenter constructor(
    val windManager: DashboardStore,
    val analyticsManager: AnalyticsHandler,
    val rootCoordinator: RootCoordinator
) : AccountViewModel(windManager, analyticsManager, rootCoordinator) {

    /**
     * Starts as an empty string, so submitCdf reports invalid input until a caller sets it.
     * saveCard still receives it, with null turned into an empty string.
     */
    var serviceId: String? = ""
    private val screenTag = "AddAccountCreditCardVie"
    private var alias = ""
    private var trackingManager: AnalyticsHandler? = analyticsManager
    private var cardRouter = rootCoordinator.getCoordinator(BillsFlow::class.java)

    init {
        // Keep the base class references pointing at the injected dependencies
        coordinator = rootCoordinator
        repository = windManager
    }

    /**
     * A null input keeps the previous alias, while an empty string replaces it.
     */
    fun setAlias(input: String?) {
        input?.let {
            alias = it
        }
    }
    /**
     * The getter reads repository on each access and does not cache the LiveData.
     */
    val aliasValidation: LiveData<Resource<SubmissionPSD2Response>>
        get() = repository.validateCreditCardAlias

    val cancelValidation: LiveData<Resource<String>>
        get() = repository.validateCreditCardCancel

    val resultValidation: LiveData<Resource<ValidateResultResponse>>
        get() = repository.validateCreditCardResult

    /**
     * It only tracks an event and does not throw or return a result. For example, alias "" still
     * lets submitCdf go on to saveCard.
     */
    fun validatePciInput(alias: String?, cardInfo: UserPersonalData?, operatorId: String?) {
        val eventId = EventName.EDIT_MDP_PCI_CDC_ALIAS_INVALID_INPUT
        if (alias.isNullOrEmpty() || cardInfo == null || operatorId.isNullOrEmpty()) {
            trackEvent(eventId)
        }
    }

    fun validateCancelInput(alias: String?) {
        val eventId = EventName.EDIT_MDP_PCI_CDC_CANCEL_INVALID_INPUT
        if (alias.isNullOrEmpty()) {
            trackEvent(eventId)
        }
    }

    fun onCancelSuccess() {
        trackEvent(EventName.EDIT_MDP_PCI_CDC_CANCEL_SUCCESS)
    }

    fun validateResultInput(alias: String?, urlDone: String?, payReqId: String?) {
        val eventId = EventName.EDIT_MDP_PCI_CDC_RESULT_INVALID_INPUT
        if (alias.isNullOrEmpty() || urlDone.isNullOrEmpty() || payReqId.isNullOrEmpty()) {
            trackEvent(eventId)
        }
    }

    fun reportResult(siaStatus: Boolean) {
        val eventId = if (siaStatus) EventName.EDIT_MDP_PCI_CDC_RESULT_SUCCESS else EventName.EDIT_MDP_PCI_CDC_RESULT_FAILURE
        trackEvent(eventId)
    }

    /**
     * NONE and null track nothing, OK and KO map to their own events, and any other status falls
     * to the WK event.
     */
    fun onWebViewUrlDone(type: ResultStatus?) {
        val eventId = when (type) {
            ResultStatus.NONE, null -> null
            ResultStatus.OK -> EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE_OK
            ResultStatus.KO -> EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE_KO
            else -> EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE_WK
        }
        eventId?.let { trackEvent(eventId) }
    }

    /**
     * The cdf value is checked in the alias slot. Since buildCardInfo always returns an object,
     * only an empty cdf or serviceId can trigger the invalid-input event.
     */
    fun submitCdf(cdf: String) {
        validatePciInput(cdf, buildCardInfo(), serviceId)
        repository.saveCard(cdf, buildCardInfo(), serviceId.orEmpty(), PaymentAction.PAYMENT_METHOD_CHANGE)
    }

    /**
     * Uses the alias stored by setAlias, which is "" if it was never set.
     */
    fun cancelEdit() {
        validateCancelInput(alias)
        repository.removeNumber(alias)
    }

    /**
     * resultUrlDone is validated in the payReqId slot.
     */
    fun submitResult(urlDone: String?, resultUrlDone: String) {
        validateResultInput(alias, urlDone, resultUrlDone)
        repository.sendSupport(alias, urlDone, resultUrlDone)
    }

    /**
     * Falls back to a new UserPersonalData when there is no msisdn, or when the matching account
     * has no personal data, so it never returns null.
     */
    fun buildCardInfo(): UserPersonalData {
        var personalData = UserPersonalData()
        if (getMsisdn() != null) {
            val account = LoginState.getInstance().profile.findAccount(getMsisdn())
            if (account?.personalData != null) {
                personalData = account.personalData!!
            }
        }
        return personalData
    }

    fun reportCardEvent(
        productId: String?,
        payRequest: PaymentRedirectRequest?,
        alias:String?,
        toPayment:Boolean
    ) {
        // The safe call skips navigation when cardRouter is null.
        cardRouter?.showSiaRedirect(productId, payRequest, alias, toPayment)
    }

}
