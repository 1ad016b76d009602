package api.request

/**
 * Only the email is passed on; the other four base arguments are always null.
 */
class EmailRegistrationRequest(email: String) : BaseRecoverRequest(email, null, null, null, null)
