package it.dalvara.windmanager.twofactorauth.api

import app.annotations2.RuntimeFunctionMarker
import app.api.model.BaseModel
import app.model2.UserProfile2
import app.request.CustomerLinesPayload
import app.request.EmailRequest
import app.request.LoginRequest
import app.request.OtpRequest
import app.request.OtpResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Strong (two-factor) authentication: credentials first, then a one-time code sent for the chosen
 * line and verified. The calls are marked so that they travel with the two-factor token instead of
 * the session's.
 */
interface TwoFactorAuthApi {

    @RuntimeFunctionMarker
    @POST("v1/strong-auth/credentials")
    fun verifyTwoFactorCredentials(@Body request: LoginRequest): Call<BaseModel<CustomerLinesPayload>>

    @RuntimeFunctionMarker
    @POST("v1/strong-auth/otp/generate")
    fun sendTwoFactorOtp(@Body request: EmailRequest): Call<BaseModel<OtpResponse>>

    @RuntimeFunctionMarker
    @POST("v1/strong-auth/otp/verify")
    fun verifyTwoFactorOtp(@Body request: OtpRequest): Call<BaseModel<UserProfile2>>
}
