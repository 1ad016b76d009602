package g.a.a.w0.d0;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * EditUserReceiptData request: name, surname and address printed on the receipts.
 */
public class ReceiptData {

    @Expose
    @SerializedName("nome")
    private String nome;

    @Expose
    @SerializedName("cognome")
    private String cognome;

    @Expose
    @SerializedName("via")
    private String via;

    @Expose
    @SerializedName("numCivico")
    private String numCivico;

    @Expose
    @SerializedName("provincia")
    private String provincia;

    @Expose
    @SerializedName("citta")
    private String citta;

    @Expose
    @SerializedName("cap")
    private String cap;

    public ReceiptData() {
    }

    public ReceiptData(String nome, String cognome, String via, String numCivico, String provincia, String citta, String cap) {
        this.nome = nome;
        this.cognome = cognome;
        this.via = via;
        this.numCivico = numCivico;
        this.provincia = provincia;
        this.citta = citta;
        this.cap = cap;
    }
}
