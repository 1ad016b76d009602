/*
 * Gson-read outcome of the card-add completion: one esito string, null when the key is absent.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of MyCardAddDone (PSD2): outcome.
 */
public class MyCardAddDonePsd2Response {

    @Expose
    @SerializedName("esito")
    private String esito;

    public String getEsito() {
        return esito;
    }
}
