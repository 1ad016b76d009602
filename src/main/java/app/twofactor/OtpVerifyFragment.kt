/*
 * Screen where the user enters a two-factor one-time code and submits it, or asks for a new one.
 * onViewCreated binds the views, fills the prompt by OTP type, subscribes to codes arriving
 * through BillingEventHolder.stringEvents and then acts on any pending TwoFactorDataToSend. The
 * typed code controls whether submit is enabled. Submitting disables the submit button and the
 * resend link until onOtpSent turns them back on. A resend goes through a confirmation dialog
 * whose SendOtpCallback either retries SMS or resets the email flow.
 */
package app.twofactor

import analytics.TrackingData.EventName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.dialog.WindDialog
import app.main.injection.BillingEventHolder
import it.wind.valvoNix.R
import it.wind.valvoNix.flows.onboarding.onboardingflow.view.WidgetOtpLinearLayout
import api.request.OtpType
import api.request.SessionState
import app.textkeys.TextHelper
import app.util.getViewLifecycleOwnerOrNull
import app.util.setEnabledAndAlpha

class OtpVerifyFragment : TwoFactorBaseFragment() {
    companion object {
        fun newInstance(): OtpVerifyFragment = OtpVerifyFragment()
    }

    override fun getBackAppTitle(): String {
        // Picks back_app when the view model reports email contacts, and on_boarding otherwise.
        return if (viewModel.hasEmailContacts()) {
            getString(R.string.back_app)
        } else {
            getString(R.string.on_boarding)
        }
    }

    override fun onOtpSent() {
        // The base handling runs first, then the button and link that onSubmitClick disabled are
        // re-enabled.
        super.onOtpSent()
        setSubmitState(true)
    }

