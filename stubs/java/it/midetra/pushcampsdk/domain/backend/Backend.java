// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the calls the SDK makes to the campaign server. Calls given an identifier go through the SDK's operation queues (the listeners dispatch on it); calls given a Result run at once.
package it.midetra.pushcampsdk.domain.backend;

import it.midetra.talk.eime.core.foundations.callback.Result;

import java.util.List;
import java.util.Map;

public interface Backend {
    void initialize(String nid, String appBundle, String platform, String pushToken, String deliveryMethod, String identifier, Map params);

    void initialize(String nid, String appBundle, String platform, String pushToken, String deliveryMethod, String identifier, Result result);

    void getAllNews(String nid, String appBundle, String msisdn, String identifier, Map params);

    void getAllNews(String nid, String appBundle, String msisdn, Result result);

    void setUserIds(String nid, String appBundle, List<String> userIds, String identifier, Map params);

    void setFilters(String nid, String appBundle, String json, String identifier, Map params);

    void sendInfo(String nid, String appBundle, String json, String identifier, Map params);

    void feedback(String nid, String appBundle, String event, Object receipt, long timestamp, String identifier, Map params);

    void logout(String nid, String appBundle, String identifier, Map params);

    void pushTargets(String nid, String key, String value, Result result);

    void loadSource(String url, long campaignId, String identifier, Map params);

    void downloadFile(String url, Result result);
}
