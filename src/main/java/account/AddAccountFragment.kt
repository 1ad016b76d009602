/*
 * Collects bank-account details (IBAN, account holder and e-mail) and saves them through
 * CollectionEditPresenter. onCreate reads the newInstance arguments, onAttachInit gets both view
 * models from the injected factory, and onViewCreated binds the views, wires the text watchers and
 * tooltips, and then prefills the mail field. After every edit, isFormValid decides whether the
 * save button is enabled. On save, the form values are copied into the presenter's mdpValue,
 * mdpSource and mdpCode. The save result is then observed: Success notifies AccountViewModel of a
 * bank-account payment-method change, and any other result is posted as an error.
 */
package account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import api.request.LoginState
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.dialog.WindDialog as AppDialog
import app.quanedex.OperationStatus
import app.header.HeaderConfig
import app.landing.viewmodel.LandingViewModelFactory
import app.textkeys.TextHelper
import app.textkeys.Validators
import app.util.getBusinessMessage
import app.util.isAlphanumericName
import app.util.isValidEmail
import app.util.setButtonEnabled
import account2.AccountViewModel
import account2.CollectionEditPresenter
import analytics.TrackingData
import billing2.PaymentMethod
import firebase.Success
import it.wind.valvoNix.R

class AddAccountFragment : BaseFragment2() {
    /**
     * Set by injectDependencies2; onAttachInit reads it, so injection has to happen first or the
     * lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: LandingViewModelFactory

    /**
     * Holds the values to save and sessionId, and runs saving, tracking and the message dialogs
     * for this screen.
     */
    lateinit var viewModel: CollectionEditPresenter
    lateinit var accountViewModel: AccountViewModel

    /**
     * Read from the arguments in onCreate and used only as a pass-through to
     * notifyPaymentMethodChange after a successful save.
     */
    private var isMultiCdfNegative: Boolean = false
    /**
     * Assigned only in onCreate when arguments exist, so the fragment must be built through
     * newInstance or a later read throws.
     */
    lateinit var cdf: String

    lateinit var termsTextView: TextView
    lateinit var saveButton: Button

    lateinit var accountHolderLayout: TextInputLayout
    lateinit var accountHolderNameLayout: TextInputLayout
    lateinit var accountHolderSurnameLayout: TextInputLayout
    lateinit var mailLayout: TextInputLayout

    lateinit var mailEditText: TextInputEditText
    lateinit var accountHolderEditText: TextInputEditText
    lateinit var accountHolderNameEditText: TextInputEditText
    lateinit var accountHolderSurnameEditText: TextInputEditText
    lateinit var ibanEditText: TextInputEditText

    companion object {
        @JvmStatic
        fun newInstance(isMultiCdfNegative: Boolean, cdf: String): AddAccountFragment {
            return AddAccountFragment().apply {
                val b = Bundle()
                b.putBoolean("IS_MULTI_CDF_NEGATIVE_EVENT", isMultiCdfNegative)
                b.putString("CDF", cdf)
                arguments = b
            }
        }
    }

    private fun showTermsDialog(v: View) {
        AppDialog.DialogBuilder(requireActivity(), AppDialog.DialogVariant.B, null, null)
            .addMessage(
                getBusinessMessage(requireActivity(),
                    "COLLECTION_MDP_TERMS_TEXT_RID",
                    R.string.COLLECTION_MDP_TERMS_TEXT_RID))
            .cancelable(true)
            .create()
            .showDialog(activity as AppCompatActivity)
    }

    /**
     * The holder, name and surname tooltips all show the same message key; only the mail tooltip
     * uses its own.
     */
    private fun showAccountHolderTooltip(v: View) {
        viewModel.showMessageDialog(
            getBusinessMessage(getArchActivity(),
                "COLLECTION_MDP_HOLDER_TOOLTIP",
            R.string.collection_mdp_holder_tooltip))
    }

    private fun showNameTooltip(v: View) {
        viewModel.showMessageDialog(
            getBusinessMessage(getArchActivity(),
                "COLLECTION_MDP_HOLDER_TOOLTIP",
                R.string.collection_mdp_holder_tooltip))
    }

