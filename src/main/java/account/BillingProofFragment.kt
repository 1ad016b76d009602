/*
 * Collects the details of a bank-transfer payment for the bill selected in AccountViewModel: the
 * amount, a CRO or VCY transaction code, the due date and the invoice number. It then sends them
 * through payWithBankAccount. Views are bound, filled and wired in that order in onViewCreated,
 * and every text change re-runs updateConfirmButton, so confirm is enabled only while the form is
 * complete and the code is valid. The outcome arrives through paymentProofLiveData: success is
 * tracked and passed on to submitPaymentProofFlow, and failure is tracked and passed on to
 * postError.
 */
package account

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.quanedex.OperationStatus
import app.quanedex.SettingsSection as OriginPoint
import app.header.HeaderConfig
import app.landing.viewmodel.LandingViewModelFactory
import it.wind.valvoNix.flows.myline.account.getTitleFromOriginPoint
import app.textkeys.DateTimeHelper
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageOrDefault
import app.util.normalizeEuroInput
import analytics.TrackingData
import account2.AccountViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import firebase.Failure
import firebase.Success
import it.wind.valvoNix.R
import it.wind.dalvara.arch.NavigationViewModel
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

class BillingProofFragment : BaseFragment2() {

	@Inject
	lateinit var viewModelFactory: LandingViewModelFactory

	private lateinit var viewModel: AccountViewModel
	private lateinit var paymentProofSubtitle: TextView

	private lateinit var billingProofAmountEditText: TextInputEditText
	private lateinit var billingProofCroOrVcyEditText: TextInputEditText
	private lateinit var billingProofDayEditText: TextInputEditText
	private lateinit var billingProofMonthEditText: TextInputEditText
	private lateinit var billingProofYearEditText: TextInputEditText
	private lateinit var billingProofInvoiceNumber: TextInputEditText

	private lateinit var billingProofCroOrVcyLayout: TextInputLayout
	private lateinit var billingProofAmountLayout: TextInputLayout
	private lateinit var formInfo: TextView
	private lateinit var dueDateContainer: View
	private lateinit var confirmButton: Button

	/**
	 * Set only in onCreate from the arguments written by create, so a fragment built without
	 * create has no origin, and onResume throws on reading it.
	 */
	private lateinit var originPoint: OriginPoint

	// Due date chosen in the date picker
	private val calendar = GregorianCalendar()

