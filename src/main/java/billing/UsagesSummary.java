package billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Usages of a Tre line over a period: its bounds, the total amount and the total of each
 * category.
 */
public class UsagesSummary {

    @Expose
    @SerializedName("periodStart")
    private String periodStart;

    @Expose
    @SerializedName("periodEnd")
    private String periodEnd;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("usages")
    private List<TreUsage> usages = new ArrayList<>();

    public String getPeriodStart() {
        return periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public String getAmount() {
        return amount;
    }

    public List<TreUsage> getUsages() {
        return usages;
    }
}
