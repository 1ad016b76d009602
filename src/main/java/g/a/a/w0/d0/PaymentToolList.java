package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The saved cards (payment tools) of the customer, one page of them: result code, total count and the cards.
 */
public class PaymentToolList {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("count")
    private String count;

    @Expose
    @SerializedName("paymentTools")
    private List<SavedCard> paymentTools;

    public String getSuccess() {
        return success;
    }

    public String getCount() {
        return count;
    }

    public List<SavedCard> getPaymentTools() {
        return paymentTools;
    }
}
