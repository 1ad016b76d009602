package it.wind.valvoNix.managers

import android.content.Intent
import android.net.Uri
import android.util.Pair

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import it.wind.valvoNix.windmanager.WindManager
import app.repository.Event
import app.repository.SingleLiveEvent
import firebase.FirebaseError
import it.wind.valvoNix.windmanager.data.WindResponse
import app.model7.EventBanner
import app.model7.Option
import app.landing3.LandingOutput
import app.landing3.DeviceInformation
import app.landing3.ShopLink
import app.line.LineOptionResponse
import api.request.RegistrationResponse
import api.request.RecoverInfo
import billing.Bill
import billing2.FarcMdpResponse
import billing2.PdfStatus
import app.basket.BankAccountBasket
import app.basket.BasketPaymentResponse
import app.basket.CreditCardBasket
import app.basket.BasketSubmitResponse
import app.model3.ParametricTied
import billing2.FarcBillsResponse
import billing2.BillingAlertResponse
import billing2.AccountPayment
import billing.TiedPayment
import app.model5.CustomerRecord
import app.model5.UserPersonalData
import app.topup4.SubmissionPSD2Response
import app.topup4.PSD2ResultResponse
import app.topup4.TopUpCancelPSD2Response
import app.topup4.TopUpOption
import app.topup4.TopUpResultPSD2Response
import g.a.a.w0.c0.OneShotSubmitResponse
import g.a.a.w0.c0.PaymentNote
import g.a.a.w0.d0.AddAccountRequest
import g.a.a.w0.d0.AddAccountResponse
import g.a.a.w0.d0.CustomerVerifyRequest
import g.a.a.w0.d0.PageRequest
import g.a.a.w0.d0.PaymentToolList
import g.a.a.w0.d0.StartTransactionPsd2Request
import g.a.a.w0.d0.StartTransactionPsd2Response
import g.a.a.w0.d0.StartTransactionRequest
import g.a.a.w0.d0.StartTransactionTokenResponse
import g.a.a.w0.d0.VerifyCustomerResponse
import zaltevel.BaseConfigurationResponses
import app.model3.CheckPremiumChatResponse
import app.api.model.BaseModel
import app.api.model.ResultMessage
import app.model2.UnregisterAccountResponse
import billing2.PaymentProofRequest
import firebase.Resource2
import app.model2.EnrichedResponse
import app.model2.VersioningError
import app.model2.WindCredential
import app.model2.WindSession
import app.model2.ContractAgreementsOrdered
import app.model2.Line
import app.model2.PaymentMethod
import app.model2.HashTripletta
import app.model2.Contract
import it.wind.valvoNix.windmanager.model.main.Session
import app.config.AppConfig
import tutorial.TutorialResponse
import app.config.WhereAreMyLinesTip

import it.midetra.pushcampsdk.domain.News
import it.midetra.pushcampsdk.domain.ShopNews
import it.wind.valvoNix.arch.DialogErrorEvent
import it.wind.valvoNix.arch.FlowParam
import app.biometric.AccessPolicy
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta
import app.quanedex.AddressPendingStatus
import app.quanedex.QuanedexPendingStatus
import app.model8.Destination as IntentRoute
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin
import app.category.LineInfoDetailItem

import java.util.Date

import org.json.JSONObject
import app.cpe.event.Cpe
import app.cpe.event.CpeDevicesConnected
import app.cpe.event.CpeInfo
import app.cpe.event.DeviceInfo2
import app.cpe.event.Event as CpeEvent
import app.cpe.event.TaskStatus
import app.cpe.event.UserRole
import app.cpe.event.WifiBand
import app.db.device.DeviceCustomData
import app.incident.Incident
import app.incident.IncidentAlert
import app.model5.ApiErrorWrapper
import billing.GDPDebitsCredits
import billing.GdpMovementsInput
import billing.LineTrafficResponse
import app.category.ServiceStatus
import app.line.LineServiceResponse
import app.model7.CatalogOfferDetailRequest
import app.model7.OfferDetail
import app.category.ModifyTreServiceStatusRequest
import app.category.ModifyTreThresholdRequest
import app.category.TreServiceStatus
import app.category.TreServices
import app.category.TreThresholdServiceStatus
import app.category.TreVasResponse
import it.wind.valvoNix.windmanager.model.abroad.Continent as AbroadContinent
import it.dalvara.windmanager.model.lineinfo.LineInfo as InstallmentPlan
import app.roaming.FromAbroadData
import app.roaming.FromAbroadDetailData
import app.roaming.FromItalyData
import app.model3.Category as CatalogCategory
import app.model3.PortfolioCategories
import app.model3.ListParametersTag
import app.model3.VerifyCampaignResponse
import app.model3.ChangeOrderCheckEligibilityResponse
import app.model3.ChangeOrderCreateSoftmigrationResponse
import app.payment.TiedPaymentMethod
import it.dalvara.windmanager.model.offers.ChangeOrderOffer

/**
 * App-wide state shared between screens. LiveData getters expose observable values,
 * SingleLiveEvent getters expose one-shot signals, and plain getter/setter pairs return values
 * synchronously.
 */
interface ValvoNixManager : WindManager {

    fun setTariffPlanLiveData(tariffPlan: Option)

    fun whereAreMyLinesTip(): MutableLiveData<WhereAreMyLinesTip>

    fun chatClosingRequest(isGoingToClose: Boolean)

    fun getChatClosingRequests(): SingleLiveEvent<Boolean>

    fun changeLineForWidget(selectedMsisdn: String?)

    fun getChangeLineForWidget(): LiveData<String?>

    fun getMenuLoad(): SingleLiveEvent<AppConfig>

    fun requestChangeLine()
    /**
     * The type parameter is Void, which has no instances, so each emission delivers null.
     * Observers should react to the emission itself and never read the value.
     */
    fun getRequestUpdateDashboard(): SingleLiveEvent<Void>
    fun requestUpdateDashboard()
    /**
     * Like the dashboard update signal, this carries no payload and only marks that a change-line
     * request happened.
     */
    fun getRequestChangeLine(): SingleLiveEvent<Void>

    fun getIntentRoute(): LiveData<Event<IntentRoute>>

    fun setIntentRoute(intentRoute: IntentRoute?)

    /**
     * The no-argument overload returns the stream and the one-argument overload emits into it. The
     * route is wrapped in Event and may be null, so observers must check for null after
     * unwrapping.
     */
    fun openDeeplinkWrongNav(): SingleLiveEvent<Event<IntentRoute?>>
    fun openDeeplinkWrongNav(intentRoute: IntentRoute?)

    fun setIntentParam(intentParam: FlowParam<Any>?)

    fun getIntentParam(): LiveData<FlowParam<Any>>

    fun saveDashboardPreferences(msisdn: String, jsonCampaign: String)

    fun getDashboardPreferences(msisdn: String): String?

    fun clearDashboardPreferences(msisdn: String)

    override fun setPushIntent(pushIntent: Intent?)
    override fun getPushIntent(): LiveData<Intent>

    /**
     * This uses android.util.Pair from the platform, not kotlin.Pair, so Kotlin destructuring
     * helpers written for kotlin.Pair do not apply here.
     */
    fun getToolBarBackActionTitle(): LiveData<Pair<String, Boolean>>

    fun setToolBarBackActionTitle(toolBarBackAction: Pair<String, Boolean>?)

    fun getStatusBarHeightnLiveData(): LiveData<Int>

