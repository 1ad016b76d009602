/*
 * Response to a receipt call; the common error flag is all that
 * SendNotificationReceiptHTTPOperation reads from it.
 */
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.response;

public class ReceiptResponseModel extends CommonPushcampResponseModel {
}
