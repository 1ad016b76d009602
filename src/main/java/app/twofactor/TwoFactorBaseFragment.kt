/*
 * Drives the two-factor login screens. A subclass calls startTwoFactorLogin, which subscribes to
 * the contracts result before starting the login, and later calls submitOtp, which sends the code
 * and subscribes to the session result. Each observe method binds to the view lifecycle owner and
 * first removes that owner's earlier observers, so repeated calls leave one subscription. Each one
 * maps service-error status codes to popups, marking those errors handled, and then passes every
 * service error to viewModel.postError. SessionState holds the username and password between the
 * steps, and several error paths clear the password; the open hooks let subclasses change
 * navigation, retry and OTP-failure behaviour.
 */
package app.twofactor

import analytics.TrackingData.EventName
import api.request.SessionState
import app.dialog.WindDialog
import app.log.AppLog
import app.onboarding2.ViewModelFragment
import app.request.CustomerLinesPayload
import app.util.getViewLifecycleOwnerOrNull
import app.util.isResponseError
import app.util.isServiceError
import firebase.Failure
import firebase.Resource2
import firebase.Success
import it.wind.valvoNix.R

/**
 * Base for the two-factor authentication fragments.
 *
 * It owns the pieces shared by the screens:
 *  - [observeSendOtp] – the OTP (re)send result, incl. its own error-popup cases;
 *  - [observeOtpValidation] – the result of verifying the OTP code;
 *  - [observeVerifyCredential] – the contract retrieval started by the login;
 *  - the error / info popups ([showOtpLimitPopup], [showAccountLockedPopup],
 *    [showMaxVerifyPopup], [showOtpExpiredPopup]);
 *  - [startTwoFactorLogin].
 *
 * Subclasses customise the behaviour through the open hooks below.
 */
@Suppress("DEPRECATION")
abstract class TwoFactorBaseFragment : ViewModelFragment() {

    /**
     * Observes the contracts retrieval started by [startTwoFactorLogin]: navigates on
     * success and handles the error status codes otherwise.
     */
    protected fun observeVerifyCredential() {
        // Returns without observing when there is no view lifecycle owner, so calls made before
        // the view exists or after it is destroyed do nothing; the user state is reset only after
        // this check passes.
        val observer = getViewLifecycleOwnerOrNull() ?: return
        viewModel.resetUserState()

        val customerData = viewModel.observeContracts()
        // Removing this owner's earlier observers keeps a single subscription when the method runs
        // again for a new login attempt, so one result is not handled twice.
        customerData.removeObservers(observer)
        customerData.observe(observer, { response ->
            if (response.isResponseError()) {
                // Joins the customer lines with the default ", " separator only for the log; a
                // null payload or null list logs "null".
                val data = response.data()?.customerLines?.joinToString { it }
                AppLog.logWarning("TWO_FACTOR_LOG", "--> VerifyCredential $data")
                // The subclass hook's answer is passed through, so navigation after login depends
                // on isCustomerLineEnabled.
                viewModel.navigateAfterLogin(isCustomerLineEnabled())
            } else if (response.isServiceError()) {
                val statusCode = response.errorDetail()?.statusCode()
                AppLog.logWarning("TWO_FACTOR_LOG", "statusCode=$statusCode")
                // A status code not listed here, including null, only clears the stored password
                // and shows no popup.
                when (statusCode) {
                    // Mark handled, forget the password and show the account locked popup.
                    "ERR-STRONG-AUTH-01",
                    "ERR-OTP-03",
                    "ERR-OTP-04" -> {
                        response.errorDetail()?.setHandled(true)
                        SessionState.getInstance().password = null
                        showAccountLockedPopup(statusCode)
                    }
                    // Invalid credentials: mark handled and show the login error dialog.
                    "ERR-AUTH-01" -> {
                        response.errorDetail()?.setHandled(true)
                        SessionState.getInstance().password = null
                        showLoginErrorPopup()
                    }
                    "ERR-AUTH-02" -> {
                        // Unlike the other cases, this one keeps the password; it tracks the event
                        // and stores the username as the email address before
                        // applyCredentialFailure decides whether to retry.
                        viewModel.trackLoginNotConfirm()
                        viewModel.updateEmailAddress(SessionState.getInstance().username)
                        applyCredentialFailure(response)
                    }
                    else -> SessionState.getInstance().password = null
                }
                // Runs for every service error after the branch above, so the handled flag set
                // there travels with the response into postError.
                viewModel.postError(context, response)
            }
        })
    }

