/*
 * Parses the query part of a one-shot top-up deeplink into sixteen named string fields, tags the
 * result as TIPO_RICARICA, and carries it between Android components as a Parcelable. The String
 * constructor runs read. read splits the query on '&' and fills each field through getValue,
 * leaving a field null when its key is absent. writeToParcel and the Parcel constructor share one
 * field order, and type is written and read back with the strings.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OneShotTopUpDonePsd2Esito implements Parcelable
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
    private String transactionId;
    private String mac;
    private String result;
    private String panExpiryDate;
    private String panTail;
    private String treCurr;
    private String creCurr;

    /**
     * read sets it to TIPO_RICARICA. Unlike MyCardAddDonePsd2Esito, the Parcel constructor
     * restores the written int, so a value given through setType survives a round trip.
     */
    private int type;

    public static int TIPO_RICARICA = 0;
    public static int TIPO_MDP = 1;

    /**
     * deeplink must not be null, because read calls indexOf on it at once.
     */
    public OneShotTopUpDonePsd2Esito(String deeplink)
    {
        super();
        read(deeplink);
    }

    /**
     * Finds the first segment whose key equals name, ignoring case, and returns everything after
     * its first '='. It returns null when there is no match. Segments lacking '=' are skipped,
     * and values are not URL-decoded.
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
     * Fills every field from the query string. A missing key leaves the field null, and a repeated
     * key yields its first occurrence.
     */
    private void read(String deeplink)
    {
        // When the link has no '?', posStart is -1 and substring(0) returns the whole string,
        // which is then treated as the query.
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
        transactionId = getValue("TRANSACTIONID", segmenti);
        mac = getValue("MAC", segmenti);
        result = getValue("RESULT", segmenti);
        // This result reads PANEXPIRYDATE and PANTAIL, and has no AUTHCODE, HASHPAN or PANALIAS
        // lookups, unlike the saved-card result.
        panExpiryDate = getValue("PANEXPIRYDATE", segmenti);
        panTail = getValue("PANTAIL", segmenti);
        treCurr = getValue("TRECURR", segmenti);
        creCurr = getValue("CRECURR", segmenti);

        type = TIPO_RICARICA;
    }

    public String getAccountingMode()
    {
        return accountingMode;
    }

    public String getAmount()
    {
        return amount;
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

    public String getPanExpiryDate()
    {
        return panExpiryDate;
    }

    public String getPanTail()
    {
        return panTail;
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

    public void setPanExpiryDate(String panExpiryDate)
    {
        this.panExpiryDate = panExpiryDate;
    }

    public void setPanTail(String panTail)
    {
        this.panTail = panTail;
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
        // Same order as the Parcel constructor reads: sixteen strings, then type. A field added on
        // one side only would shift every later value.
        dest.writeString(this.transactionType);
        dest.writeString(this.authorMode);
        dest.writeString(this.accountingMode);
        dest.writeString(this.shopId);
        dest.writeString(this.amount);
        dest.writeString(this.orderId);
        dest.writeString(this.network);
        dest.writeString(this.currency);
        dest.writeString(this.authNumber);
        dest.writeString(this.transactionId);
        dest.writeString(this.mac);
        dest.writeString(this.result);
        dest.writeString(this.panExpiryDate);
        dest.writeString(this.panTail);
        dest.writeString(this.treCurr);
        dest.writeString(this.creCurr);
        dest.writeInt(this.type);
    }

    /**
     * Reads the fields back in writeToParcel's order, including type as the final int.
     */
    protected OneShotTopUpDonePsd2Esito(Parcel in)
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
        this.transactionId = in.readString();
        this.mac = in.readString();
        this.result = in.readString();
        this.panExpiryDate = in.readString();
        this.panTail = in.readString();
        this.treCurr = in.readString();
        this.creCurr = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<OneShotTopUpDonePsd2Esito> CREATOR = new Parcelable.Creator<OneShotTopUpDonePsd2Esito>()
    {
        @Override
        public OneShotTopUpDonePsd2Esito createFromParcel(Parcel source)
        {
            return new OneShotTopUpDonePsd2Esito(source);
        }

        @Override
        public OneShotTopUpDonePsd2Esito[] newArray(int size)
        {
            return new OneShotTopUpDonePsd2Esito[size];
        }
    };
}
