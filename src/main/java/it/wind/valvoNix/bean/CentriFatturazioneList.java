package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of CentroDiFatturazione with three message strings. The list starts as an empty
 * ArrayList, so it is non-null unless setCentroDiFatturazione is given null.
 */
public class CentriFatturazioneList {
	private List<CentroDiFatturazione> centroDiFatturazione= new ArrayList<CentroDiFatturazione>();
	private String messaggio;
	private String messaggioOK;
	private String messaggioKO;
	/**
	 * @return the centroDiFatturazione
	 */
	public List<CentroDiFatturazione> getCentroDiFatturazione() {
		// Returns the stored list itself, so adding to or removing from it changes this bean.
		return centroDiFatturazione;
	}
	/**
	 * @param centroDiFatturazione the centroDiFatturazione to set
	 */
	public void setCentroDiFatturazione(
			List<CentroDiFatturazione> centroDiFatturazione) {
		// Keeps the given reference, not a copy.
		this.centroDiFatturazione = centroDiFatturazione;
	}
	/**
	 * @return the messaggio
	 */
	public String getMessaggio() {
		return messaggio;
	}
	/**
	 * @param messaggio the messaggio to set
	 */
	public void setMessaggio(String messaggio) {
		this.messaggio = messaggio;
	}
	/**
	 * @return the messaggioOK
	 */
	public String getMessaggioOK() {
		return messaggioOK;
	}
	/**
	 * @param messaggioOK the messaggioOK to set
	 */
	public void setMessaggioOK(String messaggioOK) {
		this.messaggioOK = messaggioOK;
	}
	/**
	 * @return the messaggioKO
	 */
	public String getMessaggioKO() {
		return messaggioKO;
	}
	/**
	 * @param messaggioKO the messaggioKO to set
	 */
	public void setMessaggioKO(String messaggioKO) {
		this.messaggioKO = messaggioKO;
	}
	
}
