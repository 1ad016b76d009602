// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): one news (campaign) the push-campaign server publishes for a line, as the app shows it.
package it.midetra.pushcampsdk.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class News implements Serializable {
    /** Where the assistant ("Will") may show the news. */
    public enum WillVisualization {
        WILL, APPeWILL
    }

    @SerializedName("id")
    private String id;
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("title")
    private String title;
    @SerializedName("shortDescription")
    private String shortDescription;
    @SerializedName("longDescription")
    private String longDescription;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("bannerImage")
    private String bannerImage;
    @SerializedName("icon")
    private String icon;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("category")
    private String category;
    @SerializedName("masterCategory")
    private String masterCategory;
    @SerializedName("section")
    private String section;
    @SerializedName("campaignCode")
    private String campaignCode;
    @SerializedName("collateralCode")
    private String collateralCode;
    @SerializedName("productCode")
    private String productCode;
    @SerializedName("ctaAction")
    private String ctaAction;
    @SerializedName("ctaManualParam")
    private String ctaManualParam;
    @SerializedName("ctaManualLabel")
    private String ctaManualLabel;
    @SerializedName("receiptData")
    private String receiptData;
    @SerializedName("treatmentId")
    private String treatmentId;
    @SerializedName("actionId")
    private String actionId;
    @SerializedName("priority")
    private int priority;
    @SerializedName("willPriority")
    private Integer willPriority;
    @SerializedName("willVisualization")
    private WillVisualization willVisualization;
    @SerializedName("willCategories")
    private List<String> willCategories;
    @SerializedName("commercial")
    private boolean commercial;
    @SerializedName("notificheTitle")
    private String notificheTitle;
    @SerializedName("notificheDescription")
    private String notificheDescription;
    @SerializedName("bannerTitle")
    private String bannerTitle;
    @SerializedName("bannerDescription")
    private String bannerDescription;
    @SerializedName("bannerPrezzo")
    private String bannerPrezzo;
    @SerializedName("bannerRicorrenza")
    private String bannerRicorrenza;
    @SerializedName("appCtaActionPrimary")
    private String appCtaActionPrimary;
    @SerializedName("appCtaFragmentPrimary")
    private String appCtaFragmentPrimary;
    @SerializedName("appCtaParameterPrimary")
    private String appCtaParameterPrimary;
    @SerializedName("inbound")
    private boolean inbound;
    @SerializedName("bannerOffers")
    private boolean bannerOffers;
    @SerializedName("multiofferta")
    private List<NewsChild> multiofferta;
    @SerializedName("read")
    private boolean read;
    private transient boolean checked;
    @SerializedName("publicationDate")
    private String publicationDate;
    @SerializedName("subCategory")
    private String subCategory;
    @SerializedName("campaignName")
    private String campaignName;
    @SerializedName("badge")
    private boolean badge;
    @SerializedName("multiOfferChild")
    private boolean multiOfferChild;
    @SerializedName("bestOfferImage")
    private String bestOfferImage;
    @SerializedName("offersSection")
    private boolean offersSection;
    @SerializedName("deepLink")
    private String deepLink;

    public String getId() {
        return id;
    }

    public String getContentId() {
        return contentId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getIcon() {
        return icon;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getCategory() {
        return category;
    }

    public String getMasterCategory() {
        return masterCategory;
    }

    public String getSection() {
        return section;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getCollateralCode() {
        return collateralCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getCtaAction() {
        return ctaAction;
    }

    public String getCtaManualParam() {
        return ctaManualParam;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getCtaManualLabel() {
        return ctaManualLabel;
    }

    public String getReceiptData() {
        return receiptData;
    }

    public String getTreatmentId() {
        return treatmentId;
    }

    public String getActionId() {
        return actionId;
    }

    public int getPriority() {
        return priority;
    }

    public Integer getWillPriority() {
        return willPriority;
    }

    public WillVisualization getWillVisualization() {
        return willVisualization;
    }

    public List<String> getWillCategories() {
        return willCategories;
    }

    public boolean isCommercial() {
        return commercial;
    }

    public boolean isBannerOffers() {
        return bannerOffers;
    }

    public List<NewsChild> getMultiofferta() {
        return multiofferta;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getNotificheTitle() {
        return notificheTitle;
    }

    public String getNotificheDescription() {
        return notificheDescription;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getBannerDescription() {
        return bannerDescription;
    }

    public String getBannerPrezzo() {
        return bannerPrezzo;
    }

    public String getBannerRicorrenza() {
        return bannerRicorrenza;
    }

    public String getAppCtaActionPrimary() {
        return appCtaActionPrimary;
    }

    public String getAppCtaFragmentPrimary() {
        return appCtaFragmentPrimary;
    }

    public String getAppCtaParameterPrimary() {
        return appCtaParameterPrimary;
    }

    /** Whether the news came in as an inbound campaign (shown in the inbox). */
    public boolean isInbound() {
        return inbound;
    }

    /** Publication date as the server writes it (yyyy/MM/dd). */
    public String getPublicationDate() {
        return publicationDate;
    }

    /** The offers subcategory the news belongs to (its masterCategory is the category). */
    public String getSubCategory() {
        return subCategory;
    }

    public String getCampaignName() {
        return campaignName;
    }

    /** Whether the news carries an unread badge; only such news report their real read state. */
    public boolean isBadge() {
        return badge;
    }

    /** Whether the news is a child of a multi-offer news (shown inside its parent, not on its own). */
    public boolean isMultiOfferChild() {
        return multiOfferChild;
    }

    public void setBannerOffers(boolean bannerOffers) {
        this.bannerOffers = bannerOffers;
    }

    /** Image of the news when it is the line's best offer (the offers list shows it as its own category). */
    public String getBestOfferImage() {
        return bestOfferImage;
    }

    /** Whether the news opens in the offers section rather than as a plain news. */
    public boolean isOffersSection() {
        return offersSection;
    }
}
