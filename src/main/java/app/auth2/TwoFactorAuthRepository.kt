/*
 * Connects the AccountRequests interface to TwoFactorAuthApi. Each override builds a request body
 * from its arguments, gets a call from the API, and passes that call, the shared error handler and
 * the caller's listener to an enqueue helper. The three calls submit email and password, request
 * an OTP for an email and an optional device id, and verify that OTP to get back a user profile.
 */
package app.auth2

import app.api.model.BaseModel
import app.errors2.ResponseErrorHandler
import app.model2.UserProfile2
import app.network.enqueue
import app.network.enqueueOrFail
import app.request.EmailRequest
import app.request.LoginRequest
import app.request.OtpRequest
import app.request.OtpResponse
import app.request.CustomerLinesPayload
import auth.AccountRequests
import it.dalvara.windmanager.service.WindService.Callback
import it.dalvara.windmanager.twofactorauth.api.TwoFactorAuthApi

internal class TwoFactorAuthRepository(
    private val twoFactorAuthApi: TwoFactorAuthApi,
    private val mErrorHandler: ResponseErrorHandler,
) : AccountRequests {

    override fun fetchStatus(
        email: String,
        otp: String,
        listener: Callback<BaseModel<UserProfile2>>
    ) {
        // Despite the name fetchStatus, this sends the email and OTP for verification. It is the
        // only method here that uses enqueueOrFail instead of enqueue.
        val request = twoFactorAuthApi.verifyTwoFactorOtp(
            request = OtpRequest(email, otp)
        )
        enqueueOrFail(request, mErrorHandler, listener)
    }

    override fun fetchDetails(
        email: String,
        deviceId: String?,
        listener: Callback<BaseModel<OtpResponse>>
    ) {
        val request = twoFactorAuthApi.sendTwoFactorOtp(
            request = EmailRequest(email, deviceId)
        )
        enqueue(request, mErrorHandler, listener)
    }

    override fun updateSettings(
        email: String,
        password: String,
        isAutoRefresh: Boolean,
        listener: Callback<BaseModel<CustomerLinesPayload>>
    ) {
        val request = twoFactorAuthApi.verifyTwoFactorCredentials(
            request = LoginRequest(email, password, isAutoRefresh)
        )
        enqueue(request, mErrorHandler, listener)
    }

}
