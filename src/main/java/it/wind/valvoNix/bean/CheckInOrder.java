package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Classe di risposta di checkInOrder
 */
public class CheckInOrder implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing
	 * fields or methods changes it, and instances serialized earlier no longer read back.
	 */
	private String windRicorda;
	private Response response;
	private Boolean isSuccessful;
	/**
	 * The element type is the nested Outorders of TariffPlanChangeRequest. This list and
	 * opzioniRequired stay null until set, so check them before iterating.
	 */
	private List<TariffPlanChangeRequest.Outorders> outorders;
	private List<OpzioniRequired> opzioniRequired;
	private String chec;
	
	
	
	public List<TariffPlanChangeRequest.Outorders> getOutorders() {
		return outorders;
	}

	public void setOutorders(List<TariffPlanChangeRequest.Outorders> outorders) {
		this.outorders = outorders;
	}

	/**
	 * @return the chec
	 */
	public String getChec() {
		return chec;
	}

	/**
	 * @param chec the chec to set
	 */
	public void setChec(String chec) {
		this.chec = chec;
	}

	/**
	 * @return the windRicorda
	 */
	public String getWindRicorda() {
		return windRicorda;
	}

	/**
	 * @param windRicorda the windRicorda to set
	 */
	public void setWindRicorda(String windRicorda) {
		this.windRicorda = windRicorda;
	}

	/**
	 * @return the response
	 */
	public Response getResponse() {
		return response;
	}

	/**
	 * @param response the response to set
	 */
	public void setResponse(Response response) {
		this.response = response;
	}

	/**
	 * @return the isSuccessful
	 */
	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	/**
	 * @param isSuccessful the isSuccessful to set
	 */
	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	
	public List<OpzioniRequired> getOpzioniRequired() {
		return opzioniRequired;
	}

	public void setOpzioniRequired(List<OpzioniRequired> opzioniRequired) {
		this.opzioniRequired = opzioniRequired;
	}

	/**
	 * This is a non-static inner class. Each instance keeps a reference to its enclosing
	 * CheckInOrder, and creating one needs an outer instance, as in checkInOrder.new
	 * OpzioniRequired().
	 */
	public class OpzioniRequired implements Serializable {
		private String opzione;
		private String titolo;
		private String titoloCRM;
		public String getOpzione() {
			return opzione;
		}
		public void setOpzione(String opzione) {
			this.opzione = opzione;
		}
		public String getTitolo() {
			return titolo;
		}
		public void setTitolo(String titolo) {
			this.titolo = titolo;
		}
		public String getTitoloCRM() {
			return titoloCRM;
		}
		public void setTitoloCRM(String titoloCRM) {
			this.titoloCRM = titoloCRM;
		}
		
		
	}
	
	
}
