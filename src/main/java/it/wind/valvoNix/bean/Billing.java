/*
 * Serializable record of one bill, with amounts, number, dates, download link, payability and
 * status kept as strings, plus a payment-proof flag. The billing list adapter parses the start,
 * end and due dates as fourteen-digit timestamps. It also checks payable against "Y" and status
 * against "Pagata" and "Da Pagare", ignoring case. Setters return the bill so calls can be
 * chained.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;

public class Billing implements Serializable{

	/**
	 * A fixed serial version keeps serialized bills readable for as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -775007076334896066L;
	private String amount;
	private String amount_due;
	private String billing_number;
	private String date_emission;
	/**
	 * The adapter parses this field, date_expired and date_start_period with the pattern
	 * yyyyMMddHHmmss; one mismatch skips the rest of that row's setup.
	 */
	private String date_end_period;
	private String date_expired;
	private String date_start_period;
	private String download_url;
	/**
	 * The adapter shows the pay button only when this is exactly "Y".
	 */
	private String payable;
	private String status;
	/**
	 * Neither constructor sets this flag, so it stays false until setPaymentProof is called.
	 */
	private boolean paymentProof;
	
	
	public  Billing(){}
	
	public Billing(String amount, String amount_due, String billing_number,
			String date_emission, String date_end_period,
			String date_expired, String date_start_period, String download_url,
			String payable, String status) {
		super();
		this.amount = amount;
		this.amount_due = amount_due;
		this.billing_number = billing_number;
		this.date_emission = date_emission;
		this.date_end_period = date_end_period;
		this.date_expired = date_expired;
		this.date_start_period = date_start_period;
		this.download_url = download_url;
		this.payable = payable;
		this.status = status;
	}
	
	public String getAmount() {
		return amount;
	}
	public Billing setAmount(String amount) {
		this.amount = amount;
		return this;
	}
	public String getAmount_due() {
		return amount_due;
	}
	public Billing setAmount_due(String amount_due) {
		this.amount_due = amount_due;
		return this;
	}
	public String getBilling_number() {
		return billing_number;
	}
	public Billing setBilling_number(String billing_number) {
		this.billing_number = billing_number;
		return this;
	}
	public String getDate_emission() {
		return date_emission;
	}
	public Billing setDate_emission(String date_emission) {
		this.date_emission = date_emission;
		return this;
	}
	public String getDate_end_period() {
		return date_end_period;
	}
	public Billing setDate_end_period(String date_end_period) {
		this.date_end_period = date_end_period;
		return this;
	}
	public String getDate_expired() {
		return date_expired;
	}
	public Billing setDate_expired(String date_expired) {
		this.date_expired = date_expired;
		return this;
	}
	public String getDate_start_period() {
		return date_start_period;
	}
	public Billing setDate_start_period(String date_start_period) {
		this.date_start_period = date_start_period;
		return this;
	}
	public String getDownload_url() {
		return download_url;
	}
	public Billing setDownload_url(String download_url) {
		this.download_url = download_url;
		return this;
	}
	public String getPayable() {
		return payable;
	}
	public Billing setPayable(String payable) {
		this.payable = payable;
		return this;
	}
	public String getStatus() {
		return status;
	}
	public Billing setStatus(String status) {
		this.status = status;
		return this;
	}

	public boolean isPaymentProof() {
		return paymentProof;
	}

	public Billing setPaymentProof(boolean paymentProof) {
		this.paymentProof = paymentProof;
		return this;
	}



	/**
	 * paymentProof is left out of the text.
	 */
	@Override
	public String toString() {
		return "Billing [ amount = " + amount
				+ ", amount_due = " + amount_due + ", billing_number = "
				+ billing_number + ", date_emission = " + date_emission
				+ ", date_end_period = " + date_end_period + ", date_expired = "
				+ date_expired + ", date_start_period = " + date_start_period
				+ ", download_url = " + download_url + ", payable = " + payable
				+ ", status = " + status + " ]";
	}

	
	
}
