/*
 * Parses the query part of a deeplink into twenty named string fields, tags the result as
 * TIPO_MDP, and carries it between Android components as a Parcelable. The String constructor runs
 * read. read splits the query on '&' and asks getValue for each key, and any key absent from the
 * link leaves its field null. Getters and setters expose every field without checks. writeToParcel
 * and the Parcel constructor must list the strings in the same order, because a Parcel stores no
 * field names.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCardAddDonePsd2Esito implements Parcelable
{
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
     * Kind of result: read and the Parcel constructor both set it to TIPO_MDP, while
     * OneShotTopUpDonePsd2Esito stores TIPO_RICARICA in its own type field.
     */
    private int type;

    public static int TIPO_RICARICA = 0;
    public static int TIPO_MDP = 1;

    /**
     * deeplink must not be null, because read calls indexOf on it straight away.
     */
    public MyCardAddDonePsd2Esito(String deeplink)
    {
        super();
        read(deeplink);
    }

    /**
     * Returns the text after the first '=' of the first segment whose key matches name, ignoring
     * case, or null if none matches. A segment without '=' is skipped. The value is returned as
     * is, with no URL decoding, and may itself
     * contain '=': "MAC=ab=c" gives "ab=c".
     */
    private String getValue(String name, String[] segmenti)
    {
        for (String segmento : segmenti)
        {
            int pos = segmento.indexOf("=");
            if (pos < 0)
            {
                continue;
            }
            String currentParam = segmento.substring(0, pos);
            if (currentParam.equalsIgnoreCase(name))
            {
                return segmento.substring(pos + 1);
            }
        }
        return null;
    }

    /**
     * Fills every field from the link's query string. Fields whose key is missing end up null, and
     * a key repeated in the link yields its first value, because getValue stops at the first
     * match.
     */
    private void read(String deeplink)
    {
        // With no '?' in the link, posStart is -1 and substring(0) keeps the whole string, so a
        // bare "KEY=v&KEY2=w" query still parses.
        int posStart = deeplink.indexOf("?");

        String segmento = deeplink.substring(posStart + 1);
        String[] segmenti = segmento.split("&");

        transactionType = getValue("TRANSACTIONTYPE", segmenti);
        authorMode = getValue("AUTHORMODE", segmenti);
        accountingMode = getValue("ACCOUNTINGMODE", segmenti);
        shopId = getValue("SHOPID", segmenti);
        amount = getValue("AMOUNT", segmenti);
        orderId = getValue("ORDERID", segmenti);
        network = getValue("NETWORK", segmenti);
        currency = getValue("CURRENCY", segmenti);
        authNumber = getValue("AUTHNUMBER", segmenti);
        authCode = getValue("AUTHCODE", segmenti);
        transactionId = getValue("TRANSACTIONID", segmenti);
        mac = getValue("MAC", segmenti);
        result = getValue("RESULT", segmenti);
        panAliasRev = getValue("PANALIASREV", segmenti);
        // Keys are compared whole, not as prefixes, so PANALIAS never picks up a PANALIASREV or
        // PANALIASTAIL segment, even though they share its start.
        panAlias = getValue("PANALIAS", segmenti);
        panAliasExpDate = getValue("PANALIASEXPDATE", segmenti);
        panAliasTail = getValue("PANALIASTAIL", segmenti);
        panAliasTail = getValue("PANALIASTAIL", segmenti);
        treCurr = getValue("TRECURR", segmenti);
        creCurr = getValue("CRECURR", segmenti);
        hashPan = getValue("HASHPAN", segmenti);

        // Set after all lookups, so every instance built from a deeplink carries TIPO_MDP whatever
        // the link contains.
        type = TIPO_MDP;
    }

    public String getAccountingMode()
    {
        return accountingMode;
    }

    public String getAmount()
    {
        return amount;
    }

    public String getAuthCode()
    {
        return authCode;
    }

    public String getAuthNumber()
    {
        return authNumber;
    }

    public String getAuthorMode()
    {
        return authorMode;
    }

    public String getCreCurr()
    {
        return creCurr;
    }

    public String getCurrency()
    {
        return currency;
    }

    public String getHashPan()
    {
        return hashPan;
    }

    public String getMac()
    {
        return mac;
    }

    public String getNetwork()
    {
        return network;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getPanAlias()
    {
        return panAlias;
    }

    public String getPanAliasExpDate()
    {
        return panAliasExpDate;
    }

    public String getPanAliasRev()
    {
        return panAliasRev;
    }

    public String getPanAliasTail()
    {
        return panAliasTail;
    }

    public String getResult()
    {
        return result;
    }

    public String getShopId()
    {
        return shopId;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public String getTransactionType()
    {
        return transactionType;
    }

    public String getTreCurr()
    {
        return treCurr;
    }

    public int getType()
    {
        return type;
    }

    public void setAccountingMode(String accountingMode)
    {
        this.accountingMode = accountingMode;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public void setAuthCode(String authCode)
    {
        this.authCode = authCode;
    }

    public void setAuthNumber(String authNumber)
    {
        this.authNumber = authNumber;
    }

    public void setAuthorMode(String authorMode)
    {
        this.authorMode = authorMode;
    }

    public void setCreCurr(String creCurr)
    {
        this.creCurr = creCurr;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public void setHashPan(String hashPan)
    {
        this.hashPan = hashPan;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setNetwork(String network)
    {
        this.network = network;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setPanAlias(String panAlias)
    {
        this.panAlias = panAlias;
    }

    public void setPanAliasExpDate(String panAliasExpDate)
    {
        this.panAliasExpDate = panAliasExpDate;
    }

    public void setPanAliasRev(String panAliasRev)
    {
        this.panAliasRev = panAliasRev;
    }

    public void setPanAliasTail(String panAliasTail)
    {
        this.panAliasTail = panAliasTail;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public void setShopId(String shopId)
    {
        this.shopId = shopId;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public void setTransactionType(String transactionType)
    {
        this.transactionType = transactionType;
    }

    public void setTreCurr(String treCurr)
    {
        this.treCurr = treCurr;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here is the read order of the Parcel constructor: twenty strings, then
        // the int. Reordering, adding or removing a field on only one side shifts every later
        // value into the wrong field.
        dest.writeString(this.transactionType);
        dest.writeString(this.authorMode);
        dest.writeString(this.accountingMode);
        dest.writeString(this.shopId);
        dest.writeString(this.amount);
        dest.writeString(this.orderId);
        dest.writeString(this.network);
        dest.writeString(this.currency);
        dest.writeString(this.authNumber);
        dest.writeString(this.authCode);
        dest.writeString(this.transactionId);
        dest.writeString(this.mac);
        dest.writeString(this.result);
        dest.writeString(this.panAliasRev);
        dest.writeString(this.panAlias);
        dest.writeString(this.panAliasExpDate);
        dest.writeString(this.panAliasTail);
        dest.writeString(this.treCurr);
        dest.writeString(this.creCurr);
        dest.writeString(this.hashPan);
        dest.writeInt(this.type);
    }

    /**
     * Reads the strings in writeToParcel's order; a field that was null when written comes back as
     * null.
     */
    protected MyCardAddDonePsd2Esito(Parcel in)
    {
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
        this.type = MyCardAddDonePsd2Esito.TIPO_MDP;
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MyCardAddDonePsd2Esito> CREATOR = new Parcelable.Creator<MyCardAddDonePsd2Esito>()
    {
        @Override
        public MyCardAddDonePsd2Esito createFromParcel(Parcel source)
        {
            return new MyCardAddDonePsd2Esito(source);
        }

        @Override
        public MyCardAddDonePsd2Esito[] newArray(int size)
        {
            return new MyCardAddDonePsd2Esito[size];
        }
    };
}
