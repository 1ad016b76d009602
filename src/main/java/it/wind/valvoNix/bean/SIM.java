package it.wind.valvoNix.bean;

/**
 * A SIM added to or removed from a family offer, as sent to aggiungiRimuoviBeneficiariFamily and inOrderFamily.
 */
public class SIM {

	private String sim;
	private String customerCode;
	private String contractCode;

	public SIM(String sim, String customerCode, String contractCode) {
		this.sim = sim;
		this.customerCode = customerCode;
		this.contractCode = contractCode;
	}
}
