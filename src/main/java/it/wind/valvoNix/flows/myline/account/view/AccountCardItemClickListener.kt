package it.wind.valvoNix.flows.myline.account.view

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import app.account.ui.AccountCardAdapter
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
 * Routes every tap from the account cards to the fragment or its view model. Most handlers track
 * an analytics event first and then navigate.
 */
class AccountCardItemClickListener constructor(private val fragment: AccountFragment) :
    AccountCardAdapter.ItemClickListener {

    /**
     * The failed card is removed and the error count reset before any refetch starts. An error
     * type with no branch below still loses its card but triggers no reload.
     */
    override fun reloadRow(item: CardApiErrorType, currentCard: CardAccountItem) {
        fragment.mAccountCardItem.remove(currentCard)
        fragment.mErrorCount = 0
        when (item) {
            // MULTIPLE_ERRORS retries every call at once. Each other type retries only the fetch
            // that failed.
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

    override fun openSuspendedLineInfo(type: SuspendedLineCardModelType) {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_SUSPENDED_LINE_MORE_INFO_CTA)
        fragment.showSuspendedLineInfoDialog(type)
    }

    override fun downloadBill(farcBill: FarcBill) {
        val downloadableFile = fragment.mViewModel.createDownloadableFile(farcBill, fragment.context)
        // A null result skips the download with no message to the user.
        if (downloadableFile != null) {
            fragment.download(downloadableFile)
        }
        val message = "downloadBill: " + farcBill.billNumber
    }


    override fun goToLogin() {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_LOGIN_CTA)
        fragment.mViewModel.goToLogin()
    }

    override fun goToPaymentProof(farcBill: FarcBill) {
        this.fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_WARNING_PAYED_CTA)
        this.fragment.goToBillingProof(farcBill)
    }

    override fun goToAccountingDocuments(farcBillStatus: FarcBillStatus) {
        // Only VERIFYING and TO_PAY narrow the documents list. Any other status opens it with the
        // ALL filter.
        val filterType = when (farcBillStatus) {
            FarcBillStatus.VERIFYING -> AccountingDocumentsFilterType.VERIFYING
            FarcBillStatus.TO_PAY -> AccountingDocumentsFilterType.TO_PAY
            else -> {
                AccountingDocumentsFilterType.ALL
            }
        }
        fragment.mViewModel.goToAccountingDocumentsSettingFilter(filterType)
    }

    override fun openVerifyingPopUp() {
        fragment.mViewModel.openVerifyPopUp(fragment.archBaseActivity)
    }

    override fun openOtherAffectedLinesPopUp() {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_INFO_DEBITS_CTA)
        fragment.mViewModel.openOtherAffectedLinesPopUp(fragment.archBaseActivity)
    }

    override fun goToDebitsDetail() {
        fragment.mViewModel.goToDebitsDetail()
    }

    override fun goToDebitsCredits() {
        val liveData = fragment.mViewModel.loadUnfolded()
        // Each tap registers a new observer, which is given both this listener and the LiveData it
        // watches. Observation is bound to the view lifecycle, so it stops when the fragment's
        // view is destroyed.
        liveData.observe(fragment.viewLifecycleOwner, DebitsCreditsObserver(this, liveData))
    }

    override fun goToPayBill(farcBill: FarcBill) {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_WARNING_PAY_CTA)
        fragment.goToPayFarcBill(farcBill)
    }

    override fun goToAccountingAmount(farcBill: FarcBill) {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_AMOUNT)
        fragment.mViewModel.goToAccountAmount(farcBill, OriginPoint.ACCOUNT)
    }

    override fun goToPaymentMethodsList() {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_CTA)
        // Same destination as goToPaymentMethodsListOtherMdp. The flag is true only for the
        // other-payment-method warning.
        fragment.mViewModel.goToPaymentMethodsListFragment(false)
    }

    override fun goToPaymentMethodsListOtherMdp() {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_WARNING_OTHER_MDP_CTA)
        fragment.mViewModel.goToPaymentMethodsListFragment(true)
    }

    override fun showMovementsInfoPopup() {
        fragment.mViewModel.openMovementInfoPopUp(fragment.archBaseActivity)
    }

    override fun showRowDetail(genericRowModelType: GenericRowModelType) {
        when (genericRowModelType) {
            GenericRowModelType.ACCOUNTING_DOCUMENTS -> {
                // Documents are blocked only for micro-business users who are not signed in with
                // credentials. Other users without credentials still get through.
                if (!fragment.mViewModel.isAuthenticatedWithCredentials() && fragment.mViewModel.isMicroBiz()) {
                    fragment.mViewModel.showWarningDialog(
                        fragment.requireContext().getBusinessMessageByCode(
                            "COLLECTION_BILL_CTA_DISABLED_CREDENTIAL",
                            R.string.COLLECTION_BILL_CTA_DISABLED_CREDENTIAL
                        ), fragment.requireContext(), fragment.viewLifecycleOwner
                    )
                    // Returning here skips the analytics event, so blocked taps are not tracked as
                    // document opens.
                    return
                }
                fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DOCUMENTS_DOCS_CTA)
                fragment.mViewModel.goToAccountingDocumentsSettingFilter(AccountingDocumentsFilterType.ALL)
            }
            GenericRowModelType.PAYMENT_SETTINGS -> {

                // Unlike accounting documents, payment settings always require credentials,
                // whatever the business type. This path sends no analytics event.
                if (fragment.mViewModel.isAuthenticatedWithCredentials()) {
                    fragment.mViewModel.goToPaymentMethodsListFragment(false)
                } else {

                    fragment.mViewModel.showWarningDialog(
                        fragment.requireContext().getBusinessMessageByCode(
                            "COLLECTION_PAYMENT_SETTINGS_CTA_DISABLED_CREDENTIAL",
                            R.string.COLLECTION_PAYMENT_SETTINGS_CTA_DISABLED_CREDENTIAL
                        ), fragment.requireContext(), fragment.viewLifecycleOwner
                    )
                }
            }
            GenericRowModelType.DEBITS_CREDITS -> {
                fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_DEBITS_CREDITS_CTA)
                // Debits/credits and traffic detail both go through loadUnfolded. They differ only
                // in the observer that handles the result.
                val liveData = fragment.mViewModel.loadUnfolded()
                liveData.observe(fragment.viewLifecycleOwner, DebitsCreditsRowObserver(this, liveData))
            }
            GenericRowModelType.E_CONTO -> {
                // The e-conto sheet has the same credential gate as payment settings, with its own
                // warning message.
                if (fragment.mViewModel.isAuthenticatedWithCredentials()) {
                    fragment.mViewModel.showQuanedexBottomSheet(false, "")
                } else {
                    fragment.mViewModel.showWarningDialog(
                        fragment.requireContext().getBusinessMessageByCode(
                            "COLLECTION_QUANEDEX_CTA_DISABLED_CREDENTIAL",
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
                val liveData = fragment.mViewModel.loadUnfolded()
                liveData.observe(
                    fragment.viewLifecycleOwner,
                    TrafficDetailObserver(this, liveData)
                )
            }
            else -> {
            }
        }
    }

    override fun showOtherChannelPaymentMethod() {
        fragment.mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_WARNING_OTHER_CHANNEL_CTA)
        fragment.mViewModel.showOtherChannelPaymentMethod()
    }
}
