/*
 * Recovery body that sets only lineId, leaving email, password and sid null.
 */
package api.request

class RecoverLineRequest(lineId: String) : BaseRecoverRequest(null, null, null, lineId)
