/*
 * Routes every tap from the account card list to the hosting account fragment and its view model.
 * Most callbacks first record an analytics collection event through trackCollection, then
 * navigate, open a dialog, start a download or reload data. The only shared state is on the
 * fragment: the mAccountCardItem list, mErrorCount and mViewModel. The documents, payment settings
 * and e-bill rows check for credential authentication and show a warning dialog instead when it is
 * missing. Movement, debits and traffic actions request unfolded data as LiveData and observe it
 * on the fragment's view lifecycle.
 */
package it.wind.valvoNix.flows.myline.account.view

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import app.account.ui.AccountCardAdapter2
import app.linestatus.LineStatus
import it.wind.valvoNix.flows.myline.account.model.AccountingDocumentsFilterType
import app.quanedex.CardAccountItem
import app.quanedex.DetailSection as CardApiErrorType
import app.quanedex.UsageDetailTab as GenericRowModelType
import app.quanedex.SettingsSection as OriginPoint
import app.quanedex.IssueType as SuspendedLineCardModelType
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import billing2.FarcBill
import billing2.PaymentStatus as FarcBillStatus
/**
 * Keeps only the fragment and reads its members at call time, so callbacks touching
 * viewLifecycleOwner or requireContext must fire while the fragment's view exists, or Android
 * throws.
 */
