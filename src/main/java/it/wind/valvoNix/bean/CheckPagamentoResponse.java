/*
 * Holds the result of a payment check as plain text fields: backend and gateway error codes, the
 * customer and payment-slip identifiers, the slip amount, the commission values, the total charge,
 * the remainder and a transaction id, plus an attached Response object. Callers either build it in
 * one step with the fourteen-argument constructor and then fill the four remaining fields by
 * setter, or start from the empty constructor and set everything. No method reads or checks
 * another field, so any agreement between amounts and totals is up to the code that fills the
 * object.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including response, so serializing an
 * instance succeeds only when the object held in response is itself serializable or the field is
 * null.
 */
public class CheckPagamentoResponse implements Serializable{
	private String errorCodeBE;
	private String descBE;
	private String errorCodeGtw;
	private String codiceCliente;
	private String numBollettino;
	private String intConto;
	private String idUtenza;
	private String importoBollettino;
	private String commissioneAggiuntiva;
	private String commissioniAzienda;
	private String commissioneSuOperazione;
	private String totaleAddebito;
	private String residuo;
	private String idTransazioneEasyChannel;
	/**
	 * The full constructor does not set this field, so it stays null until setResponse is called.
	 */
	private Response response;
	/**
	 * Like response, contoCorrente, tipoDocumento and nomeEsecutore are set only through their
	 * setters.
	 */
	private String contoCorrente;
	private String tipoDocumento;
	private String nomeEsecutore;

	/**
	 * Copies the fourteen arguments one to one, in declaration order, into the matching fields.
	 * Every parameter is a String, so the compiler cannot catch two swapped arguments, and the
	 * values would silently land in the wrong fields.
	 */
	public CheckPagamentoResponse(String errorCodeBE, String descBE, String errorCodeGtw, String codiceCliente,
			String numBollettino, String intConto, String idUtenza, String importoBollettino,
			String commissioneAggiuntiva, String commissioniAzienda, String commissioneSuOperazione,
			String totaleAddebito, String residuo, String idTransazioneEasyChannel) {

		this.errorCodeBE = errorCodeBE;
		this.descBE = descBE;
		this.errorCodeGtw = errorCodeGtw;
		this.codiceCliente = codiceCliente;
		this.numBollettino = numBollettino;
		this.intConto = intConto;
		this.idUtenza = idUtenza;
		this.importoBollettino = importoBollettino;
		this.commissioneAggiuntiva = commissioneAggiuntiva;
		this.commissioniAzienda = commissioniAzienda;
		this.commissioneSuOperazione = commissioneSuOperazione;
		this.totaleAddebito = totaleAddebito;
		this.residuo = residuo;
		this.idTransazioneEasyChannel = idTransazioneEasyChannel;

	}

	/**
	 * Leaves every field null, so a caller must set whatever it reads later.
	 */
	public CheckPagamentoResponse() {

	}

	public String getErrorCodeBE() {
		return errorCodeBE;
	}

	public void setErrorCodeBE(String errorCodeBE) {
		this.errorCodeBE = errorCodeBE;
	}

	public String getDescBE() {
		return descBE;
	}

	public void setDescBE(String descBE) {
		this.descBE = descBE;
	}

	public String getErrorCodeGtw() {
		return errorCodeGtw;
	}

	public void setErrorCodeGtw(String errorCodeGtw) {
		this.errorCodeGtw = errorCodeGtw;
	}

	public String getCodiceCliente() {
		return codiceCliente;
	}

	public void setCodiceCliente(String codiceCliente) {
		this.codiceCliente = codiceCliente;
	}

	public String getNumBollettino() {
		return numBollettino;
	}

	public void setNumBollettino(String numBollettino) {
		this.numBollettino = numBollettino;
	}

	public String getIntConto() {
		return intConto;
	}

	public void setIntConto(String intConto) {
		this.intConto = intConto;
	}

	public String getIdUtenza() {
		return idUtenza;
	}

	public void setIdUtenza(String idUtenza) {
		this.idUtenza = idUtenza;
	}

	public String getImportoBollettino() {
		return importoBollettino;
	}

	public void setImportoBollettino(String importoBollettino) {
		this.importoBollettino = importoBollettino;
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

	/**
	 * The total is stored as the text it is given; it is not computed here from importoBollettino
	 * and the commission fields.
	 */
	public String getTotaleAddebito() {
		return totaleAddebito;
	}

	public void setTotaleAddebito(String totaleAddebito) {
		this.totaleAddebito = totaleAddebito;
	}

	public String getResiduo() {
		return residuo;
	}

	public void setResiduo(String residuo) {
		this.residuo = residuo;
	}

	public String getIdTransazioneEasyChannel() {
		return idTransazioneEasyChannel;
	}

	public void setIdTransazioneEasyChannel(String idTransazioneEasyChannel) {
		this.idTransazioneEasyChannel = idTransazioneEasyChannel;
	}


	public Response getResponse() {
		return response;
	}


	public void setResponse(Response response) {
		this.response = response;
	}


	public String getContoCorrente() {
		return contoCorrente;
	}


	public void setContoCorrente(String contoCorrente) {
		this.contoCorrente = contoCorrente;
	}


	public String getTipoDocumento() {
		return tipoDocumento;
	}


	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}


	public String getNomeEsecutore() {
		return nomeEsecutore;
	}


	public void setNomeEsecutore(String nomeEsecutore) {
		this.nomeEsecutore = nomeEsecutore;
	}
}
