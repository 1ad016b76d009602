/*
 * Starts the collection fetches that an app config enables and reports each result to the fragment
 * as a per-section flag for other-line data. The history and event switches are checked
 * independently, so one config can start both fetches, or neither. In each branch, the view model
 * starts a fetch, and a new observer bound to the view lifecycle is attached to that fetch's
 * LiveData. When a success carries data, the observer records it in
 * AccountViewModel.collectionApiTracking and calls trackDashboard, then passes
 * combineOtherLineData a section key and a boolean. A failure calls manageApiError before passing
 * false, and a success without usable data also passes false.
 */
package it.wind.valvoNix.flows.myline.account.view

import androidx.lifecycle.Observer
import app.quanedex.DetailSection as CardApiErrorType
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.helpers.extensions.Extensions
import firebase.Failure
import firebase.Success as ApiSuccess
import firebase.Resource2
import billing2.BillingAlert as BillingAlertItem
import billing2.BillingAlertResponse
import billing2.FarcMdpResponse
import app.config.AppConfig

class DashboardConfigObserver(private val fragment: AccountFragment) : Observer<AppConfig?> {
    override fun onChanged(appConfig: AppConfig?) {
        if (appConfig != null) {
            // The comparison with true treats a missing collection or a null switch value as
            // disabled, the same as false.
            if ((appConfig.collection?.getHistoryValue()) == true) {
                // If mViewModel is null, neither fetch starts and nothing is observed.
                fragment.mViewModel?.apply {
                    fetchPaymentMethodHistoryLiveDataIfAllowed()
                    // Every observer bound to this owner is removed from the LiveData before the
                    // new one is added, so repeated config emissions do not stack duplicate
                    // handlers.
                    paymentMethodHistoryLiveData.removeObservers(fragment.viewLifecycleOwner)
                    paymentMethodHistoryLiveData.observe(
                        fragment.viewLifecycleOwner,
                        object : Observer<Resource2<FarcMdpResponse>?> {
                            override fun onChanged(farcMdpResponseApiResult: Resource2<FarcMdpResponse>?) {
                                // A null result matches no branch and is ignored. So are subtypes
                                // other than ApiSuccess and Failure.
                                when (farcMdpResponseApiResult) {
                                    is ApiSuccess -> {
                                        val farcMdpResponse = farcMdpResponseApiResult.data
                                        if (farcMdpResponse != null) {
                                            // Tracking runs only when the history data is
                                            // non-null, while the events branch records its
                                            // response even when it is null.
                                            AccountViewModel.collectionApiTracking.setPaymentMethodHistory(
                                                farcMdpResponse
                                            )
                                            trackDashboard()
                                            val accountNumber = getAccountNumber()
                                            // other-line data is flagged when no valid MDP is found for the other lines
                                            if (!Extensions.hasValidMdpOtherLine(
                                                    farcMdpResponse,
                                                    accountNumber
                                                )
                                            ) {
                                                // The flag is the inverse of the helper's result: it
                                                // is true only when hasValidMdpOtherLine returns
                                                // false for this response and account number.
                                                fragment.combineOtherLineData(
                                                    CardApiErrorType.MDP_HISTORY,
                                                    true
                                                )
                                            } else {
                                                fragment.combineOtherLineData(
                                                    CardApiErrorType.MDP_HISTORY,
                                                    false
                                                )
                                            }
                                        } else {
                                            // A success without data reports false, and neither
                                            // tracking nor manageApiError runs.
                                            fragment.combineOtherLineData(
                                                CardApiErrorType.MDP_HISTORY,
                                                false
                                            )
                                        }
                                    }

                                    is Failure -> {
                                        // The error is reported before the section is combined, so
                                        // both run even on failure.
                                        fragment.manageApiError(CardApiErrorType.MDP_HISTORY)
                                        fragment.combineOtherLineData(
                                            CardApiErrorType.MDP_HISTORY,
                                            false
                                        )
                                    }
                                }
                            }

                        })

                }
            }
            if ((appConfig.collection?.getEventValue()) == true) {
                fragment.mViewModel?.apply {
                    fetchBillingEvents()
                    billingEvents.removeObservers(fragment.viewLifecycleOwner)
                    billingEvents.observe(
                        fragment.viewLifecycleOwner,
                        object : Observer<Resource2<BillingAlertResponse>?> {
                            override fun onChanged(billingEventsApiResult: Resource2<BillingAlertResponse>?) {
                                // A null emission is skipped here; only ApiSuccess and Failure are
                                // handled, and other subtypes are ignored.
                                if (billingEventsApiResult != null) {
                                    when (billingEventsApiResult) {
                                        is ApiSuccess -> {
                                            val billingAlertResponse = billingEventsApiResult.data
                                            // The response is recorded, and the dashboard is
                                            // tracked, before the null check, so a null response
                                            // is still recorded.
                                            AccountViewModel.collectionApiTracking.setBillingAlert(
                                                billingAlertResponse
                                            )
                                            trackDashboard()
                                            if (billingAlertResponse != null) {
                                                // billing events that belong to lines other than the current account
                                                val filteredEvents =
                                                    billingAlertResponse.bills?.filter {
                                                        // The account number is read again for each bill,
                                                        // and a bill with a null cdf counts as another line
                                                        // unless the account number is also null; for
                                                        // example, bills with cdf A and B under account A
                                                        // leave only B, so the flag is true.
                                                        it.cdf!=getAccountNumber()
                                                    } as? ArrayList<BillingAlertItem>
                                                // The flag is false when bills is null, when every
                                                // bill matches the account, or when the safe cast to
                                                // ArrayList yields null.
                                                if (!filteredEvents.isNullOrEmpty()) {
                                                    fragment.combineOtherLineData(
                                                        CardApiErrorType.BILLING_EVENTS,
                                                        true
                                                    )
                                                } else {
                                                    fragment.combineOtherLineData(
                                                        CardApiErrorType.BILLING_EVENTS,
                                                        false
                                                    )
                                                }
                                            } else {
                                                fragment.combineOtherLineData(
                                                    CardApiErrorType.BILLING_EVENTS,
                                                    false
                                                )
                                            }
                                        }

                                        is Failure -> {
                                            // Both calls run on failure, in the same order as in
                                            // the history branch.
                                            fragment.manageApiError(CardApiErrorType.BILLING_EVENTS)
                                            fragment.combineOtherLineData(
                                                CardApiErrorType.BILLING_EVENTS,
                                                false
                                            )
                                        }
                                    }
                                }
                            }

                        })
                }

            }
        }
    }
}
