package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The periodic top-ups of the customer, one page of them: result code, total count and the top-ups.
 */
public class PeriodicRechargeList {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("count")
    private String count;

    @Expose
    @SerializedName("periodicTopups")
    private List<PeriodicTopUp> periodicTopups;

    public String getSuccess() {
        return success;
    }

    public String getCount() {
        return count;
    }

    public List<PeriodicTopUp> getPeriodicTopups() {
        return periodicTopups;
    }
}
