/*
 * Shows a bottom sheet where the user types a phone number to add or remove, depending on the
 * ReportNumberAction passed in its arguments. Each keystroke is stored in the TelvaVioCoordinator
 * view model together with the action. The confirm button is enabled only while the number stored
 * there passes Validators.isValidPhoneNumber. Confirming reads the number and action back from the
 * view model, reports them, dismisses the sheet and then submits the action. Titles, hint, helper
 * text and button labels come from business messages looked up by code, with string resources as
 * fallback.
 */
package app.detector.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBottomSheetFragment
import app.telvavio.TelvaVioCoordinator
import app.di2.DaggerManager
import app.textkeys.Validators
import app.util.getBusinessMessage
import app.util.setEnabledAndAlpha
import com.google.android.material.textfield.TextInputLayout
import oblelio.ObleLioFactory
import it.wind.valvoNix.R
import javax.inject.Inject
import phone.number.ReportNumberAction

class DetectorNumberReportSheet : BaseBottomSheetFragment() {

    @Inject
    lateinit var viewModelFactory: ObleLioFactory
    /**
     * Assigned in initViews; the text watcher and the click handler both use it, so it must be set
     * before the user can type or tap.
     */
    lateinit var viewModel: TelvaVioCoordinator
    /**
     * Stays null when no arguments are set; a null action selects the else branches of
     * getButtonText and getTitleForAction.
     */
    private var reportAction: ReportNumberAction? = null

    private lateinit var closeImage: ImageView
    private lateinit var inputLayout: TextInputLayout
    private lateinit var numberEditText: EditText
    private lateinit var confirmButton: Button
    private lateinit var titleView: TextView

    @Override
    override fun initViews() {
        DaggerManager.getInstance().getCacheComponent().injectDetectorView(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[TelvaVioCoordinator::class.java]
        arguments?.let {
            // The cast is to a non-null type, so a bundle without a value under ACTION_KEY makes
            // this line throw.
            this.reportAction = it.getSerializable(ACTION_KEY) as ReportNumberAction
        }
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_detector_number_report, container, false)
        bindViews(view)
        setupTexts()
        setupListeners()

        return view
    }

    @Override
    override fun shouldDismissOnSave(): Boolean {
        return false
    }

    private fun setupTexts() {
        // Starts disabled because checkButtonStatus runs only on a text change, so an untouched
        // field never enables the button.
        confirmButton.setEnabledAndAlpha(false)

        titleView.text = getTitleForAction(reportAction)
        confirmButton.text  = getButtonText(reportAction)

        inputLayout.hint = getBusinessMessage(
            requireContext(),
            "RPO_BOTTOMSHEET_FIELD_NUMBER_PLACEHOLDER",
            R.string.spam_detector_number_report_input_hint,
        )

        inputLayout.helperText = getBusinessMessage(
            requireContext(),
            "RPO_BOTTOMSHEET_FIELD_NUMBER_INFO",
            R.string.spam_detector_number_report_input_help,
        )
    }

    /**
     * ADD and REM each resolve a business message by code, with a resource as fallback; any other
     * value, including null, falls through to a fixed string resource.
     */
    private fun getButtonText(action: ReportNumberAction?): String {
        return when (action) {
            ReportNumberAction.ADD -> {
                getBusinessMessage(
                    requireContext(),
                    "RPO_REWORK_TWO_ADD_NUMBER_MODAL_CTA",
                    R.string.RPO_REWORK_TWO_ADD_NUMBER_MODAL_TITLE
                )
            }

            ReportNumberAction.REM -> {
                getBusinessMessage(
                    requireContext(),
                    "RPO_BOTTOMSHEET_BUTTON_RIMUOVI",
                    R.string.spam_detector_number_report_button_remove
                )
            }

            else -> {
                requireContext().getString(R.string.RPO_REWORK_TWO_ADD_NUMBER_MODAL_CTA)
            }
        }
    }

    /**
     * Chosen the same way as getButtonText: ADD and REM use business codes with fallbacks, and
     * anything else, null included, uses a plain resource.
     */
    private fun getTitleForAction(action: ReportNumberAction?): String {
        return when (action) {
            ReportNumberAction.ADD -> {
                getBusinessMessage(
                    requireContext(),
                    "RPO_REWORK_TWO_ADD_NUMBER_MODAL_TITLE",
                    R.string.RPO_REWORK_TWO_ADD_NUMBER_MODAL_CTA
                )
            }

            ReportNumberAction.REM -> {
                getBusinessMessage(
                    requireContext(),
                    "RPO_BOTTOMSHEET_TITLE_RIMUOVI",
                    R.string.spam_detector_number_report_input_title_remove
                )
            }

            else -> {
                requireContext().getString(R.string.RPO_REWORK_TWO_ADD_NUMBER_MODAL_TITLE)
            }
        }
    }

    private fun setupListeners() {
        // TextWatcher calls onTextChanged before afterTextChanged, so the new number is already in
        // the view model when checkButtonStatus reads it back.
        numberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is stored as an empty string, and the current reportAction travels
                // with every edit.
                viewModel.setReportNumber(s?.toString() ?: "" , reportAction)
            }

        })

        confirmButton.setOnClickListener { submitNumber() }

        closeImage.setOnClickListener { dismiss() }
    }

    /**
     * Reads the number from the view model, not from the EditText, so it submits whatever the
     * watcher stored last. If the view model holds nothing, an empty number and a null action are
     * reported.
     */
    private fun submitNumber() {
        val numberWithAction = viewModel.getReportNumber()
        val number = numberWithAction?.phoneNumber ?: ""
        val numberAction = numberWithAction?.phoneNumberAction
        viewModel.reportReportNumber(numberAction, number)
        dismiss()
        viewModel.submitDetectorAction(numberAction)
    }

    /**
     * Validates the stored value rather than the field; for example, clearing the field stores "",
     * and the button is enabled only if the validator accepts that string.
     */
    private fun checkButtonStatus() {
        val numberWithAction = viewModel.getReportNumber()
        val number = numberWithAction?.phoneNumber ?: ""
        val enable = Validators.isValidPhoneNumber(number)
        if (enable) {
            confirmButton.setEnabledAndAlpha(true)
        } else {
            confirmButton.setEnabledAndAlpha(false)
        }
    }

    private fun bindViews(view: View) {
        closeImage = view.findViewById(R.id.detector_number_report_close)
        titleView = view.findViewById(R.id.detector_number_report_title)
        inputLayout = view.findViewById(R.id.detector_number_report_input_layout)
        numberEditText = view.findViewById(R.id.detector_number_report_input_edit_text)
        confirmButton = view.findViewById(R.id.detector_number_report_button)
    }


    companion object {
        const val TAG: String = "DetectorNumberReport"
        /**
         * Shared by newInstance, which writes the action, and initViews, which reads it back.
         */
        const val ACTION_KEY = "REPORT_NUMBER_ACTION"

        /**
         * Stores the action as a Serializable under ACTION_KEY, which initViews requires to be
         * present.
         */
        @JvmStatic
        fun newInstance(action: ReportNumberAction): DetectorNumberReportSheet {
            val bottomSheet = DetectorNumberReportSheet()
            val args = Bundle()
            args.putSerializable(ACTION_KEY, action)
            bottomSheet.setArguments(args)
            return bottomSheet
        }
    }
}
