/*
 * Gson body that edits one address-book entry, found by its id, giving it a new msisdn and label.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * EditContact request: id, number and label.
 */
public class EditContactRequest {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("label")
    private String label;

    public EditContactRequest() {
    }

    /**
     * id is a String here, the same type TreContact reads back for an entry's id.
     */
    public EditContactRequest(String id, String msisdn, String label) {
        this.id = id;
        this.msisdn = msisdn;
        this.label = label;
    }
}
