package api.request

/**
 * Fills the email, password, sid and lineId fields in a single recovery body.
 */
class RecoverAllRequest(email: String, password: String, sid: String, lineId: String) : BaseRecoverRequest(email, password, sid, lineId)
