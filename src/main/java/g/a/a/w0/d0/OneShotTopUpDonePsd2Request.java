/*
 * Gson body sent when a one-shot top-up on the payment page completes. It carries the page's order
 * and transaction identifiers, the number and card holder, any warning code and message, and the
 * browser data. Each of its seventeen fields is a String set by position in the constructor, and
 * none has a getter.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * OneShotTopUpDone (PSD2) request: the payment page's transaction and the browser data.
 */
public class OneShotTopUpDonePsd2Request {

    @Expose
    @SerializedName("platform")
    private String platform;

    @Expose
    @SerializedName("KSID")
    private String KSID;

    @Expose
    @SerializedName("browserAcceptHeader")
    private String browserAcceptHeader;

    /**
     * browserJavaEnabled is a String, so Gson writes it as a quoted JSON string such as "true",
     * not as a JSON boolean.
     */
    @Expose
    @SerializedName("browserJavaEnabled")
    private String browserJavaEnabled;

    @Expose
    @SerializedName("browserLanguage")
    private String browserLanguage;

    /**
     * The time zone is also sent as text, in whatever form the caller passes.
     */
    @Expose
    @SerializedName("browserTZ")
    private String browserTZ;

    @Expose
    @SerializedName("browserUA")
    private String browserUA;

    @Expose
    @SerializedName("orderId")
    private String orderId;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("cardHolder")
    private String cardHolder;

    @Expose
    @SerializedName("payLink")
    private String payLink;

    @Expose
    @SerializedName("warningMessage")
    private String warningMessage;

    @Expose
    @SerializedName("warningCode")
    private String warningCode;

    @Expose
    @SerializedName("receiptSDBTransactionID")
    private String receiptSDBTransactionID;

    @Expose
    @SerializedName("lineType")
    private String lineType;

    @Expose
    @SerializedName("bcTransactionID")
    private String bcTransactionID;

    @Expose
    @SerializedName("alert")
    private String alert;

    /**
     * No-argument constructor for Gson; every field starts null.
     */
    public OneShotTopUpDonePsd2Request() {
    }

    /**
     * Seventeen String parameters taken by position: a swapped pair such as warningMessage and
     * warningCode still compiles, so keep each call in step with this order. Under Gson's default
     * settings null arguments are left out of the JSON.
     */
    public OneShotTopUpDonePsd2Request(String platform, String KSID, String browserAcceptHeader, String browserJavaEnabled, String browserLanguage, String browserTZ, String browserUA, String orderId, String msisdn, String cardHolder, String payLink, String warningMessage, String warningCode, String receiptSDBTransactionID, String lineType, String bcTransactionID, String alert) {
        this.platform = platform;
        this.KSID = KSID;
        this.browserAcceptHeader = browserAcceptHeader;
        this.browserJavaEnabled = browserJavaEnabled;
        this.browserLanguage = browserLanguage;
        this.browserTZ = browserTZ;
        this.browserUA = browserUA;
        this.orderId = orderId;
        this.msisdn = msisdn;
        this.cardHolder = cardHolder;
        this.payLink = payLink;
        this.warningMessage = warningMessage;
        this.warningCode = warningCode;
        this.receiptSDBTransactionID = receiptSDBTransactionID;
        this.lineType = lineType;
        this.bcTransactionID = bcTransactionID;
        this.alert = alert;
    }
}
