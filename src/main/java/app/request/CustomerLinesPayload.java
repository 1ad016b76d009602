/*
 * Gson body with one list of strings, written under the JSON key customerLines.
 */
package app.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerLinesPayload {

    @SerializedName("customerLines")
    @Expose
    @org.jetbrains.annotations.Nullable
    private final List<String> customerLines;

    public CustomerLinesPayload(@org.jetbrains.annotations.Nullable List<String> customerLines) {
        this.customerLines = customerLines;
    }

    @org.jetbrains.annotations.Nullable
    public final List<String> getCustomerLines() {
        return customerLines;
    }
}
