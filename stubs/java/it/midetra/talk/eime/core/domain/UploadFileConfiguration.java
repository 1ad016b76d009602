// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): where and with which form fields the chat uploads attachments.
package it.midetra.talk.eime.core.domain;

import java.util.HashMap;
import java.util.Map;

public class UploadFileConfiguration {
    private String url;
    private Map<String, String> additionalData = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(Map<String, String> additionalData) {
        this.additionalData = additionalData == null ? new HashMap<String, String>() : additionalData;
    }
}
