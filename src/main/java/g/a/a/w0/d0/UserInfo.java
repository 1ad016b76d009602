/*
 * The logged-in user as read by Gson: name, e-mail, msisdn, subscriber and transType as Strings
 * plus a nested UserReceiptData, each read through a getter.
 */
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

    /**
     * Kept as the raw String from the JSON; nothing here converts it to the TransType enum.
     */
    @Expose
    @SerializedName("transType")
    private String transType;

    /**
     * A nested object, null when the receiptData key is absent.
     */
    @Expose
    @SerializedName("receiptData")
    private UserReceiptData receiptData;

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public String getTransType() {
        return transType;
    }

    public UserReceiptData getReceiptData() {
        return receiptData;
    }

    /**
     * The only setter, so the receipt data can be replaced in place while every other field stays
     * as Gson read it.
     */
    public void setReceiptData(UserReceiptData receiptData) {
        this.receiptData = receiptData;
    }
}