class AccountCardItemClickListener constructor(private val fragment: AccountFragment) :
    AccountCardAdapter2.CardActionListener {

    /**
     * The failed card is removed and mErrorCount reset to zero for every error type, so the next
     * load starts from a clean error state. For example, BILLS refetches only the bills and
     * MULTIPLE_ERRORS reloads everything. Types in the else branch lose their card but trigger no
     * fetch.
     */
    override fun onApiErrorRetry(item: CardApiErrorType, currentCard: CardAccountItem) {
        fragment.mAccountCardItem.remove(currentCard)
        fragment.mErrorCount = 0
        when (item) {
            CardApiErrorType.MULTIPLE_ERRORS -> fragment.refreshAllAPI()
            CardApiErrorType.BILLING_EVENTS -> fragment.mViewModel.fetchBillingEvents()
            CardApiErrorType.TIED_PAYMENT -> fragment.mViewModel.fetchTiedPayments()
            CardApiErrorType.MDP_HISTORY -> fragment.mViewModel.fetchPaymentMethodHistoryLiveData()
            CardApiErrorType.BILLS -> fragment.mViewModel.fetchFarcBills()
            CardApiErrorType.MDP -> fragment.mViewModel.fetchPaymentMethodLiveData()
            else -> {
            }
        }
    }

    override fun onSuspendedLineClick(type: SuspendedLineCardModelType) {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_SUSPENDED_LINE_MORE_INFO_CTA)
        fragment.showSuspendedLineInfoDialog(type)
    }

    /**
     * The download starts only when the view model can build a file from the bill and the
     * fragment's nullable context. A null result ends the tap silently.
     */
    override fun onBillDetailsOpen(farcBill: FarcBill) {
        val downloadableFile = fragment.mViewModel.createDownloadableFile(farcBill, fragment.context)
        if (downloadableFile != null) {
            fragment.download(downloadableFile)
        }
        val message = "downloadBill: " + farcBill.billNumber
    }


    override fun onLoginAction() {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_LOGIN_CTA)
        fragment.mViewModel.goToLogin()
    }

    /**
     * A required login reuses the login action, so both record COLLECTION_LOGIN_CTA before
     * navigating.
     */
    override fun onLoginRequired() = onLoginAction()

    override fun onBillPay(farcBill: FarcBill) {
        this.fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_WARNING_PAYED_CTA)
        // Records COLLECTION_WARNING_PAYED_CTA and opens the billing proof flow, not a payment.
        this.fragment.goToBillingProof(farcBill)
    }

    override fun onBillStatusTap(farcBillStatus: FarcBillStatus) {
        // Maps the tapped status to a documents filter: VERIFYING and TO_PAY keep their own
        // filter, and any other status opens the list unfiltered with ALL.
        val filterType = when (farcBillStatus) {
            FarcBillStatus.VERIFYING -> AccountingDocumentsFilterType.VERIFYING
            FarcBillStatus.TO_PAY -> AccountingDocumentsFilterType.TO_PAY
            else -> {
                AccountingDocumentsFilterType.ALL
            }
        }
        fragment.mViewModel.goToAccountingDocumentsSettingFilter(filterType)
    }

    override fun onOpenDetails() {
        fragment.mViewModel.openVerifyPopUp(fragment.archBaseActivity)
    }

    override fun onGoToSeeAll() {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_INFO_DEBITS_CTA)
        fragment.mViewModel.openOtherAffectedLinesPopUp(fragment.archBaseActivity)
    }

    override fun onGoToDetails() {
        fragment.mViewModel.goToDebitsDetail()
    }

    override fun onSeeAllMovements() {
        // Each tap gets a LiveData from loadUnfolded and registers a new observer bound to the
        // view lifecycle. The observer receives that same LiveData instance.
        val liveData = fragment.mViewModel.loadUnfolded()
        liveData.observe(fragment.viewLifecycleOwner, GoToDebitsCreditsObserver(fragment, liveData))
    }

    override fun onBillDownload(farcBill: FarcBill) {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_WARNING_PAY_CTA)
        // Despite the bill download name, this records COLLECTION_WARNING_PAY_CTA and starts the
        // bill payment flow.
        fragment.goToPayFarcBill(farcBill)
    }

    override fun onBillPreview(farcBill: FarcBill) {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_AMOUNT)
        fragment.mViewModel.goToAccountAmount(farcBill, OriginPoint.ACCOUNT)
    }

    override fun onSettingsAction() {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_CTA)
        // Settings passes false to the payment methods list, while the invalid-payments warning
        // passes true.
        fragment.mViewModel.goToPaymentMethodsListFragment(false)
    }

    override fun onPaymentsNotValid() {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_WARNING_OTHER_MDP_CTA)
        fragment.mViewModel.goToPaymentMethodsListFragment(true)
    }

    fun showMovementsInfoPopup() {
        // Unlike the listener overrides, this public helper records no analytics event.
        fragment.mViewModel.openMovementInfoPopUp(fragment.archBaseActivity)
    }

    override fun onRowClick(genericRowModelType: GenericRowModelType) {
        when (genericRowModelType) {
            GenericRowModelType.ACCOUNTING_DOCUMENTS -> {
                // Blocked only when both checks hold: not credential-authenticated and a micro
                // business. Every other user reaches the documents list.
                if (!fragment.mViewModel.isAuthenticatedWithCredentials() && fragment.mViewModel.isMicroBiz()) {
                    fragment.mViewModel.showWarningDialog(
                        getBusinessMessageByCode(fragment.requireContext(), "COLLECTION_BILL_CTA_DISABLED_CREDENTIAL",
                            R.string.COLLECTION_BILL_CTA_DISABLED_CREDENTIAL
                        ), fragment.requireContext(), fragment.viewLifecycleOwner
                    )
                    // Returning early skips the documents analytics event, so blocked taps are not
                    // tracked as CTA clicks.
                    return
                }
                fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_DOCS_CTA)
                fragment.mViewModel.goToAccountingDocumentsSettingFilter(AccountingDocumentsFilterType.ALL)
            }
            GenericRowModelType.PAYMENT_SETTINGS -> {

                // Unlike accounting documents, payment settings require credentials for every
                // customer type, and this row tracks no analytics.
                if (fragment.mViewModel.isAuthenticatedWithCredentials()) {
                    fragment.mViewModel.goToPaymentMethodsListFragment(false)
                } else {

                    // The warning text comes from getBusinessMessageByCode, given both a message
                    // code and a matching string resource.
                    fragment.mViewModel.showWarningDialog(
                        getBusinessMessageByCode(fragment.requireContext(), "COLLECTION_PAYMENT_SETTINGS_CTA_DISABLED_CREDENTIAL",
                            R.string.COLLECTION_PAYMENT_SETTINGS_CTA_DISABLED_CREDENTIAL
                        ), fragment.requireContext(), fragment.viewLifecycleOwner
                    )
                }
            }
            GenericRowModelType.DEBITS_CREDITS -> {
                fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DEBITS_CREDITS_CTA)
                // Follows the same load-and-observe path as onSeeAllMovements, but uses
                // ShowRowDetailDebitsObserver to handle the result.
                val liveData = fragment.mViewModel.loadUnfolded()
                liveData.observe(fragment.viewLifecycleOwner, ShowRowDetailDebitsObserver(fragment, liveData))
            }
            GenericRowModelType.E_CONTO -> {
                // The e-bill sheet opens only for credential-authenticated users, with the same
                // arguments onKoEvent uses.
                if (fragment.mViewModel.isAuthenticatedWithCredentials()) {
                    fragment.mViewModel.showQuanedexBottomSheet(false, "")
                } else {
                    fragment.mViewModel.showWarningDialog(
                        getBusinessMessageByCode(fragment.requireContext(), "COLLECTION_QUANEDEX_CTA_DISABLED_CREDENTIAL",
                            R.string.COLLECTION_QUANEDEX_CTA_DISABLED_CREDENTIAL
                        ), fragment.requireContext(), fragment.viewLifecycleOwner
                    )
                }
            }
            GenericRowModelType.INCLUDED_PHONE -> {
                fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_PHONE_CTA)
                fragment.mViewModel.goToIncludedPhone()
            }
            GenericRowModelType.TRAFFIC_DETAIL -> {
                fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_TRAFFIC_DETAIL_CTA)
                // Traffic detail shares the unfolded load and differs only in its analytics event
                // and observer.
                val liveData = fragment.mViewModel.loadUnfolded()
                liveData.observe(
                    fragment.viewLifecycleOwner,
                    ShowRowDetailTrafficObserver(fragment, liveData)
                )
            }
            else -> {
            }
        }
    }

    fun showOtherChannelPaymentMethod() {
        // Records COLLECTION_WARNING_OTHER_CHANNEL_CTA, then lets the view model show the
        // other-channel payment method.
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_WARNING_OTHER_CHANNEL_CTA)
        fragment.mViewModel.showOtherChannelPaymentMethod()
    }

    // The pending payment-method card leads to the payment settings.
    override fun onMdpPendingClick() = onSettingsAction()

    // The e-bill mail failure cards: retry reloads the account, the settings link opens the e-bill sheet.
    override fun onFailRetry() = fragment.refreshAllAPI()

    /**
     * Opens the same bottom sheet as the authenticated e-bill row, without checking credentials
     * first.
     */
    override fun onKoEvent(isMail: Boolean, value: String, status: LineStatus) =
        fragment.mViewModel.showQuanedexBottomSheet(false, "")
}
