/*
 * Gson reads the JSON success key into code, which getCode returns, null when the key is absent.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of AddContact: result code.
 */
public class AddContactResponse {

    @Expose
    @SerializedName("success")
    private String code;

    public String getCode() {
        return code;
    }
}
