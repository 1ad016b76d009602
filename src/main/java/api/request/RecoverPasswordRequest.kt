/*
 * Recovery body with password and sid set; email and lineId stay null.
 */
package api.request

class RecoverPasswordRequest(password: String, sid: String) : BaseRecoverRequest(null, password, sid, null)
