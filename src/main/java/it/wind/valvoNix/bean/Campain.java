/*
 * Stores eleven String fields (campain_code, code, contract_code, name, msisdn, status, type,
 * prezzo, ricorrenza, and a short and a long text) with no validation. CampainInfoResponse uses it
 * as the element type of its lists, and CampainMerge pairs it with a TextCatalog.Text. Every
 * setter returns this, so an entry can be built by chaining from the empty constructor, and
 * toString prints the fields in declaration order.
 */
package it.wind.valvoNix.bean;

public class Campain{

    private String campain_long_text;
    private String campain_code;
    private String status;
    private String msisdn;
    private String name;
    private String contract_code;
    private String code;
    private String campain_short_text;
    private String type;
    /**
     * Kept as text; this class does no numeric parsing or rounding on it.
     */
    private String prezzo;
    private String ricorrenza;

    /**
     * All fields start null.
     */
    public Campain() {
    }

    /**
     * Assigns arguments to the fields of the same name. Every parameter is a String, so an
     * argument passed in the wrong position still compiles and ends up in the wrong field.
     */
    public Campain(String lead_code, String campain_long_text, String campain_code, String status, String msisdn, String name, String contract_code, String code, String campain_short_text, String type, String prezzo, String ricorrenza) {
        this.campain_long_text = campain_long_text;
        this.campain_code = campain_code;
        this.status = status;
        this.msisdn = msisdn;
        this.name = name;
        this.contract_code = contract_code;
        this.code = code;
        this.campain_short_text = campain_short_text;
        this.type = type;
        this.prezzo = prezzo;
        this.ricorrenza = ricorrenza;
    }

    public String getCampain_long_text() {
        return campain_long_text;
    }

    public Campain setCampain_long_text(String campain_long_text) {
        this.campain_long_text = campain_long_text;
        return this;
    }

    public String getCampain_code() {
        return campain_code;
    }

    /**
     * Returns this for chaining, e.g. new Campain().setCampain_code(c).setStatus(s); the other
     * setters follow the same pattern.
     */
    public Campain setCampain_code(String campain_code) {
        this.campain_code = campain_code;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public Campain setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public Campain setMsisdn(String msisdn) {
        this.msisdn = msisdn;
        return this;
    }

    public String getName() {
        return name;
    }

    public Campain setName(String name) {
        this.name = name;
        return this;
    }

    public String getContract_code() {
        return contract_code;
    }

    public Campain setContract_code(String contract_code) {
        this.contract_code = contract_code;
        return this;
    }

    public String getCode() {
        return code;
    }

    public Campain setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCampain_short_text() {
        return campain_short_text;
    }

    public Campain setCampain_short_text(String campain_short_text) {
        this.campain_short_text = campain_short_text;
        return this;
    }

    public String getType() {
        return type;
    }

    public Campain setType(String type) {
        this.type = type;
        return this;
    }

    public String getPrezzo() {
        return prezzo;
    }

    public Campain setPrezzo(String prezzo) {
        this.prezzo = prezzo;
        return this;
    }

    public String getRicorrenza() {
        return ricorrenza;
    }

    public Campain setRicorrenza(String ricorrenza) {
        this.ricorrenza = ricorrenza;
        return this;
    }

    /**
     * Prints name=value pairs for all eleven fields; a null field appears as the text null.
     */
    @Override
    public String toString() {
        return "Campain [" +
                "campain_long_text=" + campain_long_text +
                ", campain_code=" + campain_code +
                ", status=" + status +
                ", msisdn=" + msisdn +
                ", name=" + name +
                ", contract_code=" + contract_code +
                ", code=" + code +
                ", campain_short_text=" + campain_short_text +
                ", type=" + type +
                ", prezzo=" + prezzo +
                ", ricorrenza=" + ricorrenza +
                "]";
    }
}