    fun setStatusBarHeight(height: Int)

    /**
     * The return type is nullable, so callers must handle a null result before observing.
     */
    fun getDashboardEventsLiveDataForMsisdn(msisdn: String): LiveData<List<EventBanner>>?
    fun setDahboardEventLiveDataForMsisdn(msisdn: String, event: MutableLiveData<List<EventBanner>>)
    fun removeDashboardEventFromListForMsisdn(msisdn: String, position: Int)
    fun clearDashboardEvents()

    fun clearDashboardEventsObserver(lifecycleOwner: LifecycleOwner)

    fun hasDashboardEventsForMsisdn(msisdn: String): Boolean

    override fun getExternalUri(): LiveData<Uri>

    override fun setExternalUri(uri: Uri?)

    fun setFMCLiveData(isFMC: Boolean?)

    fun getFMCLiveData(): LiveData<Boolean>

    /**
     * This returns the one-shot readiness signal, and appReady() is its emitting counterpart.
     */
    fun isAppReady(): SingleLiveEvent<Void>

    fun appReady()

    fun getIsSmsInfoSogliaActiveLiveData(): LiveData<Boolean>


    fun setIsSmsInfoSogliaActiveLiveData(isActive: Boolean?)


    fun getIsTreNationalThresholdLiveData(): LiveData<Boolean>


    fun setIsTreNationalThresholdLiveData(isThresholdActive: Boolean?)


    fun saveLoginTipology(response: WindResponse<Session>)

    fun getTreContractAgreementsOrdered(): String?

    fun saveTreContractAgreementsOrdered(orderedAgreementGroups: ContractAgreementsOrdered)

    fun getCurrentUnfoldedLine(): LiveData<Line>


    fun setCurrentUnfoldedLine(line: Line)

    /**
     * Same-name overloads: the no-argument form reads as LiveData, and the one-argument form
     * writes. This also applies to the landing page news pair below.
     */
    fun currentLandingPage(): LiveData<LandingOutput>
    fun currentLandingPage(landingPage: LandingOutput)
    fun currentLandingPageNews(): LiveData<ShopNews>
    /**
     * Unlike the landing page setter, this one accepts null.
     */
    fun currentLandingPageNews(currentLandingPageNews: ShopNews?)

    fun getTariffPlanLiveData(): LiveData<Option>


    fun setSkipDate(skipDate: Long)

    fun getSkipDate(): Long

    fun setSkipNumber(skipNumber: Int)

    fun getSkipNumber(): Int

    /**
     * The overload without a line and the overload taking a line String are separate entry points.
     * Check which one the reader calls before changing either.
     */
    override fun setAccordsSectionLocked(isLocked: Boolean)
    fun setAccordsSectionLocked(line: String, isLocked: Boolean)
    fun isAccordsSectionLocked(line: String): Boolean
    override fun isAccordsSectionLocked(): Boolean

    fun setLastTimeSeenRating(lastTimeSeenRating: Long)
    fun getLastTimeSeenRating(): Long

    override fun setAgreementShown(version: String)
    /**
     * This returns the stored version as a String, while the overload taking a version answers a
     * yes/no check against the given version.
     */
    fun agreementShown(): String
    override fun agreementShown(version: String): Boolean


    override fun setFbDialogShown(fbDialogShow: Boolean)


    override fun fbDialogShown(): Boolean


    override fun setInterstitialAlreadyShown(alreadyShown: Boolean)

    fun interstitialAlreadyShown(): Boolean


    fun isOverflowFromWillToChatWithOperator(): Boolean


    fun setOverflowFromWillToChatWithOperator(overflow: Boolean)

    override fun isTiedLine(): LiveData<Boolean>

    fun saveAuthenticationType(authType: String)

    fun getAuthenticationType(): String?

    fun clearAuthenticationType()

    fun saveAuthenticationForLineOnMultiSimAccount(isHPDeclined: Boolean)
    fun isAuthenticationForLineOnMultiSimAccount(): Boolean

    fun clearAuthenticationForLineOnMultiSimAccount()

    fun saveAuthenticationWithCredential(windCredentialsLogin: Boolean)

    fun isAuthenticationWithCredential(): Boolean

    fun clearAuthenticationWithCredential()

    fun isCreateAccountFirstStart(): Boolean
    fun isFirstLoginLogged(): Boolean
    fun setFirstLoginLogged(logged: Boolean)

    fun getPubSubSessionId(): String

    fun getShouldShowAliasLiveData(): LiveData<Boolean>


    fun setShouldShowAlias(shouldShowAlias: Boolean?)

    fun getLandlineModemDashboardCtaSelected(): SingleLiveEvent<DashboardCta.DashboardCtaType>

    fun setSelectiveRechargePopUpShow(show: Boolean)

    fun getSelectiveRechargePopUpShow(): Boolean


    fun refreshForChangeLine(landingHasToRefresh: Boolean)
    fun getRefreshForChangeLine(): LiveData<Boolean>


    fun setMonitoringPermissionSkipAccess(tries: Int)

    fun getMonitoringPermissionSkipAccess(): Int

    fun isPermissionsCalled(): Boolean

    fun setPermissionsCalled()

    fun getErrorDialogLiveData(): MutableLiveData<DialogErrorEvent>

    fun getLineInfoDetailItemLiveData(): LiveData<LineInfoDetailItem>

    fun setLineInfoDetailItemLiveData(result: LineInfoDetailItem)

    fun getResponseMillisecondsDate(): Long

    fun getElapsedRealTime(): Long

    fun setNetworkMonitoringStatus(status: Boolean)

    fun getNetworkMonitoringStatus(): Int

    /**
     * This is the stream that startMonitoringFlow() emits into, with no payload.
     */
    fun getStartMonitoringFlowEvent(): SingleLiveEvent<Void>
    fun startMonitoringFlow()

    fun getSingleSectionEvent(): SingleLiveEvent<Void>
    fun setSingleSectionEvent()

    fun isZeroCreditTopUpPopUpDisplayable(msisdn: String): Boolean

    fun setZeroCreditAlreadyShown(msisdn: String)

    override fun isSpecialTopUpPopUpDisplayable(msisdn: String): Boolean

    fun setSpecialTopUpPopUpAppVersionLocked(appVersion: String)

    override fun turnOnMonitoring(): SingleLiveEvent<Boolean>

    fun getTermsConditionVersion(): Int

    fun setTermsConditionVersion(version: Int)


    fun getPrivacyVersion(): Int

    fun setPrivacyVersion(version: Int)

    /**
     * These two override members of the supertype, so their signatures must keep matching it or
     * the build breaks.
     */
    override fun isFirstStart(): Boolean
    override fun setFirstStartOccurred()

    override fun getActivatedOptions(): LiveData<List<Option>>

    override fun setActivatedOptions(activatedOptions: List<Option>): Void?

    fun getFirebaseErrorTracking(): LiveData<FirebaseError>


    fun setFirebaseErrorTracking(firebaseErrorTracking: FirebaseError?)


    fun getAddressLastEdit(msisdn: String): AddressPendingStatus?

    fun setAddressLastEdit(msisdn: String, status: AddressPendingStatus)

    fun getDigitalInvoiceLastEdit(msisdn: String): Long

    fun setDigitalInvoiceLastEdit(msisdn: String, date: Long)

    fun getDigitalInvoicePendingElement(msisdn: String): String?

    fun setDigitalInvoicePendingElement(msisdn: String, emailCID: String)

