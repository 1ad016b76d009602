/*
 * One saved card as read by Gson, every value a String and read through getters only.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved card: id, label, last digits, expiry and whether it is the default one.
 */
public class SavedCard {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("panTail")
    private String panTail;

    @Expose
    @SerializedName("cardExp")
    private String cardExp;

    /**
     * isDefault is a String, so callers compare text rather than test a boolean; a missing key
     * leaves null.
     */
    @Expose
    @SerializedName("isDefault")
    private String isDefault;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getPanTail() {
        return panTail;
    }

    public String getCardExp() {
        return cardExp;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
