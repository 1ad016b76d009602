/*
 * Maps one contract as Gson reads and writes it, holding ids, lines, agreements, payment type,
 * status and a list of attribute strings. The CEASED_MORE_SIX_MONTHS and CONTRACT_KO checks look
 * those names up in the attribute list through hasAttribute, not in the status field.
 * getPaymentTypeEnum turns the stored payment string into a PaymentType by its exact name.
 */
package app.model2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contract {

    /**
     * Status names kept as constants; in this class only the last two are used, and they are used
     * as attribute values rather than as statuses.
     */
    public static final String IN_ACTIVATION_STATUS = "IN_ACTIVATION";
    public static final String SUSPENDED_STATUS = "SUSPENDED";
    public static final String CEASED_STATUS = "CEASED";
    public static final String ACTIVE_STATUS = "ACTIVE";
    public static final String CONTRACT_KO_STATUS = "CONTRACT_KO";
    public static final String CEASED_MORE_SIX_MONTHS_STATUS = "CEASED_MORE_SIX_MONTHS";

    /**
     * Starts true, and Gson builds the object through the no-argument constructor, so the value
     * stays true when the JSON omits the key.
     */
    @Nullable
    @Expose
    @SerializedName("hideNominalRDA")
    public boolean hideNominalRda = true;

    @Expose
    @SerializedName("adslContract")
    public boolean adslContract = false;

    @Expose
    @SerializedName("id")
    private String contractId;

    @Expose
    @SerializedName("customerId")
    private String customerId;

    @Nullable
    @Expose
    @SerializedName("scontoFee")
    public boolean discountFee;

    @Expose
    @SerializedName("displayNumber")
    private String displayNumber;

    @Expose
    @SerializedName("lines")
    private List<Line> lines;

    /**
     * Starts false, and like the other initialised fields it keeps this default when the key is
     * absent.
     */
    @Expose
    @SerializedName("inProgressChange")
    private boolean inProgressChange = false;

    @Expose
    @SerializedName("agreements")
    private List<ContractAgreement> agreements;

    @Expose
    @SerializedName("paymentType")
    private String paymentType;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null until it is set or read from JSON; hasAttribute treats null the same as an empty list.
     */
    @Expose
    @SerializedName("attributes")
    private List<String> attributes = null;

    @Expose
    @SerializedName("sme")
    private boolean sme;

    /**
     * Returns true only when the list holds an equal string; a null or empty list gives false, and
     * any exception thrown by contains is swallowed and turned into false.
     */
    public boolean hasAttribute(String attributeToFind) {
        try {
            return attributes != null && !attributes.isEmpty() && attributes.contains(attributeToFind);
        } catch (Throwable t) {
            // ignore
        }
        return false;
    }

    /**
     * For example, attributes ["CONTRACT_KO"] make this false and isContractKo true, whatever the
     * status field holds.
     */
    public boolean isCeasedMoreSixMonths() {
        return hasAttribute(CEASED_MORE_SIX_MONTHS_STATUS);
    }

    public boolean isContractKo() {
        return hasAttribute(CONTRACT_KO_STATUS);
    }

    public void setPaymentType(@NonNull final String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSme(final boolean isSme) {
        this.sme = isSme;
    }

    public void setStatus(@NonNull final String status) {
        this.status = status;
    }

    public void setDiscountFee(boolean mScontoFee) {
        this.discountFee = mScontoFee;
    }

    public Contract() {

    }

    public boolean isAdslContract() {
        return adslContract;
    }

    public List<ContractAgreement> getAgreements() {
        return agreements;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public boolean isHideNominalRda() {return hideNominalRda;}

    public String getContractId() {
        return contractId;
    }

    public List<Line> getLines() {
        return lines;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getStatus() {
        return status;
    }

    public boolean isInProgressChange() {
        return inProgressChange;
    }

    public boolean isSme() {
        return sme;
    }

    public boolean isDiscountFee() {
        return discountFee;
    }

    /**
     * PaymentType.valueOf matches the exact, case-sensitive name: "POST" gives POST, while "post"
     * or any other name throws IllegalArgumentException, and a null payment type throws
     * NullPointerException.
     */
    public PaymentType getPaymentTypeEnum() {
        return PaymentType.valueOf(paymentType);
    }

    public void setAdslContract(boolean value) {
        this.adslContract = value;
    }

    public void setAgreements(@NonNull final List<ContractAgreement> agreements) {
        this.agreements = agreements;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    public void setCustomerId(@NonNull final String customerId) {
        this.customerId = customerId;
    }

    public void setDisplayNumber(@Nullable String displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setHideNominalRda(boolean hideNominalRDA) {
        this.hideNominalRda = hideNominalRDA;
    }

    public void setContractId(@NonNull final String id) {
        this.contractId = id;
    }

    public void setInProgressChange(boolean value) {
        this.inProgressChange = value;
    }

    public void setLines(@NonNull final List<Line> lines) {
        this.lines = lines;
    }
}
