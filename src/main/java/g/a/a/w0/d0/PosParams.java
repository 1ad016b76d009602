/*
 * Parameters for the payment page, filled by Gson from the params object of the responses that
 * carry a PosParams and read back through one getter per field. Every value but NETWORK is a
 * String kept exactly as received. The JSON keys are upper-case and differ from the Java field
 * names, so a field can be renamed freely but each @SerializedName value must match the server key
 * exactly.
 */
package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters of the payment page (the POS): the keys of its address.
 */
public class PosParams {

    @Expose
    @SerializedName("TAUTOR")
    private String tautor;

    @Expose
    @SerializedName("TCONTAB")
    private String tcontab;

    @Expose
    @SerializedName("IDNEGOZIO")
    private String idNegozio;

    @Expose
    @SerializedName("IMPORTO")
    private String importo;

    @Expose
    @SerializedName("URLMS")
    private String urlMs;

    @Expose
    @SerializedName("NUMORD")
    private String numOrd;

    @Expose
    @SerializedName("URLBACK")
    private String urlBack;

    @Expose
    @SerializedName("VALUTA")
    private String valuta;

    @Expose
    @SerializedName("URLDONE")
    private String urlDone;

    /**
     * The key is ATPOS_URL while the field is urlAtpos; only the annotation ties them together.
     */
    @Expose
    @SerializedName("ATPOS_URL")
    private String urlAtpos;

    @Expose
    @SerializedName("MAC")
    private String mac;

    @Expose
    @SerializedName("OPTIONS")
    private String options;

    @Expose
    @SerializedName("3DSDATA")
    private String data3ds;

    @Expose
    @SerializedName("TOKEN")
    private String token;

    @Expose
    @SerializedName("EMAIL")
    private String email;

    @Expose
    @SerializedName("TRECURR")
    private String treCurr;

    /**
     * Integer rather than int, so a missing or null NETWORK key leaves null; unboxing getNetwork()
     * into an int then throws NullPointerException.
     */
    @Expose
    @SerializedName("NETWORK")
    private Integer network;

    @Expose
    @SerializedName("DESCRORD")
    private String descrord;

    @Expose
    @SerializedName("CRECURR")
    private String creCurr;

    public String getTautor() {
        return tautor;
    }

    public String getTcontab() {
        return tcontab;
    }

    public String getIdNegozio() {
        return idNegozio;
    }

    public String getImporto() {
        return importo;
    }

    public String getUrlMs() {
        return urlMs;
    }

    public String getNumOrd() {
        return numOrd;
    }

    public String getUrlBack() {
        return urlBack;
    }

    public String getValuta() {
        return valuta;
    }

    public String getUrlDone() {
        return urlDone;
    }

    public String getUrlAtpos() {
        return urlAtpos;
    }

    public String getMac() {
        return mac;
    }

    public String getOptions() {
        return options;
    }

    public String getData3ds() {
        return data3ds;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getTreCurr() {
        return treCurr;
    }

    public Integer getNetwork() {
        return network;
    }

    public String getDescrord() {
        return descrord;
    }

    public String getCreCurr() {
        return creCurr;
    }
}
