package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of the top-up history: the top-ups.
 */
public class p0 {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("items")
    private List<w0> items;

    public p0(String success, List<w0> items) {
        this.success = success;
        this.items = items;
    }

    public String b() {
        return success;
    }

    public List<w0> a() {
        return items;
    }
}
