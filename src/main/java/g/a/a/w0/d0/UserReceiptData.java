/*
 * Receipt data of the user, read by Gson through the no-argument constructor or built with the
 * all-arguments one, and read back through getters. Its keys and field order match ReceiptData, so
 * the same JSON maps onto either class.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Receipt data of the user: kind (person or business) and the names and codes printed on the receipt.
 */
public class UserReceiptData {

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

    public UserReceiptData() {
    }

    /**
     * Seven Strings by position in the order mode, name, surname, cf, businessCf, vat,
     * businessName; the compiler cannot catch a swap, such as vat passed where businessCf belongs.
     */
    public UserReceiptData(String mode, String name, String surname, String cf, String businessCf, String vat, String businessName) {
        this.mode = mode;
        this.name = name;
        this.surname = surname;
        this.cf = cf;
        this.businessCf = businessCf;
        this.vat = vat;
        this.businessName = businessName;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getCf() {
        return cf;
    }

    public String getBusinessCf() {
        return businessCf;
    }

    public String getVat() {
        return vat;
    }

    public String getBusinessName() {
        return businessName;
    }
}
