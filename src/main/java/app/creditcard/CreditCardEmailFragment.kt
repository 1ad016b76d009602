/*
 * Shows a screen where the user enters an email for a new credit card, with text and actions
 * backed by Psd2ViewModel. Dependencies are injected through injectDependencies2, and the view
 * model is built from the injected factory in onAttachInit. Once the view exists, bindViews must
 * run before setUpViews, which fills texts from the view model and wires the listeners. The submit
 * button tracks whether the typed text is a valid email and sends it through the view model. The
 * info icon opens a cancelable dialog.
 */
package app.creditcard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment2
import app.di2.DaggerManager
import app.dialog.WindDialog
import app.topup2.Psd2ViewModel
import app.viewmodel.factory.MultiViewModelFactory
import it.wind.valvoNix.R
import it.wind.dalvara.helpers.ui.EmailErrorCheck
import javax.inject.Inject

class CreditCardEmailFragment : BaseFragment2() {

    /**
     * Injected by injectDependencies2 and read only in onAttachInit, so injection must happen
     * before that runs.
     */
    @Inject
    lateinit var viewModelFactory: MultiViewModelFactory
    private lateinit var viewModel: Psd2ViewModel

    private lateinit var checkValidityIntro: TextView
    private lateinit var saveMailDescription: TextView
    private lateinit var newCardMail: EmailErrorCheck
    private lateinit var submitMailButton: Button
    private lateinit var infoImage: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_credit_card_email_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: setUpViews reads the lateinit views, and calling it before bindViews
        // would throw UninitializedPropertyAccessException.
        bindViews(view)
        setUpViews()
    }

    fun bindViews(view: View) {
        checkValidityIntro = view.findViewById(R.id.new_credit_card_check_validity_intro_textView)
        saveMailDescription = view.findViewById(R.id.save_email_description_textView)
        newCardMail = view.findViewById(R.id.new_card_email_editText)
        submitMailButton = view.findViewById(R.id.new_card_submit_email_button)
        infoImage = view.findViewById(R.id.save_email_info_imageView)
    }

    fun setUpViews() {
        // viewModel is assigned in onAttachInit; if that has not run yet, this access throws.
        checkValidityIntro.text = viewModel.getAddCdcMessage2(archBaseActivity)
        saveMailDescription.text = viewModel.getNewPasswordMessage(archBaseActivity)
        newCardMail.addEmailTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The check runs on every edit, so clearing or breaking the address disables the
                // button again; its state before the first edit comes from the layout.
                submitMailButton.isEnabled = newCardMail.isValidEmail(s)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // The mail is read when the button is clicked, not when it was last validated.
        submitMailButton.setOnClickListener { viewModel.sendEmail(newCardMail.getMail()) }
        infoImage.setOnClickListener { showInfoDialog() }
    }

    fun showInfoDialog() {
        WindDialog.DialogBuilder(archBaseActivity, WindDialog.DialogVariant.B, null, null)
            .addMessage(viewModel.getEmailMessage(archBaseActivity))
            .cancelable(true)
            .create()
            .showDialog(archBaseActivity)
    }

    override fun injectDependencies2() {
        DaggerManager.getInstance().getDealsComponent().injectBillingView(this)
    }

    override fun onAttachInit() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(Psd2ViewModel::class.java)
    }

}
