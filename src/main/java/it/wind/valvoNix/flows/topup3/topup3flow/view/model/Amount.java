/*
 * Holds one top-up amount option as six strings: the amount, the bonus amount, and a plain and a
 * display label for each. It can be built from an AmountResponse, from a JSON object with per-key
 * defaults, or from a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order for an object to survive a round trip.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import g.a.a.w0.d0.AmountResponse;

import org.json.JSONObject;

public class Amount implements Parcelable {

    /**
     * Lets Android rebuild single Amount objects and arrays of them from a Parcel.
     */
    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel in) {
            return new Amount(in);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };
    private String amount;
    private String amountBonus;
    private String displayLabelBonus;
    private String displayLabel;
    private String label;
    private String labelBonus;


    /**
     * Copies all six fields from the response as they are, with no defaults applied.
     */
    public Amount(AmountResponse entry) {
        displayLabel = entry.getDisplayLabel();
        amount = entry.getAmount();
        label = entry.getLabel();
        displayLabelBonus = entry.getDisplayLabelBonus();
        amountBonus = entry.getAmountBonus();
        labelBonus = entry.getLabelBonus();
    }

    /**
     * Each key is read in its own try, so a missing key falls back to its own default without
     * affecting the others: LabelBonus to a dash, Amount to 0, and the rest to empty. A key
     * present with a JSON null becomes the string null through String.valueOf.
     */
    public Amount(JSONObject jsonObject) {

        try {
            labelBonus = String.valueOf(jsonObject.get("LabelBonus"));
        } catch (Exception e) {
            labelBonus = "-";
        }

        try {
            amount = String.valueOf(jsonObject.get("Amount"));
        } catch (Exception e) {
            amount = "0";
        }

        try {
            displayLabel = String.valueOf(jsonObject.get("DisplayLabel"));
        } catch (Exception e) {
            displayLabel = "";
        }

        try {
            displayLabelBonus = String.valueOf(jsonObject.get("DisplayLabelBonus"));
        } catch (Exception e) {
            displayLabelBonus = "";
        }

        try {
            amountBonus = String.valueOf(jsonObject.get("AmountBonus"));
        } catch (Exception e) {
            amountBonus = "";
        }

        try {
            label = String.valueOf(jsonObject.get("Label"));
        } catch (Exception e) {
            label = "";
        }
    }


    /**
     * Reads in exactly the order writeToParcel writes: labelBonus, amount, displayLabel,
     * displayLabelBonus, amountBonus, label.
     */
    private Amount(Parcel in) {
        labelBonus = in.readString();
        amount = in.readString();
        displayLabel = in.readString();
        displayLabelBonus = in.readString();
        amountBonus = in.readString();
        label = in.readString();
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountBonus() {
        return amountBonus;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getDisplayLabelBonus() {
        return displayLabelBonus;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelBonus() {
        return labelBonus;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountBonus(String amountBonus) {
        this.amountBonus = amountBonus;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public void setDisplayLabelBonus(String displayLabelBonus) {
        this.displayLabelBonus = displayLabelBonus;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelBonus(String labelBonus) {
        this.labelBonus = labelBonus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the Parcel constructor swaps field values when an
        // object is restored.
        dest.writeString(labelBonus);
        dest.writeString(amount);
        dest.writeString(displayLabel);
        dest.writeString(displayLabelBonus);
        dest.writeString(amountBonus);
        dest.writeString(label);
    }
}