    fun getQuanedexLastEdit(msisdn: String): QuanedexPendingStatus?

    fun setQuanedexLastEdit(msisdn: String, status: QuanedexPendingStatus)

    fun getQuanedexTrafficDetailStatus(msisdn: String): Boolean

    fun setQuanedexTrafficDetailStatus(msisdn: String, status: Boolean)

    fun getQuanedexTrafficDetailLastEdit(msisdn: String): Long

    fun setQuanedexTrafficDetailLastEdit(msisdn: String, date: Long)

    /**
     * Turns the e-conto (the bill sent by e-mail) of the current line on or off, to the address given
     * (null when turning it off), for the line's holder; the answer goes to getQuaneDexStatusChanger().
     */
    fun updateQuanedex(enable: Boolean, billingAddress: String?, holderFirstName: String?, holderLastName: String?)

    /** Loads the customer who holds the line again; the answer goes to getCustomer(). */
    fun refreshCustomer(lineId: String)

    /** Turns a saved payment method on or off; the answer as Success (no data) or Failure. */
    fun updatePaymentMethods(method: PaymentMethod, enable: Boolean): LiveData<Resource2<Void>>

    fun setBiometricFeatureAccessType(biometricFeatureAccessType: AccessPolicy)

    fun getBiometricFeatureAccessType(): AccessPolicy?

    override fun setRateAppShown(alwaysHide: Boolean)

    override fun rateAppShown(): Boolean

    fun pushRatingEvent()

    fun getRatingEvents(): Int

    fun resetRatingEvents()

    fun pushRatingUse()

    fun getRatingUses(): Int

    fun resetRatingUses()

    fun getRatingLastAction(): String

    fun saveRatingPositiveClick()

    fun saveRatingNegativeClick()

    fun saveRatingNotNowClick()

    fun resetRatingCounters()

    /**
     * Both the msisdn and the date are nullable here, while the map getter returns non-null String
     * keys and Date values.
     */
    fun setFirstWillOfTheDay(msisdn: String?, date: Date?)

    fun getFirstWillOfTheDay(): Map<String, Date>

    /**
     * This returns kotlin.Pair, while the toolbar and news methods use android.util.Pair. The two
     * types are not interchangeable, so callers reading first/second must use the matching one.
     */
    fun getFirstWillOfTheDay(msisdn: String?): kotlin.Pair<String, Date>?

    fun optimizeFirstWillOfTheDay()

    fun getZenbeTecLastUpdateForId(id: String): Long

    fun updateZenbeTecLastUpdateForId(id: String, epochMillis: Long)

    fun deleteAllZenbeTecUpdates()

    /**
     * The service's error texts by error code; empty until the first load has answered.
     */
    fun getErrorMap(): Map<String, String>

    fun fetchLandingPageV2(notCredentialLogin: Boolean, isSME: Boolean, deviceInfo: DeviceInformation,
                           isMessageReceived: Boolean, request: ShopLink?, lineId: String)

    fun getLandingPageV2(): LiveData<Resource2<LandingOutput>>

    fun clearLandingPageV2()

    fun registerLoggedStart()

    fun getRegistrationLogged(): MutableLiveData<Resource2<RegistrationResponse>>

    fun fetchContractAgreements()

    fun fetchLineOptionForCurrentLine(): LiveData<Resource2<List<LineOptionResponse>>>

    fun getLineOptionForCurrentLine(): LiveData<Resource2<List<LineOptionResponse>>>

    /**
     * Registration of a line to a new account: each step answers the registration (its sid is
     * kept for the next step) in getRegistration, or in the getter of the verify step.
     */
    fun registerLineId(line: String)

    fun registerPassword(password: String)

    fun registerEmail(email: String)

    fun sendEmail(mail: String)

    fun getRegistration(): MutableLiveData<Resource2<RegistrationResponse>>

    fun postSendOtp()

    fun postSendOtp(line: String)

    fun getOtp(): LiveData<Resource2<Bill>>

    fun postOtpVerify(otp: String)

    fun getOtpVerify(): LiveData<Resource2<RegistrationResponse>>

    fun postPukVerify(puk: String)

    fun getPukVerify(): SingleLiveEvent<Resource2<RegistrationResponse>>

    fun postHomeVerify(phoneId: String, num: String)

    fun recoverUsernameStart(mobile: String)

    fun postRecoverSendOtp()

    fun postOtpRecoverVerify(otp: String)

    fun getOtpRecoverVerify(): LiveData<Resource2<RegistrationResponse>>

    fun postPukRecoverVerify(puk: String)

    fun getPukRecoverVerify(): SingleLiveEvent<Resource2<RegistrationResponse>>

    fun postHomeRecoverVerify(phoneId: String, num: String)

    fun getHomeRecoverVerify(): SingleLiveEvent<Resource2<RegistrationResponse>>

    fun postResetPassword(info: RecoverInfo)

    fun getResetPassword(): SingleLiveEvent<Resource2<Bill>>

    /**
     * The chat assistant's token of the line (msisdn and token), asked for that line and kept as
     * the last one.
     */
    fun fetchAndGetChatbotHashedTripletta(line: Line): LiveData<Resource2<HashTripletta>>

    fun getChatbotHashedTripletta(): LiveData<Resource2<HashTripletta>>

    /**
     * Sends a line of the app's log to the service; nothing is answered to the caller.
     */
    fun logMessage(message: String)

    fun getCurrentContractWithLineUnfoldedV2(): LiveData<Resource2<Contract>>

    /**
     * Asks the contract of the line with that line unfolded; needShowProgress shows the progress
     * while it is asked.
     */
    fun refreshContractWithLineUnfoldedV2(line: Line, dashboard: Boolean, needShowProgress: Boolean, async: Boolean)

    /**
     * Asks the payment method of the billing account (of the current line's customer); the answer
     * goes to getFarcMdp.
     */
    fun fetchFarcMdp(billingAccountId: String?)

    fun getFarcMdp(): LiveData<Resource2<FarcMdpResponse>>

    /**
     * Changes the payment method of the line's billing account (POST
     * v0/customer/payment/update-with-communication) to the bank account or, without one, to the
     * card given; email is where the change is confirmed. Answers the outcome of that change.
     */
    fun updatePaymentMethod(line: Line, bankAccount: BankAccountBasket?, creditCard: CreditCardBasket?,
                            email: String?): LiveData<Resource2<BasketPaymentResponse>>

    /**
     * Asks the proof of a bill's payment (for the current line's customer); the answer goes to
     * getPaymentProof.
     */
    fun fetchPaymentProof(request: PaymentProofRequest)

    fun getPaymentProof(): LiveData<Resource2<String>>

    /**
     * Signals of the service's header interceptor: the session ended (401), the service found the
     * session in conflict with another one and asks to renew it (409), the account is being
     * migrated and asks to come back later (425), the app version is refused (503).
     */
    fun getSessionExpired(): SingleLiveEvent<Boolean>

    fun getConflictSession(): SingleLiveEvent<Boolean>

    fun getHardMigrationInProgress(): SingleLiveEvent<Boolean>

    fun getVersioningError(): SingleLiveEvent<VersioningError>

    /** The session store could not be opened (its file is damaged). */
    fun fatalCrash(): SingleLiveEvent<Throwable>

    /** Emits (no payload) each time a request answers with an error. */
    fun getErrorHappened(): LiveData<Void>

    /** The error of each failed request, for the error tracking. */
    fun cyviVoFireBaseError(): SingleLiveEvent<FirebaseError>

