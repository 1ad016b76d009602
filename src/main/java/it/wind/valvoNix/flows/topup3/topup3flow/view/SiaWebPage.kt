/*
 * Hosts the payment web view from SiaWebViewFragment and adds a thank-you widget on top of it,
 * which takes over once a payment result arrives. The view model is bound, and observers on its
 * cancel and result LiveData then drive what happens next. A successful cancel pops back to the
 * root fragment. A result with OK or WK status shows the widget, and NONE or KO opens an error
 * dialog. Two flags record whether a cancel or result request was sent, so that leaving the view
 * without either one sends a cancel.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import firebase.Resource2
import firebase.Failure
import firebase.Success
import app.topup4.ResultStatus
import app.topup4.TopUpCancelPSD2Response
import app.topup4.TopUpResultPSD2Response
import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import it.wind.valvoNix.flows.main.view.SiaWebViewFragment
import it.wind.valvoNix.flows.topup.elnovia.view.widget.TopUpThankYouPageWidget
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeSingleViewModel
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory
import it.wind.valvoNix.helpers.wind.WindDialog
import javax.inject.Inject

class SiaWebPage : SiaWebViewFragment(), TopUpThankYouPageWidget.TopUpThankYouPageListener {

    private lateinit var mViewModel: RechargeSingleViewModel

    @Inject
    lateinit var mTopUp3ViewModelFactory: TopUp3ViewModelFactory

    /**
     * Set by cancelCurrentTopUpTransaction and read in onDestroyView, so that a cancel is sent at
     * most once from this fragment's own calls.
     */
    private var mCancelApiCalled = false
    private var mResultApiCalled = false

    /**
     * Used by both Failure branches; tapping OK on the error dialog pops back to the root
     * fragment.
     */
    private var windDialogListener: WindDialog.WindDialogListener? = null

    object TAG {
        const val TAG = "SiaWebPage"
        const val TOPUP_3_ROOT_FRAGMENT_TAG = "TopUp3RootFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The cast throws if the base view is not a ViewGroup. If the base returns null, nothing
        // is added and null is returned.
        val containerLayout = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup?

        val view = inflater.inflate(R.layout.sia_thank_you_page_top_up, containerLayout, false)
        containerLayout?.addView(view)


        return containerLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun setupView() {
        super.setupView()

        // Registers this fragment as the widget's TopUpThankYouPageListener, so the widget's
        // callbacks come back here.
        requireView().findViewById<TopUpThankYouPageWidget>(R.id.sia_thankyoupage).setListener(this)

        windDialogListener = object : WindDialog.WindDialogListener {
            override fun positiveClick(
                checked: Boolean,
                editTextValue: String
            ) {
                popBackStackTill(TAG.TOPUP_3_ROOT_FRAGMENT_TAG)
            }
        }

    }

    override fun setupObservers() {
        super.setupObservers()

        // Reset network status at launch.
        (mViewModel.cancelPSD2LiveData as MutableLiveData<Resource2<TopUpCancelPSD2Response?>?>).value = null
        (mViewModel.resultPSD2LiveData as MutableLiveData<Resource2<TopUpResultPSD2Response?>?>).value = null

        // Bound to viewLifecycleOwner, so the observer detaches when the view is destroyed. A
        // Success with null data does nothing.
        mViewModel.cancelPSD2LiveData.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Success ->
                    response.data?.let {
                        popBackStackTill(TAG.TOPUP_3_ROOT_FRAGMENT_TAG)
                    }

                is Failure ->
                    mViewModel.postErrorOneButton(
                        context,
                        response,
                        resources.getString(R.string.btn_ok),
                        windDialogListener
                    )
                else -> { }
            }
        })

        mViewModel.resultPSD2LiveData.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is Success ->
                    response.data?.let {

                        // Holds transactionIdValue, or the abroad_empty_value string when that is
                        // null or empty; for example, "" shows the placeholder.
                        val mUserEmail = if (!it.transactionIdValue.isNullOrEmpty())
                            it.transactionIdValue else resources.getString(R.string.abroad_empty_value)

                        val mRechargeSia = if (!it.amountValue.isNullOrEmpty())
                            it.amountValue else resources.getString(R.string.abroad_empty_value)

                        val mThankyouResultMessage = it.businessCodesList

                        // The payment status alone picks the branch; any status other than NONE,
                        // KO, OK or WK leaves the screen unchanged.
                        val mResultStatus = it.getPaymentStatus()
                        val mResultType = it.specialTopUpDataValue

                        when (mResultStatus) {

                            ResultStatus.NONE,
                            ResultStatus.KO -> openResultKOPopup(
                            mThankyouResultMessage
                            )

                            ResultStatus.OK,
                            ResultStatus.WK -> {
                                // The widget becomes visible and the web view is set to GONE.
                                // After that, a later onResume computes shouldBeVisible as true
                                // and shows the header and footer again.
                                removeContainerMargin()

                                mViewModel.track(AnalyticsEvent.AnalyticsEventType.THK_PAGE)

                                requireView().findViewById<TopUpThankYouPageWidget>(R.id.sia_thankyoupage).setValues(
                                    mRechargeSia, mUserEmail, mThankyouResultMessage, mResultStatus, mResultType, mViewModel
                                )
                                mSiaWebView.visibility = View.GONE
                                requireView().findViewById<TopUpThankYouPageWidget>(R.id.sia_thankyoupage).visibility = View.VISIBLE

                                mViewModel.setHeaderAndFooterVisibility(false, false)
                            }

                            else -> {}
                        }
                    }

                is Failure -> {
                    mViewModel.postErrorOneButton(
                        context,
                        response,
                        resources.getString(R.string.btn_ok),
                        windDialogListener
                    )
                }

                else -> {}
            }
        })

    }

    override fun bindViewModel() {
        super.bindViewModel()

        // Scoped to this fragment. mViewModel is lateinit, so any observer, callback or lifecycle
        // method below throws if it runs before this assignment.
        mViewModel = ViewModelProviders.of(
            this,
            mTopUp3ViewModelFactory
        ).get(RechargeSingleViewModel::class.java)

        setSiaWebViewViewModel(mViewModel)

    }

    /**
     * Fills mTopUp3ViewModelFactory, which bindViewModel reads, so injection has to happen before
     * binding.
     */
    override fun injectDependencies() {
        DaggerManager
            .getInstance()
            .getTopUp3PSD2FlowComponent()
            .inject(this)
    }

    override fun onCancelPayment(redirectUrl: String, apiLog: String) {
        // The cancel is tracked before the request is sent; the error or the pop back to root
        // arrives later through cancelPSD2LiveData.
        mViewModel.trackTopUpCancel()
        cancelCurrentTopUpTransaction()
    }

    private fun cancelCurrentTopUpTransaction() {
        val transactionId = mViewModel.getmSiaTransactionId()
        mViewModel.fetchCancelPSD2(transactionId)
        // The flag is set right after the request is started, without waiting for its outcome, so
        // even a failed cancel counts as sent.
        mCancelApiCalled = true
    }

    override fun onSubmitPayment(redirectUrl: String, apiLog: String) {
        val transactionId = mViewModel.getmSiaTransactionId()
        val siaEmailIsChanging = mViewModel.getmSiaIsChangingEmail()
        // The outcome arrives through resultPSD2LiveData. The flag stops onDestroyView from
        // cancelling a transaction whose result has already been requested.
        mViewModel.fetchResultPSD2(transactionId, siaEmailIsChanging)
        mResultApiCalled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // See onResume()
        mViewModel.setHeaderAndFooterVisibility(true, true)
        // For example, leaving during payment with both flags false sends a cancel. That call sets
        // mCancelApiCalled, so a second onDestroyView sends nothing more.
        if( !mResultApiCalled && !mCancelApiCalled ) cancelCurrentTopUpTransaction()
    }

    override fun onResume() {
        super.onResume()
        val shouldBeVisible = (mSiaWebView.visibility == View.GONE) // If webview is visible toolbar and bottom nav should be hidden
        mViewModel.setHeaderAndFooterVisibility(shouldBeVisible, shouldBeVisible)
    }

    override fun exitFromWebView() {
        popBackStackTill(TAG.TOPUP_3_ROOT_FRAGMENT_TAG)
    }

    override fun goToDashboard() {
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD)
    }

    /**
     * Does nothing for this page.
     */
    override fun goToElmeLin() = Unit

    /**
     * The message comes from getErrorTopUpBusinessMessage applied to the business codes, which may
     * be null. Tapping OK pops back to the root fragment.
     */
    private fun openResultKOPopup(businessCodes: List<String>?) {
        val errorMessage = getErrorTopUpBusinessMessage(businessCodes)
        WindDialog.Builder(archBaseActivity, WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, "")
            .addMessage(errorMessage)
            .setPositiveButtonMessage(R.string.btn_ok)
            .setButtonListener(object : WindDialog.WindDialogListener {
                override fun positiveClick(
                    checked: Boolean,
                    editTextValue: String
                ) {
                    popBackStackTill(TAG.TOPUP_3_ROOT_FRAGMENT_TAG)
                }
            })
            .build()
            .show(archBaseActivity)
    }
}
