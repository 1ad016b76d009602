/*
 * Shows a screen where the user enters an email before saving a credit card, using a tax-code
 * value and a flag passed in through the fragment arguments. Each keystroke in the email field is
 * copied into the presenter's serviceId, and the continue button is enabled only while that value
 * is a valid email. Pressing continue asks the presenter to validate the card. The aliasValidation
 * observer then forwards the redirect data through reportCardEvent. A second observer on the
 * payment proof list chooses between submitCdf and the pending popup. onAttachInit must set
 * mViewModel before onViewCreated or onResume use it.
 */
package account

import account2.AddCreditCardPresenter
import analytics.TrackingData
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import com.google.android.material.textfield.TextInputLayout
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.header.HeaderConfig
import it.wind.valvoNix.R
import javax.inject.Inject
import app.landing.viewmodel.LandingViewModelFactory
import app.launch.BusinessMessage
import firebase.Failure
import firebase.Success
import app.util.getBusinessMessage
import app.util.getHtmlBusinessMessageByCode
import app.util.hasTiedOfferForCdf
import app.util.setButtonEnabled
import app.util.isValidEmail

class AddCreditCardFragment : BaseFragment2() {

    companion object {
        const val TAG: String = "AddAccountCreditCardFra"

        @JvmStatic
        fun create(multiCdfNegative: Boolean, cdf: String): AddCreditCardFragment {
            val fragment = AddCreditCardFragment()
            val args = Bundle()
            args.putBoolean(
                "IS_MULTI_CDF_NEGATIVE_EVENT", multiCdfNegative
            )
            args.putString("CDF", cdf)
            fragment.setArguments(args)
            return fragment
        }
    }

    @Inject
    lateinit var mViewModelFactory: LandingViewModelFactory

    private var multiCdfNegativeEvent: Boolean = false
    /**
     * Holds the result of the last payment proof check; true means a tied offer exists for mCdf,
     * so submitCdf was skipped.
     */
    private var validatePending = false

    private lateinit var mViewModel: AddCreditCardPresenter

    /**
     * This is assigned only when arguments are present, so a fragment created without arguments
     * throws on first access.
     */
    private lateinit var mCdf: String

