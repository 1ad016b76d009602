/*
 * Shows the amount and the tied costs of the bill stored as selected in AccountViewModel, with a
 * back title taken from the origin in its arguments. The view model comes from the injected
 * factory, and the origin is read in onCreate. onViewCreated then fills in the amount and the bill
 * number and wires the costs list, whose items arrive later from a LiveData. For a bill still to
 * pay, the pay button calls the view model's showPayBill. The paid button first asks which kind of
 * proof to send, then calls goToPaymentProof.
 */
package it.wind.valvoNix.flows.myline.account.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.DebitsCreditsAdapter
import app.quanedex.SettingsSection
import app.util.AppUtils
import billing2.PaymentStatus
import firebase.Success
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import it.wind.valvoNix.flows.myline.account.getTitleFromOriginPoint
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.wind.WindDialog
import lineinfo.PaymentProofMethodType
import javax.inject.Inject

/**
 * The amount of the bill selected on the account screens and the costs it is made of. A bill still
 * to be paid offers paying it and sending the proof of a payment already made.
 */
class AmountDetailFragment : WindFragment() {

    @Inject
    lateinit var mViewModelFactory: AccountViewModelFactory
    /**
     * Keyed on this fragment rather than on the activity, unlike the address bottom sheet.
     */
    private lateinit var mViewModel: AccountViewModel

    private var mOrigin: SettingsSection? = null
    /**
     * Built lazily on its first use in onViewCreated; it starts with an empty list that the
     * tied-payments result replaces.
     */
    private val mAdapter by lazy { DebitsCreditsAdapter(context, emptyList(), false) }

    override fun injectDependencies() {
        DaggerManager.getInstance().accountFlowComponent.inject(this)
    }

    override fun bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AccountViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or a null stored under ORIGIN both leave mOrigin null. That gives an
        // empty back title, and null is passed on to the payment and proof calls.
        mOrigin = arguments?.getSerializable(ORIGIN) as SettingsSection?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_account_amount_detail, container, false)

    override fun onResume() {
        super.onResume()
        // Set on each resume, so the header is set again after returning from a screen this one
        // opened.
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder()
            .setShowBackVisible(mOrigin?.let { getTitleFromOriginPoint(it, requireContext()) } ?: "")
            .build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no selected bill the view stays as inflated: no amount, no costs and no button
        // listeners.
        val bill = mViewModel.selectedBills ?: return
        // A paid bill shows its original amount, the others what is still due.
        val amount = if (bill.resolveStatus() == PaymentStatus.PAID) bill.amountDueOriginal else bill.amountDueRemaining
        view.findViewById<TextView>(R.id.amount_to_pay_value).text =
            String.format(getString(R.string.account_documents_amount_format), AppUtils.formatTwoDecimals(amount))
        view.findViewById<TextView>(R.id.payment_id).text = getString(R.string.collection_identifier)
        view.findViewById<TextView>(R.id.payment_id_value).text = bill.billNumber

        val costs = view.findViewById<RecyclerView>(R.id.debits_credits_recycler_view)
        costs.layoutManager = LinearLayoutManager(requireContext())
        costs.adapter = mAdapter
        // A null bill number is sent as an empty string. The observer is tied to the view
        // lifecycle, and only a Success replaces the list, so a failure or any other result leaves
        // it as it was.
        mViewModel.getPaymentTiedListIterator(bill.billNumber.orEmpty(), bill.billCompetenceStartDate, bill.billCompetenceEndDate)
            .observe(viewLifecycleOwner) { result ->
                if (result is Success) mAdapter.setItems(result.data?.data.orEmpty())
            }

        val buttons = view.findViewById<View>(R.id.buttons_pay_container)
        // Only TO_PAY shows the buttons; a PAID bill or any other status hides the whole
        // container.
        if (bill.resolveStatus() == PaymentStatus.TO_PAY) {
            buttons.visibility = View.VISIBLE
            view.findViewById<Button>(R.id.pay).setOnClickListener {
                mViewModel.showPayBill(bill, mOrigin, mViewModel.accountEventType)
            }
            view.findViewById<Button>(R.id.paid).setOnClickListener { askProofMethod() }
        } else {
            buttons.visibility = View.GONE
        }
    }

    /** How the bill was paid: a paper or paperless postal slip, or a bank transfer. */
    private fun askProofMethod() {
        // Positive maps to the paper postal slip, neutral to paperless and negative to bank
        // transfer. Each choice goes through proof() with its method.
        WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO,
            getString(R.string.payment_proof_method))
            .setPositiveButtonMessage(R.string.payment_proof_postall_bill)
            .setNeutralButtonMessage(R.string.payment_proof_postall_bill_paperless)
            .setNegativeButtonMessage(R.string.payment_proof_bank_account)
            .setButtonListener(object : WindDialog.WindDialogListener {
                override fun positiveClick(isChecked: Boolean, editTextText: String?) = proof(PaymentProofMethodType.POSTAL_BILL)
                override fun neutralClick(isChecked: Boolean, editTextText: String?) = proof(PaymentProofMethodType.PAPERLESS)
                override fun negativeClick(isChecked: Boolean, editTextText: String?) = proof(PaymentProofMethodType.BANK_ACCOUNT)
            })
            .build()
            .show(archBaseActivity)
    }

    private fun proof(method: PaymentProofMethodType) {
        mViewModel.goToPaymentProof(mOrigin, method)
    }

    companion object {
        const val ORIGIN = "ORIGIN"

        @JvmStatic
        fun newInstance(origin: SettingsSection?) = AmountDetailFragment().apply {
            arguments = Bundle().apply { putSerializable(ORIGIN, origin) }
        }
    }
}
