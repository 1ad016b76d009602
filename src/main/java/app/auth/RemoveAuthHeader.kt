package app.auth

/**
 * Marks a Retrofit method whose request must go without the Authorization header; read by
 * AuthHeaderInterceptor from the request's Invocation tag.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoveAuthHeader
