package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of VerifyCustomer: result code, count and the amounts the number can be topped up with.
 */
public class VerifyCustomerResponse {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("count")
    private String count;

    @Expose
    @SerializedName("amounts")
    private List<AmountResponse> amounts;

    public String getSuccess() {
        return success;
    }

    public String getCount() {
        return count;
    }

    public List<AmountResponse> getAmounts() {
        return amounts;
    }
}
