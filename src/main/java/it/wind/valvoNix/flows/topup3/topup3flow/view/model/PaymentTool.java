/*
 * Models one saved payment card: id, label, last digits, expiry and default flag as strings, plus
 * a boolean selection flag. An instance is built from explicit values, from a JSON object with
 * per-key fallbacks, or from a Parcel. isExpired parses the expiry as MMyy and treats the card as
 * valid through the end of that month.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class PaymentTool implements Parcelable
{
    private String id;
    private String Label;
    private String panTail;
    private String cardExp;
    private String isDefault;
    /**
     * Neither the five-argument nor the JSON constructor sets this, so it starts false; only
     * setSelected and the Parcel constructor change it.
     */
    private boolean isSelected;

    /**
     * Leaves every string null. isExpired calls equalsIgnoreCase on cardExp, so cardExp must be
     * set before that call.
     */
    public PaymentTool()
    {

    }

    public PaymentTool(String id, String label, String panTail, String cardExp, String isDefault)
    {
        this.id = id;
        this.Label = label;
        this.panTail = panTail;
        this.cardExp = cardExp;
        this.isDefault = isDefault;
    }

    /**
     * Each key is read on its own, so a missing key sets "" for that field only. A key present
     * with JSON null becomes the text "null" through String.valueOf, and a numeric id becomes its
     * digits.
     */
    public PaymentTool(JSONObject jsonObject)
    {
        try
        {
            this.id = String.valueOf(jsonObject.get("id"));
        }
        catch (Exception e)
        {
            this.id = "";
        }

        try
        {
            this.cardExp = String.valueOf(jsonObject.get("cardExp"));
        }
        catch (Exception e)
        {
            this.cardExp = "";
        }

        try
        {
            this.isDefault = String.valueOf(jsonObject.get("isDefault"));
        }
        catch (Exception e)
        {
            this.isDefault = "";
        }

        try
        {
            this.panTail = String.valueOf(jsonObject.get("panTail"));
        }
        catch (Exception e)
        {
            this.panTail = "";
        }
        try
        {
            this.Label = String.valueOf(jsonObject.get("Label"));
        }
        catch (Exception e)
        {
            this.Label = "";
        }

    }

    /**
     * Calendar.add would clamp the day to the new month's length, but an MMyy parse always gives
     * day 1, so no clamping happens here.
     */
    private Date addOneMonth(Date oldDate)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(oldDate);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    public String getCardExp()
    {
        return cardExp;
    }

    public String getId()
    {
        return id;
    }

    public String getIsDefault()
    {
        return isDefault;
    }

    public String getLabel()
    {
        return Label;
    }

    public String getPanTail()
    {
        return panTail;
    }

    public boolean isExpired()
    {
        // "---" marks a card with no usable expiry; it is reported as not expired without any
        // parsing.
        if (cardExp.equalsIgnoreCase("---"))
            return false;
        SimpleDateFormat format = new SimpleDateFormat("MMyy");
        Date parsedDate = null;
        int valueReturn = 0;
        try
        {
            parsedDate = format.parse(cardExp);
            // Example: month 03 parses to the first instant of March in the default time zone.
            // Adding one month gives the first instant of April, so the card counts as valid
            // through all of March and as expired from April on.
            parsedDate = addOneMonth(parsedDate);
            valueReturn = parsedDate.compareTo(new Date());
        }
        catch (Exception e)
        {
            // Text that does not parse, such as the "" set for a missing cardExp key, counts as
            // not expired.
            return false;
        }
        if (valueReturn < 0)
            return true;
        return false;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setCardExp(String cardExp)
    {
        this.cardExp = cardExp;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIsDefault(String isDefault)
    {
        this.isDefault = isDefault;
    }

    public void setLabel(String label)
    {
        Label = label;
    }

    public void setPanTail(String panTail)
    {
        this.panTail = panTail;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    @Override
    public String toString()
    {
        // Joins only Label, cardExp and isDefault with commas; id and panTail are left out.
        return this.Label + "," + this.cardExp + "," + this.isDefault;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order must match the Parcel constructor: five strings, then the selection flag.
        dest.writeString(this.id);
        dest.writeString(this.cardExp);
        dest.writeString(this.isDefault);
        dest.writeString(this.panTail);
        dest.writeString(this.Label);
        // A Parcel has no boolean here, so the flag travels as byte 1 or 0, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected PaymentTool(Parcel in)
    {
        this.id = in.readString();
        this.cardExp = in.readString();
        this.isDefault = in.readString();
        this.panTail = in.readString();
        this.Label = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<PaymentTool> CREATOR = new Creator<PaymentTool>()
    {
        @Override
        public PaymentTool createFromParcel(Parcel source)
        {
            return new PaymentTool(source);
        }

        @Override
        public PaymentTool[] newArray(int size)
        {
            return new PaymentTool[size];
        }
    };
}
