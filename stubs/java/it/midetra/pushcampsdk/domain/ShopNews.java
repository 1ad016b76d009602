// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): a news shown in the shop window of the landing page (with its trigger and deep link).
package it.midetra.pushcampsdk.domain;

import com.google.gson.annotations.SerializedName;

public class ShopNews extends News {
    @SerializedName("key")
    private String key;
    @SerializedName("tabletImageUrl")
    private String tabletImageUrl;
    @SerializedName("shopWindowUrl")
    private String shopWindowUrl;
    @SerializedName("triggerId")
    private String triggerId;
    @SerializedName("triggerName")
    private String triggerName;

    public String getKey() {
        return key;
    }

    public String getTabletImageUrl() {
        return tabletImageUrl;
    }

    public String getShopWindowUrl() {
        return shopWindowUrl;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public String getTriggerName() {
        return triggerName;
    }
}
