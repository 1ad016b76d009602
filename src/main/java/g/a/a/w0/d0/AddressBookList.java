package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The numbers saved in the customer's top-up address book, one page of them.
 */
public class AddressBookList {

    @Expose
    @SerializedName("success")
    private String success;

    @Expose
    @SerializedName("count")
    private String count;

    @Expose
    @SerializedName("contacts")
    private List<TreContact> contacts;

    public String getCode() {
        return success;
    }

    public String getCount() {
        return count;
    }

    public List<TreContact> getTreListContacts() {
        return contacts;
    }
}
