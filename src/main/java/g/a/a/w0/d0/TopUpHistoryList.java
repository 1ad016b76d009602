/*
 * Top-up history result: the success string and the list of TopUpHistoryItem, both set once in the
 * constructor.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of the top-up history: the top-ups.
 */
public class TopUpHistoryList {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("items")
    private List<TopUpHistoryItem> items;

    /**
     * The list reference is stored as given, so changes the caller later makes to that list show
     * through getItems().
     */
    public TopUpHistoryList(String success, List<TopUpHistoryItem> items) {
        this.success = success;
        this.items = items;
    }

    public String getSuccess() {
        return success;
    }

    public List<TopUpHistoryItem> getItems() {
        return items;
    }
}
