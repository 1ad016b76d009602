/*
 * Shows the outcome of a top-up on one widget, fed either by a payment result or by a scratch-card
 * submission response. A companion factory stores one response in the arguments. onViewCreated
 * then reads both keys back, looks up the widget and binds it, so initWidget must run before
 * bindWidget. bindWidget also reads mViewModel, which onAttachInit builds from the injected
 * factory. Widget callbacks and the back press navigate through the view model.
 */
package app.topup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.config2.SimpleValueHolder
import app.di2.DaggerManager
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.topup2.SingleTopUpPsd2ViewModel
import app.topup4.ResultStatus
import app.topup4.ScratchCardSubmissionPSD2Response
import app.topup4.TopUpResultPSD2Response
import app.viewmodel.factory.MultiViewModelFactory
import it.wind.valvoNix.R
import it.wind.dalvara.flows.topup.elnovia.view.widget.TopUpThankYouPageWidget
import javax.inject.Inject
import elnovia.ElnoViaParam
import elnovia.TopUpUiSection

class TopUpThankYouFragment : BaseFragment2(), TopUpThankYouPageWidget.Listener {

    /**
     * Filled by injectDependencies2 through the deals component; onAttachInit uses it to build
     * mViewModel.
     */
    @Inject
    lateinit var mViewModelFactory: MultiViewModelFactory

    lateinit var mViewModel: SingleTopUpPsd2ViewModel

    private var widget: TopUpThankYouPageWidget? = null

    /**
     * If both responses end up set, bindWidget uses the result response and ignores the submit
     * response.
     */
    private var topUpResult: TopUpResultPSD2Response? = null
    private var submitResponse: ScratchCardSubmissionPSD2Response? = null

    companion object {
        const val RESULT_RESPONSE_KEY = "TOP_UP_RESULT_PSD2_RESPONSE"
        const val SUBMIT_RESPONSE_KEY = "TOP_UP_SUBMIT_PSD2_RESPONSE"

        fun createWithResultResponse(result: TopUpResultPSD2Response?): TopUpThankYouFragment {
            val fragment = TopUpThankYouFragment()
            // Sized for the single entry stored. A null response is stored as null, so
            // onViewCreated leaves the matching field unset.
            val args = Bundle(1)
            args.putSerializable(RESULT_RESPONSE_KEY, result)
            fragment.arguments = args
            return fragment
        }

        fun createWithSubmitResponse(submitResponse: ScratchCardSubmissionPSD2Response?): TopUpThankYouFragment {
            val fragment = TopUpThankYouFragment()
            val args = Bundle(1)
            args.putSerializable(SUBMIT_RESPONSE_KEY, submitResponse)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Populates the widget from the result response, and from the submit response only when no
     * result is held. With neither, nothing is populated or tracked, but the widget is still made
     * visible and setHeaderBottomVisibility is still called. Throws if initWidget found no widget.
     */
    fun bindWidget() {
        widget!!.apply {
            setListener(this@TopUpThankYouFragment)
            topUpResult?.apply {
                widget!!.populate(
                    amountValue,
                    transactionIdValue,
                    businessCodesList,
                    getPaymentStatus(),
                    specialTopUpDataValue,
                    mViewModel,
                    mViewModel.rechargedLineId.value
                )

                // Tracks the same status passed to the widget, so a failed payment is tracked as
                // failed.
                mViewModel.trackTopUpResult(this.getPaymentStatus())
            } ?: run {
                // A submit response has no business codes and is shown as successful
                submitResponse?.apply {
                    widget!!.populate(
                        amount,
                        transactionId,
                        arrayListOf(),
                        ResultStatus.OK,
                        specialTopUpData,
                        mViewModel,
                        mViewModel.rechargedLineId.value
                    )

                    mViewModel.trackTopUpResult(ResultStatus.OK)
                }
            }

            setVisibility(View.VISIBLE)
            mViewModel.setHeaderBottomVisibility(false, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_top_up_thank_you_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            // The cast throws ClassCastException if another Serializable type was stored under
            // this key.
            this.getSerializable(RESULT_RESPONSE_KEY)?.let {
                this@TopUpThankYouFragment.topUpResult = it as TopUpResultPSD2Response
            }
        }

        arguments?.apply {
            this.getSerializable(SUBMIT_RESPONSE_KEY)?.let {
                this@TopUpThankYouFragment.submitResponse = it as ScratchCardSubmissionPSD2Response
            }
        }

        initWidget(view)
        bindWidget()
        onReady()
    }

    fun initWidget(parent: View) {
        // Yields null if the layout lacks this id, which makes bindWidget fail on its non-null
        // assertion.
        widget = parent.findViewById<TopUpThankYouPageWidget>(R.id.sia_thankyoupage)
    }

    fun onReady() {}

    override fun onDashboardRequested() {
        mViewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
    }

    override fun onElmeLinRequested() {
        // Opens the top-up route, passing the ELMELIN section wrapped in a value holder as the
        // route parameter.
        mViewModel.navigate(RootCoordinator.Route.TOP_UP, SimpleValueHolder(ElnoViaParam(TopUpUiSection.ELMELIN)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().dealsComponent.inject(this)
    }

    /**
     * Back always leads to the dashboard, the same route as onDashboardRequested.
     */
    override fun onBackPressed2(): Boolean {
        mViewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
        return true
    }

    override fun onAttachInit() {
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(SingleTopUpPsd2ViewModel::class.java)
    }
}
