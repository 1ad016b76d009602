/*
 * Holds one stored card entry's id, label, panTail, expiry text and default flag, built from
 * explicit values, from JSON or from a Parcel. It also holds a selection flag that only
 * setSelected or a Parcel sets. isExpired works out expiry from the "MMyy" text, and writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class PaymentTool implements Parcelable {
    private String id;
    private String cardExp;
    private String isDefault;
    private String panTail;
    private String label;
    /**
     * No constructor argument or JSON key sets this flag; it starts false and is carried through
     * the parcel as one byte.
     */
    private boolean isSelected;

    public PaymentTool (String id, String label, String panTail, String cardExp, String isDefault) {
        this.id = id;
        this.label = label;
        this.panTail = panTail;
        this.cardExp = cardExp;
        this.isDefault = isDefault;
    }

    /**
     * Leaves every field null or false until the setters fill them.
     */
    public PaymentTool () {

    }

    /**
     * Each key is read in its own try, so a missing key becomes "" without affecting the rest; a
     * JSON null comes through String.valueOf as the text "null". The label key is "Label", with a
     * capital L.
     */
    public PaymentTool(JSONObject paymentTool) {
        try {
            id = String.valueOf(paymentTool.get("id"));
        } catch (Exception e) {
            id = "";
        }
        try {
            cardExp = String.valueOf(paymentTool.get("cardExp"));
        } catch (Exception e) {
            cardExp = "";
        }
        try {
            isDefault = String.valueOf(paymentTool.get("isDefault"));
        } catch (Exception e) {
            isDefault = "";
        }
        try {
            panTail = String.valueOf(paymentTool.get("panTail"));
        } catch (Exception e) {
            panTail = "";
        }
        try {
            label = String.valueOf(paymentTool.get("Label"));
        } catch (Exception e) {
            label = "";
        }
    }

    /**
     * Calendar.add rolls the year, so a December date moves to January of the next year.
     */
    private Date addOneMonth(Date today) {
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.MONTH, 1);
        Date tomorrow = c.getTime();
        return tomorrow;
    }

    public String getCardExp() {
        return cardExp;
    }

    public String getId() {
        return id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getLabel() {
        return label;
    }

    public String getPanTail() {
        return panTail;
    }

    public boolean isExpired() {
        // The check runs before the try, so a null cardExp throws here; "---" in any letter case
        // counts as not expired.
        if (cardExp.equalsIgnoreCase("---")) {
            return false;
        }

        // "MMyy" parses to midnight on the first day of that month, and adding one month keeps the
        // card valid through its whole expiry month: month 07 counts as expired only once the
        // first of month 08 has passed. SimpleDateFormat places two-digit years within 80 years
        // before and 20 years after now.
        SimpleDateFormat sdf = new SimpleDateFormat("MMyy");
        Date dataScadenza;
        int confronto = 0;
        try {

            dataScadenza = sdf.parse(cardExp);
            dataScadenza = addOneMonth(dataScadenza);
            Date oggi = new Date();
            confronto = dataScadenza.compareTo(oggi);
        } catch (Exception e) {
            // Text that does not parse is reported as not expired.
            return false;
        }

        if (confronto < 0) {
            return true;
        }
        return false;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCardExp(String cardExp) {
        this.cardExp = cardExp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(String dflt) {
        this.isDefault = dflt;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPanTail(String panTail) {
        this.panTail = panTail;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String toString() {
        return label + "," + cardExp + "," + isDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cardExp);
        dest.writeString(this.isDefault);
        dest.writeString(this.panTail);
        dest.writeString(this.label);
        // The boolean goes through the parcel as one byte, and the Parcel constructor reads any
        // non-zero byte back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected PaymentTool(Parcel in) {
        this.id = in.readString();
        this.cardExp = in.readString();
        this.isDefault = in.readString();
        this.panTail = in.readString();
        this.label = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PaymentTool> CREATOR = new Parcelable.Creator<PaymentTool>() {
        @Override
        public PaymentTool createFromParcel(Parcel source) {
            return new PaymentTool(source);
        }

        @Override
        public PaymentTool[] newArray(int size) {
            return new PaymentTool[size];
        }
    };
}
