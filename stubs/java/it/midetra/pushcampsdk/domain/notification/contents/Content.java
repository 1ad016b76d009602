// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): what a campaign notification says and does (texts, image, buttons, campaign, owner).
package it.midetra.pushcampsdk.domain.notification.contents;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Content {
    public enum ContentType {
        TEXT, IMAGE
    }

    /** Who runs the campaign. */
    public enum CampaignOwner {
        TRM("TRM"), TRM_EVENT("TRM_EVENT"), CMA("CMA"), WEB("WEB"), JAKALA("JAKALA");

        private final String campaignOwner;

        CampaignOwner(String campaignOwner) {
            this.campaignOwner = campaignOwner;
        }

        public String getCampaignOwner() {
            return campaignOwner;
        }
    }

    /** The image of an IMAGE notification. */
    public static class ImageContent {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** A button of the notification. */
    public static class Button {
        @SerializedName("label")
        private String label;
        @SerializedName("action")
        private String action;

        public String getLabel() {
            return label;
        }

        public String getAction() {
            return action;
        }
    }

    @SerializedName("messageId")
    private String messageId;
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("title")
    private String title;
    @SerializedName("notification")
    private String notification;
    @SerializedName("content")
    private String content;
    @SerializedName("type")
    private ContentType type;
    @SerializedName("image")
    private ImageContent imageContent;
    @SerializedName("buttons")
    private List<Button> buttons;
    @SerializedName("campaignData")
    private CampaignData campaignData;
    @SerializedName("campaignOwner")
    private CampaignOwner campaignOwner;
    @SerializedName("receiptData")
    private String receiptData;

    public String getMessageId() {
        return messageId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getNotification() {
        return notification;
    }

    public String getContent() {
        return content;
    }

    public ContentType getType() {
        return type;
    }

    public ImageContent getImageContent() {
        return imageContent;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public CampaignData getCampaignData() {
        return campaignData;
    }

    public CampaignOwner getCampaignOwner() {
        return campaignOwner;
    }

    public String getReceiptData() {
        return receiptData;
    }
}
