package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters of the payment page (the POS): the keys of its address.
 */
public class v0 {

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

    @Expose
    @SerializedName("NETWORK")
    private Integer network;

    @Expose
    @SerializedName("DESCRORD")
    private String descrord;

    @Expose
    @SerializedName("CRECURR")
    private String creCurr;

    public String G() {
        return tautor;
    }

    public String H() {
        return tcontab;
    }

    public String A() {
        return idNegozio;
    }

    public String B() {
        return importo;
    }

    public String M() {
        return urlMs;
    }

    public String E() {
        return numOrd;
    }

    public String K() {
        return urlBack;
    }

    public String N() {
        return valuta;
    }

    public String L() {
        return urlDone;
    }

    public String v() {
        return urlAtpos;
    }

    public String C() {
        return mac;
    }

    public String F() {
        return options;
    }

    public String x() {
        return data3ds;
    }

    public String I() {
        return token;
    }

    public String z() {
        return email;
    }

    public String J() {
        return treCurr;
    }

    public Integer D() {
        return network;
    }

    public String y() {
        return descrord;
    }

    public String w() {
        return creCurr;
    }
}
