package api.request

/**
 * Fills the email, password and sid fields in a single recovery body.
 */
class RecoverAllRequest(email: String, password: String, sid: String, lineId: String) : BaseRecoverRequest(email, password, sid, null)
