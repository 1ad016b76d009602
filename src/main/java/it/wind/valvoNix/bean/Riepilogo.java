/*
 * Holds a summary of one operation as twelve strings. It covers the fields dataOperazione,
 * numOperazione, idUtenza, intConto, numBollettino, tipoDocumento, importoBollettino,
 * totaleAddebito, three commission fields and nomeEsecutore. Every value is stored exactly as
 * given, so no arithmetic happens. For example, totaleAddebito is not computed from
 * importoBollettino plus the commissions, and a caller must supply a consistent total. The object
 * can be built empty and filled through setters, or filled all at once.
 */
package it.wind.valvoNix.bean;

public class Riepilogo {

	
	private String dataOperazione;
	private String numOperazione;
	private String idUtenza;
	private String intConto;
	private String numBollettino;
	private String tipoDocumento;
	/**
	 * The amounts are strings, so their decimal format and currency text are whatever the caller
	 * supplies.
	 */
	private String importoBollettino;
	private String totaleAddebito;
	/**
	 * Three separate commission values are kept, and nothing in this class sums them or checks
	 * them against totaleAddebito.
	 */
	private String commissioneAggiuntiva;
	private String commissioniAzienda;
	private String commissioneSuOperazione;
	private String nomeEsecutore;
	
	/**
	 * Every field stays null until its setter is called.
	 */
	public Riepilogo() {
	}

	
	
	/**
	 * The twelve String parameters are assigned by position in the same order as the fields.
	 * Because they share one type, swapping two of them, such as importoBollettino and
	 * totaleAddebito, compiles and silently stores each value in the other's field.
	 */
	public Riepilogo(String dataOperazione, String numOperazione,
			String idUtenza, String intConto, String numBollettino,
			String tipoDocumento, String importoBollettino,
			String totaleAddebito, String commissioneAggiuntiva, String commissioniAzienda, String commissioneSuOperazione,
			String nomeEsecutore) {
		super();
		this.dataOperazione = dataOperazione;
		this.numOperazione = numOperazione;
		this.idUtenza = idUtenza;
		this.intConto = intConto;
		this.numBollettino = numBollettino;
		this.tipoDocumento = tipoDocumento;
		this.importoBollettino = importoBollettino;
		this.totaleAddebito = totaleAddebito;
		this.commissioneAggiuntiva = commissioneAggiuntiva;
		this.commissioniAzienda = commissioniAzienda;
		this.commissioneSuOperazione = commissioneSuOperazione;
		this.nomeEsecutore = nomeEsecutore;
	}



	public String getDataOperazione() {
		return dataOperazione;
	}

	public void setDataOperazione(String dataOperazione) {
		this.dataOperazione = dataOperazione;
	}

	public String getNumOperazione() {
		return numOperazione;
	}

	public void setNumOperazione(String numOperazione) {
		this.numOperazione = numOperazione;
	}

	public String getIdUtenza() {
		return idUtenza;
	}

	public void setIdUtenza(String idUtenza) {
		this.idUtenza = idUtenza;
	}

	public String getIntConto() {
		return intConto;
	}

	public void setIntConto(String intConto) {
		this.intConto = intConto;
	}

	public String getNumBollettino() {
		return numBollettino;
	}

	public void setNumBollettino(String numBollettino) {
		this.numBollettino = numBollettino;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getImportoBollettino() {
		return importoBollettino;
	}

	public void setImportoBollettino(String importoBollettino) {
		this.importoBollettino = importoBollettino;
	}

	public String getTotaleAddebito() {
		return totaleAddebito;
	}

	public void setTotaleAddebito(String totaleAddebito) {
		this.totaleAddebito = totaleAddebito;
	}

	

	public String getCommissioneAggiuntiva() {
		return commissioneAggiuntiva;
	}

	public void setCommissioneAggiuntiva(String commissioneAggiuntiva) {
		this.commissioneAggiuntiva = commissioneAggiuntiva;
	}



	public String getCommissioniAzienda() {
		return commissioniAzienda;
	}



	public void setCommissioniAzienda(String commissioniAzienda) {
		this.commissioniAzienda = commissioniAzienda;
	}



	public String getCommissioneSuOperazione() {
		return commissioneSuOperazione;
	}



	public void setCommissioneSuOperazione(String commissioneSuOperazione) {
		this.commissioneSuOperazione = commissioneSuOperazione;
	}
	
	



	public String getNomeEsecutore() {
		return nomeEsecutore;
	}



	public void setNomeEsecutore(String nomeEsecutore) {
		this.nomeEsecutore = nomeEsecutore;
	}
	
	
	


}
