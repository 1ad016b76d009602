package billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One usage event of a Tre line: date (dd/MM/yyyy) and hour, the event name, its category,
 * amount, type and description, the other party's number, quantity (SMS), call duration or data volume, and
 * whether it was received (inbound) rather than sent.
 */
public class TreUsageItem implements Serializable {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("hour")
    private String hour;

    @Expose
    @SerializedName("event")
    private String event;

    @Expose
    @SerializedName("category")
    private TreUsageCategory category;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;

    @Expose
    @SerializedName("quantity")
    private String quantity;

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("volume")
    private String volume;

    @Expose
    @SerializedName("inbound")
    private Boolean inbound;

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public String getEvent() {
        return event;
    }

    public TreUsageCategory getCategory() {
        return category;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getDuration() {
        return duration;
    }

    public String getVolume() {
        return volume;
    }

    public Boolean getInbound() {
        return inbound;
    }
}
