package api.request

/**
 * Only the email is passed on; the other three base arguments are always null.
 */
class EmailRegistrationRequest(email: String) : BaseRecoverRequest(email, null, null, null)
