package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A top-up amount as the services list it: amount and bonus with their labels. A label starting with "SPECIAL" marks a special offer.
 */
public class AmountResponse {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("Amount")
    private String amount;

    @Expose
    @SerializedName("AmountBonus")
    private String amountBonus;

    @Expose
    @SerializedName("DisplayLabel")
    private String displayLabel;

    @Expose
    @SerializedName("DisplayLabelBonus")
    private String displayLabelBonus;

    @Expose
    @SerializedName("Label")
    private String label;

    @Expose
    @SerializedName("LabelBonus")
    private String labelBonus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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

    /**
     * The bonus as a number; 0 when there is none or it is not a number.
     */
    public double getBonusAmount() {
        try {
            return amountBonus == null ? 0 : Double.parseDouble(amountBonus.replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean hasSpecialFlag() {
        return label != null && label.startsWith("SPECIAL");
    }
}
