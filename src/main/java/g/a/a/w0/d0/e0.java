package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved card: id, label, last digits, expiry and whether it is the default one.
 */
public class e0 {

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

    @Expose
    @SerializedName("isDefault")
    private String isDefault;

    public String i() {
        return id;
    }

    public String j() {
        return label;
    }

    public String k() {
        return panTail;
    }

    public String h() {
        return cardExp;
    }

    public String l() {
        return isDefault;
    }
}
