package billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the Tre usage details request: the period as text ("dal dd/MM/yyyy al dd/MM/yyyy")
 * and every usage event in it.
 */
public class TreUsagesDetailResponse {

    @Expose
    @SerializedName("period")
    private String period;

    @Expose
    @SerializedName("usages")
    private List<TreUsageItem> usages = new ArrayList<>();

    public String getPeriod() {
        return period;
    }

    public List<TreUsageItem> getUsages() {
        return usages;
    }
}
