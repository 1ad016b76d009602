package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A number saved in the top-up address book: id, label and number.
 */
public class TreContact {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("label")
    private String name;

    @Expose
    @SerializedName("msisdn")
    private String number;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
