package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * EditAccountInfo request: number, name, surname and fiscal code.
 */
public class n {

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
    @SerializedName("fiscalCode")
    private String fiscalCode;

    public n() {
    }

    public n(String cellNumber, String name, String surname, String fiscalCode) {
        this.cellNumber = cellNumber;
        this.name = name;
        this.surname = surname;
        this.fiscalCode = fiscalCode;
    }
}
