/*
 * Runs the payment web view used to edit a credit-card payment method and turns the page's done or
 * cancel redirect into calls on AddCreditCardPresenter. The presenter is built in onAttachInit and
 * handed to the base web view class; onCreate, the observers and every callback use it, so it must
 * exist before onCreate runs. A done redirect sends its status through submitResult, and the
 * resultValidation observer then either notifies a payment-method change or shows a business
 * error. The cancel redirect, the back button and destroying the view send cancelEdit. The
 * cancelValidation observer, or confirming an error dialog, pops the back stack through
 * loadWebContent.
 */
package account

import analytics.TrackingData
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import billing2.PaymentMethod
import firebase.Resource2
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.quanedex.OperationStatus
import app.landing.viewmodel.LandingViewModelFactory
import it.wind.valvoNix.R
import javax.inject.Inject
import app.topup4.PaymentRedirectRequest
import app.topup4.ResultStatus
import app.topup4.ValidateResultResponse
import app.util.isResponseError
import app.util.isServiceError
import app.util.getUriQueryParam
import account2.AddCreditCardPresenter
import app.main.injection.AbstractSiaWebViewFragment

class EditMdpWebViewFragment : AbstractSiaWebViewFragment() {
    /**
     * Assigned only in setWebViewListener and passed to both error dialogs, so that method must
     * run before any service error reaches the observers in observeErrors.
     */
    private lateinit var mWindDialogListener: WindDialog.OnDialogActionListener
    /**
     * Set to true once onSubmitPayment has sent the result. From then on, back presses and view
     * destruction no longer send a cancel.
     */
    private var urlDone = false
    /**
     * Set to true by cancelEdit, so a cancel already sent is not repeated by cancelIfNotFinished.
     */
    private var cancelled = false

    @Inject
    lateinit var mAccountViewModelFactory: LandingViewModelFactory


