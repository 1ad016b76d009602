/*
 * Holds one payment's amount, paid amount, msisdn and transaction id as strings, built by
 * constructor or by chaining setters that each return this, e.g. new
 * Payment().setAmount(a).setMsisdn(m).
 */
package it.wind.valvoNix.bean;

public class Payment {

    private String amount;
    private String amount_paied;
    private String msisdn;
    private String transaction_id;

    public Payment(){}

    public Payment(String amount, String amount_paied, String msisdn, String transaction_id){
        this.amount = amount;
        this.amount_paied = amount_paied;
        this.msisdn = msisdn;
        this.transaction_id = transaction_id;
    }

    public String getAmount() {
        return amount;
    }

    public Payment setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getAmount_paied() {
        return amount_paied;
    }

    public Payment setAmount_paied(String amount_paied) {
        this.amount_paied = amount_paied;
        return this;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public Payment setMsisdn(String msisdn) {
        this.msisdn = msisdn;
        return this;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public Payment setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
        return this;
    }

    /**
     * String concatenation writes a null field as the text null, so an unset field looks the same
     * as a field holding that literal word.
     */
    @Override
    public String toString() {
        return "Payment [amount=" + amount + ", amount_paied=" + amount_paied + ", msisdn=" + msisdn + ", transaction_id=" + transaction_id +"]";
    }
}
