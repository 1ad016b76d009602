/*
 * Holds one periodic top-up as plain strings: id, amount, status, next top-up, frequency and
 * MSISDN. Each value is stored as given, with no parsing or checks.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

public class PeriodicRecharge
{
	private String Amount;
	private String frequency;
	private String id;
	private String MSISDN;
	private String nextTopup;
	/**
	 * PeriodicRecharges reads "0" here as active and "1" as making its list invalid.
	 */
	private String status;
	
	public PeriodicRecharge()
	{
		
	}
	
	/**
	 * Parameters come as id, amount, status, nextTopup, frequency, MSISDN, which differs from the
	 * field order, so callers must pass them in this sequence.
	 */
	public PeriodicRecharge(String id, String amount, String status, String nextTopup, String frequency, String MSISDN) {
	
		this.id = id;
		this.Amount = amount;
		this.status = status;
		this.nextTopup = nextTopup;
		this.frequency = frequency;
		this.MSISDN = MSISDN;
	}

	public String getAmount() {
		return Amount;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getId() {
		return id;
	}

	public String getMSISDN() {
		return MSISDN;
	}

	public String getNextTopup() {
		return nextTopup;
	}

	public String getStatus() {
		return status;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMSISDN(String mSISDN) {
		MSISDN = mSISDN;
	}

	public void setNextTopup(String nextTopup) {
		this.nextTopup = nextTopup;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
