/*
 * Gson-read outcome of the one-shot top-up completion: the esito string, or null when the key is
 * missing.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of OneShotTopUpDone (PSD2): outcome.
 */
public class OneShotTopUpDonePsd2Response {

    @Expose
    @SerializedName("esito")
    private String esito;

    public String getEsito() {
        return esito;
    }
}
