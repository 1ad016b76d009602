package it.wind.valvoNix.bean;

/**
 * Three string fields per item. No no-arg constructor is declared, so code must build each
 * instance through the three-argument constructor, and any argument may be null.
 */
public class CentroDiFatturazione {
	private String codiceCdf;
	private String attributoModalitaDiPagamento;
	private String modalitaDiPagamento;
	
	/**
	 * @return the codiceCdf
	 */
	public String getCodiceCdf() {
		return codiceCdf;
	}
	/**
	 * @param codiceCdf the codiceCdf to set
	 */
	public void setCodiceCdf(String codiceCdf) {
		this.codiceCdf = codiceCdf;
	}
	/**
	 * @return the attributoModalitaDiPagamento
	 */
	public String getAttributoModalitaDiPagamento() {
		return attributoModalitaDiPagamento;
	}
	/**
	 * @param attributoModalitaDiPagamento the attributoModalitaDiPagamento to set
	 */
	public void setAttributoModalitaDiPagamento(String attributoModalitaDiPagamento) {
		this.attributoModalitaDiPagamento = attributoModalitaDiPagamento;
	}
	
	/**
	 * @return the modalitaDiPagamento
	 */
	public String getModalitaDiPagamento() {
		return modalitaDiPagamento;
	}
	/**
	 * @param modalitaDiPagamento the modalitaDiPagamento to set
	 */
	public void setModalitaDiPagamento(String modalitaDiPagamento) {
		this.modalitaDiPagamento = modalitaDiPagamento;
	}
	/**
	 * Argument order is codiceCdf, attributoModalitaDiPagamento, modalitaDiPagamento. All three
	 * are Strings, so swapping two still compiles.
	 */
	public CentroDiFatturazione(String codiceCdf,
			String attributoModalitaDiPagamento, String modalitaDiPagamento) {
		super();
		this.codiceCdf = codiceCdf;
		this.attributoModalitaDiPagamento = attributoModalitaDiPagamento;
		this.modalitaDiPagamento = modalitaDiPagamento;
	}
	
	
}
