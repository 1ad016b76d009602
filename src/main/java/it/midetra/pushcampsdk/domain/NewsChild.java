/*
 * Serializable Gson-mapped holder for a news entry's id, preferred and call-to-action labels,
 * image URL and preferred flag. Gson maps snake_case JSON keys onto camelCase fields, and the
 * getters and setters pass values straight through with no checks or defaults.
 */
package it.midetra.pushcampsdk.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsChild implements Serializable {

    @SerializedName("id_news")
    private String newsId;
    @SerializedName("label_preferred")
    private String labelPreferred;
    @SerializedName("label_cta")
    private String labelCta;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Primitive boolean, so an absent is_preferred key leaves it false rather than null.
     */
    @SerializedName("is_preferred")
    private boolean isPreferred;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabelCta() {
        return labelCta;
    }

    public String getLabelPreferred() {
        return labelPreferred;
    }

    public String getNewsId() {
        return newsId;
    }

    public boolean isPreferred() {
        return isPreferred;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLabelCta(String labelCta) {
        this.labelCta = labelCta;
    }

    public void setLabelPreferred(String labelPreferred) {
        this.labelPreferred = labelPreferred;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /**
     * The setter name drops the is prefix that the field keeps; the JSON key stays is_preferred
     * either way.
     */
    public void setPreferred(boolean preferred) {
        isPreferred = preferred;
    }
}
