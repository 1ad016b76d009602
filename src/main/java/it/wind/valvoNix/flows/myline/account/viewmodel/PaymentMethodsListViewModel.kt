/*
 * Backs the payment-methods list screen by recording pending PEC/CID edits and traffic-detail
 * toggles per line through the manager, sending navigation to the account coordinator and tracking
 * picker events. Every per-line read and write is keyed by currentLineId. A pending edit is a
 * timestamp plus a stored value, and clearing it sets the timestamp to 0 and the value to an empty
 * string. The coordinator is looked up once at construction.
 */
package it.wind.valvoNix.flows.myline.account.viewmodel

import androidx.lifecycle.MutableLiveData

import firebase.Resource2
import app.model5.ApiErrorWrapper

import it.wind.valvoNix.analyticsmanager.AnalyticsManager
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.flows.myline.account.arch.AccountCoordinator
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.managers.ValvoNixManager

class PaymentMethodsListViewModel(
    private val windManager: ValvoNixManager,
    private val analyticsManager: AnalyticsManager,
    private val rootCoordinator: RootCoordinator) : AccountViewModel(windManager, analyticsManager, rootCoordinator) {

    /**
     * Stays null if the root coordinator yields no AccountCoordinator child; both goTo methods
     * then do nothing.
     */
    private var mAccountCoordinator: AccountCoordinator? = null
    private var mAnalyticsManager: AnalyticsManager?

    init {
        mRootCoordinator = rootCoordinator
        mAccountCoordinator = rootCoordinator.getChildCoordinator(AccountCoordinator::class.java)
        mAnalyticsManager = analyticsManager
        mWindManager = windManager
    }

    /**
     * Stamps the edit time, stores the pending value, then returns the manager's LiveData for the
     * update request. A null argument adds an empty string, so cid "X" with a null pec stores "X".
     */
    fun editPecCid(pec: String?, cid: String?): MutableLiveData<Resource2<ApiErrorWrapper>>? {
        mWindManager.setDigitalInvoiceLastEdit(currentLineId, System.currentTimeMillis())
        // Pending element is stored as cid followed by pec
        mWindManager.setDigitalInvoicePendingElement(currentLineId, cid.orEmpty() + pec.orEmpty())
        return mWindManager.updatePecCid(pec, cid)
    }

    fun getAnalyticsManager(): AnalyticsManager {
        return analyticsManager
    }

    fun getPecCid(): String? {
        return mWindManager.getDigitalInvoicePendingElement(currentLineId)
    }

    fun getRootCoordinator(): RootCoordinator {
        return rootCoordinator
    }

    fun getWindManager(): ValvoNixManager {
        return windManager
    }

    fun goToAddContoFragment(isMultiCdfNegativeEvent: Boolean, cdf: String) {
        mAccountCoordinator?.goToAddContoFragment(isMultiCdfNegativeEvent, cdf)
    }

    fun goToAddCreditCardFragment(isMultiCdfNegativeEvent: Boolean, cdf: String) {
        mAccountCoordinator?.goToAddCreditCardFragment(isMultiCdfNegativeEvent, cdf)
    }

    /**
     * The flag is inverted here: activating stores status false along with the current time as the
     * last edit.
     */
    private fun setQuanedexTrafficDetailActivating() {
        mWindManager.setQuanedexTrafficDetailLastEdit(currentLineId, System.currentTimeMillis())
        mWindManager.setQuanedexTrafficDetailStatus(currentLineId, false)
    }

    /**
     * Deactivating stores status true and a last-edit time of 0, which
     * isQuanedexTrafficDetailPending then reads as its timestamp.
     */
    private fun setQuanedexTrafficDetailDeactivating() {
        mWindManager.setQuanedexTrafficDetailLastEdit(currentLineId, 0L)
        mWindManager.setQuanedexTrafficDetailStatus(currentLineId, true)
    }

    fun isQuanedexTrafficDetailDeactivating(): Boolean {
        return mWindManager.getQuanedexTrafficDetailStatus(currentLineId)
    }

    fun isQuanedexTrafficDetailPending(): Boolean {
        // Passes the stored last-edit time and a 30-minute window to Extensions.isBeforeMinutes.
        return Extensions.isBeforeMinutes(mWindManager.getQuanedexTrafficDetailLastEdit(currentLineId), 30)
    }

    fun removePendingPecCid() {
        mWindManager.setDigitalInvoiceLastEdit(currentLineId, 0L)
        mWindManager.setDigitalInvoicePendingElement(currentLineId, "")
    }

    fun trackCtaPicker(value: String) {
        val builder = getCollectionAnalyticsEvent(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_PICKER_CTA)
        // If no builder is returned, nothing is tracked. The !! holds because init always sets
        // mAnalyticsManager.
        if (builder != null) {
            val event = builder.addCollectionMDPPickerValue(value).build()
            mAnalyticsManager!!.trackEvent(event)
        }
    }

    fun updateQuanedexTrafficDetailStatus(status: Boolean) {
        mWindManager.updateQuanedexDetailTraffic(status)
        // Local bookkeeping runs right after the manager call, without waiting for its outcome.
        if(status) {
            setQuanedexTrafficDetailActivating()
        } else {
            setQuanedexTrafficDetailDeactivating()
        }
    }
}