    private lateinit var mOtpVerifyMessage: TextView
    private lateinit var mOtpLostMessage: TextView
    private lateinit var widgetOtpLinearLayout: WidgetOtpLinearLayout
    private lateinit var mSubmitButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_two_factor_verify_otp, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // bindViews must run first because every later step reads the lateinit view fields, and
        // reading one before assignment throws UninitializedPropertyAccessException.
        bindViews(view)
        setupViews()
        observeOtpCode()
        routeByFlow()
    }

    override fun initFragment() {
        // The flag is true only for the SMS OTP type, so one event covers both channels.
        viewModel.trackEventWithLines(EventName.TWO_FACTOR_AUTH_INSERT_OTP, SessionState.getInstance().twoFactorOtpType == OtpType.SMS, null)
    }

    override fun onInitialized() {
        widgetOtpLinearLayout.clear()
    }

    private fun bindViews(view: View) {
        mOtpVerifyMessage = view.findViewById(R.id.two_factor_otp_verify_message)
        mOtpLostMessage = view.findViewById(R.id.two_factor_otp_lost)
        mSubmitButton = view.findViewById(R.id.two_factor_otp_login_button)
        widgetOtpLinearLayout = view.findViewById(R.id.pin_container)
    }

    private fun routeByFlow() {
        // Returns quietly when there is no pending data. An SMS flow without an msisdn also does
        // nothing, and any other flow type is ignored.
        val data = viewModel.consumeTwoFactorData() ?: return

        when (data.flow) {
            OtpType.SMS -> {
                val phone = data.msisdn ?: return
                retryWithCustomerLine(phone)
            }

            OtpType.EMAIL -> {
                clearOtpAndReset()
            }

            else -> {
            }
        }
    }

  /**
   * Toggles the submit button and the lost-OTP link together: false on submit, true from
   * onOtpSent.
   */
  private fun setSubmitState(enabled: Boolean) {
        mSubmitButton.setEnabledAndAlpha(enabled, true)

        mOtpLostMessage.setEnabledAndAlpha(enabled, false)
    }

    private fun updateSubmitButton(value: String) {
        // Enabled only for six or more characters with no space. For example, "12345" and "12 456"
        // disable it, while "123456" enables it.
        if (value.length < 6 || value.contains(" ")) {
            mSubmitButton.setEnabledAndAlpha(false)
        } else {
            mSubmitButton.setEnabledAndAlpha(true)
        }
    }

    private fun observeOtpCode() {
        // If no view lifecycle owner is available, no observer is attached.
        val owner = getViewLifecycleOwnerOrNull() ?: return

        // Before subscribing, cancelPending is called and this owner's earlier observers are
        // removed, so repeating this leaves a single observer.
        BillingEventHolder.stringEvents.cancelPending()

        BillingEventHolder.stringEvents.removeObservers(owner)

        // Null emissions are skipped. Each non-null code switches the retriever off and is written
        // into the OTP widget.
        BillingEventHolder.stringEvents.observe(owner) { otpCode ->
            otpCode?.let {
                // Stop listening for SMS once a code has arrived
                SmsRetrieverManager.startRetriever(this.archBaseActivity, false)
                widgetOtpLinearLayout.setOtpCode(it)
            }
        }
    }

    private fun setupViews() {
        if (SessionState.getInstance().twoFactorOtpType == OtpType.SMS) {
            // The SMS prompt shows twoFactorCryptLine and any other type shows the username. Both
            // are rendered as HTML.
            mOtpVerifyMessage.text = TextHelper.fromHtml(getString(R.string.two_factor_verify_otp_message_sms, SessionState.getInstance().twoFactorCryptLine))
        } else {
            mOtpVerifyMessage.text = TextHelper.fromHtml(getString(R.string.two_factor_verify_otp_message_email, SessionState.getInstance().username))
        }
        // Only onCodeComplete updates the button, and onValidationChange is left empty.
        widgetOtpLinearLayout.setListener(object : WidgetOtpLinearLayout.OtpListener {
            override fun onCodeComplete(code: String) {
                updateSubmitButton(code)
            }

            override fun onValidationChange(code: String) {
            }
        })
        mOtpLostMessage.setOnClickListener { onLostOtpClick(it) }
        mSubmitButton.setOnClickListener { onSubmitClick(it) }

        // Set initial submit enabled state (if otp code is already filled, should enable the button)
        updateSubmitButton(widgetOtpLinearLayout.code)
    }

    private fun onLostOtpClick(view: View) {
        val isSms = SessionState.getInstance().twoFactorOtpType == OtpType.SMS
        viewModel.trackEventWithFlags(EventName.TWO_FACTOR_AUTH_SEND_NEW_OTP_CTA, isSms, null)
        // The callback captures isSms at click time, so the dialog's answer follows the channel
        // that was active when it opened.
        viewModel.startConfirmationFlow(isSms, SendOtpCallback(this, isSms))
    }

     /**
      * A nested, not inner, class, so it reaches the fragment only through the reference passed
      * in. onConfirm and onCancel log the same popup event, with true or false respectively.
      */
     class SendOtpCallback(private val fragment: OtpVerifyFragment, private val isSms: Boolean) : WindDialog.OnDialogActionListener {
        override fun onConfirm(isOnce: Boolean, payload: String?) {
            fragment.viewModel.trackEventWithFlags(EventName.TWO_FACTOR_AUTH_POPUP_SEND_NEW_OTP_CTA, isSms, true)

            if (isSms) {
                // The SMS retry uses the session's twoFactorCryptLine, whereas routeByFlow takes
                // msisdn from TwoFactorDataToSend.
                val phone = SessionState.getInstance().twoFactorCryptLine
                fragment.retryWithCustomerLine(phone)
            } else {
                fragment.clearOtpAndReset()
            }
        }
        override fun onCancel(isOnce: Boolean, payload: String?) {
            fragment.viewModel.trackEventWithFlags(EventName.TWO_FACTOR_AUTH_POPUP_SEND_NEW_OTP_CTA, isSms, false)
        }
    }

    private fun onSubmitClick(view: View) {
        // Disable the submit button and the lost-OTP link
        setSubmitState(false)

        // Track submit otp click
        val isSms = SessionState.getInstance().twoFactorOtpType == OtpType.SMS
        viewModel.trackEventWithLines(EventName.TWO_FACTOR_AUTH_VERIFY_OTP_CTA, isSms, null)
        submitOtp(widgetOtpLinearLayout.code)
    }
}
