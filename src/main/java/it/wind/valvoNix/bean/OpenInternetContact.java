/*
 * Holds a SIM line with its status, traffic, customer and contract codes plus a justAdded flag,
 * with identity resting on sim alone.
 */
package it.wind.valvoNix.bean;

public class OpenInternetContact {

	private String sim;
	private String stato;
	private String traffico;
	private String customerCode;
	private String contractCode;
	
	/**
	 * Not set by the constructor, so it starts false; it plays no part in equals or hashCode.
	 */
	private boolean justAdded;
	
	
	
	 public OpenInternetContact(String sim, String stato, String traffico,
			String customerCode, String contractCode) {
		super();
		this.sim = sim;
		this.stato = stato;
		this.traffico = traffico;
		this.customerCode = customerCode;
		this.contractCode = contractCode;
	}

	public boolean isJustAdded() {
		return justAdded;
	}

	public void setJustAdded(boolean justAdded) {
		this.justAdded = justAdded;
	}

	public String getSim() {
		return sim;
	}

	public void setSim(String sim) {
		this.sim = sim;
	}

	public String getStato() {
		return stato;
	}

	public void setStato(String stato) {
		this.stato = stato;
	}

	public String getTraffico() {
		return traffico;
	}

	public void setTraffico(String traffico) {
		this.traffico = traffico;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getContractCode() {
		return contractCode;
	}

	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

	/**
	 * Hashes only sim, giving 31 * 1 + 0 = 31 when sim is null, so it agrees with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((sim == null) ? 0 : sim.hashCode());
		return result;
	}

	/**
	 * Two contacts are equal when they are of the same class and their sim values are equal or
	 * both null; stato, traffico, the codes and justAdded are ignored, so a HashSet keeps only the
	 * first contact added for each SIM.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OpenInternetContact other = (OpenInternetContact) obj;
		if (sim == null) {
			if (other.sim != null)
				return false;
		} else if (!sim.equals(other.sim))
			return false;
		return true;
	}

}