    /**
     * Assigned in onAttachInit; any use before that throws because the property is lateinit.
     */
    private lateinit var mAccountCreditCardViewModel: AddCreditCardPresenter
    override fun injectDependencies() {
        // Fills mAccountViewModelFactory, which onAttachInit needs to build the presenter.
        DaggerManager.getInstance().getPaymentComponent().inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the values create put in the arguments. If arguments is null, mCdf stays
        // unassigned.
        val arguments = arguments
        if (arguments != null) {
            multiCdfNegativeEvent =
                arguments.getBoolean("IS_MULTI_CDF_NEGATIVE_EVENT")
            // getString with a default returns "" when the CDF key is missing.
            mCdf =
                arguments.getString("CDF", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends the web-view tracking event in every onCreate, including when the fragment is
        // recreated.
        mAccountCreditCardViewModel.trackEvent(TrackingData.EventName.EDIT_MDP_PCI_CDC_WEBVIEW)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving the view before a done or cancel redirect sends a cancel request for the edit.
        cancelIfNotFinished()
    }

    /**
     * Returns true so the back press is consumed here. Navigation then happens in the
     * cancelValidation observer, which calls loadWebContent.
     */
    override fun onBackPressed2(): Boolean {
        cancelIfNotFinished()
        return true
    }

    /**
     * Shared by onDestroyView and onBackPressed2. The two flags make these paths send at most one
     * cancel, and none after a submit.
     */
    private fun cancelIfNotFinished() {
        // cancel the edit unless it was already completed or cancelled
        if (!cancelled && !urlDone) {
            cancelEdit()
        }
    }

    /**
     * Sets cancelled after the presenter call, so cancelIfNotFinished skips later back presses and
     * view destruction.
     */
    private fun cancelEdit() {
        mAccountCreditCardViewModel.cancelEdit()
        cancelled = true
    }

    private var multiCdfNegativeEvent = false
    private lateinit var mCdf : String

    override fun onAttachInit() {
        super.onAttachInit()
        // The presenter is scoped to this fragment through the injected factory. The same instance
        // is given to the base class, so the base web view and this class share its state.
        mAccountCreditCardViewModel = ViewModelProvider(this, mAccountViewModelFactory).get(AddCreditCardPresenter::class.java)
        setSiaWebViewViewModel(mAccountCreditCardViewModel)
    }

    /**
     * Both LiveData are reset to null before observing. The observers therefore first get null
     * instead of a result or cancel response left from an earlier run.
     */
    override fun observeErrors() {
        super.observeErrors()
        (mAccountCreditCardViewModel.resultValidation as MutableLiveData<Resource2<ValidateResultResponse?>?>).value = null
        (mAccountCreditCardViewModel.cancelValidation as MutableLiveData<Resource2<String?>?>).value = null
        // Only responses that carry data go through the status handling. Service errors show a
        // dialog whose OK button calls loadWebContent.
        mAccountCreditCardViewModel.resultValidation.observe(viewLifecycleOwner, { response ->
            if (response.isResponseError() && response?.data() != null) {
                //process validation result response
                val result = response.data()
                // A null status from getStatus falls back to NONE, which the when below treats
                // like KO.
                val status = result?.getStatus() ?: ResultStatus.NONE
                val businessCodes = result?.getBusinessCodesValue()
                // reportResult(true) runs before the status branch, so it is called for OK, WK, KO
                // and NONE alike.
                mAccountCreditCardViewModel.reportResult(true)
                // OK and WK both notify the change with OperationStatus.WK_STATUS, the stored CDF
                // and the negative-event flag. KO and NONE show the business codes of the result
                // instead.
                when (status) {
                    ResultStatus.OK, ResultStatus.WK -> mAccountCreditCardViewModel.notifyPaymentMethodChange(
                        OperationStatus.WK_STATUS,
                        PaymentMethod.CREDIT_CARD,
                        mCdf,
                        multiCdfNegativeEvent
                    )
                    // className() returns the AddCreditCardFragment name, not this class's.
                    ResultStatus.KO, ResultStatus.NONE -> showBusinessError(
                        businessCodes,
                        className()
                    )
                }
                // Runs after either branch with the resolved status, for example NONE when the
                // result has no status.
                mAccountCreditCardViewModel.onWebViewUrlDone(status)
            } else if (response.isServiceError()) {
                // The dialog's listener is mWindDialogListener, so confirming it pops back to the
                // AddCreditCardFragment entry.
                mAccountCreditCardViewModel.postErrorWithPositive(context,
                    response,
                    resources.getString(R.string.btn_ok),
                    mWindDialogListener
                )
                // Only the service-error path reports false; a response that matches neither
                // branch reports nothing.
                mAccountCreditCardViewModel.reportResult(false)
            }
        })

        // After a cancel succeeds, the presenter is told first and the back stack is then popped
        // to AddCreditCardFragment. A failed cancel only shows the error dialog.
        mAccountCreditCardViewModel.cancelValidation.observe(viewLifecycleOwner, {response ->
            if (response.isResponseError()) {
                mAccountCreditCardViewModel.onCancelSuccess()
                loadWebContent()
            } else if (response.isServiceError()) {
                mAccountCreditCardViewModel.postErrorWithPositive(context,
                    response,
                    resources.getString(R.string.btn_ok),
                    mWindDialogListener
                )
            }
        })
    }

    override fun setWebViewListener() {
        super.setWebViewListener()
        // Only confirm is overridden, and it leaves the web view through loadWebContent.
        mWindDialogListener = object : WindDialog.OnDialogActionListener {
            override fun onConfirm(confirm: Boolean, tag: String?) {
                loadWebContent()
            }
        }
    }

    /** The outcome the payment page put in the done url's status parameter (OK or KO); empty without one. */
    private fun getUrlDoneResult(redirectUrl: String?): String = redirectUrl.getUriQueryParam("status").orEmpty()

    /**
     * A done redirect whose status query parameter is KO submits "KO" for mCdf. A redirect without
     * the parameter submits "". urlDone is set only after the submit call returns.
     */
    override fun onSubmitPayment(redirectUrl: String?, tag: String?) {
        mAccountCreditCardViewModel.trackEvent(TrackingData.EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLDONE)
        val result = getUrlDoneResult(redirectUrl)
        mAccountCreditCardViewModel.submitResult(mCdf, result)
        // From here on, onDestroyView and back presses no longer call cancelEdit.
        urlDone = true
    }

    /**
     * Unlike back presses, the cancel redirect calls cancelEdit without checking urlDone or
     * cancelled.
     */
    override fun onCancelPayment(url: String?, tag: String?) {
        mAccountCreditCardViewModel.trackEvent(TrackingData.EventName.EDIT_MDP_PCI_CDC_WEBVIEW_URLCANCEL)
        cancelEdit()
    }

    /**
     * The base class handles the error first; only the tracking event is added here.
     */
    override fun onError(errorCode: Int, description: String?, failingUrl: String?, tag: String?) {
        super.onError(errorCode, description, failingUrl, tag)
        mAccountCreditCardViewModel.trackEvent(TrackingData.EventName.EDIT_MDP_PCI_CDC_WEBVIEW_ERROR)
    }

    /**
     * Both the error-dialog confirm and a successful cancel end up here, so both leave this screen
     * instead of reloading the page.
     */
    override fun loadWebContent() {
        // Pops the back stack to the AddCreditCardFragment entry instead of loading a page.
        popBackStackTill(CLASS_NAME)
    }

    companion object {
        /**
         * Tag string for this fragment, kept as a constant.
         */
        const val TAG = "SiaWebViewEditMdpFragme"
        /**
         * Back-stack entry name used by loadWebContent and passed to showBusinessError.
         */
        private val CLASS_NAME = AddCreditCardFragment::class.java.name
        fun className(): String {
            return CLASS_NAME
        }

        /**
         * Creates the fragment with the arguments used to build the web view path.
         */
        @JvmStatic
        fun create(
            url: String?,
            siaRedirectRequest: PaymentRedirectRequest?,
            cdf: String,
            multiCdfNegativeEvent: Boolean
        ): EditMdpWebViewFragment {
            // Of the four argument keys, this class reads back only IS_MULTI_CDF_NEGATIVE_EVENT
            // and CDF, in onViewCreated. The key strings here must match those reads.
            val fragment = EditMdpWebViewFragment()
            val bundle = Bundle()
            // A null url or redirect request is stored as null under its key.
            bundle.putString("REDIRECT_URL", url)
            bundle.putSerializable(
                "SIA_REDIRECT",
                siaRedirectRequest
            )
            bundle.putBoolean(
                "IS_MULTI_CDF_NEGATIVE_EVENT",
                multiCdfNegativeEvent
            )
            bundle.putString(
                "CDF",
                cdf
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
