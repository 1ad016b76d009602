/*
 * Describes a family reply: a success flag, a status block, a role, two family identifiers, and a
 * MsisdnFiglioIO that holds a list of Child records with five identifiers each.
 */
package it.wind.valvoNix.bean;

import java.util.List;

public class FamilyChild {
	/**
	 * A non-static inner class, so every Child keeps a reference to an enclosing FamilyChild and
	 * must be created from one, as in family.new Child().
	 */
	public class Child {
		/**
		 * All five values are strings with get and set pairs and no explicit constructor; nothing
		 * here validates them.
		 */
		private String cdfFiglio;
		private String codiceClienteFiglio;
		private String codiceContrattoFiglio;
		private String integrationIDFiglio;
		private String msisdnFiglio;
		
		public String getCodiceContrattoFiglio() {
			return codiceContrattoFiglio;
		}
		
		public void setCodiceContrattoFiglio(String codiceContrattoFiglio) {
			this.codiceContrattoFiglio = codiceContrattoFiglio;
		}

		public String getIntegrationIDFiglio() {
			return integrationIDFiglio;
		}
		
		public void setIntegrationIDFiglio(String integrationIDFiglio) {
			this.integrationIDFiglio = integrationIDFiglio;
		}
		
		public String getMsisdnFiglio() {
			return msisdnFiglio;
		}
		
		public void setMsisdnFiglio(String msisdnFiglio) {
			this.msisdnFiglio = msisdnFiglio;
		}
		
		public String getCdfFiglio() {
			return cdfFiglio;
		}
		
		public void setCdfFiglio(String cdfFiglio) {
			this.cdfFiglio = cdfFiglio;
		}
		
		public String getCodiceClienteFiglio() {
			return codiceClienteFiglio;
		}

		public void setCodiceClienteFiglio(String codiceClienteFiglio) {
			this.codiceClienteFiglio = codiceClienteFiglio;
		}
		
	}
	/**
	 * Also non-static, so it too needs an enclosing FamilyChild; it only wraps the list of Child
	 * entries.
	 */
	public class MsisdnFiglioIO {
		/**
		 * Starts as null, not an empty list, until setListOfDetail is called, so readers must
		 * check for null before iterating.
		 */
		private List<Child> listOfDetail;

		public List<Child> getListOfDetail() {
			return listOfDetail;
		}

		public void setListOfDetail(List<Child> listOfDetail) {
			this.listOfDetail = listOfDetail;
		}
	}
	/**
	 * Boxed, so it is null when never set.
	 */
	private Boolean isSuccessful;
	private Response response;
	private MsisdnFiglioIO msisdnFiglioIO;
	private String ruolo;
	private String idFamiglia;
	private String codiceFamiglia;
	
	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public Response getResponse() {
		return response;
	}
	
	public void setResponse(Response response) {
		this.response = response;
	}
	
	public MsisdnFiglioIO getMsisdnFiglioIO() {
		return msisdnFiglioIO;
	}
	
	public void setMsisdnFiglioIO(MsisdnFiglioIO msisdnFiglioIO) {
		this.msisdnFiglioIO = msisdnFiglioIO;
	}
	
	public String getRuolo() {
		return ruolo;
	}
	
	public void setRuolo(String ruolo) {
		this.ruolo = ruolo;
	}
	
	public String getIdFamiglia() {
		return idFamiglia;
	}
	
	public void setIdFamiglia(String idFamiglia) {
		this.idFamiglia = idFamiglia;
	}
	
	public String getCodiceFamiglia() {
		return codiceFamiglia;
	}	
	
	public void setCodiceFamiglia(String codiceFamiglia) {
		this.codiceFamiglia = codiceFamiglia;
	}

}
