package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * EditUserReceiptData request: the data printed on the receipts, in the order the receipt screen sends them (kind "0" a
 * person, "1" a business; name, surname and fiscal code of a person; fiscal code, VAT number and name of a business), the
 * order of the receipt data that P4Card answers (UserReceiptData).
 */
public class ReceiptData {

    @Expose
    @SerializedName("mode")
    private String mode;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("surname")
    private String surname;

    @Expose
    @SerializedName("cf")
    private String cf;

    @Expose
    @SerializedName("businessCf")
    private String businessCf;

    @Expose
    @SerializedName("vat")
    private String vat;

    @Expose
    @SerializedName("businessName")
    private String businessName;

    public ReceiptData() {
    }

    public ReceiptData(String mode, String name, String surname, String cf, String businessCf, String vat, String businessName) {
        this.mode = mode;
        this.name = name;
        this.surname = surname;
        this.cf = cf;
        this.businessCf = businessCf;
        this.vat = vat;
        this.businessName = businessName;
    }
}
