package app.annotations2

import app.request.AuthTokenStore
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Carries the two-factor session on the calls marked with RuntimeFunctionMarker (which get no
 * session Authorization from ApiHeaderInterceptor): the token kept in AuthTokenStore goes out as the
 * bearer, and a token the answer brings in X-W3-Token replaces it. Other calls pass unchanged.
 */
class TwoFactorAuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val marked = request.tag(Invocation::class.java)?.method()?.getAnnotation(RuntimeFunctionMarker::class.java) != null
        if (!marked) return chain.proceed(request)

        val builder = request.newBuilder()
        val token = AuthTokenStore.INSTANCE.jwtLiteToken
        if (!token.isNullOrEmpty()) builder.header(AUTHORIZATION_HEADER, BEARER_PREFIX + token)
        val response = chain.proceed(builder.build())
        val newToken = response.header(TOKEN_HEADER)
        if (!newToken.isNullOrEmpty()) AuthTokenStore.INSTANCE.setJwtLiteToken(newToken)
        return response
    }

    companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
        const val BEARER_PREFIX = "Bearer "
        const val TOKEN_HEADER = "X-W3-Token"
    }
}