    private lateinit var mAccountAddCdcTitle: TextView
    private lateinit var mAccountAddCdcSubtitle: TextView
    private lateinit var mAccountAddCdcTermsAndCondition: TextView
    private lateinit var mAccountAddCdcCardButton: Button
    private lateinit var mAccountAddCdcButtonSubtitle: TextView
    private lateinit var mAccountAddCdcCardEmail: TextView
    private lateinit var mAccountAddCdcCardEmailLayout: TextInputLayout
    private lateinit var mAccountAddCdcCardEmailEditText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            multiCdfNegativeEvent = it.getBoolean("IS_MULTI_CDF_NEGATIVE_EVENT")
            // An absent key yields an empty string, and that empty value is passed as-is to the
            // presenter calls.
            mCdf = it.getString("CDF", "")

        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.add_account_credit_card_fragment, container, false)
    }

    private fun bindViews(rootView: View) {
        mAccountAddCdcTitle = rootView.findViewById(R.id.account_add_credit_card_title)
        mAccountAddCdcSubtitle = rootView.findViewById(R.id.account_add_credit_card_subtitle)
        mAccountAddCdcTermsAndCondition =
            rootView.findViewById(R.id.account_add_credit_card_terms_and_conditions)
        mAccountAddCdcButtonSubtitle =
            rootView.findViewById(R.id.account_add_credit_card_button_subtitle)
        mAccountAddCdcCardEmailLayout =
            rootView.findViewById(R.id.account_add_credit_card_email_layout)
        mAccountAddCdcCardEmail = rootView.findViewById(R.id.account_add_credit_card_email_text_view)
        mAccountAddCdcCardEmailEditText =
            rootView.findViewById(R.id.account_add_credit_card_email_edit_text)
        mAccountAddCdcCardButton = rootView.findViewById(R.id.account_add_credit_card_button)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the back-titled header is reapplied whenever the screen returns
        // to the foreground.
        mViewModel.setHeader(
            HeaderConfig.Builder()
                .reset().withBackTitle(getString(R.string.impostazioni_di_pagamento)).build()
        )
        setMainFooter(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews must come first, because bindTexts and setupListeners read the lateinit views
        // and would throw if they were unassigned.
        bindViews(view)
        bindTexts()
        setupListeners()
        observeViewModel()
        // Runs in onViewCreated, so the event is tracked again each time the view is recreated.
        mViewModel.trackEvent(TrackingData.EventName.EDIT_MDP_PCI_CDC)
    }

    private fun setupListeners() {
        mAccountAddCdcTermsAndCondition.setOnClickListener { onTermsClicked(it) }
        mAccountAddCdcCardEmailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Not used
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // A null sequence becomes an empty string, so serviceId is never set to null from
                // typing.
                mViewModel.serviceId = p0?.toString() ?: ""
            }

            override fun afterTextChanged(p0: Editable?) {
                // afterTextChanged fires after onTextChanged, so serviceId already holds the new
                // text when the button is re-evaluated.
                updateButtonStatus()
            }

        })
        mAccountAddCdcCardButton.setOnClickListener { onContinueClicked(it) }
        mAccountAddCdcCardEmailLayout.setEndIconOnClickListener {
            onEmailAdviseClicked(it)
        }
    }

    private fun observeViewModel() {
        // Clears any alias validation left over from a previous screen before observing it
        (mViewModel.aliasValidation as MutableLiveData<*>).value = null
        // Only Success with non-null data or Failure is acted on; a null value such as the reset
        // above, or any other state, is ignored.
        mViewModel.aliasValidation.observe(viewLifecycleOwner) { resource ->
            if (resource is Success && resource.data != null) {
                mViewModel.trackEditMdpPciCdcAlias(true)
                val siaRequest = resource.data?.getSiaRedirectValue()
                val redirectUrl = resource.data?.getRedirectUrlValue()
                // The transaction id is stored as the alias before the redirect event is reported
                // with the same response.
                mViewModel.setAlias(resource.data?.getTransactionIdValue())
                mViewModel.reportCardEvent(redirectUrl, siaRequest, mCdf, multiCdfNegativeEvent)
            } else if (resource is Failure) {
                mViewModel.postError(context, resource)
                mViewModel.trackEditMdpPciCdcAlias(false)
            }
        }
        with(mViewModel) {
            // Removing observers for this view owner before observing keeps a single observer per
            // view. Clearing first means the value delivered on observe is whatever the clear
            // leaves behind.
            getPaymentProofListLiveData().removeObservers(viewLifecycleOwner)
            clearPaymentProofLiveData()
            getPaymentProofListLiveData().observe(viewLifecycleOwner) { resource ->
                if (resource is Success && resource.data != null) {
                    mViewModel.trackEditMdpPciCdcPending(true)
                    // For example, if the list holds an offer tied to mCdf, this is true,
                    // submitCdf is skipped and the pending popup is shown.
                    validatePending =
                        resource.data!!.hasTiedOfferForCdf(mCdf)
                    mViewModel.trackPendingCdc(validatePending)
                    if (!validatePending) {
                        mViewModel.submitCdf(mCdf)
                    } else {
                        showPendingDialog()
                    }
                } else if (resource is Failure) {
                    // A failure also ends in the pending popup, so the user sees the same dialog
                    // as when a tied offer was found.
                    mViewModel.postErrorAndRemove(requireContext(), resource, true)
                    mViewModel.trackEditMdpPciCdcPending(false)
                    showPendingDialog()
                }
            }
        }
    }

    private fun bindTexts() {
        mAccountAddCdcTitle.text = getBusinessMessage(
            requireActivity(), "PCI_MDP_TOP_TITLE", R.string.salva_carta_di_credito
        )
        mAccountAddCdcSubtitle.text = getBusinessMessage(
            requireActivity(),
            "PCI_MDP_TOP_ADVISE",
            R.string.account_add_credit_card_subtitle
        )
        mAccountAddCdcTermsAndCondition.text = getHtmlBusinessMessageByCode(
            requireActivity(),
            "PCI_MDP_TERMS",
            R.string.wind_one_shot_top_up_edit_terms_text_view
        )
        mAccountAddCdcTermsAndCondition.movementMethod = LinkMovementMethod.getInstance()
        mAccountAddCdcButtonSubtitle.text = getBusinessMessage(
            requireActivity(),
            "PCI_MDP_BOTTOM_ADVISE",
            R.string.account_add_credit_card_button_subtitle
        )
        mAccountAddCdcCardEmailLayout.hint = getBusinessMessage(
            requireActivity(),
            "PCI_MDP_EMAIL_FIELD_PLACEHOLDER",
            R.string.account_add_credit_card_email_label
        )
        mAccountAddCdcCardEmail.text = getBusinessMessage(
            requireActivity(),
            "PCI_MDP_EMAIL_FIELD_ADVISE",
            R.string.account_add_credit_card_email_info
        )

        // setupListeners has not run yet, so the setText in prefillEmail does not trigger the
        // watcher. That is why prefillEmail sets serviceId itself, and the button is evaluated
        // right after.
        prefillEmail()
        updateButtonStatus()


    }

    private fun prefillEmail() {
        // A null or empty value leaves the field blank and serviceId unchanged.
        mViewModel.getCustomerCdfOrNull()?.let { cdf ->
            if (cdf.isNotEmpty()) {
                mAccountAddCdcCardEmailEditText.setText(cdf)
                mViewModel.serviceId = cdf
            }
        }
    }

    /**
     * Enables the button only when serviceId passes isValidEmail; a null serviceId is checked as
     * an empty string. It is called both from the text watcher and once after prefill.
     */
    fun updateButtonStatus() {
        val email = mViewModel.serviceId.orEmpty()
        val goOnEnable = email.isValidEmail()
        if (goOnEnable) {
            mAccountAddCdcCardButton.setButtonEnabled(true)
        } else {
            mAccountAddCdcCardButton.setButtonEnabled(false)
        }
    }

    private fun showPendingDialog() {
        // Used both when a tied offer is pending and when the payment proof request fails. It
        // shows an alert with a generic error title and a single OK button.
        WindDialog.DialogBuilder(
            archBaseActivity, WindDialog.DialogVariant.OB2, WindDialog.DialogType.ALERT,
            getString(R.string.generic_error_title)
        )
            .addMessageRes(R.string.account_add_credit_card_pending_popup)
            .confirmTextRes(R.string.btn_ok)
            .create().showDialog(archBaseActivity)
    }

    private fun onTermsClicked(view: View) {
        mViewModel.trackEvent(TrackingData.EventName.EDIT_MDP_PCI_CDC_OPEN_TERMS_CTA)
        // Passes null as the third message, unlike the email dialog below, which supplies an OK
        // button message.
        mViewModel.showAlertDialog(
            BusinessMessage(
                R.string.account_add_credit_card_terms_title,
                "PCI_TERMS_INFO_TITLE"
            ),
            BusinessMessage(
                R.string.account_add_credit_card_terms_text,
                "PCI_TERMS_INFO_TEXT"
            ), null
        )
    }

    private fun onContinueClicked(view: View) {
        mViewModel.trackEvent(TrackingData.EventName.EDIT_MDP_PCI_CDC_CONTINUE_CTA)
        // The result arrives asynchronously through the aliasValidation observer registered in
        // observeViewModel.
        mViewModel.requestCreditCardValidation(mCdf)
    }

    private fun onEmailAdviseClicked(view: View) {
        mViewModel.trackEvent(TrackingData.EventName.EDIT_MDP_PCI_CDC_OPEN_EMAIL_ADVISE_CTA)
        mViewModel.showAlertDialog(
            BusinessMessage(R.string.wind_tre),
            BusinessMessage(
                R.string.account_email_body,
                "PCI_HOLDERS_EMAIL_INFO"
            ), BusinessMessage(R.string.generic_ok)
        )
    }

    /**
     * This fills mViewModelFactory, which onAttachInit reads, so injection has to happen before
     * onAttachInit runs.
     */
    override fun injectDependencies() {
        DaggerManager.getInstance().paymentComponent.inject(this)
    }

    override fun onAttachInit() {
        // The provider is scoped to this fragment, so the same presenter instance is reused across
        // view recreations of this fragment.
        mViewModel = ViewModelProvider(
            this,
            mViewModelFactory
        )[AddCreditCardPresenter::class.java]
    }
}
