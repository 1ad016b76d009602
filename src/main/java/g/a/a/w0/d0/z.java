package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of OneShotTopUpDone (PSD2): outcome.
 */
public class z {

    @Expose
    @SerializedName("esito")
    private String esito;

    public String b() {
        return esito;
    }
}