    /**
     * True when the session was last opened or renewed longer ago than the service's session
     * timeout (or never): the app then starts again to renew it.
     */
    fun isUpdateExpired(): Boolean

    fun setShowWebViewProgress(show: Boolean, typeProgress: String?)

    /**
     * Makes the line the current one (as setCurrentLine does), and the line whose customer the
     * requests of the G3 services name; resetDetail asks the line's contract again when the line
     * is already the current one.
     */
    fun setCurrentLineV2(line: Line)

    fun setCurrentLineV2(line: Line, updateWidget: Boolean)

    fun setCurrentLineV2(line: Line, updateWidget: Boolean, isAutoSelection: Boolean, resetDetail: Boolean)

    fun getHashedTriplettaLiveData(): LiveData<Resource2<String>>

    /** Loads the service's texts in that language ("it", "en") into the app's translations. */
    fun getBusinessMessages(language: String)

    /** Emits on every answer of getBusinessMessages: true when the messages are loaded, false when they failed. */
    fun getBusinessMessageReady(): LiveData<Boolean>

    fun fetchAppGeolocationParamsConfig(brand: String, env: String): LiveData<Resource2<JSONObject>>

    /**
     * Loads the app's configuration of the brand and environment (appconfig_v23.json); the wind
     * library's store (getAppConfig) loads it too.
     */
    fun fetchAppConfig(brand: String, env: String): SingleLiveEvent<Resource2<AppConfig>>

    /** Loads the tutorial pages of the brand and environment; the answer goes to getTutorial(). */
    fun getTutorial(brand: String, env: String)

    fun getTutorial(): LiveData<Resource2<TutorialResponse>>

    /**
     * Renews the session token; the renewed session (the one of the wind library, with the new
     * token) is answered.
     */
    fun updateToken(): SingleLiveEvent<Resource2<Session>>

    /** A renewal answered without a session token (so the session could not be renewed). */
    fun getUpdateTokenError(): SingleLiveEvent<Resource2<Boolean>>

    /**
     * Checks the app version with the service (a refused version answers the popup to show,
     * possibly a forced update); showProgress shows the progress while it is asked.
     */
    fun getVersioning(showProgress: Boolean): LiveData<Resource2<VersioningError>>

    /** Opens the session with the token of the network enrichment (the SIM of the device). */
    fun loginEnriched(token: EnrichedResponse): LiveData<Resource2<Session>>

    /** As saveLoginTipology(WindResponse), for a login answered as Resource2 (Session or WindSession). */
    fun saveLoginTipology(response: Resource2<*>)

    /**
     * Opens the session with the credentials (username and password), the line and its OTP, the
     * line and its PUK, or the landline customer code (with its OTP and password), through the G3
     * service; the session is shared with the wind library.
     */
    fun login(credential: WindCredential): LiveData<Resource2<WindSession>>

    fun loginOtp(credential: WindCredential): LiveData<Resource2<WindSession>>

    fun loginPuk(credential: WindCredential): LiveData<Resource2<WindSession>>

    fun loginHome(credential: WindCredential): LiveData<Resource2<WindSession>>

    /** The answer of the last G3 login: the session with its profile (the user's credentials). */
    fun getLoginData(): LiveData<Resource2<WindSession>>

    /**
     * Billing account requests (AccountViewModel): each is for the current line's customer and the
     * billing accounts of the customer's lines; startDate/endDate (null: the service's default
     * period) bound the bills.
     */
    fun fetchFarcBillsV2(startDate: String?, endDate: String?)

    fun getFarcBillsLiveData(): LiveData<Resource2<FarcBillsResponse>>

    /**
     * Asks whether the PDF of that bill can be downloaded (HEAD v0/ch/payment/bills/detail); the
     * answer goes to getFarcBillDetail: READY_PDF when it can, UNREADY_PDF when it is not ready yet.
     */
    fun fetchFarcBillDetail(cdf: String, billNumber: String, billStack: String)

    fun getFarcBillDetail(): LiveData<Resource2<PdfStatus>>

    /** Forgets the last answer of fetchFarcBillDetail. */
    fun clearFarcBillDetail()

    fun fetchBillingEvents()

    fun getBillingEventsLiveData(): LiveData<Resource2<BillingAlertResponse>>

    fun fetchFarcMdpHistory()

    fun getFarcMdpHistory(): LiveData<Resource2<FarcMdpResponse>>

    /** The payments of a bill (operationId: its number) between the dates. */
    fun fetchPaymentTiedList(operationId: String, fromDate: String?, toDate: String?)

    fun getPaymentTiedList(): LiveData<Resource2<BaseModel<List<AccountPayment>>>>

    /** As fetchPaymentTiedList, answered in a stream of its own (one per call). */
    fun getPaymentTiedListIterator(operationId: String, fromDate: String?, toDate: String?): SingleLiveEvent<Resource2<BaseModel<List<AccountPayment>>>>

    /** The wind library's tied payments of the current line, as Resource2. */
    fun getTiedPaymentsLiveData(): LiveData<Resource2<List<TiedPayment>>>

    fun getCheckNetflixServices(lineId: String): LiveData<Resource2<BaseModel<Boolean>>>

    /** Deactivates the streaming (Netflix) service of the current line. */
    fun netflixDeactivation(): LiveData<Resource2<BaseModel<Bill>>>

    fun changePassword(password: String): LiveData<Resource2<Bill>>

    /** Unregisters the accounts named (usernames), or the session's own one. */
    fun unregisterAccount(usernames: List<String>): LiveData<Resource2<UnregisterAccountResponse>>

    fun unregisterAccount(): LiveData<Resource2<UnregisterAccountResponse>>

    /** Gives the current line the alias; the answer goes to getAlias. */
    fun postSetAlias(alias: String)

    fun getAlias(): LiveData<Resource2<Bill>>

    /**
     * PSD2 top-up (top-up 3): the submit of a credit card top-up (the answer carries the payment
     * page), its result after the page (emailChanged: the payer changed the e-mail there), its
     * cancel; the PayPal submit, confirm and cancel. Each answer goes to its getter.
     */
    fun submitCreditCardTopUpPaymentPSD2(channel: String, alias: String, paymentNote: PaymentNote?, rememberCard: Boolean,
                                         myMsisdn: Boolean, amount: TopUpOption?, msisdn: String, lineId: String, token: String,
                                         treCustomerAnag: CustomerRecord?, personalData: UserPersonalData?, email: String?)

    fun getSubmitCreditCardTopUpPSD2(): LiveData<Resource2<SubmissionPSD2Response>>

    fun resultCreditCardTopUpPaymentPSD2(channel: String, transactionId: String, emailChanged: Boolean)

    fun getResultCreditCardTopUpPaymentPSD2(): LiveData<Resource2<TopUpResultPSD2Response>>

    fun cancelCreditCardTopUpPaymentPSD2(channel: String, transactionId: String)

    fun getCancelCreditCardTopUpPaymentPSD2Response(): LiveData<Resource2<TopUpCancelPSD2Response>>

    fun requestPayPalTopUpTokenMultistack(rememberAccount: Boolean, myMsisdn: Boolean, amount: TopUpOption?, msisdn: String, lineMsisdn: String)

    fun getRequestPayPalOpenWebViewData(): LiveData<Resource2<SubmissionPSD2Response>>

    fun confirmPayPalTopUpPaymentMultistack(token: String, payerId: String)

    fun getSubmitTopUpResponseOB(): LiveData<Resource2<OneShotSubmitResponse>>