    private fun showSurnameTooltip(v: View) {
        viewModel.showMessageDialog(
            getBusinessMessage(getArchActivity(),
                "COLLECTION_MDP_HOLDER_TOOLTIP",
                R.string.collection_mdp_holder_tooltip))
    }

    private fun showMailTooltip(v: View) {
        viewModel.showMessageDialog(
            getBusinessMessage(getArchActivity(),
                "COLLECTION_MDP_EMAIL_TOOLTIP",
                R.string.collection_mdp_email_tooltip))
    }

    /**
     * The save button is only enabled when isFormValid passes, so this normally runs with a valid
     * IBAN, mail and name.
     */
    private fun onSaveClick(v: View) {
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_EDIT_MDP_SAVE_CTA)

        // Business lines take name and surname from their two editable fields, and the name goes
        // into mdpValue and the surname into mdpSource.
        if (viewModel.isBusinessLine()) {
            viewModel.mdpValue = accountHolderNameEditText.text.toString()
            viewModel.mdpSource = accountHolderSurnameEditText.text.toString()
        }
        else {
            // Here both values come from the login profile for the current line, not from the text
            // shown in the single holder field.
            viewModel.mdpValue = getAccountHolderName()
            viewModel.mdpSource = getAccountHolderSurname()
        }
        viewModel.mdpCode = ibanEditText.text.toString()