    /** Hook deciding whether customer lines are enabled after login. Default: false. */
    protected open fun isCustomerLineEnabled(): Boolean = false

    /** Marks the error handled and restarts the credential check when [canRetryCredential] allows it. */
    private fun applyCredentialFailure(response: Resource2<CustomerLinesPayload>) {
        // With the default true, an ERR-AUTH-02 response is marked handled and the pending login
        // restarts; a subclass that returns false leaves it unhandled and only postError sees it.
        if (canRetryCredential()) {
            response.errorDetail()?.setHandled(true)
            viewModel.retryPendingLogin()
        }
    }

    /** Hook called when the OTP validation fails. Default: no-op. */
    protected open fun onOtpSent() {}

    /**
     * Observes the result of sending the OTP and shows the popups for its error codes.
     */
    protected fun observeSendOtp() {
        val observer = getViewLifecycleOwnerOrNull() ?: return

        val sendOtpData = viewModel.observeCustomerList()
        sendOtpData.cancelPending()
        sendOtpData.removeObservers(observer)
        sendOtpData.observe(observer, { response ->
            AppLog.logWarning("TWO_FACTOR_LOG", "--> SendOtp ${response.data()}")
            if (response.isResponseError()) {
                AppLog.logWarning("TWO_FACTOR_LOG", "--> SendOtp response success")
            } else if (response.isServiceError()) {
                val errorDetail = response.errorDetail()
                val statusCode = errorDetail?.statusCode()
                AppLog.logWarning("TWO_FACTOR_LOG", "statusCode=$statusCode")
                // Status "0" is only marked handled and shows no popup; any code not listed stays
                // unhandled, and all service errors then reach postError.
                when (statusCode) {
                    "ERR-OTP-03" -> {
                        errorDetail?.setHandled(true)
                        showOtpLimitPopup()
                    }
                    "0" -> errorDetail?.setHandled(true)
                    "ERR-STRONG-AUTH-01" -> {
                        errorDetail?.setHandled(true)
                        showAccountLockedPopup(statusCode)
                    }
                }
                viewModel.postError(context, response)
            }
        })
    }

    /**
     * Rebinds the send-OTP observer, then stores null as the msisdn.
     */
    protected fun clearOtpAndReset() {
        observeSendOtp()
        viewModel.saveMsisdn(null)
    }

    protected fun retryWithCustomerLine(customerLine: String) {
        observeSendOtp()
        // The SMS retriever is started before the chosen line is saved as the msisdn, after the
        // send-OTP observer is rebound.
        SmsRetrieverManager.startRetriever(archActivity)
        viewModel.saveMsisdn(customerLine)
    }

