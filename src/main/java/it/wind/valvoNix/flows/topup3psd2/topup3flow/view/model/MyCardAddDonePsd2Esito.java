/*
 * Turns the query part of a result string into twenty named string fields and an int type, then
 * carries them between Android components as a Parcelable. The String constructor calls read,
 * which cuts the text after the first '?', splits it on '&' and looks each field up with getValue,
 * so any missing key leaves that field as "". The Parcel constructor and writeToParcel move the
 * same fields in one fixed order. The setters change fields after parsing with no checks.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCardAddDonePsd2Esito implements Parcelable {

    /**
     * Public, static and not final, so read copies whatever value these hold at the moment an
     * instance is parsed; this class only ever assigns TIPO_MDP.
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
    private String authCode;
    private String transactionId;
    private String mac;
    private String result;
    private String panAliasRev;
    private String panAlias;
    private String panAliasExpDate;
    private String panAliasTail;
    private String treCurr;
    private String creCurr;
    private String hashPan;

    /**
     * Set to TIPO_MDP by read and to the parceled int by the Parcel constructor; setType can
     * replace it.
     */
    private int type;


    /**
     * Parses s at once; a null s throws from read, and a string with no recognised keys still
     * yields an instance whose string fields are all "".
     */
    public MyCardAddDonePsd2Esito (String s) {
        this.read(s);
    }

    /**
     * Returns the value of the first pair whose name matches lookkup ignoring case, or defValue if
     * no pair does. A pair without '=' is skipped, and that
     * includes the single empty pair that split yields for an empty query. The value is everything
     * after the first '=', so "MAC=a=b" gives "a=b", and it is not URL-decoded.
     */
    private String getValue(String lookkup, String[] pari, String defValue) {
        String val = defValue;

        for (String coppia : pari) {
            int uguale = coppia.indexOf("=");
            if (uguale < 0) {
                continue;
            }
            // Only the whole name before the '=' is compared, so "PANALIAS" does not match a
            // "PANALIASREV=..." pair and each lookup in read stays distinct.
            String name = coppia.substring(0, uguale);

            if (name.equalsIgnoreCase(lookkup)) {
                val = coppia.substring(uguale + 1);
                // Breaking here keeps the first match, so with "RESULT=00&RESULT=05" the value is
                // "00".
                break;
            }
        }

        return val;
    }

    /**
     * When s has no '?', indexOf gives -1 and the +1 makes the start 0, so the whole string is
     * parsed as the query; with "done?SHOPID=7&RESULT=00" the query is "SHOPID=7&RESULT=00".
     */
    private void read(String s) {

        // data after '?'
        String sQuery = s.substring(s.indexOf("?") + 1);

        // split data
        String [] data = sQuery.split("&");



        // Each call scans the whole pair array and matches keys ignoring case; split drops
        // trailing empty strings, so "SHOPID=7&" gives one pair, while "a=1&&b=2" gives an empty
        // pair that getValue skips.
        transactionType = getValue("TRANSACTIONTYPE", data, "");
        authorMode = getValue("AUTHORMODE", data, "");
        accountingMode = getValue("ACCOUNTINGMODE", data, "");
        shopId = getValue("SHOPID", data, "");
        amount = getValue("AMOUNT", data, "");
        orderId = getValue("ORDERID", data, "");
        network = getValue("NETWORK", data, "");
        currency = getValue("CURRENCY", data, "");
        authNumber = getValue("AUTHNUMBER", data, "");
        authCode = getValue("AUTHCODE", data, "");
        transactionId = getValue("TRANSACTIONID", data, "");
        mac = getValue("MAC", data, "");
        result = getValue("RESULT", data, "");
        panAliasRev = getValue("PANALIASREV", data, "");
        panAlias = getValue("PANALIAS", data, "");
        panAliasExpDate = getValue("PANALIASEXPDATE", data, "");
        panAliasTail = getValue("PANALIASTAIL", data, "");
        panAliasTail = getValue("PANALIASTAIL", data, "");
        treCurr = getValue("TRECURR", data, "");
        creCurr = getValue("CRECURR", data, "");
        hashPan = getValue("HASHPAN", data, "");

        // The type is fixed here and not taken from the query, so a freshly parsed instance
        // reports TIPO_MDP until setType changes it.
        type = TIPO_MDP;

    }

    public String getAccountingMode() {
        return accountingMode;
    }

    public String getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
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

    public String getHashPan() {
        return hashPan;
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

    public String getPanAlias() {
        return panAlias;
    }

    public String getPanAliasExpDate() {
        return panAliasExpDate;
    }

    public String getPanAliasRev() {
        return panAliasRev;
    }

    public String getPanAliasTail() {
        return panAliasTail;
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

    /**
     * Setters store the value as given, with no parsing or checks, so they can hold null or values
     * that read would never produce.
     */
    public void setAccountingMode(String accountingMode) {
        this.accountingMode = accountingMode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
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

    public void setHashPan(String hashPan) {
        this.hashPan = hashPan;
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

    public void setPanAlias(String panAlias) {
        this.panAlias = panAlias;
    }

    public void setPanAliasExpDate(String panAliasExpDate) {
        this.panAliasExpDate = panAliasExpDate;
    }

    public void setPanAliasRev(String panAliasRev) {
        this.panAliasRev = panAliasRev;
    }

    public void setPanAliasTail(String panAliasTail) {
        this.panAliasTail = panAliasTail;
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
     * 0 tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twenty strings and then the int in the same order the Parcel constructor reads
     * them; adding, removing or reordering a field here without the same change there shifts every
     * later value. Parcel.writeString accepts null, so fields left null by setters pass through.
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
        dest.writeString(authCode);
        dest.writeString(transactionId);
        dest.writeString(mac);
        dest.writeString(result);
        dest.writeString(panAliasRev);
        dest.writeString(panAlias);
        dest.writeString(panAliasExpDate);
        dest.writeString(panAliasTail);
        dest.writeString(treCurr);
        dest.writeString(creCurr);
        dest.writeString(hashPan);
        dest.writeInt(type);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * createFromParcel delegates to the protected Parcel constructor and newArray only allocates.
     */
    public static final Parcelable.Creator<MyCardAddDonePsd2Esito> CREATOR = new Parcelable.Creator<MyCardAddDonePsd2Esito>() {
        @Override
        public MyCardAddDonePsd2Esito createFromParcel(Parcel source) {
            return new MyCardAddDonePsd2Esito(source);
        }

        @Override
        public MyCardAddDonePsd2Esito[] newArray(int size) {
            return new MyCardAddDonePsd2Esito[size];
        }
    };

    /**
     * Reads fields back in exactly the writeToParcel order and does not call read, so type comes
     * from the parcel rather than being reset to TIPO_MDP.
     */
    protected MyCardAddDonePsd2Esito(Parcel in) {
        this.transactionType = in.readString();
        this.authorMode = in.readString();
        this.accountingMode = in.readString();
        this.shopId = in.readString();
        this.amount = in.readString();
        this.orderId = in.readString();
        this.network = in.readString();
        this.currency = in.readString();
        this.authNumber = in.readString();
        this.authCode = in.readString();
        this.transactionId = in.readString();
        this.mac = in.readString();
        this.result = in.readString();
        this.panAliasRev = in.readString();
        this.panAlias = in.readString();
        this.panAliasExpDate = in.readString();
        this.panAliasTail = in.readString();
        this.treCurr = in.readString();
        this.creCurr = in.readString();
        this.hashPan = in.readString();
        this.type = in.readInt();
    }
}
