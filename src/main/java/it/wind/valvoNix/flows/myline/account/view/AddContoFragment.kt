/*
 * Shows a form for entering a bank account (IBAN, email and holder name) as a payment method, and
 * submits it through AddContoViewModel. Five text watchers call validateForm after each edit, and
 * the result enables or disables the save button. The save click copies the field values into the
 * view model and observes the LiveData returned by savePaymentBankMethodForTied. On Success it
 * asks AccountViewModel to open the thank-you page; any other result goes to postError.
 * injectDependencies must fill mViewModelFactory before bindViewModel builds both view models, and
 * mViewModel must be bound before onViewCreated or onResume touch it, or the lateinit access
 * throws.
 */
package it.wind.valvoNix.flows.myline.account.view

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
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import api.request.LoginState
import firebase.Resource2
import firebase.Success
import app.basket.BasketPaymentResponse

import it.wind.valvoNix.R
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent
import it.wind.valvoNix.arch.WindFragment
import it.wind.valvoNix.arch.dagger.DaggerManager
import app.quanedex.OperationStatus
import it.wind.valvoNix.flows.myline.account.viewmodel.AccountViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.AddContoViewModel
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory
import it.wind.valvoNix.helpers.DalvaRaHeader
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.data.ValidationHelper
import it.wind.valvoNix.helpers.extensions.Extensions
import it.wind.valvoNix.helpers.extensions.Extensions.setEnabledUI
import it.wind.valvoNix.helpers.extensions.getBusinessMessageByCode
import it.wind.valvoNix.helpers.wind.WindDialog
import billing2.PaymentMethod

import javax.inject.Inject

class AddContoFragment : WindFragment() {

    companion object {

        /**
         * Packs the flag and the cdf into the arguments bundle under the same two keys that
         * onCreate reads back, so renaming a key here requires the same change there.
         */
        @JvmStatic
        fun newInstance(isMultiCdfNegativeEvent: Boolean,
                        cdf: String) =
            AddContoFragment().apply {

                arguments = Bundle().apply {
                    putBoolean("IS_MULTI_CDF_NEGATIVE_EVENT", isMultiCdfNegativeEvent)
                    putString("CURRENT_CDF", cdf)
                }

            }
    }


