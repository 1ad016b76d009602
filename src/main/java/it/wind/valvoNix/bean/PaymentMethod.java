/*
 * Groups the payment-method data of one response: a success flag, a pay string, a CreditCardList,
 * a Response, a CentriFatturazioneList, a PreNoTaxTag that wraps a list of PreNoTax records, and a
 * PayPalAgreement. The three nested classes are inner classes, not static ones, so each of their
 * instances is tied to an enclosing PaymentMethod. Code outside must therefore create them as
 * method.new PreNoTax(), or in the same way for the other two.
 */
package it.wind.valvoNix.bean;

import java.util.List;

public class PaymentMethod {


    public class PayPalAgreement{
        /**
         * Starts as a non-null string, so getAgreementId returns null only after setAgreementId
         * has been given null.
         */
        private String agreementId = "";

        public PayPalAgreement() {
        }

        public String getAgreementId() {
            return agreementId;
        }

        public void setAgreementId(String agreementId) {
            this.agreementId = agreementId;
        }
    }

    public class PreNoTax{
        private String codiceCdf;
        private String attributoModalitaDiPagamento;
        private String modalitaDiPagamento;
        private String msisdn;
        private String contactCode;

        public PreNoTax() {
        }

        public String getCodiceCdf() {
            return codiceCdf;
        }

        public void setCodiceCdf(String codiceCdf) {
            this.codiceCdf = codiceCdf;
        }

        public String getAttributoModalitaDiPagamento() {
            return attributoModalitaDiPagamento;
        }

        public void setAttributoModalitaDiPagamento(String attributoModalitaDiPagamento) {
            this.attributoModalitaDiPagamento = attributoModalitaDiPagamento;
        }

        public String getModalitaDiPagamento() {
            return modalitaDiPagamento;
        }

        public void setModalitaDiPagamento(String modalitaDiPagamento) {
            this.modalitaDiPagamento = modalitaDiPagamento;
        }

        public String getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getContactCode() {
            return contactCode;
        }

        public void setContactCode(String contactCode) {
            this.contactCode = contactCode;
        }
    }

    public class PreNoTaxTag{
        /**
         * Left null until setPreNoTax is called, because the no-args constructor creates no list;
         * callers must check for null before iterating.
         */
        private List<PreNoTax> preNoTax;

        public List<PreNoTax> getPreNoTax() {
            return preNoTax;
        }

        public void setPreNoTax(List<PreNoTax> preNoTax) {
            this.preNoTax = preNoTax;
        }

        public PreNoTaxTag() {
        }
    }

    /**
     * A boxed Boolean, so it can be null as well as true or false; unboxing a null value, for
     * instance in an if test, throws NullPointerException.
     */
    private Boolean isSuccessful;
    private String pay;
    private CreditCardList creditCard;
    private Response response;
    private CentriFatturazioneList billing;
    private PreNoTaxTag preNoTaxList;
    /**
     * Public, unlike the other fields, so it can be read or replaced directly as well as through
     * getPayPal and setPayPal.
     */
    public PayPalAgreement payPal;

    public PreNoTaxTag getPreNoTaxList() {
        return preNoTaxList;
    }

    public void setPreNoTaxList(PreNoTaxTag preNoTaxList) {
        this.preNoTaxList = preNoTaxList;
    }

    public PaymentMethod() {
    }

    public CentriFatturazioneList getBilling() {
        return billing;
    }

    public void setBilling(CentriFatturazioneList billing) {
        this.billing = billing;
    }

    public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public CreditCardList getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardList creditCard) {
        this.creditCard = creditCard;
    }

    public void setPayPal(PayPalAgreement payPal){
        this.payPal=payPal;
    }
    public PayPalAgreement getPayPal() {
        return payPal;
    }
}