    /**
     * Observes the result of the OTP code validation.
     */
    protected fun observeOtpValidation() {
        val observer = getViewLifecycleOwnerOrNull() ?: return

        val windData = viewModel.observeSessionResult()
        windData.removeObservers(observer)
        windData.observe(observer, { response ->
            if (response == null) return@observe

            val username = SessionState.getInstance().username
            val password = SessionState.getInstance().password
            // Username and password are read once here and used in both branches:
            // storeSessionCredentials on success and resetPinBySession on failure; firebase is
            // used only on success.
            val firebase = response.data()?.profileApp?.information

            when (response) {
                is Success -> {
                    viewModel.trackLoginCredentialResult(true)
                    viewModel.repository.saveSession(response)

                    response.data()?.let { session ->
                        if (response.data()?.profileApp?.availableStacks == "NONE") {
                            viewModel.applyProfileApp(response.data()!!.profileApp)
                        }
                        // Credentials are stored and the loader is hidden only when the session
                        // has a customerId; without one, neither happens.
                        session.customerId?.let {
                            viewModel.storeSessionCredentials(
                                viewModel.saveCredentials, username, password, firebase
                            )
                            viewModel.hideLoader()
                        }
                    }
                }
                is Failure -> {
                    // Runs on every Failure, before tracking and before any error-code check.
                    onOtpSent()
                    viewModel.trackLoginCredentialResult(false)
                    viewModel.resetPinBySession(username, password, response)

                    val errorDetail = response.errorDetail()
                    val errorCode = errorDetail?.errorCode
                    // ERR-STATUS-01 is read from errorCode rather than statusCode and returns
                    // early, so neither the popups below nor postError run for it.
                    if (errorCode != null && errorCode == "ERR-STATUS-01") {
                        viewModel.showStatusError(viewModel.confirmListener)
                        return@observe
                    }

                    val statusCode = errorDetail?.statusCode()
                    AppLog.logWarning("TWO_FACTOR_LOG", "statusCode=$statusCode")
                    // Codes other than these four stay unhandled and show no popup here.
                    when (statusCode) {
                        // Mark these errors handled and show their own popup.
                        "ERR-STRONG-AUTH-01" -> {
                            errorDetail?.setHandled(true)
                            showAccountLockedPopup(statusCode)
                        }
                        "ERR-OTP-01" -> {
                            errorDetail?.setHandled(true)
                            showInvalidOtpPopup()
                        }
                        "ERR-OTP-02" -> {
                            errorDetail?.setHandled(true)
                            showOtpExpiredPopup()
                        }
                        "ERR-OTP-04" -> {
                            errorDetail?.setHandled(true)
                            showMaxVerifyPopup()
                        }
                    }

                    // Every failure except ERR-STATUS-01 reaches postError, handled or not.
                    viewModel.postError(context, response)
                }
                else -> {}
            }
        })
    }

    /**
     * Like the other popups, it tracks the event first and then returns without a dialog when the
     * fragment has no activity, so the event is still tracked in that case.
     */
    private fun showOtpLimitPopup() {
        viewModel.trackEvent(EventName.TWO_FACTOR_AUTH_POPUP_MAX_OTP)
        val activity = getActivity() ?: return
        val title = getString(R.string.two_factor_auth_account_locked_title)
        val message = viewModel.getLocalizedError(activity, "ERR_LOGIN_OTPOVERREQUEST")
        val ok = getString(R.string.generic_ok)
        // Confirm navigates home; with no cancel label, cancelText receives "".
        showGenericErrorPopup(title, message, ok, null, confirm = {
            navigateToHome()
        }, cancel = null)
    }

    /** Account locked popup, used for several status codes. */
    private fun showAccountLockedPopup(statusCode: String?) {
        // Passing the status code lets the tracked event record which of the codes led to this
        // popup.
        viewModel.trackStatusError(EventName.TWO_FACTOR_AUTH_POPUP_ACCOUNT_LOCKED, statusCode)
        val activity = getActivity() ?: return
        val title = getString(R.string.two_factor_auth_account_locked_title)
        val message = viewModel.getLocalizedError(activity, "ERR_LOGIN_ACCOUNTBLOCK")
        val ok = getString(R.string.generic_ok)
        showGenericErrorPopup(title, message, ok, null, confirm = {
            navigateToHome()
        }, cancel = null)
    }

    private fun showMaxVerifyPopup() {
        viewModel.trackEvent(EventName.TWO_FACTOR_AUTH_POPUP_MAX_VERIFY)
        val activity = getActivity() ?: return
        val title = getString(R.string.two_factor_auth_account_locked_title)
        val message = viewModel.getLocalizedError(activity, "ERR_LOGIN_OTPBLOCK")
        val ok = getString(R.string.generic_ok)
        showGenericErrorPopup(title, message, ok, null, confirm = {
            navigateToHome()
        }, cancel = null)
    }

