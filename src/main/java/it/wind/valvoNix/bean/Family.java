package it.wind.valvoNix.bean;

import java.io.Serializable;

/**
 * Plain holder for family data. Every field is a String that stays null until its setter runs.
 * Nothing here validates or parses the values.
 */
public class Family implements Serializable {
	
	private String ruolo; 
	private String idFamiglia; 
	private String codTech; 
	private String rootIntegrationId;
	private String codiceFamiglia; 
	
	
	/**
	 * @return the ruolo
	 */
	public String getRuolo() {
		return ruolo;
	}
	/**
	 * @param ruolo the ruolo to set
	 */
	public void setRuolo(String ruolo) {
		this.ruolo = ruolo;
	}
	/**
	 * @return the idFamiglia
	 */
	public String getIdFamiglia() {
		return idFamiglia;
	}
	/**
	 * @param idFamiglia the idFamiglia to set
	 */
	public void setIdFamiglia(String idFamiglia) {
		this.idFamiglia = idFamiglia;
	}
	/**
	 * @return the codTech
	 */
	public String getCodTech() {
		return codTech;
	}
	/**
	 * @param codTech the codTech to set
	 */
	public void setCodTech(String codTech) {
		this.codTech = codTech;
	}
	/**
	 * @return the rootIntegrationId
	 */
	public String getRootIntegrationId() {
		return rootIntegrationId;
	}
	/**
	 * @param rootIntegrationId the rootIntegrationId to set
	 */
	public void setRootIntegrationId(String rootIntegrationId) {
		this.rootIntegrationId = rootIntegrationId;
	}
	/**
	 * @return the codiceFamiglia
	 */
	public String getCodiceFamiglia() {
		return codiceFamiglia;
	}
	/**
	 * @param codiceFamiglia the codiceFamiglia to set
	 */
	public void setCodiceFamiglia(String codiceFamiglia) {
		this.codiceFamiglia = codiceFamiglia;
	}
	
}