        // A null result is ignored. Any non-null result first calls saveEditMdpStatus and then
        // branches on whether it is a Success.
        viewModel.observeSaveResult()?.observe(this, Observer { resource ->
            resource?.let {
                viewModel.saveEditMdpStatus()
                if (resource is Success) {
                    // Only this branch reports a change, always as BANK_ACCOUNT with OK_STATUS,
                    // together with the cdf and flag from the arguments.
                    accountViewModel.notifyPaymentMethodChange(OperationStatus.OK_STATUS, PaymentMethod.BANK_ACCOUNT, cdf, isMultiCdfNegative)
                } else {
                    viewModel.postError(getActivity(), resource)
                }

            }
        })
    }

    private fun bindViews(v: View) {
        termsTextView = v.findViewById(R.id.terms_and_conditions)
        saveButton = v.findViewById(R.id.save_btn)

        accountHolderLayout = v.findViewById(R.id.intestatario_edittext_layout)
        accountHolderNameLayout = v.findViewById(R.id.nome_intestatario_edittext_layout)
        accountHolderSurnameLayout = v.findViewById(R.id.cognome_intestatario_edittext_layout)
        mailLayout = v.findViewById(R.id.mail_edittext_layout)

        mailEditText = v.findViewById(R.id.mail_edittext)
        accountHolderEditText = v.findViewById(R.id.intestatario_edittext)
        accountHolderNameEditText = v.findViewById(R.id.nome_intestatario_edittext)
        accountHolderSurnameEditText = v.findViewById(R.id.cognome_intestatario_edittext)
        ibanEditText = v.findViewById(R.id.iban_edittext)
    }

    /**
     * The value comes from getCustomerCdfOrNull; null or empty leaves the mail field blank and
     * sessionId untouched.
     */
    private fun prefillMail() {
        viewModel.getCustomerCdfOrNull()?.let {
            if (it.isNotEmpty()) {
                // Because the mail watcher is already attached, this setText also rewrites
                // sessionId and re-runs the form check.
                mailEditText.setText(it)
                viewModel.sessionId = it
            }
        }
    }

    private fun setupViews() {

        termsTextView.text = TextHelper.fromHtml(requireContext().resources.getString(R.string.top_up_edit_terms_text_view))
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
        termsTextView.setOnClickListener(this::showTermsDialog)

        // Each of the five watchers repeats the same check, so editing any one field can enable or
        // disable save.
        ibanEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (isFormValid()) {
                    saveButton.setButtonEnabled(true)
                } else {
                    saveButton.setButtonEnabled(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        mailEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (isFormValid()) {
                    saveButton.setButtonEnabled(true)
                } else {
                    saveButton.setButtonEnabled(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Keeps sessionId equal to the current mail text; a null sequence stores an empty
            // string.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var sessionId = ""
                s?.let {
                    sessionId = s.toString()
                }
                viewModel.sessionId = sessionId
            }
        })


        accountHolderEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (isFormValid()) {
                    saveButton.setButtonEnabled(true)
                } else {
                    saveButton.setButtonEnabled(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        accountHolderNameEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (isFormValid()) {
                    saveButton.setButtonEnabled(true)
                } else {
                    saveButton.setButtonEnabled(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


        accountHolderSurnameEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (isFormValid()) {
                    saveButton.setButtonEnabled(true)
                } else {
                    saveButton.setButtonEnabled(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


        // Business lines show separate name and surname fields, while other lines show one holder
        // field filled from the profile.
        if (viewModel.isBusinessLine()) {
            accountHolderNameLayout.visibility = View.VISIBLE
            accountHolderSurnameLayout.visibility = View.VISIBLE
            accountHolderLayout.visibility = View.GONE
        }
        else {
            accountHolderNameLayout.visibility = View.GONE
            accountHolderSurnameLayout.visibility = View.GONE
            accountHolderLayout.visibility = View.VISIBLE
            // For example, "A" and "B" give "A B". With both missing the text is empty and the
            // field stays editable.
            accountHolderEditText.setText("${getAccountHolderName()} ${getAccountHolderSurname()}".trim())
            // Once the profile supplied a name, the field is locked by turning off focus and
            // clicks; an empty result keeps it editable.
            if (accountHolderEditText.text != null && accountHolderEditText.text!!.isNotEmpty()) {
                accountHolderEditText.isFocusable = false
                accountHolderEditText.isClickable = false
            }
        }

        accountHolderLayout.setEndIconOnClickListener(this::showAccountHolderTooltip)
        this.accountHolderNameLayout.setEndIconOnClickListener(this::showNameTooltip)
        this.accountHolderSurnameLayout.setEndIconOnClickListener(this::showSurnameTooltip)
        mailLayout.setEndIconOnClickListener(this::showMailTooltip)


        saveButton.setOnClickListener(this::onSaveClick)
        // Runs last so that the watchers and listeners above react to the prefilled mail.
        prefillMail()
    }

    /**
     * The IBAN, mail and one name field must all pass. Business lines check only the name field,
     * not the surname; other lines check the holder field. For example, a valid IBAN and mail with
     * a name that fails isAlphanumericName gives false.
     */
    private fun isFormValid() : Boolean {
        val isIbanValid = Validators.isValidIban(ibanEditText.text.toString())

        var isNameValid = true
        val isMailValid = mailEditText.text.toString().isValidEmail()
        if (viewModel.isBusinessLine()) {
            isNameValid = accountHolderNameEditText.text.toString().isAlphanumericName()
        }
        else {
            isNameValid = accountHolderEditText.text.toString().isAlphanumericName()
        }

        if (isIbanValid && isNameValid && isMailValid) return true
        else return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields keep their defaults, and cdf stays uninitialised.
        arguments?.let {
            isMultiCdfNegative = it.getBoolean("IS_MULTI_CDF_NEGATIVE_EVENT")
            // A missing key gives an empty string.
            cdf = it.getString("CDF", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.add_conto_account_fragment, container, false)
    }


    override fun onResume() {
        super.onResume()
        viewModel.setHeader(
            HeaderConfig.Builder()
                .reset()
                .withBackTitle(getString(R.string.impostazioni_di_pagamento))
                .build())
        setMainFooter(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before setupViews touches them, and viewModel must already be set by
        // onAttachInit.
        bindViews(view)
        setupViews()
        setupAnalytics()
        setupSubscriptions()
        viewModel.trackEvent(TrackingData.EventName.COLLECTION_EDIT_MDP_CONTO)
    }

    override fun onAttachInit() {
        // Both view models come from the same factory and are scoped to this fragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CollectionEditPresenter::class.java)
        accountViewModel = ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().paymentComponent.inject(this)
    }

    fun getAccountHolderName() : String {
        // A null personalData or name gives an empty string, which the holder field trims away.
        return LoginState.getInstance().profile.getCustomer(viewModel.getCurrentLine()).personalData?.name ?: ""
    }
    fun getAccountHolderSurname() : String {
        return LoginState.getInstance().profile.getCustomer(viewModel.getCurrentLine()).personalData?.surname ?: ""
    }

    fun setupAnalytics() {}

    fun setupSubscriptions() {
    }


}
