/*
 * Holds the details of one payment as strings: customer code, outcome, channel, operation date and
 * number, payment slip data, amounts and commissions, executor, card digits and transaction ids.
 * Instances come from the 22-argument constructor or from the no-args constructor plus setters.
 * compareTo parses dataOperazione on each call and orders payments so that the latest comes first,
 * which lets a list be sorted newest first with Collections.sort.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Pagamento implements Serializable, Comparable<Pagamento> {
	private String codiceCliente;
	private String tipoMFS;
	private String esitoPagamento;
	private String channelMsg;
	/**
	 * Kept as text. compareTo parses it with the pattern yyyy-MM-dd'T'HH:mm:ss.
	 */
	private String dataOperazione;
	private String numeroOperazione;
	private String contoCorrente;
	private String numBollettino;
	private String intestatarioBollettino;
	private String tipoDocumento;
	/**
	 * Amounts and commissions stay as text; nothing in this class parses or sums them.
	 */
	private String totalePagamento;
	private String importo;
	private String commissioneAggiuntiva;
	private String commissioniAzienda;
	private String commissioneSuOperazione;
	private String nomeECognomeEsecutore;
	private String ultime4CifreCC;
	private String system;
	private String idTransazioneEasyChannel;
	private String idTransazioneEvento;
	private String causale;
	private String url;
	

	public Pagamento() {

	}
	
	/**
	 * Arguments are positional and all strings, so two swapped values still compile: the order is
	 * codiceCliente, tipoMFS, esitoPagamento, channelMsg, dataOperazione, numeroOperazione,
	 * contoCorrente, numBollettino, intestatarioBollettino, tipoDocumento, totalePagamento,
	 * importo, commissioneAggiuntiva, commissioniAzienda, commissioneSuOperazione,
	 * nomeECognomeEsecutore, ultime4CifreCC, system, idTransazioneEasyChannel,
	 * idTransazioneEvento, causale, url.
	 */
	public Pagamento(String codiceCliente, String tipoMFS,
			String esitoPagamento, String channelMsg, String dataOperazione,
			String numeroOperazione, String contoCorrente,
			String numBollettino, String intestatarioBollettino,
			String tipoDocumento, String totalePagamento, String importo,
			String commissioneAggiuntiva, String commissioniAzienda,
			String commissioneSuOperazione, String nomeECognomeEsecutore,
			String ultime4CifreCC, String system,
			String idTransazioneEasyChannel, String idTransazioneEvento,
			String causale, String url) {
		super();
		this.codiceCliente = codiceCliente;
		this.tipoMFS = tipoMFS;
		this.esitoPagamento = esitoPagamento;
		this.channelMsg = channelMsg;
		this.dataOperazione = dataOperazione;
		this.numeroOperazione = numeroOperazione;
		this.contoCorrente = contoCorrente;
		this.numBollettino = numBollettino;
		this.intestatarioBollettino = intestatarioBollettino;
		this.tipoDocumento = tipoDocumento;
		this.totalePagamento = totalePagamento;
		this.importo = importo;
		this.commissioneAggiuntiva = commissioneAggiuntiva;
		this.commissioniAzienda = commissioniAzienda;
		this.commissioneSuOperazione = commissioneSuOperazione;
		this.nomeECognomeEsecutore = nomeECognomeEsecutore;
		this.ultime4CifreCC = ultime4CifreCC;
		this.system = system;
		this.idTransazioneEasyChannel = idTransazioneEasyChannel;
		this.idTransazioneEvento = idTransazioneEvento;
		this.causale = causale;
		this.url = url;
	}


	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCodiceCliente() {
		return codiceCliente;
	}

	public void setCodiceCliente(String codiceCliente) {
		this.codiceCliente = codiceCliente;
	}

	public String getTipoMFS() {
		return tipoMFS;
	}

	public void setTipoMFS(String tipoMFS) {
		this.tipoMFS = tipoMFS;
	}

	public String getEsitoPagamento() {
		return esitoPagamento;
	}

	public void setEsitoPagamento(String esitoPagamento) {
		this.esitoPagamento = esitoPagamento;
	}

	public String getChannelMsg() {
		return channelMsg;
	}

	public void setChannelMsg(String channelMsg) {
		this.channelMsg = channelMsg;
	}

	public String getDataOperazione() {
		return dataOperazione;
	}

	public void setDataOperazione(String dataOperazione) {
		this.dataOperazione = dataOperazione;
	}

	public String getNumeroOperazione() {
		return numeroOperazione;
	}

	public void setNumeroOperazione(String numeroOperazione) {
		this.numeroOperazione = numeroOperazione;
	}

	public String getContoCorrente() {
		return contoCorrente;
	}

	public void setContoCorrente(String contoCorrente) {
		this.contoCorrente = contoCorrente;
	}

	public String getNumBollettino() {
		return numBollettino;
	}

	/**
	 * Several setters from here on name their parameter differently from the field, yet each
	 * assigns only the field its own name refers to.
	 */
	public void setNumBollettino(String bollettinoNumbollettino) {
		this.numBollettino = bollettinoNumbollettino;
	}

	public String getIntestatarioBollettino() {
		return intestatarioBollettino;
	}

	public void setIntestatarioBollettino(String bollettinoIntestatariobollettino) {
		this.intestatarioBollettino = bollettinoIntestatariobollettino;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String bollettinoTipodocumento) {
		this.tipoDocumento = bollettinoTipodocumento;
	}

	public String getTotalePagamento() {
		return totalePagamento;
	}

	public void setTotalePagamento(String totalepagamento) {
		this.totalePagamento = totalepagamento;
	}

	public String getImporto() {
		return importo;
	}

	public void setImporto(String importoin) {
		this.importo = importoin;
	}

	public String getCommissioneAggiuntiva() {
		return commissioneAggiuntiva;
	}

	public void setCommissioneAggiuntiva(String commaggiuntiva) {
		this.commissioneAggiuntiva = commaggiuntiva;
	}

	public String getCommissioniAzienda() {
		return commissioniAzienda;
	}

	public void setCommissioniAzienda(String commesseazienda) {
		this.commissioniAzienda = commesseazienda;
	}

	public String getCommissioneSuOperazione() {
		return commissioneSuOperazione;
	}

	public void setCommissioneSuOperazione(String commsulloperazione) {
		this.commissioneSuOperazione = commsulloperazione;
	}

	public String getNomeECognomeEsecutore() {
		return nomeECognomeEsecutore;
	}

	public void setNomeECognomeEsecutore(String nomeEdCognomeEsecutore) {
		this.nomeECognomeEsecutore = nomeEdCognomeEsecutore;
	}

	public String getUltime4CifreCC() {
		return ultime4CifreCC;
	}

	public void setUltime4CifreCC(String ultime4MFS) {
		this.ultime4CifreCC = ultime4MFS;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}
	
	public String getIdTransazioneEasyChannel() {
		return idTransazioneEasyChannel;
	}

	public void setIdTransazioneEasyChannel(String idTransazioneEasyChannel) {
		this.idTransazioneEasyChannel = idTransazioneEasyChannel;
	}

	public String getIdTransazioneEvento() {
		return idTransazioneEvento;
	}

	public void setIdTransazioneEvento(String idTransazioneEvento) {
		this.idTransazioneEvento = idTransazioneEvento;
	}
	
	public String getCausale() {
		return causale;
	}

	public void setCausale(String causale) {
		this.causale = causale;
	}


	// Most recent payments first
	@Override
	public int compareTo(Pagamento another) {
		
		// Stays 0 when either date fails to parse, so such a payment counts as equal to the one it
		// is compared with, and its place after sorting depends on its neighbours.
		int compare = 0;
		try {
			// A new formatter is built on every call because SimpleDateFormat keeps mutable state
			// and cannot be shared between threads. Parsing is lenient by default, so out-of-range
			// fields such as a thirteenth month roll over instead of failing. Parsing also reads
			// from the start of the text and may stop before its end, so a value with extra text
			// after the seconds still parses.
			DateFormat dateInputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ITALY);
			Date dataPagamento1 = dateInputFormat.parse(getDataOperazione());
			Date dataPagamento2 = dateInputFormat.parse(another.getDataOperazione());
			// Negating Date.compareTo turns ascending order into descending order: if this payment
			// happened later than the other, Date.compareTo returns a positive value and the
			// method returns a negative one, so this payment sorts first.
			compare = dataPagamento1.compareTo(dataPagamento2)*(-1);
			
		} catch (ParseException pe) {
		}
		
		return compare;
	}
	

}
