package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Serialized under the JSON key customerLines. The list is stored and returned as the same
 * reference.
 */
public class CustomerLinesPayload {

    @SerializedName("customerLines")
    @Expose
    @qo.e_2
    private final List<String> customerLines;

    public CustomerLinesPayload(@qo.e_2 List<String> customerLines) {
        this.customerLines = customerLines;
    }

    @qo.e_2
    public final List<String> getCustomerLines() {
        return customerLines;
    }
}