    fun clearSubmitTopUpResponseOB()

    fun cancelPayPalTopUp(channel: String, token: String?, payerId: String?)

    /**
     * A credit card saved with PSD2 verification: the submit answers the verification page, the
     * result (emailChanged: the payer changed the e-mail there) whether the card was verified and
     * saved.
     */
    fun fetchAddCreditCardAliasPSD2Submit(channel: String, rememberCard: Boolean, email: String?, personalData: UserPersonalData?,
                                          treCustomerAnag: CustomerRecord?)

    fun getAddCreditCardAliasPSD2Submit(): LiveData<Resource2<SubmissionPSD2Response>>

    fun addCreditCardAliasPSD2Result(channel: String, transactionId: String, emailChanged: Boolean)

    fun getAddCreditCardAliasPSD2Result(): LiveData<Resource2<PSD2ResultResponse>>

    /**
     * The G2 top-up's form of the credit card submit: the card (its alias when useAlias) and the
     * remember flag; the answer goes to getSubmitCreditCardTopUpPaymentPSD2, the same stream as
     * getSubmitCreditCardTopUpPSD2.
     */
    fun submitCreditCardTopUpPaymentPSD2(channel: String, ip: String, creditCard: app.topup4.CreditCard?, useAlias: Boolean, rememberCard: Boolean,
                                         amount: TopUpOption?, lineId: String, msisdn: String, token: String,
                                         personalData: UserPersonalData?, treCustomerAnag: CustomerRecord?, email: String?)

    fun getSubmitCreditCardTopUpPaymentPSD2(): LiveData<Resource2<SubmissionPSD2Response>>

    /** The payment methods registered for the current line's top-up and for its auto top-up (ElmeLin). */
    fun getTopUpRegisteredPaymentMethodsPSD2(channel: String, smeContracts: List<Contract>): LiveData<Resource2<app.topup4.RegisteredPaymentMethods>>

    fun getElmeLinRegisteredPaymentMethods(channel: String, smeContracts: List<Contract>): LiveData<Resource2<app.topup4.RegisteredPaymentMethods>>

    /** The top-up amounts of the channel; an answer already loaded for it is kept unless forceRefresh. */
    fun getTopUpPrices(channel: String, forceRefresh: Boolean): LiveData<Resource2<List<app.topup4.PricesResponseChTopUp>>>

    /**
     * The auto top-up (ElmeLin) submits: submitAutoRecharge and submitAutoRechargeV2 (credit card)
     * answer into getSubmitAutoRecharge; the within-order ones answer their own stream.
     */
    fun getSubmitAutoRecharge(): LiveData<Resource2<Void>>

    fun submitAutoRechargeV2(activationInfo: app.topup4.ActivationInfo, savePaymentMethod: Boolean)

    fun submitAutoRechargeWithinOrderV2(activationInfo: app.topup4.ActivationInfo, order: app.topup4.ElmeLinOrder, savePaymentMethod: Boolean): LiveData<Resource2<Void>>

    /**
     * An auto top-up on a new credit card, with PSD2 verification: the submit answers the
     * verification page, the result (emailChanged: the payer changed the e-mail there) whether
     * the card was verified.
     */
    fun fetchElmeLinPSD2Submit(channel: String, contractId: String, lineId: String, rememberCard: Boolean, email: String?,
                               personalData: UserPersonalData?, treCustomerAnag: CustomerRecord?, activationInfo: app.topup4.ActivationInfo?,
                               savePaymentMethod: Boolean, editActiveElmeLin: Boolean, order: app.topup4.ElmeLinOrder?)

    fun getElmeLinPSD2Submit(): LiveData<Resource2<SubmissionPSD2Response>>

    fun elmeLinPSD2Result(channel: String, transactionId: String, emailChanged: Boolean)

    fun getElmeLinPSD2Result(): LiveData<Resource2<PSD2ResultResponse>>

    /** The top-ups of a line in a period (fetchX starts, getX answers, clearX clears). */
    fun fetchTopupHistory(request: GdpMovementsInput)

    fun getTopupHistory(): LiveData<Resource2<billing.RechargeHistory>>

    fun clearTopupHistory()

    /**
     * Requests of services the app reaches through no client (the Tre stack's W3 payment
     * services, the WILL line configuration): each answers a Failure whose code is
     * ERROR_NOT_SERVED.
     */
    fun startTransactionToken(request: StartTransactionRequest)

    fun getStartTransactionTokenResponse(): LiveData<Resource2<StartTransactionTokenResponse>>

    fun cleanStartTransactionTokenResponse()

    fun startTransactionTrePsd2(request: StartTransactionPsd2Request): LiveData<Resource2<StartTransactionPsd2Response>>

    fun verifyCustomerTre(request: CustomerVerifyRequest): LiveData<Resource2<VerifyCustomerResponse>>

    fun getPaymentToolsTre(page: PageRequest): LiveData<Resource2<PaymentToolList>>

    fun addAccountTre(request: AddAccountRequest): LiveData<Resource2<AddAccountResponse>>

    /** The Tre stack's top-up, PIN, address-book, payment-tool, periodic top-up, account and receipt services (top-up 3). */
    fun p4cardTre(msisdn: String): LiveData<Resource2<g.a.a.w0.d0.P4CardResponse>>

    fun topupHistoryTre(msisdn: String): LiveData<Resource2<g.a.a.w0.d0.TopUpHistoryList>>

    fun doTopupScratchTre(request: g.a.a.w0.d0.ScratchCardTopUpRequest): LiveData<Resource2<g.a.a.w0.d0.TopUpResult>>

    fun pinTopUpTre(request: g.a.a.w0.d0.PinTopUpRequest): LiveData<Resource2<g.a.a.w0.d0.PinTopUpResponse>>

    fun generatePINTre(): LiveData<Resource2<ResultMessage>>

    fun changePINTre(request: g.a.a.w0.d0.ChangePinRequest): LiveData<Resource2<ResultMessage>>

    fun addressBookPopulateTableTre(page: PageRequest): LiveData<Resource2<g.a.a.w0.d0.AddressBookList>>

    fun addContactTre(request: g.a.a.w0.d0.AddContactRequest): LiveData<Resource2<g.a.a.w0.d0.AddContactResponse>>

    fun editContactTre(request: g.a.a.w0.d0.EditContactRequest): LiveData<Resource2<ResultMessage>>

    fun deleteContactTre(id: Int?): LiveData<Resource2<ResultMessage>>

    fun deletePaymentToolTre(id: Int?): LiveData<Resource2<ResultMessage>>

    fun setDefaultPaymentToolTre(id: Int?): LiveData<Resource2<ResultMessage>>

    fun myCardPrepareForATPosTre(): LiveData<Resource2<g.a.a.w0.d0.MyCardPrepareResponse>>

    fun myCardSaveTre(label: String): LiveData<Resource2<ResultMessage>>

    fun myCardAddDoneTrePsd2(request: g.a.a.w0.d0.MyCardAddDonePsd2Request): LiveData<Resource2<g.a.a.w0.d0.MyCardAddDonePsd2Response>>

    fun oneShotTopUpDoneTrePsd2(request: g.a.a.w0.d0.OneShotTopUpDonePsd2Request): LiveData<Resource2<g.a.a.w0.d0.OneShotTopUpDonePsd2Response>>

