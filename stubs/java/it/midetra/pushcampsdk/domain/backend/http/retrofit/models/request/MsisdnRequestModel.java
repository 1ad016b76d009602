// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): a look-up of the msisdns targeted by a key and value (in its options).
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

public class MsisdnRequestModel extends BaseRequestModel {
    public MsisdnRequestModel() {
    }

    public MsisdnRequestModel(String apiKey) {
        super(apiKey);
    }
}
