package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * EditAccountInfo request: number, name, surname and e-mail (the account's data, as its screen sends them).
 */
public class EditAccountInfoRequest {

    @Expose
    @SerializedName("cellNumber")
    private String cellNumber;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("surname")
    private String surname;

    @Expose
    @SerializedName("email")
    private String email;

    public EditAccountInfoRequest() {
    }

    public EditAccountInfoRequest(String cellNumber, String name, String surname, String email) {
        this.cellNumber = cellNumber;
        this.name = name;
        this.surname = surname;
        this.email = email;
    }
}
