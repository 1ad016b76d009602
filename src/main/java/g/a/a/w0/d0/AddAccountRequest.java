/*
 * Gson body of the AddAccount call, with each field written under its @SerializedName key. There
 * are no getters or setters, so values come only from the five-argument constructor.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * AddAccount (registration) request.
 */
public class AddAccountRequest {

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("surname")
    private String surname;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("informativaSettings")
    private String informativaSettings;

    /**
     * Leaves all five fields null.
     */
    public AddAccountRequest() {
    }

    /**
     * All five arguments are strings, informativaSettings included, and are stored as given.
     */
    public AddAccountRequest(String msisdn, String name, String surname, String email, String informativaSettings) {
        this.msisdn = msisdn;
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.informativaSettings = informativaSettings;
    }
}
