package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in top-up user: name, e-mail, number, subscriber, kind of top-up (PIN or not) and receipt data.
 */
public class UserInfo {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("firstName")
    private String firstName;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("subscriber")
    private String subscriber;

    @Expose
    @SerializedName("transType")
    private String transType;

    @Expose
    @SerializedName("receiptData")
    private i0 receiptData;

    public String j() {
        return email;
    }

    public String k() {
        return firstName;
    }

    public String l() {
        return lastName;
    }

    public String m() {
        return msisdn;
    }

    public String p() {
        return subscriber;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public String getTransType() {
        return transType;
    }

    public i0 o() {
        return receiptData;
    }

    public void v(i0 receiptData) {
        this.receiptData = receiptData;
    }
}