	companion object {
		@JvmStatic
		fun create(originPoint: OriginPoint): BillingProofFragment {
			val f = BillingProofFragment()
			val args = Bundle()
			args.putSerializable("ACCOUNT_EVENT_ORIGIN", originPoint)
			f.arguments = args
			return f
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.apply {
			originPoint = getSerializable("ACCOUNT_EVENT_ORIGIN") as OriginPoint
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.fragment_billing_proof, container, false)


	/**
	 * The header is rebuilt on every resume, with a back title taken from originPoint; this needs
	 * viewModel to be a NavigationViewModel.
	 */
	override fun onResume() {
		super.onResume()
		setMainFooter(false)
		(viewModel as NavigationViewModel).setHeader(
			HeaderConfig.Builder()
				.reset()
				.withBackTitle(getTitleFromOriginPoint(originPoint, requireContext()))
				.build())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// bindViews must run first because the later steps use its lateinit fields. It also calls
		// viewModel, so onAttachInit must already have set it.
		bindViews(view)
		setupViews()
		setupListeners()
		setupSubscriptions()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun injectDependencies2() = DaggerManager.getInstance().paymentComponent.inject(this)


	override fun onAttachInit() {
		viewModel = ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
	}

	private fun bindViews(view: View) {
		paymentProofSubtitle = view.findViewById(R.id.subtitle)

		billingProofAmountEditText = view.findViewById(R.id.payment_proof_amount_edit_text)
		billingProofCroOrVcyEditText = view.findViewById(R.id.payment_proof_code_edit_text)
		billingProofDayEditText = view.findViewById(R.id.payment_proof_due_day_edit_text)
		billingProofMonthEditText = view.findViewById(R.id.payment_proof_due_month_edit_text)
		billingProofYearEditText = view.findViewById(R.id.payment_proof_due_year_edit_text)
		billingProofInvoiceNumber = view.findViewById(R.id.invoice_number_edit_text)

		formInfo = view.findViewById(R.id.form_info)
		billingProofAmountLayout = view.findViewById(R.id.payment_proof_amount)
		billingProofCroOrVcyLayout = view.findViewById(R.id.payment_proof_code)

		formInfo.text = getString(R.string.payment_proof_bank_account_form_info)
		viewModel.trackEvent(TrackingData.EventName.COLLECTION_PAYMENT_PROOF_BONIFICO)

		val codeTransaction = requireContext().getString(R.string.COLLECTION_PROOF_CRO)

		billingProofCroOrVcyEditText.hint = codeTransaction
		// Input is capped at 30 characters, which is the longest length isCroValid accepts.
		billingProofCroOrVcyEditText.filters = arrayOf(InputFilter.LengthFilter(30))

		dueDateContainer = view.findViewById(R.id.expiration_container)
		confirmButton = view.findViewById(R.id.confirm_button)

		billingProofCroOrVcyLayout.setEndIconOnClickListener {
			viewModel.showMessageDialog(
				getBusinessMessage(
					requireContext(),
					"COLLECTION_PROOF_TOOLTIP_CRO",
					R.string.COLLECTION_PROOF_TOOLTIP_CRO))
		}

		// Runs both when focus arrives and when it leaves. Non-empty text is replaced by the
		// normalizeEuroInput result, and that setText also triggers the text watcher and so
		// updateConfirmButton.
		billingProofAmountEditText.setOnFocusChangeListener { _, _ ->
			if (billingProofAmountEditText.text.toString().isNotEmpty()) {
				val str =
					normalizeEuroInput(billingProofAmountEditText.text.toString())
				billingProofAmountEditText.setText(str)
			} else billingProofAmountEditText.setText("")
		}
	}

	// A CRO is 11 digits, a VCY is 30 alphanumeric characters
	private fun isCroValid(): Boolean = when {
		// Empty text has length 0 and fails both branches. For example, "12345678901" passes this
		// branch, and a 30-character string made only of digits passes the next one.
		billingProofCroOrVcyEditText.length() == 11 && billingProofCroOrVcyEditText.text?.matches("^[0-9]*$".toRegex())!! -> true

		billingProofCroOrVcyEditText.length() == 30 && billingProofCroOrVcyEditText.text?.matches("^[a-zA-Z0-9]*$".toRegex())!! -> true

		else -> false
	}

	private fun setupListeners() {
		val numberTextWatcher: TextWatcher = object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

			// One shared watcher for amount and date fields, since they only affect whether
			// confirm is enabled.
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				updateConfirmButton()
			}

			override fun afterTextChanged(s: Editable) {}
		}
		billingProofAmountEditText.addTextChangedListener(numberTextWatcher)
		billingProofDayEditText.addTextChangedListener(numberTextWatcher)
		billingProofMonthEditText.addTextChangedListener(numberTextWatcher)
		billingProofYearEditText.addTextChangedListener(numberTextWatcher)

		billingProofCroOrVcyEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

			// Re-checks the code on each keystroke, so the error shows while fewer than 11
			// characters have been typed and clears once a valid length and charset is reached.
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				val valid = isCroValid()
				if (!valid) {

					billingProofCroOrVcyLayout.error = getBusinessMessage(
						archBaseActivity,
						"COLLECTION_PROOF_TOOLTIP_CRO_ERROR",
						R.string.COLLECTION_PROOF_TOOLTIP_CRO_ERROR)
				} else {
					billingProofCroOrVcyLayout.error = null
				}
				updateConfirmButton()
			}

			override fun afterTextChanged(s: Editable) {}
		})

		confirmButton.setOnClickListener {
			// The date sent is calendar.time: only year, month and day are ever set on it, so its
			// time of day is the moment the fragment was created. The invoice number is sent as
			// typed, even though updateConfirmButton never checks it.
			viewModel.payWithBankAccount(
				billingProofInvoiceNumber.text.toString(),
				calendar.time,
				billingProofCroOrVcyEditText.text.toString(),
				billingProofAmountEditText.text.toString())
			// Added on the first click of each view only, so a retry gets one outcome.
			if (viewModel.paymentProofLiveData.hasObservers()) return@setOnClickListener
			// Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed
			// and the next view adds its own on its first click.
			viewModel.paymentProofLiveData.observe(viewLifecycleOwner) {
				when (it) {
					is Success -> {
						// The code sent to tracking is read from the field when the result
						// arrives, not when the click happened.
						viewModel.trackPaymentProofOutcome(
							"SUCCESS",
							billingProofCroOrVcyEditText.text.toString(),
							viewModel.getPaymentMethodsType())
						viewModel.submitPaymentProofFlow(
							OperationStatus.OK_STATUS,
							originPoint,
							viewModel.selectedBill.billNumber,
							viewModel.selectedBill.cdf)
					}
					is Failure -> {
						viewModel.trackPaymentProofOutcome(
							"FAILURE",
							billingProofCroOrVcyEditText.text.toString(),
							viewModel.getPaymentMethodsType())
						viewModel.postError(context, it)
					}
				}
			}

		}

		dueDateContainer.setOnClickListener {
			// The picker opens on the last chosen date, or on today's date before any choice.
			val mDatePickerDialog = DatePickerDialog(requireContext(), { _, year, month, day_ ->
				billingProofDayEditText.setText("$day_")

				// DatePickerDialog months start at 0. Picking the fifth of March gives month 2, so
				// getMonthName receives 3 while calendar stores 2.
				billingProofMonthEditText.setText(DateTimeHelper
					.getMonthName(archBaseActivity.applicationContext, month + 1))


				billingProofYearEditText.setText("$year")
				calendar.set(Calendar.YEAR, year)
				calendar.set(Calendar.MONTH, month)
				calendar.set(Calendar.DAY_OF_MONTH, day_)
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
			mDatePickerDialog.show()
		}
	}

	private fun setupViews() {
		// The invoice field is pre-filled from the selected bill, and setupListeners runs after
		// this, so this setText triggers no watcher.
		billingProofInvoiceNumber.setText(viewModel.selectedBill.billNumber)
		paymentProofSubtitle.text = subtitleText
		updateConfirmButton()
	}

	/**
	 * All five watched fields must be non-empty and the code must pass isCroValid. The invoice
	 * number is not checked.
	 */
	private fun updateConfirmButton() {
		if (!billingProofAmountEditText.text.isNullOrEmpty() &&
			!billingProofCroOrVcyEditText.text.isNullOrEmpty() &&
			!billingProofDayEditText.text.isNullOrEmpty() &&
			!billingProofMonthEditText.text.isNullOrEmpty() &&
			!billingProofYearEditText.text.isNullOrEmpty() &&
			isCroValid()) {
			confirmButton.isEnabled = true
			confirmButton.alpha = 1f
		} else {
			confirmButton.isEnabled = false
			// The disabled state is shown by isEnabled. The alpha change alone is slight.
			confirmButton.alpha = 0.9f
		}
	}

	private fun setupSubscriptions() {
	}

	/**
	 * Read each time it is accessed: it uses the business message under this key, or the string
	 * resource as the default.
	 */
	private val subtitleText: Spanned
		get() {
			return getHtmlBusinessMessageOrDefault(
				archBaseActivity,
				"COLLECTION_BANK_TRANSFER_TITLE",
				getString(R.string.collection_bank_transfer_title))
		}
}