    private fun showOtpExpiredPopup() {
        viewModel.trackEvent(EventName.TWO_FACTOR_AUTH_POPUP_OTP_EXPIRED)
        val activity = getActivity() ?: return
        val title = getString(R.string.two_factor_expired_otp_title)
        val message = viewModel.getLocalizedError(activity, "ERR_LOGIN_OTPEXPIRED")
        val ok = getString(R.string.generic_ok)
        // Unlike the other popups, confirm is not given an action, so dismissing it leaves the
        // user on the current screen.
        showGenericErrorPopup(title, message, ok, null)
    }

    /** Error dialog with a confirm button and an optional cancel button. */
    protected fun showGenericErrorPopup(
        title: String,
        message: String,
        ok: String,
        no: String? = null,
        confirm: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null,
    ) {
        // The dialog is built and shown with archActivity, not the getActivity() value the callers
        // check.
        WindDialog.DialogBuilder(archActivity, WindDialog.DialogVariant.OB2, WindDialog.DialogType.ERROR,
            title)
            .addMessage(message)
            .confirmText(ok)
            .cancelText(no ?: "")
            .listener(object : WindDialog.OnDialogActionListener {
                // Both callbacks ignore extra and editTextValue and just run the lambda if one was
                // given.
                override fun onConfirm(extra: Boolean, editTextValue: String) {
                    confirm?.invoke()
                }

                override fun onCancel(extra: Boolean, editTextValue: String) {
                    cancel?.invoke()
                }
            }).create().showDialog(archActivity)
    }

    /**
     * The retry label is the confirm text and no cancel label is given; observeOtpValidation calls
     * this without onRetry, so there confirm runs nothing.
     */
    protected fun showInvalidOtpPopup(onRetry: (() -> Unit)? = null) {
        viewModel.trackEvent(EventName.TWO_FACTOR_AUTH_POPUP_INVALID_OTP)
        val activity = getActivity() ?: return
        val title =  getString(R.string.two_factor_invalid_otp_title)
        val otpError = viewModel.getLocalizedError(activity, "ERR_LOGIN_OTPERROR")
        val retry = getString(R.string.btn_retry)
        showGenericErrorPopup(title, otpError, retry, confirm = {
            onRetry?.invoke()
        })
    }

    /**
     * Stores the credentials in the session and the save choice in the view model,
     * then starts the login.
     */
    protected fun startTwoFactorLogin(
        username: String,
        password: String,
        shouldSaveCredentials: Boolean,
    ) {
        // Only the presence of a view owner is checked here; the value itself is not used.
        getViewLifecycleOwnerOrNull() ?: return

        // The observer is registered before performLogin so this login's result is caught, and the
        // credentials are placed in SessionState first so the observer's error paths and the OTP
        // step can read or clear them.
        observeVerifyCredential()
        viewModel.saveCredentials = shouldSaveCredentials
        SessionState.getInstance().username = username
        SessionState.getInstance().password = password
        viewModel.performLogin(username, password, shouldSaveCredentials)
    }

    protected fun submitOtp(otpCode: String) {
        // The verify request is issued first, then the session result is observed, which drops any
        // earlier observer for this owner.
        viewModel.verifyOtp(otpCode)
        observeOtpValidation()
    }

    /** Generic login error dialog with retry / sign up. */
    private fun showLoginErrorPopup() {
        val title = getString(R.string.dialog_login_error)
        val message = getString(R.string.dialog_login_error_message)
        val ok = getString(R.string.btn_riprova)
        val no = getString(R.string.on_boarding_login_button_sign_up)
        // Confirm returns to the previous screen; cancel resets the session, sets onBoardingType
        // to 1, clears the email result and opens account recovery, and both call onInitialized
        // first.
        showGenericErrorPopup(title, message, ok, no, confirm = {
            onInitialized()
            archActivity.onBackPressed()
        }, cancel = {
            onInitialized()
            SessionState.getInstance().resetInstance()
            SessionState.getInstance().onBoardingType = 1
            viewModel.observeEmailResult().value = null
            viewModel.openAccountRecovery()
        })
    }

    /**
     * Whether [applyCredentialFailure] marks the error handled and restarts the
     * credential check. Default: true.
     */
    protected open fun canRetryCredential(): Boolean = true
}