    fun oneShotTopUpDoneTre(bpwTipoTransazione: String?, tAutor: String?, tContab: String?, idNegozio: String?, aliasPanTail: String?,
                            aliasPanDataScad: String?, aliasPan: String?, aliasPanRev: String?, importo: String?, numOrd: String?,
                            carta: String?, valuta: String?, aut: String?, responseCodeAut: String?, idTrans: String?, mac: String?,
                            esito: String?, bpwHashPan: String?): LiveData<Resource2<g.a.a.w0.d0.OneShotTopUpDoneResponse>>

    fun batchTopUpAddTre(request: g.a.a.w0.d0.BatchTopUpAddRequest): LiveData<Resource2<ResultMessage>>

    fun editPeriodicTopUpTre(request: g.a.a.w0.d0.EditPeriodicTopUpRequest): LiveData<Resource2<ResultMessage>>

    fun batchTopUpDeleteTre(index: Int): LiveData<Resource2<ResultMessage>>

    fun batchTopUpListPopulateTableTre(page: PageRequest): LiveData<Resource2<g.a.a.w0.d0.PeriodicRechargeList>>

    fun batchTopUpReactivateTre(): LiveData<Resource2<ResultMessage>>

    fun editAccountInfoTre(request: g.a.a.w0.d0.EditAccountInfoRequest): LiveData<Resource2<ResultMessage>>

    fun deactivateReceiptServiceTre(): LiveData<Resource2<ResultMessage>>

    fun editUserReceiptDataTre(data: g.a.a.w0.d0.ReceiptData): LiveData<Resource2<ResultMessage>>

    fun fetchWillConfiguration(lineId: String)

    fun getWillConfiguration(): LiveData<Resource2<BaseConfigurationResponses>>

    /** Premium chat of the line (no client for it in the tree either). */
    fun fetchHasPremiumChat(lineId: String)

    fun getHasPremiumChat(): LiveData<Resource2<BaseModel<CheckPremiumChatResponse>>>

    /**
     * The answer of the last agreements update (updateContractAgreements, sent through the G3
     * service: POST v1/contract/agreements).
     */
    fun getUpdateContractResponse(): MutableLiveData<Resource2<BaseModel<String>>>

    fun getMultiOfferRemoteBlackList(): List<String>?

    override fun getFavoriteCreditCardAlias(): String

    override fun setFavoriteCreditCard(creditCardAlias: String)

    fun getFavoriteBillingAccountCode(msisdn: String): String

    fun setFavoriteBillingAccount(billingAccountCode: String, msisdn: String)

    fun navigateWithNews(): SingleLiveEvent<Pair<News, OpenNewsOrigin>>

    fun getCreateAccountPopupCount(): Int

    fun increaseCreateAccountPopupCount()

    fun setCreateAccountPopupNeverAskAgain()

    fun hasCreateAccountPopupAlreadyShown(): Boolean

    fun isCreateAccountPopupNeverAskAgain(): Boolean

    override fun goToOffersDirectly(): Boolean

    override fun goToOffersDirectly(goToOffers: Boolean)
    override fun goToWindayDirectly(): Boolean

    override fun goToWindayDirectly(goToWinday: Boolean)

    /**
     * The parameter is nullable, so this must also produce an answer when no JSON is supplied.
     */
    fun isGeoParamToUpdate(superThreshold: JSONObject?): Boolean

    /** Loads the current line's VAS services again, into the stream getVasServices answers. */
    fun fetchVasServices()

    /** Loads the current line's tied payment method again, into the stream getTiedPaymentMethod answers. */
    fun fetchTiedPaymentMethod()

    /** Whether the current line's service with this code is active (fetchX starts, getX answers). */
    fun fetchServiceStatus(serviceStatusUrl: String)
    fun getServiceStatusLiveData(): LiveData<Resource2<ServiceStatus>>

    /** The services of the current line. */
    fun fetchLineServicesForCurrentLine(): LiveData<Resource2<List<LineServiceResponse>>>

    /** The detail of an offer: from the catalogue (Wind sessions) or from the order offers (fetchX starts, getX answers). */
    fun fetchCatalogOfferDetail(offerCode: String, request: CatalogOfferDetailRequest)
    fun fetchDetailForOffer(code: String, popzCode: String?, channel: String?, discountPrice: String?)
    fun getDetailForOffer(): LiveData<Resource2<OfferDetail>>

    /** Drops the last offer detail, so the next detail screen waits for its own answer. */
    fun clearOfferDetail()

    /**
     * Checks a change (or restart) of an offer of the current line before it is ordered, on the
     * given sales channel; flagCampaign is "Y" for a soft migration, else null.
     */
    fun offerCheck(offerCode: String, channel: it.dalvara.windmanager.model.offers.SalesChannel, restart: Boolean): LiveData<Resource2<app.model3.ChangeOrderCheckResponse>>
    fun offerCheck(offerCode: String, channel: it.dalvara.windmanager.model.offers.SalesChannel, restart: Boolean, flagCampaign: String?): LiveData<Resource2<app.model3.ChangeOrderCheckResponse>>

    /** Orders the change of an option of the current line with its parameters (restart: orders it again). */
    fun editOffer(offerCode: String, parameters: List<it.dalvara.windmanager.model.offers.ChangeOrderParameters>?): LiveData<Resource2<Bill>>
    fun editOffer(offerCode: String, parameters: List<it.dalvara.windmanager.model.offers.ChangeOrderParameters>?, restart: Boolean): LiveData<Resource2<Bill>>
    /** Changes the current line's offer to the given one (change order create); ropzToken is the promotion it is taken with. */
    fun offerChange(offer: it.dalvara.windmanager.model.offers.ChangeOrderOffer, appRoutine: String?, restart: Boolean, ropzToken: String?): LiveData<Resource2<Bill>>

    /** Whether an option of the current line may be removed, given the options the line has. */
    fun optionRemoveCheck(option: LineInfoDetailItem, options: List<Option>): LiveData<Resource2<BaseModel<app.model3.OptionRemoveCheckResponse>>>

    /** The data-sharing family (familyCode) of the current line: its members, and adding or removing children. */
    fun getSharedDataInfo(familyCode: String): LiveData<Resource2<shareddata.SharedDataInfo>>
    fun addSharedDataChildPhoneNumbers(phoneNumbers: List<String>, familyCode: String): LiveData<Resource2<shareddata.AddChildResponse>>
    fun removeSharedDataChildPhoneNumbers(phoneNumber: String, familyCode: String): LiveData<Resource2<shareddata.RemoveChildResponse>>

    /** The change-order catalogue of the current line: its offer categories with their subcategories and offers. */
    fun catalog(): LiveData<Resource2<List<CatalogCategory>>>

    /** The detail of a change-order offer: from the catalogue (Wind sessions) or from the order offers of a campaign. */
    fun getChangeOrderCatalogOfferDetail(offerCode: String, request: CatalogOfferDetailRequest): LiveData<Resource2<ChangeOrderOffer>>
    fun getDetailForOffer(offerCode: String, popzCode: String, flagCampaign: String?, softMigration: Boolean): LiveData<Resource2<ChangeOrderOffer>>

    /** Whether the current line may take a campaign's offer (soft migration or not), and the order of a soft migration to it. */
    fun offerCheckEligibility(softMigration: Boolean, actionParam: String, campaignId: String, collateralId: String):
            LiveData<Resource2<BaseModel<ChangeOrderCheckEligibilityResponse>>>
    fun offerChangeSoftmigration(softMigration: Boolean, campaignCode: String, offerCode: String):
            LiveData<Resource2<BaseModel<ChangeOrderCreateSoftmigrationResponse>>>

