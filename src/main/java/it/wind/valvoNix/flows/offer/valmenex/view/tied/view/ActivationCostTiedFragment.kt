/*
 * Asks how the activation cost of a tied offer is paid, stores the answer in mTiedViewModel, and
 * moves on to the contract step once the basket call succeeds. setupView shows the amount,
 * restores earlier choices from ratioTied and singlePayment, and wires the two radio groups. Each
 * group writes its change to the view model before updateView recomputes what is visible and what
 * is enabled. Continue tracks the tap and calls basketAddRatio, and its LiveData result leads
 * either to proceed with CONTRACT_CONDITION or to the common error handling.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.tied.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.flows.offer.valmenex.view.tied.ACTIVATION_COST
import it.wind.valvoNix.flows.offer.valmenex.view.tied.CONTRACT_CONDITION
import it.wind.valvoNix.flows.offer.valmenex.view.tied.INDETERMINATE
import it.wind.valvoNix.helpers.extensions.Extensions

/**
 * Step 2 of the tied flow: how the activation cost of the offer is paid, at once or in instalments
 * (ratio) and, in instalments, withdrawn in a single payment or not. The choice is added to the
 * order's basket before the contract conditions are shown.
 */
class ActivationCostTiedFragment : BaseContentTiedFragment() {

    private lateinit var costValue: TextView
    private lateinit var ratioGroup: RadioGroup
    private lateinit var withdrawalGroup: RadioGroup
    private lateinit var continueButton: Button

    /**
     * The step id is paired with INDETERMINATE, the same second value the contract step uses.
     */
    override fun activationStep(): Pair<Int, Int> {
        return Pair(ACTIVATION_COST, INDETERMINATE)
    }

    override fun activationStepLabel(): String {
        return getString(R.string.activation_cost_tied_step)
    }

    override fun backLabel(): String {
        return getString(R.string.back_link_tied_back)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activation_cost_tied, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        costValue = view.findViewById(R.id.activation_cost_value)
        ratioGroup = view.findViewById(R.id.activation_cost_ratio_group)
        withdrawalGroup = view.findViewById(R.id.activation_cost_withdrawal_group)
        continueButton = view.findViewById(R.id.continue_button)
        setupView()
    }

    override fun trackScreen() {
        super.trackScreen()
        mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_SELECT_ACTIVATION_COST)
    }

    private fun setupView() {
        // Formatted with two decimals in the default locale; for example, 12.5 becomes 12.50 (or
        // 12,50), and a null amount shows as zero.
        costValue.text = getString(R.string.activation_cost_tied_value,
            String.format("%.2f", mTiedViewModel.amountTiedOffer ?: 0.0))

        // A choice made before (coming back to this step) is shown again.
        when (mTiedViewModel.ratioTied) {
            true -> ratioGroup.check(R.id.activation_cost_ratio)
            false -> ratioGroup.check(R.id.activation_cost_pay_now)
            // Null means nothing has been chosen yet, so the group stays unchecked.
            null -> {}
        }
        when (mTiedViewModel.singlePayment) {
            true -> withdrawalGroup.check(R.id.activation_cost_single_payment)
            false -> withdrawalGroup.check(R.id.activation_cost_installments)
            null -> {}
        }
        // Runs before the listeners are attached, so restoring the checks does not write back to
        // the view model; this call alone sets visibility and the button state.
        updateView()

        ratioGroup.setOnCheckedChangeListener { _, checkedId ->
            val ratio = checkedId == R.id.activation_cost_ratio
            mTiedViewModel.setRatioTied(ratio)
            // How the instalments are withdrawn is asked only for the instalments.
            if (!ratio) {
                // Choosing pay-now drops any withdrawal answer, both in the view model and in the
                // group.
                mTiedViewModel.setSinglePayment(null)
                // clearCheck calls the withdrawal listener with View.NO_ID, which that listener
                // skips except for updateView.
                withdrawalGroup.clearCheck()
            }
            updateView()
        }
        withdrawalGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != View.NO_ID) {
                // Any checked button other than single payment is stored as false, meaning
                // instalments.
                mTiedViewModel.setSinglePayment(checkedId == R.id.activation_cost_single_payment)
            }
            updateView()
        }
        continueButton.setOnClickListener {
            mTiedViewModel.trackGenericEvent(AnalyticsEvent.AnalyticsEventType.TIED_SELECT_ACTIVATION_COST_CONTINUE)
            addRatioAndContinue()
        }
    }

    /** The withdrawal choice shows only for the instalments; continue needs a complete choice. */
    private fun updateView() {
        val ratio = mTiedViewModel.ratioTied
        withdrawalGroup.visibility = if (ratio == true) View.VISIBLE else View.GONE
        // With ratio false, continue is enabled. With ratio true, it is enabled only once
        // singlePayment is set. With ratio null, it stays disabled.
        continueButton.isEnabled = ratio != null && (!ratio || mTiedViewModel.singlePayment != null)
    }

    private fun addRatioAndContinue() {
        // A null result means no request was made, and the home dialog is shown instead.
        val response = mTiedViewModel.basketAddRatio()
        if (response != null) {
            // If the view model returns the same LiveData on repeated taps, removing old observers
            // keeps a single one, so one response does not trigger proceed twice.
            response.removeObservers(this)
            response.observe(this, Observer {
                // Only a server response or a server error leads to an action; any other state of
                // the result is ignored.
                when {
                    Extensions.isResponseFromServer(it) -> proceed(Pair(CONTRACT_CONDITION, INDETERMINATE))
                    Extensions.isErrorFromServer(it) -> processCommonError(it)
                    else -> {
                    }
                }
            })
        } else {
            mOfferViewModel.showHomeDialog(null, null)
        }
    }

    companion object {

        /**
         * The arguments are empty: this step takes no input and reads everything from the view
         * models.
         */
        @JvmStatic
        fun newInstance(): ActivationCostTiedFragment {
            return ActivationCostTiedFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
