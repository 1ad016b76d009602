package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

import androidx.lifecycle.ViewModelProviders
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.offer.valmenex.view.tied.EXIT_FROM_TIED
import it.wind.valvoNix.flows.offer.valmenex.view.tied.INDETERMINATE
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.TiedViewModel
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.wind.WindDialog
import firebase.Resource2
import javax.inject.Inject

/**
 * Shared base for the tied activation steps: subclasses supply the step, its label and back text,
 * and this class handles the header, the close confirmation and common error handling.
 */
abstract class BaseContentTiedFragment : WindFragment() {

    /**
     * Both view models are lateinit and are assigned only in bindViewModel, so reading them before
     * that call throws UninitializedPropertyAccessException.
     */
    lateinit var mOfferViewModel: OffersViewModel
    lateinit var mTiedViewModel: TiedViewModel

    /**
     * Set by injectDependencies, which therefore has to run before bindViewModel reads it.
     */
    @Inject
    lateinit var mViewModelFactory: OffersViewModelFactory

    private var mToken: String? = null
    private var mCtaAction: String? = null
    private var mCtaManualParam: String? = null

    override fun onResume() {
        super.onResume()
        // Only the first element of the step pair is passed on; the second is not used here.
        mTiedViewModel.currentStep(activationStep().first, activationStepLabel())
        mOfferViewModel.setCurrentHeader(DalvaRaHeader.Builder()
            .setHideNotifications().setHideMenu().setHideWill()
            .setShowBackVisible(this.backLabel())
            .setShowCloseVisible(true, object : DalvaRaHeader.CloseListener {
                // Close does not leave the screen directly: it tracks the event, shows the
                // confirmation dialog and returns false, so leaving happens only through the
                // dialog's positive button.
                override fun onClose(): Boolean {
                    mTiedViewModel.trackCloseWebView()
                    showConfirmReturnToOffersDialog()
                    return false
                }
            }).build())

    }

    /**
     * Step codes as a pair; proceed sends pairs of this shape to goToStep, for example
     * EXIT_FROM_TIED to INDETERMINATE.
     */
    abstract fun activationStep(): Pair<Int, Int>
    abstract fun activationStepLabel(): String
    abstract fun backLabel(): String

    /**
     * Deletes the basket and resets the ratio and single payment to null, dropping this flow's
     * choices.
     */
    private fun clearFlowData() {
        mTiedViewModel.basketDelete()
        mTiedViewModel.setRatioTied(null)

        mTiedViewModel.setSinglePayment(null)
    }

    /**
     * By default the positive action leaves the content and the negative one only dismisses; a
     * null callback means that button just tracks the click and, for positive, clears the data.
     */
    private fun showConfirmReturnToOffersDialog(
        doPositive: (() -> Unit)? = { getArchBaseActivity().goBackSkipFragmentContent(); },
        doNegative: (() -> Unit)? = null
    ) {
        val builder = WindDialog.Builder(
            this.requireContext(),
            WindDialog.WindDialogType.OB2,
            WindDialog.DialogType.INFO,
            this.getString(R.string.back_to_offers_popup_title)
        ).addMessage(R.string.back_to_offers_popup_message)

        builder.setNegativeButtonMessage(R.string.cancel_app)
            .setPositiveButtonMessage(R.string.confirm_app)

        builder.setButtonListener(object : WindDialog.WindDialogListener {
            override fun positiveClick(checked: Boolean, editTextValue: String) {
                mTiedViewModel.trackClosePopUpWebViewOk()
                // Data is cleared before doPositive runs, so it is gone before any navigation
                // starts.
                clearFlowData()
                doPositive?.invoke()
            }

            override fun negativeClick(checked: Boolean, editTextValue: String?) {
                mTiedViewModel.trackClosePopUpWebUpViewCancel()
                doNegative?.invoke()
            }
        }).build().show(getArchBaseActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * HELPER METHODS FOR ACTIVATION FLOW
     */
    fun basketExpired(response: Resource2<*>): Boolean {
        // handling ERR_BASKET_NOT_FOUND_01
        var found = false
        // The constant is on the left, so a null error or errorCode simply gives false.
        if ("ERR_BASKET_NOT_FOUND_01" == response.error?.errorCode) {
            mTiedViewModel.postErrorOneButton(this.context, response,
                resources.getString(R.string.back_link_tied_back), object : WindDialog.WindDialogListener {
                    override fun positiveClick(checked: Boolean, editTextValue: String) {
                        // The exit uses the same goToStep path as normal steps.
                        proceed(EXIT_FROM_TIED to INDETERMINATE)
                    }
                })
            found = true
        }
        return found
    }

    fun proceed(step: Pair<Int, Int>) {
        mTiedViewModel.goToStep(step)
    }

    /**
     * A basket-expired error gets only its own one-button dialog, and every other error goes to
     * postError, so one response never raises both.
     */
    fun processCommonError(response: Resource2<*>) {
        if (!basketExpired(response)) {
            mTiedViewModel.postError(this.context, response)
        }
    }

    /* OVERRIDDEN METHODS */
    override fun bindViewModel() {
        // Both view models come from the same factory and are scoped to this fragment instance.
        mOfferViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel::class.java)
        mTiedViewModel = ViewModelProviders.of(this, mViewModelFactory).get(TiedViewModel::class.java)
    }

    override fun injectDependencies() {
        val instance = DaggerManager.getInstance()
        instance.getValmeNexComponent().inject(this)
    }
}
