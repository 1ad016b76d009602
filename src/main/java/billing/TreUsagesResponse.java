package billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Tre usages request: the summary of the asked period.
 */
public class TreUsagesResponse {

    @Expose
    @SerializedName("summary")
    private UsagesSummary summary;

    public UsagesSummary getSummary() {
        return summary;
    }
}
