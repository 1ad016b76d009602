/*
 * Recovery body with email and sid set; password and lineId stay null.
 */
package api.request

class RecoverEmailRequest(email: String, sid: String) : BaseRecoverRequest(email, null, sid, null)