    /** Whether a campaign is open to the current line, asked on the given channel. */
    fun verifyCampaign(campaignCode: String, channel: String): LiveData<Resource2<VerifyCampaignResponse>>

    /** Asks the back office to call the current line back about a campaign (auto top-up). */
    fun campaignDopRecontactAutorechargeBackOffice(campaign: String, type: String): LiveData<Resource2<Boolean>>

    /** Drops the basket of a tied order of the current line. */
    fun basketDelete(basketId: String)

    /**
     * Creates the basket of a tied order of the current line (POST v0/basket/selfcare/create-customer-item):
     * the tied order with the offer's tied parameters, the offer to add, the ones to remove and the email for
     * the order's documents; sold as a card (pci) tied order when pciFlow, else as a tied order with its ratio.
     * Answers the id of the basket.
     */
    fun createBasket(pciFlow: Boolean, email: String, tiedParam: ParametricTied, campaignCode: String,
                     offerName: String, ropzToAdd: String, ropzToRemove: List<String>?): LiveData<Resource2<String>>

    /**
     * Adds to a basket of the current line how the activation cost is paid (POST v0/basket/selfcare/add-item):
     * in instalments (ratio) and, when chosen, withdrawn in a single payment or not.
     */
    fun basketAddItem(basketId: String, ratio: Boolean, singlePayment: Boolean?): LiveData<Resource2<String>>

    /**
     * Sets how the order of a basket of the current line is paid (POST v2/basket/payment-methods): the saved
     * payment method named (type and id), or the card verified through 3DS in the transaction named.
     */
    fun basketPaymentMethod(basketId: String, paymentMethodType: String?, targetPaymentMethodId: String?,
                            cardTransactionId: String?): LiveData<Resource2<BasketPaymentResponse>>

    /** The contract document of a basket of the current line (GET v0/document/app-tied), as the service answers it. */
    fun basketDocument(basketId: String): LiveData<Resource2<String>>

    /** Submits the order of a basket of the current line (the card payment flow on its pci path). */
    fun basketSubmit(basketId: String, isPciFlow: Boolean): LiveData<Resource2<BasketSubmitResponse>>

    /** The payment method a tied offer would be paid with on the current line (fetchX starts, getX answers). */
    fun fetchActivationTiedPaymentMethod()
    fun getActivationTiedPaymentMethod(): MutableLiveData<Resource2<TiedPaymentMethod>>

    /** Whether the current line's customer is blocked for fraud. */
    fun customerCheckFraud(): SingleLiveEvent<Resource2<Boolean>>

    /**
     * The token of an offer's partner web page (landline offer, second-SIM e-commerce) for the current
     * line: the page gets it in its URL.
     */
    fun landlineEncryptedToken(offerId: String, operationType: String, lineMsisdn: String, campaignCode: String?, collateral: String?): SingleLiveEvent<Resource2<String>>
    fun secondSimEncryptedToken(offerId: String, operationType: String, activeMsisdn: String, trashedMsisdn: String): SingleLiveEvent<Resource2<String>>

    /**
     * The always-on top-up of an offer (Tre stack): activation, change of amounts, deactivation; each
     * answers in getAlwaysOnTopupResponse, cleared by cleanAlwaysOnTopupResponse.
     */
    fun alwaysOnTopupActivation(request: it.dalvara.windmanager.model.offers.AlwaysOnTopupActivationRequest)
    fun alwaysOnTopupUpdate(request: it.dalvara.windmanager.model.offers.AlwaysOnTopupUpdateRequest)
    fun alwaysOnTopupDeactivation(request: it.dalvara.windmanager.model.offers.AlwaysOnTopupDeactivationRequest)
    fun getAlwaysOnTopupResponse(): LiveData<Resource2<String>>
    fun cleanAlwaysOnTopupResponse()

    /** Activates an option paid with a top-up on the Tre stack (app/setOption). */
    fun setOption3(txid: String, id: String, phoneNumber: String, amountValue: String): LiveData<Resource2<String>>

    /**
     * Roaming rates of the offers bundle (ob/v1/app/abroad paths) for the current line; isNewOffer tells
     * the service that the line has an offer of the new roaming catalogue.
     */
    fun getContinentsOB(isNewOffer: Boolean): LiveData<Resource2<List<AbroadContinent>>>
    fun getRatesFromAbroadOB(countryCode: String, isNewOffer: Boolean): LiveData<Resource2<FromAbroadData>>
    fun getRatesFromAbroadDetailOB(countryCode: String, isNewOffer: Boolean): LiveData<Resource2<FromAbroadDetailData>>
    fun getRatesFromItalyOB(countryCode: String, tokenValue: String?, isNewOffer: Boolean): LiveData<Resource2<FromItalyData>>

    /** The instalment plan of the current line (fetchX starts, getX answers). */
    fun fetchInstallment()
    fun getInstallment(): LiveData<Resource2<InstallmentPlan>>

    /** The Tre line services, their threshold and info-SMS settings and the changes to them (fetchX starts, getX answers, cleanX clears). */
    fun fetchTreServices()
    fun getTreServices(): LiveData<Resource2<TreServices>>
    fun cleanTreServices()
    fun fetchTreThresholdsService()
    fun getTreThresholdsService(): LiveData<Resource2<TreThresholdServiceStatus>>
    fun modifyTreThresholdsService(request: ModifyTreThresholdRequest)
    fun getModifyTreThresholdsService(): LiveData<Resource2<TreVasResponse>>
    fun cleanModifyTreThresholdServiceResponse()
    fun fetchTreInfoSmsService()
    fun getTreInfoSmsService(): LiveData<Resource2<TreServiceStatus>>
    fun modifyTreInfoSmsService(request: ModifyTreServiceStatusRequest)
    fun getModifyTreInfoSmsService(): LiveData<Resource2<TreVasResponse>>
    fun cleanModifyTreSmsInfoServiceResponse()

    /** Sets the current line's PEC address and recipient code of its digital invoice; the answer of the change. */
    fun updatePecCid(pec: String?, cid: String?): MutableLiveData<Resource2<ApiErrorWrapper>>?

    /** The residual credit of a line (fetchX starts, getX answers). */
    fun fetchDebitsResidualCredit(msisdn: String)

    /** As fetchDebitsResidualCredit(msisdn), which always loads; without forceRefresh an answer already loaded for msisdn is kept. */
    fun fetchDebitsResidualCredit(msisdn: String, forceRefresh: Boolean)
    fun getDebitsResidualCredit(): LiveData<Resource2<String>>

    /** The traffic of a line in a period, in total and for one kind of traffic. */
    fun fetchTrafficSummaryGDP(line: app.model2.Line, from: String, to: String)
    fun getTrafficSummaryGdp(): LiveData<Resource2<LineTrafficResponse>>
    fun fetchTrafficSummaryGDPDetail(line: app.model2.Line, from: String, to: String, type: String, page: Int, size: String, billedOnly: Boolean)
    fun getTrafficSummaryGdpDetail(): LiveData<Resource2<LineTrafficResponse>>

    /** The recurring charges and credits of a line in a period. */
    fun fetchGDPDebitsCreditsV2(request: GdpMovementsInput)
    fun getGDPDebitsCreditsV2(): LiveData<Resource2<GDPDebitsCredits>>
    fun clearDebitsAndCreditsV2LiveData()

