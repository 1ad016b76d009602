/*
 * Parses the query part of a result string into sixteen named string fields plus an int type, and
 * passes them between Android components as a Parcelable. The String constructor runs read, which
 * takes the text after the first '?', splits it on '&' and looks up each key case-insensitively
 * through getValue, defaulting to "" for keys that are absent. writeToParcel and the Parcel
 * constructor must keep the same field order. The setters overwrite fields without checks.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OneShotTopUpDonePsd2Esito implements Parcelable {

    /**
     * Public, static and not final; read copies the current value of TIPO_RICARICA into type, and
     * this class never assigns TIPO_MDP.
     */
    public static int TIPO_RICARICA = 0;
    public static int TIPO_MDP = 1;

    private String transactionType;
    private String authorMode;
    private String accountingMode;
    private String shopId;
    private String amount;
    private String orderId;
    private String network;
    private String currency;
    private String authNumber;
    private String transactionId;
    private String mac;
    private String result;
    private String panExpiryDate;
    private String panTail;
    private String treCurr;
    private String creCurr;

    /**
     * Holds TIPO_RICARICA after parsing or the parceled int after unparceling, unless setType
     * replaces it.
     */
    private int type;


    /**
     * A null s throws from read; an input without any known key still builds an instance with
     * every string field "".
     */
    public OneShotTopUpDonePsd2Esito (String s) {
        this.read(s);
    }

    /**
     * Returns the value of the first pair whose name matches lookkup ignoring case, or defValue if
     * none does. Pairs without an '=' are skipped; an empty query splits into one such pair.
     * The value is the text after the first '=', without URL decoding.
     */
    private String getValue(String lookkup, String[] pari, String defValue) {
        String val = defValue;

        for (String coppia : pari) {
            int uguale = coppia.indexOf("=");
            if (uguale < 0) {
                continue;
            }
            // The name is the full text before the first '=' and is compared whole, so "PAN" would
            // not match "PANTAIL=...".
            String name = coppia.substring(0, uguale);

            if (name.equalsIgnoreCase(lookkup)) {
                val = coppia.substring(uguale + 1);
                // Stopping here keeps the first match among duplicates, so "AMOUNT=5&AMOUNT=10"
                // gives "5".
                break;
            }
        }

        return val;
    }

    /**
     * Without a '?', indexOf returns -1 and the start becomes 0, so the whole string is treated as
     * the query; "ok?AMOUNT=500&RESULT=00" yields the pairs "AMOUNT=500" and "RESULT=00".
     */
    private void read(String s) {

        // data after '?'
        String sQuery = s.substring(s.indexOf("?") + 1);

        // split data
        String [] data = sQuery.split("&");



        // Each getValue call rescans every pair; empty pairs from "&&" are skipped, and split has
        // already dropped trailing empty pairs.
        transactionType = getValue("TRANSACTIONTYPE", data, "");
        authorMode = getValue("AUTHORMODE", data, "");
        accountingMode = getValue("ACCOUNTINGMODE", data, "");
        shopId = getValue("SHOPID", data, "");
        amount = getValue("AMOUNT", data, "");
        orderId = getValue("ORDERID", data, "");
        network = getValue("NETWORK", data, "");
        currency = getValue("CURRENCY", data, "");
        authNumber = getValue("AUTHNUMBER", data, "");
        transactionId = getValue("TRANSACTIONID", data, "");
        mac = getValue("MAC", data, "");
        result = getValue("RESULT", data, "");
        // These two keys differ from the card alias keys read by MyCardAddDonePsd2Esito, and this
        // class reads no AUTHCODE or HASHPAN.
        panExpiryDate = getValue("PANEXPIRYDATE", data, "");
        panTail = getValue("PANTAIL", data, "");;
        treCurr = getValue("TRECURR", data, "");
        creCurr = getValue("CRECURR", data, "");

        // type is set here rather than read from the query.
        type = TIPO_RICARICA;

    }

    public String getAccountingMode() {
        return accountingMode;
    }

    public String getAmount() {
        return amount;
    }

    public String getAuthNumber() {
        return authNumber;
    }

    public String getAuthorMode() {
        return authorMode;
    }

    public String getCreCurr() {
        return creCurr;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork() {
        return network;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPanExpiryDate() {
        return panExpiryDate;
    }

    public String getPanTail() {
        return panTail;
    }

    public String getResult() {
        return result;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTreCurr() {
        return treCurr;
    }

    public int getType() {
        return type;
    }

    public void setAccountingMode(String accountingMode) {
        this.accountingMode = accountingMode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthNumber(String authNumber) {
        this.authNumber = authNumber;
    }

    public void setAuthorMode(String authorMode) {
        this.authorMode = authorMode;
    }

    public void setCreCurr(String creCurr) {
        this.creCurr = creCurr;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPanExpiryDate(String panExpiryDate) {
        this.panExpiryDate = panExpiryDate;
    }

    public void setPanTail(String panTail) {
        this.panTail = panTail;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTreCurr(String treCurr) {
        this.treCurr = treCurr;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the sixteen strings and then the int in the order the Parcel constructor reads them
     * back; a change to one order has to be mirrored in the other, or later fields receive the
     * wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionType);
        dest.writeString(authorMode);
        dest.writeString(accountingMode);
        dest.writeString(shopId);
        dest.writeString(amount);
        dest.writeString(orderId);
        dest.writeString(network);
        dest.writeString(currency);
        dest.writeString(authNumber);
        dest.writeString(transactionId);
        dest.writeString(mac);
        dest.writeString(result);
        dest.writeString(panExpiryDate);
        dest.writeString(panTail);
        dest.writeString(treCurr);
        dest.writeString(creCurr);
        dest.writeInt(type);
    }

    /**
     * Android finds this static CREATOR by name to unparcel; createFromParcel delegates to the
     * Parcel constructor and newArray just allocates.
     */
    public static final Parcelable.Creator<OneShotTopUpDonePsd2Esito> CREATOR = new Parcelable.Creator<OneShotTopUpDonePsd2Esito>() {
        @Override
        public OneShotTopUpDonePsd2Esito createFromParcel(Parcel source) {
            return new OneShotTopUpDonePsd2Esito(source);
        }

        @Override
        public OneShotTopUpDonePsd2Esito[] newArray(int size) {
            return new OneShotTopUpDonePsd2Esito[size];
        }
    };

    /**
     * Restores fields in writeToParcel order without calling read, so type keeps the parceled
     * value.
     */
    protected OneShotTopUpDonePsd2Esito(Parcel in) {
        this.transactionType = in.readString();
        this.authorMode = in.readString();
        this.accountingMode = in.readString();
        this.shopId = in.readString();
        this.amount = in.readString();
        this.orderId = in.readString();
        this.network = in.readString();
        this.currency = in.readString();
        this.authNumber = in.readString();
        this.transactionId = in.readString();
        this.mac = in.readString();
        this.result = in.readString();
        this.panExpiryDate = in.readString();
        this.panTail = in.readString();
        this.treCurr = in.readString();
        this.creCurr = in.readString();
        this.type = in.readInt();
    }
}
