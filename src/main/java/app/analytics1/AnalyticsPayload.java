package app.analytics1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a publish call on the analytics topic: the messages to publish, under "messages".
 */
public class AnalyticsPayload {

    @Expose
    @SerializedName("messages")
    public final List<AnalyticsItem> messages;

    public AnalyticsPayload(List<AnalyticsItem> messages) {
        this.messages = messages;
    }
}