    /**
     * Used only to open the thank-you page after a successful save.
     */
    private lateinit var mAccountViewModel: AccountViewModel
    /**
     * Defaults to false when the argument is absent, since getBoolean returns false for a missing
     * key.
     */
    private var mIsMultiCdfNegativeEvent: Boolean = false
    private lateinit var mCurrentCdf: String
    private lateinit var mViewModel:AddContoViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read in onCreate so both values are ready before any view callback uses
        // them; a missing CURRENT_CDF key yields the empty-string default.
        arguments?.let {
            mIsMultiCdfNegativeEvent = it.getBoolean("IS_MULTI_CDF_NEGATIVE_EVENT")
            mCurrentCdf = it.getString("CURRENT_CDF", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.add_conto_account_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume, not once, so the header with the back title is restored when this
        // screen comes back to the front.
        mViewModel.setCurrentHeader(DalvaRaHeader.Builder().hideAll()
            .setShowBackVisible(getString(R.string.impostazioni_di_pagamento)).build())
        setFooterVisibility(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // Only setupViews contains work; findViews, setupListeners and setupObservers have empty
        // bodies, so all wiring happens in setupViews.
        findViews(view)
        setupViews()
        setupListeners()
        setupObservers()

        // TRACK COLLECTION
        mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_CONTO)

    }




    private fun findViews(view: View) {
    }

    private fun setupViews() {


        // The terms text is a string resource with HTML markup, turned into styled text so its
        // links render.
        requireView().findViewById<TextView>(R.id.terms_and_conditions).text = StringsHelper.fromHtml(requireContext().resources.getString(R.string.top_up_edit_terms_text_view))
        // Without LinkMovementMethod the links in the HTML text would show but not respond to
        // taps.
        requireView().findViewById<TextView>(R.id.terms_and_conditions).movementMethod = LinkMovementMethod.getInstance()

        // A tap anywhere on the terms text opens a cancelable dialog with the business message for
        // the given code, or with the local string resource as the fallback.
        requireView().findViewById<TextView>(R.id.terms_and_conditions).setOnClickListener {

            WindDialog.Builder(requireActivity(), WindDialog.WindDialogType.B, null, null)
                    .addMessage(getBusinessMessageByCode(requireActivity(), "COLLECTION_MDP_TERMS_TEXT_RID", R.string.COLLECTION_MDP_TERMS_TEXT_RID))
                    .setCancelable(true)
                    .build().show(activity as AppCompatActivity)
        }


        // Each of the five watchers recomputes validateForm after every change to any field, so
        // the save button always reflects the whole form, not just the field being edited.
        requireView().findViewById<TextInputEditText>(R.id.iban_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (validateForm()) {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(true)
                } else {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(false)
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        requireView().findViewById<TextInputEditText>(R.id.mail_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (validateForm()) {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(true)
                } else {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(false)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The email reaches the view model on every keystroke, unlike the names and the
                // IBAN, which are copied only on save; a null sequence is sent as an empty string.
                mViewModel.setEmailForTied(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        }
        )
        requireView().findViewById<TextInputEditText>(R.id.intestatario_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (validateForm()) {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(true)
                } else {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(false)
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        requireView().findViewById<TextInputEditText>(R.id.nome_intestatario_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (validateForm()) {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(true)
                } else {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(false)
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        requireView().findViewById<TextInputEditText>(R.id.cognome_intestatario_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (validateForm()) {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(true)
                } else {
                    requireView().findViewById<Button>(R.id.save_btn).setEnabledUI(false)
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })


        // NAME LAST_NAME OR FULL NAME

        if (mViewModel.isMicroBiz()) {
            // Micro-business accounts show separate first-name and last-name fields and hide the
            // single holder field; other accounts do the reverse, and only the visible fields take
            // part in validation and saving.
            requireView().findViewById<TextInputLayout>(R.id.nome_intestatario_edittext_layout).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.cognome_intestatario_edittext_layout).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.intestatario_edittext_layout).visibility = View.GONE

        } else {
            requireView().findViewById<TextInputLayout>(R.id.nome_intestatario_edittext_layout).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.cognome_intestatario_edittext_layout).visibility = View.GONE

            requireView().findViewById<TextInputLayout>(R.id.intestatario_edittext_layout).visibility = View.VISIBLE

            // HOLDER NAME
            requireView().findViewById<TextInputEditText>(R.id.intestatario_edittext).setText("${getHolderFirstName()} ${getHolderLastName()}".trim())
            // The watchers are attached before setText, so prefilling the holder name already runs
            // validateForm. If the profile gives an empty name and the surname "X", the text " X"
            // trims to "X" and the field is locked. If both are empty the text is "", and the
            // field stays editable.
            if (!requireView().findViewById<AppCompatEditText>(R.id.intestatario_edittext).text.isNullOrEmpty()) {
                requireView().findViewById<TextInputEditText>(R.id.intestatario_edittext).isFocusable = false
                requireView().findViewById<TextInputEditText>(R.id.intestatario_edittext).isClickable = false
            }
        }

        // All three name fields share the same holder tooltip message code; the email field uses
        // its own code.
        requireView().findViewById<TextInputLayout>(R.id.intestatario_edittext_layout).setEndIconOnClickListener {
            mViewModel.showInfoDialog(getBusinessMessageByCode(archBaseActivity, "COLLECTION_MDP_HOLDER_TOOLTIP", R.string.collection_mdp_holder_tooltip))
        }
        requireView().findViewById<TextInputLayout>(R.id.nome_intestatario_edittext_layout).setEndIconOnClickListener {
            mViewModel.showInfoDialog(getBusinessMessageByCode(archBaseActivity, "COLLECTION_MDP_HOLDER_TOOLTIP", R.string.collection_mdp_holder_tooltip))
        }
        requireView().findViewById<TextInputLayout>(R.id.cognome_intestatario_edittext_layout).setEndIconOnClickListener {
            mViewModel.showInfoDialog(getBusinessMessageByCode(archBaseActivity, "COLLECTION_MDP_HOLDER_TOOLTIP", R.string.collection_mdp_holder_tooltip))
        }
        requireView().findViewById<TextInputLayout>(R.id.mail_edittext_layout).setEndIconOnClickListener {
            mViewModel.showInfoDialog(getBusinessMessageByCode(archBaseActivity, "COLLECTION_MDP_EMAIL_TOOLTIP", R.string.collection_mdp_email_tooltip))
        }

        // Tracking is sent first, then names and IBAN are copied from the form into the view
        // model, and only then is the save request made, so the request sees the current values.
        requireView().findViewById<Button>(R.id.save_btn).setOnClickListener{

            mViewModel.trackCollection(AnalyticsEvent.AnalyticsEventType.COLLECTION_EDIT_MDP_SAVE_CTA)

            // NAME LAST_NAME OR FULL NAME
            if (mViewModel.isMicroBiz()) {

                mViewModel.setBankAccountFirstName(requireView().findViewById<AppCompatEditText>(R.id.nome_intestatario_edittext).text.toString())
                mViewModel.setBankAccountLastName(requireView().findViewById<AppCompatEditText>(R.id.cognome_intestatario_edittext).text.toString())

            } else {
                // For non-micro-business accounts the saved names come from the profile, not from
                // the holder text field, so edits in that field are not sent.
                mViewModel.setBankAccountFirstName(getHolderFirstName())
                mViewModel.setBankAccountLastName(getHolderLastName())
            }

            mViewModel.setBankAccountCode(requireView().findViewById<AppCompatEditText>(R.id.iban_edittext).text.toString())

            // A null return from savePaymentBankMethodForTied means nothing is observed and the
            // click has no visible effect; the observer is tied to this fragment's lifecycle.
            mViewModel.savePaymentBankMethodForTied()?.observe(this, Observer<Resource2<BasketPaymentResponse>>{ resultObjectWrapper ->

                if(resultObjectWrapper != null) {

                    // The end-of-edit event is tracked for every non-null result, whether it
                    // succeeded or failed.
                    mViewModel.trackEndEditMdpCollection()

                    if (resultObjectWrapper is Success) {
                        // Passes OK_STATUS together with the cdf and flag received through
                        // newInstance, so the thank-you page gets the values the caller supplied.
                        mAccountViewModel.showPaymentMethodChangeThankYouPage(OperationStatus.OK_STATUS, PaymentMethod.BANK_ACCOUNT, mCurrentCdf, mIsMultiCdfNegativeEvent)
                    } else {
                        // Any non-Success result, such as an error, is handed with the activity to
                        // postError for display.
                        mViewModel.postError(activity, resultObjectWrapper)
                    }
                }
            })
        }
    }

    /**
     * Looks up the customer for the current line value in the LoginState profile. It returns the
     * personal-data name, or "" when the customer, its personal data or the name is null.
     */
    fun getHolderFirstName(): String{
        if (!Extensions.isTre(mViewModel.getCurrentLineValue())){
            LoginState.getInstance().profile.getCustomer(mViewModel.getCurrentLineValue())?.personalData?.name?.let{return it}
        }else{
            LoginState.getInstance().profile.getCustomer(mViewModel.getCurrentLineValue())?.personalData?.name?.let{return it}
        }
        return ""
    }

    /**
     * Same lookup as getHolderFirstName but returns the surname, with "" as the fallback.
     */
    fun getHolderLastName(): String{
        if (!Extensions.isTre(mViewModel.getCurrentLineValue())){
            LoginState.getInstance().profile.getCustomer(mViewModel.getCurrentLineValue())?.personalData?.surname?.let{return it}
        }else{
            LoginState.getInstance().profile.getCustomer(mViewModel.getCurrentLineValue())?.personalData?.surname?.let{return it}
        }
        return ""
    }
    /**
     * Reads the IBAN, the email and one holder name straight from the views. In micro-business
     * mode only the first-name field is checked, so the last-name field does not affect whether
     * the button is enabled.
     */
    private fun validateForm(): Boolean {
        val validIban = ValidationHelper.isValidIban(requireView().findViewById<AppCompatEditText>(R.id.iban_edittext).text.toString())
        val validEmail = ValidationHelper.isValidEmail(requireView().findViewById<AppCompatEditText>(R.id.mail_edittext).text.toString())

        // NAME LAST_NAME OR FULL NAME
        var validName = false

        if (mViewModel.isMicroBiz()) {
            validName = ValidationHelper.isValidHolder(requireView().findViewById<AppCompatEditText>(R.id.nome_intestatario_edittext).text.toString())
        } else {
            validName = ValidationHelper.isValidHolder(requireView().findViewById<AppCompatEditText>(R.id.intestatario_edittext).text.toString())
        }

        // All three checks must pass: a valid IBAN and holder with an invalid email gives false
        // and keeps the save button disabled.
        return validIban && validName && validEmail
    }

    private fun setupListeners() {
    }

    private fun setupObservers() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Must run before bindViewModel, because the lateinit factory it fills is read there.
     */
    override fun injectDependencies() {

        DaggerManager.getInstance().getAccountFlowComponent().inject(this)
    }

    @Inject
    lateinit var mViewModelFactory: AccountViewModelFactory
    override fun bindViewModel() {

        // Both view models come from the same factory and are scoped to this fragment, so they
        // live as long as the fragment and are not shared with its activity.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AddContoViewModel::class.java)
        mAccountViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AccountViewModel::class.java)
    }
}
