/*
 * Holds one set of billing values as plain strings: an address split into seven parts, billing
 * type, e-mail, several flag and payment fields, presso, status, and the two fields
 * trafficDetailCost and dettaglioTraffico. Nothing is parsed or validated, so every value is
 * stored and returned exactly as given, and any field never set stays null. Most setters return
 * this so values can be chained, while the setters for trafficDetailCost and dettaglioTraffico
 * return void. An instance is either built empty and filled through setters, or filled in one call
 * by the eighteen-argument constructor.
 */
package it.wind.valvoNix.bean;

public class BillingInfo {
    /**
     * Not a constructor parameter, so after either constructor it stays null until
     * setTrafficDetailCost is called.
     */
    private String trafficDetailCost;
    private String address_cap;
    private String address_city;
    private String address_country;
    private String address_number;
    private String address_province;
    private String address_street;
    private String address_town;
    private String billing_type;
    private String e_mail;
    private String flag_conto_by_mail;
    /**
     * Flag fields are kept as String rather than boolean, so callers compare their text, and a
     * null means the value was never set.
     */
    private String inconto_pin;
    private String flag_inconto;
    private String frequency;
    private String payment_mode;
    private String payment_terms;
    private String presso;
    private String status;

    /**
     * Filled either by the last constructor argument or by its void setter; it is a separate field
     * from trafficDetailCost, and this class never copies one into the other.
     */
    private String dettaglioTraffico;

    /**
     * Leaves every field null; values are then added through the setters.
     */
    public BillingInfo() {
    }

    /**
     * Assigns each argument to the field of the same name. All eighteen parameters are Strings, so
     * two arguments passed in the wrong order still compile and land in the wrong fields.
     */
    public BillingInfo(String address_cap, String address_city, String address_country, String address_number, String address_province, String address_street, String address_town, String billing_type, String e_mail, String flag_conto_by_mail, String inconto_pin, String flag_inconto, String frequency, String payment_mode, String payment_terms, String presso, String status, String dettaglioTraffico) {
        this.address_cap = address_cap;
        this.address_city = address_city;
        this.address_country = address_country;
        this.address_number = address_number;
        this.address_province = address_province;
        this.address_street = address_street;
        this.address_town = address_town;
        this.billing_type = billing_type;
        this.e_mail = e_mail;
        this.flag_conto_by_mail = flag_conto_by_mail;
        this.inconto_pin = inconto_pin;
        this.flag_inconto = flag_inconto;
        this.frequency = frequency;
        this.payment_mode = payment_mode;
        this.payment_terms = payment_terms;
        this.presso = presso;
        this.status = status;
        this.dettaglioTraffico = dettaglioTraffico;
    }

    public String getDettaglioTraffico() {
        return dettaglioTraffico;
    }

    /**
     * Returns void, unlike the address and billing setters, so it cannot sit in the middle of a
     * setter chain.
     */
    public void setDettaglioTraffico(String dettaglioTraffico) {
        this.dettaglioTraffico = dettaglioTraffico;
    }

    public String getAddress_cap() {
        return address_cap;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * BillingInfo().setAddress_cap(a).setAddress_city(b). Every setter from here down to setStatus
     * follows the same pattern.
     */
    public BillingInfo setAddress_cap(String address_cap) {
        this.address_cap = address_cap;
        return this;
    }

    public String getAddress_city() {
        return address_city;
    }

    public BillingInfo setAddress_city(String address_city) {
        this.address_city = address_city;
        return this;
    }

    public String getAddress_country() {
        return address_country;
    }

    public BillingInfo setAddress_country(String address_country) {
        this.address_country = address_country;
        return this;
    }

    public String getAddress_number() {
        return address_number;
    }

    public BillingInfo setAddress_number(String address_number) {
        this.address_number = address_number;
        return this;
    }

    public String getAddress_province() {
        return address_province;
    }

    public BillingInfo setAddress_province(String address_province) {
        this.address_province = address_province;
        return this;
    }

    public String getAddress_street() {
        return address_street;
    }

    public BillingInfo setAddress_street(String address_street) {
        this.address_street = address_street;
        return this;
    }

    public String getAddress_town() {
        return address_town;
    }

    public BillingInfo setAddress_town(String address_town) {
        this.address_town = address_town;
        return this;
    }

    public String getBilling_type() {
        return billing_type;
    }

    public BillingInfo setBilling_type(String billing_type) {
        this.billing_type = billing_type;
        return this;
    }

    public String getE_mail() {
        return e_mail;
    }

    public BillingInfo setE_mail(String e_mail) {
        this.e_mail = e_mail;
        return this;
    }

    public String getFlag_conto_by_mail() {
        return flag_conto_by_mail;
    }

    public BillingInfo setFlag_conto_by_mail(String flag_conto_by_mail) {
        this.flag_conto_by_mail = flag_conto_by_mail;
        return this;
    }

    public String getInconto_pin() {
        return inconto_pin;
    }

    public BillingInfo setInconto_pin(String inconto_pin) {
        this.inconto_pin = inconto_pin;
        return this;
    }

    public String getFlag_inconto() {
        return flag_inconto;
    }

    public BillingInfo setFlag_inconto(String flag_inconto) {
        this.flag_inconto = flag_inconto;
        return this;
    }

    public String getFrequency() {
        return frequency;
    }

    public BillingInfo setFrequency(String frequency) {
        this.frequency = frequency;
        return this;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public BillingInfo setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
        return this;
    }

    public String getPayment_terms() {
        return payment_terms;
    }

    public BillingInfo setPayment_terms(String payment_terms) {
        this.payment_terms = payment_terms;
        return this;
    }

    public String getPresso() {
        return presso;
    }

    public BillingInfo setPresso(String presso) {
        this.presso = presso;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public BillingInfo setStatus(String status) {
        this.status = status;
        return this;
    }


    public String getTrafficDetailCost() {
        return trafficDetailCost;
    }

    /**
     * Void like setDettaglioTraffico, and the only place trafficDetailCost receives a value.
     */
    public void setTrafficDetailCost(String trafficDetailCost) {
        this.trafficDetailCost = trafficDetailCost;
    }

    /**
     * Prints the seventeen fields from address_cap to status in declaration order as name=value
     * pairs. String concatenation turns a null field into the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "BillingInfo [" +
                "address_cap=" + address_cap +
                ", address_city=" + address_city +
                ", address_country=" + address_country +
                ", address_number=" + address_number +
                ", address_province=" + address_province +
                ", address_street=" + address_street +
                ", address_town=" + address_town +
                ", billing_type=" + billing_type +
                ", e_mail=" + e_mail +
                ", flag_conto_by_mail=" + flag_conto_by_mail +
                ", inconto_pin=" + inconto_pin +
                ", flag_inconto=" + flag_inconto +
                ", frequency=" + frequency +
                ", payment_mode=" + payment_mode +
                ", payment_terms=" + payment_terms +
                ", presso=" + presso +
                ", status=" + status +
                "]";
    }
}
