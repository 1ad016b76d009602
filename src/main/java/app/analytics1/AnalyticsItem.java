package app.analytics1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message published to the analytics topic: the event, already Base64 encoded, under "data".
 */
public class AnalyticsItem {

    @Expose
    @SerializedName("data")
    public final String data;

    public AnalyticsItem(String data) {
        this.data = data;
    }
}
