/*
 * Shows the result screen for a failed top-up and sends the user back to the dashboard. The
 * newInstance factory stores the date and number in the fragment arguments, and onCreate reads
 * them back into fields. onAttachInit gets the view model from the injected factory. onViewCreated
 * then binds the views, fills them and sets the click listener, in that order. The update button
 * and the back press both call the same dashboard navigation on the shared view model.
 */
package app.topup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.di2.DaggerManager
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import app.topup2.SingleTopUpPsd2ViewModel
import app.viewmodel.factory.MultiViewModelFactory
import it.wind.valvoNix.R
import javax.inject.Inject

class TopUpFailureThankYouFragment : BaseFragment2() {

    private lateinit var mResultTitleTextView: TextView
    private lateinit var mDateTextView: TextView
    private lateinit var mPaymentMethodTextView: TextView
    private lateinit var mResultNumberTextView: TextView
    private lateinit var mUpdateButton: Button

    /**
     * Comes from the arguments in onCreate and is shown as-is; if the date key is missing it holds
     * the generic_empty_value string instead.
     */
    private lateinit var mResultDate: String
    private lateinit var mResultNumber: String
    /**
     * Must be injected before onAttachInit runs, because the ViewModelProvider call there reads
     * it.
     */
    @Inject
    lateinit var mViewModelFactory: MultiViewModelFactory
    private lateinit var mViewModel: SingleTopUpPsd2ViewModel

    /**
     * Has to run before populateViews and setUpListeners, since both read these lateinit views.
     */
    private fun bindViews(rootView: View) {
        mResultTitleTextView = rootView.findViewById(R.id.top_up_result_title)
        mResultNumberTextView = rootView.findViewById(R.id.top_up_result_phone_number)
        mPaymentMethodTextView = rootView.findViewById(R.id.top_up_result_method)
        mDateTextView = rootView.findViewById(R.id.top_up_response_date)
        mUpdateButton = rootView.findViewById(R.id.top_up_response_update_button)
    }

    /**
     * The title and payment-method texts are fixed resource strings, so this screen always says
     * the top-up failed and always shows the scratch-card method, whatever the arguments hold.
     */
    private fun populateViews() {
        mResultTitleTextView.text = getString(R.string.top_up_ko)
        mDateTextView.text = mResultDate
        mPaymentMethodTextView.text = getString(R.string.top_up_scratch_card)
        mResultNumberTextView.text = mResultNumber
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // These literal keys match NUMBER_KEY and DATE_KEY, so both values round-trip from
            // newInstance. A missing key falls back to generic_empty_value.
            mResultNumber = it.getString("TOP_UP_FAILURE_THANK_YOU_PAGE_NUMBER", getString(R.string.generic_empty_value))
            mResultDate = it.getString("TOP_UP_FAILURE_THANK_YOU_PAGE_DATE", getString(R.string.generic_empty_value))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_top_up_failure_thank_you_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        populateViews()
        setUpListeners()
    }

    private fun setUpListeners() {
        mUpdateButton.setOnClickListener { navigateToDashboard() }
    }

    private fun navigateToDashboard() {
        mViewModel.navigateTo(RootCoordinator.Route.DASHBOARD)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().dealsComponent.inject(this)
    }

    /**
     * Sends the back press to the dashboard as well, so leaving this screen always ends at the
     * dashboard.
     */
    override fun onBackPressed2(): Boolean {
        navigateToDashboard()
        return true
    }

    override fun onAttachInit() {
        mViewModel = ViewModelProvider(this, mViewModelFactory)[SingleTopUpPsd2ViewModel::class.java]
    }

    companion object {

        const val NUMBER_KEY = "TOP_UP_FAILURE_THANK_YOU_PAGE_NUMBER"
        const val DATE_KEY = "TOP_UP_FAILURE_THANK_YOU_PAGE_DATE"

        /**
         * Build the fragment through here, so that onCreate finds both keys in the arguments it
         * reads.
         */
        fun newInstance(topUpDate: String, topUpNumber: String): TopUpFailureThankYouFragment {
            val fragment = TopUpFailureThankYouFragment()
            val args = Bundle().apply {
                putString(DATE_KEY, topUpDate)
                putString(NUMBER_KEY, topUpNumber)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