    /** Empties the tied-payment list (getPaymentTiedList) and the debits and credits (getGDPDebitsCreditsV2). */
    fun cleanDebitsAndCreditsTied()

    fun cleanDebitsAndCreditsPaymentsV2()

    /** The tied payments of the current line sent again to their observers, as last loaded. */
    fun loadLastValueTiedPayments()

    /**
     * PSD2 bill payment: the submit (card alias or PayPal agreement, the payer's data and the
     * e-mail for the receipt) opens a transaction and answers the page where the bill is paid;
     * nothing is paid by the submit. persistentTransactionId and totalAmount are not sent.
     */
    fun fetchSubmitPSD2BillingPayPayment(lineId: String, channel: String, billId: String, preMobile: Int, postMobile: Int, postFix: Int,
                                         personalData: app.model5.UserPersonalData?, totalAmount: String?, cardAlias: String,
                                         rememberCard: Boolean, email: String, isChangingEmail: Boolean, persistentTransactionId: String?)

    fun fetchSubmitPSD2BillingPayPalPayment(lineId: String, channel: String, billId: String, preMobile: Int, postMobile: Int, postFix: Int,
                                            personalData: app.model5.UserPersonalData?, totalAmount: String?, agreement: String,
                                            rememberPayPal: Boolean, email: String, isChangingEmail: Boolean, persistentTransactionId: String?)

    fun getSubmitPSD2BillingPayPayment(): LiveData<Resource2<BaseModel<it.wind.valvoNix.windmanager.model.movements.BillingPaySubmissionResponse>>>

    /**
     * The outcome of the PSD2 bill payment transaction (v0/ch-payment-gw/billing-pay/{pmt}/result;
     * pmt: CREDIT_CARD or PAYPAL, token: the PayPal token), as the payment service tells it.
     */
    fun resultPSD2BillingPayPayment(channel: String, transactionId: String, emailChanged: Boolean, flagFarc: Boolean, pmt: String, token: String)

    fun getResultPSD2BillingPayPayment(): LiveData<Resource2<billing.BillingPayResultPSD2Response>>

    /** Cancels the PSD2 bill payment transaction (v0/ch-payment-gw/billing-pay/{pmt}/cancel). */
    fun cancelPSD2BillingPayPayment(channel: String, transactionId: String, flagFarc: Boolean, pmt: String, token: String)

    fun cancelPayPalPaymentPSD2(channel: String, transactionId: String, paypalToken: String)

    fun getCancelPSD2BillingPayPaymentResponse(): LiveData<Resource2<billing.BillingPayCancelPSD2Response>>

    /** The residual credit of the line (GET v2/debits/credit/residual) as the residual-credit screen reads it. */
    fun getResidualCreditResponse(lineId: String): LiveData<Resource2<BaseModel<it.wind.valvoNix.windmanager.model.movements.ResidualCredit>>>

    /**
     * Tre stack movements and usages, the ex-Tre customer infos and the payment portal login: no
     * client of the tree serves them, so they answer the ERR-SERVICE-NOT-SERVED Failure.
     */
    fun fetchEx3Infos()

    fun getEx3Infos(): LiveData<Resource2<billing.Ex3Infos>>

    fun cleanEx3Infos()

    fun fetchPaymentPortalLoginInfos(msisdn: String, isLogin: Boolean)

    fun getPaymentPortalLoginInfos(): LiveData<Resource2<billing.PaymentPortalLoginInfos>>

    fun getMovementsCB3(lineId: String, fromDate: String, fromTime: String, toDate: String, toTime: String)

    fun getMovementsCB3LiveData(): LiveData<Resource2<kotlin.Pair<it.dalvara.windmanager.model.movements.TreMovementPeriod, it.dalvara.windmanager.model.movements.TreMovementsWrapper>>>

    fun getTreTrafficResponse(lineId: String, from: String, to: String): LiveData<Resource2<BaseModel<billing.TreUsagesResponse>>>

    fun getTreTrafficDetailsResponse(lineId: String, from: String, to: String): LiveData<Resource2<BaseModel<billing.TreUsagesDetailResponse>>>

    /** The iSolve incidents of the current line and their alerts (fetchX starts, X answers). */
    fun clearISolveData()
    fun fetchIncidents()
    fun incidents(): MutableLiveData<Resource2<List<Incident>>>
    fun fetchIncidentAlerts()
    fun incidentAlerts(): MutableLiveData<Resource2<List<IncidentAlert>>>

    /**
     * The home modem (CPE) of the current line: discover finds it (a 404 Failure: no modem; null while it runs), the
     * others read or act on the discovered one; each answer pairs the task state with its data.
     */
    fun fetchDiscover()
    fun discover(): LiveData<Resource2<Cpe>?>
    fun clearCpeData()
    fun fetchCpeInfo()
    fun cpeInfo(): MutableLiveData<kotlin.Pair<TaskStatus, CpeInfo?>>
    fun fetchCpeDevices()
    fun cpeDevices(): MutableLiveData<kotlin.Pair<TaskStatus, CpeDevicesConnected?>>
    fun rebootCpe()
    fun rebootCpeResult(): SingleLiveEvent<kotlin.Pair<TaskStatus, CpeEvent?>>
    fun factoryResetCpe()
    fun factoryResetCpeResult(): SingleLiveEvent<kotlin.Pair<TaskStatus, CpeEvent?>>
    fun resetUiPwdCpe()
    fun resetUiPwdCpeResult(): SingleLiveEvent<kotlin.Pair<TaskStatus, CpeEvent?>>
    fun toggleWifiRadio(bandMode: WifiBand, on: Boolean)
    fun toggleWifiRadioResult(): SingleLiveEvent<kotlin.Pair<TaskStatus, CpeEvent?>>
    fun toggleWifiInterface(interfaceIdx: String, on: Boolean)
    fun toggleWifiInterfaceResult(): SingleLiveEvent<kotlin.Pair<TaskStatus, CpeEvent?>>
    fun toggleMeshedWifiInterface(interfaceIdx1: String, interfaceIdx2: String, on: Boolean)
    fun toggleMeshedWifiInterfaceResult(): SingleLiveEvent<kotlin.Pair<kotlin.Pair<String, TaskStatus>, kotlin.Pair<String, TaskStatus>>>
    fun changeWifiAccess(interfaceIdx: String, ssid: String?, password: String?)
    fun changeWifiAccessResult(): SingleLiveEvent<kotlin.Pair<TaskStatus, CpeEvent?>>
    fun changeMeshAccess(wifiDomain: UserRole, meshIdx: String, ssid: String?, password: String?)
    fun changeMeshAccessResult(): SingleLiveEvent<kotlin.Pair<TaskStatus, CpeEvent?>>
    fun splitMeshWifi(on: Boolean)
    fun splitMeshWifiResult(): SingleLiveEvent<kotlin.Pair<TaskStatus, CpeEvent?>>

    /** The names and icons the user gave to the modem's devices, and the last device list seen. */
    fun getCustomsDevicesData(): LiveData<List<DeviceCustomData>>?
    fun retrieveUserDevicesCached(): kotlin.Pair<List<DeviceInfo2>, Long>?
    fun saveCustomDeviceData(deviceMacAddress: String, description: String, icon: Int?)

    /**
     * These are const vals, so Kotlin inlines them into every call site. Renaming is safe, but
     * changing a value only reaches callers that are recompiled.
     */
    companion object {
        const val ENRICHMENT = "ENRICHMENT"
        const val CREDENTIALS = "CREDENTIALS"
    }
}
