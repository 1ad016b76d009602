package billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Total of one usage category of a Tre line over a period: amount spent, number of events,
 * call duration (VOICE) or data volume (INTERNET), and the key the list is sorted by.
 */
public class TreUsage implements Serializable {

    @Expose
    @SerializedName("category")
    private TreUsageCategory category;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("volume")
    private String volume;

    @Expose
    @SerializedName("sortKey")
    private Integer sortKey;

    public TreUsageCategory getCategory() {
        return category;
    }

    public String getAmount() {
        return amount;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getDuration() {
        return duration;
    }

    public String getVolume() {
        return volume;
    }

    public Integer getSortKey() {
        return sortKey;
    }
}
