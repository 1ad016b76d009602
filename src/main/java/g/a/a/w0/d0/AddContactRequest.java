/*
 * Gson body of the AddContact call with msisdn and label keys. Values come only from the
 * two-argument constructor; the empty one leaves both null.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * AddContact request: number and label.
 */
public class AddContactRequest {

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("label")
    private String label;

    public AddContactRequest() {
    }

    public AddContactRequest(String msisdn, String label) {
        this.msisdn = msisdn;
        this.label = label;
    }
}
