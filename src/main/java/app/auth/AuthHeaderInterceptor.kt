package app.auth

import app.plan.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

/**
 * This class allow you to remove the current auth token
 * if the route that you call has the @RemoveAuthHeader annotation
 */
class AuthHeaderInterceptor : Interceptor {
    val authHeaderName = "Authorization"
    val logTag = "AWOUTJ_LOG_TAG"

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        // Retrofit tags each request it builds with an Invocation; other requests have none, so
        // they keep their Authorization header.
        val invocation = request.tag(Invocation::class.java)
        if (invocation?.method()?.getAnnotation(RemoveAuthHeader::class.java) != null) {
            Logger.debug("intercept request", logTag)
            // Request is immutable, so a rebuilt copy replaces it.
            request = request.newBuilder().removeHeader(authHeaderName).build()
        }
        return chain.proceed(request)
    }
}
