// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): a news download; its options say whose news (nid, appId, msisdn).
package it.midetra.pushcampsdk.domain.backend.http.retrofit.models.request;

public class NewsRequestModel extends BaseRequestModel {
    public NewsRequestModel() {
    }

    public NewsRequestModel(String apiKey) {
        super(apiKey);
    }
}
