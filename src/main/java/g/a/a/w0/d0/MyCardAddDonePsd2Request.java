/*
 * Gson body sent once the card page has finished adding a card. It holds in one flat object the
 * transaction ids from that page, the holder's personal data and the browser and device data. All
 * twenty fields are Strings set by position through the all-arguments constructor, and the class
 * exposes no getters. Each JSON key is the @SerializedName value, not the field name.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * MyCardAddDone (PSD2) request: the card page's transaction, the card holder and the browser data.
 */
public class MyCardAddDonePsd2Request {

    @Expose
    @SerializedName("UUID")
    private String UUID;

    @Expose
    @SerializedName("pibaMobilePaymentUUID")
    private String pibaMobilePaymentUUID;

    @Expose
    @SerializedName("bruFingerPrintRequestID")
    private String bruFingerPrintRequestID;

    @Expose
    @SerializedName("sdbTransactionChiavePosizione")
    private String sdbTransactionChiavePosizione;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("lastName")
    private String lastName;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("province")
    private String province;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("cap")
    private String cap;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("fiscalCode")
    private String fiscalCode;

    @Expose
    @SerializedName("fingerprint")
    private String fingerprint;

    @Expose
    @SerializedName("device")
    private String device;

    @Expose
    @SerializedName("browser")
    private String browser;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("userAgent")
    private String userAgent;

    /**
     * No-argument constructor lets Gson create the object when reading JSON, leaving every field
     * null.
     */
    public MyCardAddDonePsd2Request() {
    }

    /**
     * All twenty parameters are Strings taken by position, so the compiler cannot catch two
     * swapped values; keep each call's argument order in step with this list. With Gson's default
     * settings a null field is left out when serializing, so a null argument drops that key from
     * the body.
     */
    public MyCardAddDonePsd2Request(String UUID, String pibaMobilePaymentUUID, String bruFingerPrintRequestID, String sdbTransactionChiavePosizione, String type, String name, String lastName, String email, String address, String country, String province, String city, String cap, String phone, String fiscalCode, String fingerprint, String device, String browser, String token, String userAgent) {
        this.UUID = UUID;
        this.pibaMobilePaymentUUID = pibaMobilePaymentUUID;
        this.bruFingerPrintRequestID = bruFingerPrintRequestID;
        this.sdbTransactionChiavePosizione = sdbTransactionChiavePosizione;
        this.type = type;
        this.name = name;
        this.lastName = lastName;
        this.email = email;
        this.address = address;
        this.country = country;
        this.province = province;
        this.city = city;
        this.cap = cap;
        this.phone = phone;
        this.fiscalCode = fiscalCode;
        this.fingerprint = fingerprint;
        this.device = device;
        this.browser = browser;
        this.token = token;
        this.userAgent = userAgent;
    }
}
