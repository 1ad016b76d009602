/*
 * Holds one contract both as an object mapped by Gson and as a Room row in the wind_contract
 * table. Gson fills each field from the JSON key named in its SerializedName annotation. The id is
 * the non-null primary key, stored in the contract_id column. Status and payment type stay raw
 * strings, and paymentType() converts the payment type into the PaymentType enum only when it is
 * called.
 */
package it.wind.valvoNix.windmanager.model.main;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model2.ContractAgreement;
import app.model2.Line;

import java.util.List;

@Entity(tableName = "wind_contract")
public class Contract {

    /**
     * The suspended state is indicated by the line status.
     */
    public static final String SUSPENDED_LINE_STATUS = "SUSPENDED";

    /**
     * The same value serves as the JSON id and the Room primary key, so it must be non-null before
     * the row is saved.
     */
    @Expose
    @SerializedName("id")
    @ColumnInfo(name = "contract_id")
    @PrimaryKey
    @NonNull
    private String mId;

    @Expose
    @SerializedName("status")
    private String mStatus;

    /**
     * Because it is kept as a string, any value deserializes here; the value only has to match a
     * PaymentType name when paymentType() is called.
     */
    @Expose
    @SerializedName("paymentType")
    private String mPaymentType;

    @Expose
    @SerializedName("sme")
    private boolean mSme;

    @Expose
    @SerializedName("customerId")
    private String mCustomerId;

    @Expose
    @SerializedName("lines")
    private List<Line> mLines;

    @Expose
    @SerializedName("agreements")
    private List<ContractAgreement> mAgreements;

    public List<ContractAgreement> getAgreements() {
        return mAgreements;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getId() {
        return mId;
    }

    public List<Line> getLines() {
        return mLines;
    }

    public String getPaymentType() {
        return mPaymentType;
    }

    public String getStatus() {
        return mStatus;
    }

    public boolean isSme() {
        return mSme;
    }

    /**
     * Uses Enum.valueOf, so the string must match PRE or POST exactly, including case. Any other
     * value throws IllegalArgumentException, and null throws NullPointerException. Example: "POST"
     * gives PaymentType.POST, while "post" throws.
     */
    public PaymentType paymentType() {
        return PaymentType.valueOf(mPaymentType);
    }

    public void setAgreements(@NonNull List<ContractAgreement> mAgreements) {
        this.mAgreements = mAgreements;
    }

    public void setCustomerId(@NonNull String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public void setId(@NonNull String mId) {
        this.mId = mId;
    }

    public void setLines(@NonNull List<Line> mLines) {
        this.mLines = mLines;
    }

    public void setPaymentType(@NonNull String mPaymentType) {
        this.mPaymentType = mPaymentType;
    }

    public void setSme(boolean mSme) {
        this.mSme = mSme;
    }

    public void setStatus(@NonNull String mStatus) {
        this.mStatus = mStatus;
    }
}
