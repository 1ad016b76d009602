/*
 * Holds one configuration entry as a set of string attributes, each filled through its setter and
 * read back through its getter. Most setters store the argument unchanged, but seven flag setters
 * turn their input into the strings "true" or "false", and the value setter maps Y and N while
 * passing any other text through. The int constants give the attributes fixed numeric indexes,
 * with _TITLE at 0. Nothing in this class reads them or ties an index to a field.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

public class Code {

	/**
	 * Indexes run from 1 to 40 and resume from 44 to 49, so no constant takes 41, 42 or 43. Each
	 * value appears once, so a new attribute needs a number not already listed.
	 */
	public final static int _SHORT_DESCRIPTION = 1;
	public final static int _DESCRIPTION = 2;
	public final static int _PRIORITY = 3;
	public final static int _COLORE_FU = 4;
	public final static int _COLORE_BACKGROUND_FU = 5;
	public final static int _MEASURE_UNIT = 6;
	public final static int _INTRO = 7;
	public final static int _TXT_SOSPESA = 8;
	public final static int _VISIBILE = 9;
	public final static int _COLORE = 10;
	public final static int _TRANSCODIFICA = 11;
	public final static int _DESTINAZIONE = 12;
	public final static int _COSTO_OPERAZIONE = 13;
	public final static int _COSTO_PIANO = 14;
	public final static int _MARCA = 15;
	public final static int _MODELLO = 16;
	public final static int _TRANSCODIFICA_MARCA = 17;
	public final static int _TRANSCODIFICA_MODELLO = 18;
	public final static int _OFFERTA = 19;
	public final static int _TIPO = 20;
	public final static int _PRODOTTO = 21;
	public final static int _MODALITA_RICARICA = 22;
	public final static int _NASCONDI_CAMPI = 23;
	public final static int _LABEL = 24;
	public final static int _NO_EXTRASOGLIA_MESSAGE = 25;
	public final static int _TRANSCODIFICA_LABEL = 26;
	public final static int _DESCRIZIONE_UTILIZZO = 27;
	public final static int _TIPOLOGIASENONSCRATCHTYPE = 28;
	public final static int _SCRATCHTYPE = 29;
	public final static int _CODICE_ICONA = 30;
	public final static int _LABEL_FU_DA_VISUALIZZARE = 31;
	public final static int _COLORE_FU_NON_UTILIZZATA = 32;
	public final static int _COLORE_FU_UTILIZZATA = 33;
	public final static int _COLORE_FU_NON_UTILIZZATA_OPZIONI = 34;
	public final static int _RAGGRUPPAMENTO = 35;
	public final static int _FU_UNLIMITED = 36;
	public final static int _FU_MY_BUSINESS = 37;
	public final static int _TITLE_UNLIMITED = 38;
	public final static int _VALUE = 39;
	public final static int _TITOLO_UNLIMITED = 40;
	public final static int _TENDINA_CONSUMER = 44;
	public final static int _TENDINA_BUSINESS = 45;
	public final static int _ITEM_CONSUMER = 46;
	public final static int _ITEM_BUSINESS = 47;
	public final static int _POPUP_TITLE = 48;
	public final static int _POPUP_ICON = 49;
	
	/**
	 * _TITLE sits apart at 0, below every other index, and its field title is set and read with no
	 * conversion.
	 */
	public final static int _TITLE = 0;
	
	/**
	 * Filled by setCodeKey, whose parameter is named code; no index constant refers to it.
	 */
	private String codeKey;
	private String shortdescription;
	private String description;
	private String priority;
	private String colore_fu;
	private String colore_background_fu;
	private String measureUnit;
	private String intro;
	private String txtSospesa;
	private String visibile;
	private String colore;
	private String transcodifica;
	private String destinazione;
	private String costoOperazione;
	private String costoPiano;
	private String marca;
	private String modello;
	private String transcodificamarca;
	private String transcodificamodello;
	private String offerta;
	private String tipo;
	private String prodotto;
	private String modalitaricarica;
	private String nascondiCampi;
	private String label;
	private String no_extraSoglia_message;
	private String transcodificaLabel;
	private String descrizioneUtilizzo;
	private String tipologiasenonscratchtype;
	private String scratchtype;
	private String codiceIcona;
	private String labelFuDaVisualizzare;
	private String coloreFuNonUtilizzata;
	private String coloreFuUtilizzata;
	private String coloreFuNonUtilizzataOpzioni;
	private String raggruppamento;
	/**
	 * fuUnlimited, fuMyBusiness and nascondiCampi, like business, consumer, groupB and groupC
	 * below, only ever hold "true", "false" or null. Their setters never store the raw argument,
	 * and null remains until a setter runs. business, consumer, groupB and groupC have no index
	 * constant of their own.
	 */
	private String fuUnlimited;
	private String fuMyBusiness;
	private String titleUnlimited;
	private String title;
	/**
	 * Holds "true" for an input of Y, "false" for N, or any other text exactly as given; getValue
	 * hides null and empty.
	 */
	private String value;
	private String titoloUnlimited;
	private String business;
	private String consumer;
	private String groupB;
	private String groupC;
	private String popupTitle;
	private String popupIcon;

	/**
	 * Returns null until setBusiness has run, then "true" or "false". The same holds for
	 * getConsumer, getGroupB, getGroupC, getFuUnlimited, getFuMyBusiness and getNascondiCampi.
	 */
	public String getBusiness() {
		return business;
	}
	public String getCodeKey() {
		return codeKey;
	}
	public String getCodiceIcona() {
		return codiceIcona;
	}
	public String getColore() {
		return colore;
	}
	public String getColoreBackgroundFu() {
		return colore_background_fu;
	}
	public String getColoreFu() {
		return colore_fu;
	}
	public String getColoreFuNonUtilizzata() {
		return coloreFuNonUtilizzata;
	}
	public String getColoreFuNonUtilizzataOpzioni() {
		return coloreFuNonUtilizzataOpzioni;
	}
	public String getColoreFuUtilizzata() {
		return coloreFuUtilizzata;
	}
	public String getConsumer() {
		return consumer;
	}
	public String getCostoOperazione() {
		return costoOperazione;
	}
	public String getCostoPiano() {
		return costoPiano;
	}
	public String getDescription() {
		return description;
	}
	public String getDescrizioneUtilizzo() {
		return descrizioneUtilizzo;
	}
	public String getDestinazione() {
		return destinazione;
	}
	public String getFuMyBusiness() {
		return fuMyBusiness;
	}
	public String getFuUnlimited() {
		return fuUnlimited;
	}
	public String getGroupB() {
		return groupB;
	}
	public String getGroupC() {
		return groupC;
	}
	public String getIntro() {
		return intro;
	}
	public String getLabel() {
		return label;
	}
	public String getLabelFuDaVisualizzare() {
		return labelFuDaVisualizzare;
	}
	public String getMarca() {
		return marca;
	}
	public String getMeasureUnit() {
		return measureUnit;
	}
	public String getModalitaricarica() {
		return modalitaricarica;
	}
	public String getModello() {
		return modello;
	}
	public String getNascondiCampi() {
		return nascondiCampi;
	}
	public String getNo_extraSoglia_message() {
		return no_extraSoglia_message;
	}
	public String getOfferta() {
		return offerta;
	}
	public String getPopupIcon() {
		return popupIcon;
	}
	public String getPopupTitle() {
		return popupTitle;
	}
	public String getPriority() {
		return priority;
	}
	public String getProdotto() {
		return prodotto;
	}
	public String getRaggruppamento() {
		return raggruppamento;
	}
	public String getScratchtype() {
		return scratchtype;
	}
	public String getShortdescription() {
		return shortdescription;
	}
	public String getTipo() {
		return tipo;
	}
	public String getTipologiasenonscratchtype() {
		return tipologiasenonscratchtype;
	}
	public String getTitle() {
		return title;
	}
	public String getTitleUnlimited() {
		return titleUnlimited;
	}
	public String getTitoloUnlimited() {
		return titoloUnlimited;
	}
	public String getTranscodifica() {
		return transcodifica;
	}
	public String getTranscodificaLabel() {
		return transcodificaLabel;
	}
	public String getTranscodificamarca() {
		return transcodificamarca;
	}
	public String getTranscodificamodello() {
		return transcodificamodello;
	}
	public String getTxtSospesa() {
		return txtSospesa;
	}
	/**
	 * Falls back to "false" when value is null or empty, so callers never get null here. Before
	 * any setValue call, or after setValue(""), the result is "false", while setValue("abc") makes
	 * it return "abc".
	 */
	public String getValue() {
		if (value != null && value.length() > 0) 	return value;
		else return "false";
	}
	public String getVisibile() {
		return visibile;
	}
	public void setBusiness(String business) {
		// The comparison ignores case, so "Y" and "y" both give "true", and every other string,
		// including "yes" and "", gives "false". A null argument throws NullPointerException from
		// equalsIgnoreCase, and the field is left unchanged.
		if (business.equalsIgnoreCase("Y")) this.business = "true";
		else this.business = "false";
	}
	public void setCodeKey(String code) {
		this.codeKey = code;
	}
	public void setCodiceIcona(String codiceIcona) {
		this.codiceIcona = codiceIcona;
	}
	public void setColore(String color) {
		this.colore = color;
	}
	public void setColoreBackgroundFu(String color) {
		this.colore_background_fu = color;
	}
	public void setColoreFu(String color) {
		this.colore_fu = color;
	}
	public void setColoreFuNonUtilizzata(String color) {
		this.coloreFuNonUtilizzata = color;
	}
	public void setColoreFuNonUtilizzataOpzioni(String color) {
		this.coloreFuNonUtilizzataOpzioni = color;
	}
	public void setColoreFuUtilizzata(String color) {
		this.coloreFuUtilizzata = color;
	}
	public void setConsumer(String consumer) {
		// Same Y-to-"true" rule as setBusiness: only a one-letter y in either case counts as true,
		// and null throws NullPointerException.
		if (consumer.equalsIgnoreCase("Y")) this.consumer = "true"; 
		else this.consumer = "false";
	}
	public void setCostoOperazione(String costoOperazione) {
		this.costoOperazione = costoOperazione;
	}
	public void setCostoPiano(String costoPiano) {
		this.costoPiano = costoPiano;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDescrizioneUtilizzo(String descrizioneUtilizzo) {
		this.descrizioneUtilizzo = descrizioneUtilizzo;
	}
	public void setDestinazione(String destinazione) {
		this.destinazione = destinazione;
	}
	public void setFuMyBusiness(String fuMyBusiness) {
		// Stores a flag string instead of the argument, so getFuMyBusiness returns "true" for "Y"
		// and "false" for inputs such as "N" or "1".
		if (fuMyBusiness.equalsIgnoreCase("Y")) this.fuMyBusiness = "true"; 
		else this.fuMyBusiness = "false";
	}
	public void setFuUnlimited(String fuUnlimited) {
		// Same conversion, so setFuUnlimited("true") stores "false" because only Y counts. Callers
		// must pass the Y form to get "true".
		if (fuUnlimited.equalsIgnoreCase("Y")) this.fuUnlimited = "true"; 
		else this.fuUnlimited = "false";
	}
	public void setGroupB(String groupB) {
		// Only Y counts here too. groupB and groupC are set independently, so both can be "true"
		// at once.
		if (groupB.equalsIgnoreCase("Y")) this.groupB = "true"; 
		else this.groupB = "false";
	}
	public void setGroupC(String groupC) {
		// Same rule as setGroupB, and a null argument throws before anything is stored.
		if (groupC.equalsIgnoreCase("Y")) this.groupC = "true"; 
		else this.groupC = "false";
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setLabelFuDaVisualizzare(String labelFuDaVisualizzare) {
		this.labelFuDaVisualizzare = labelFuDaVisualizzare;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public void setMeasureUnit(String measureUnit) {
		this.measureUnit = measureUnit;
	}
	public void setModalitaricarica(String modalitaricarica) {
		this.modalitaricarica = modalitaricarica;
	}
	public void setModello(String modello) {
		this.modello = modello;
	}
	public void setNascondiCampi(String nascondiCampi) {
		// The literal here is lowercase "y", but the comparison ignores case, so the result
		// matches the other flag setters: "Y" or "y" gives "true", and anything else gives
		// "false".
		if (nascondiCampi.equalsIgnoreCase("y")) this.nascondiCampi = "true";
		else this.nascondiCampi = "false";
	}
	public void setNo_extraSoglia_message(String no_extraSoglia_message) {
		this.no_extraSoglia_message = no_extraSoglia_message;
	}
	public void setOfferta(String offerta) {
		this.offerta = offerta;
	}
	public void setPopupIcon(String popupIcon) {
		this.popupIcon = popupIcon;
	}
	public void setPopupTitle(String popupTitle) {
		this.popupTitle = popupTitle;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public void setProdotto(String prodotto) {
		this.prodotto = prodotto;
	}
	public void setRaggruppamento(String raggruppamento) {
		this.raggruppamento = raggruppamento;
	}
	public void setScratchtype(String scratchtype) {
		this.scratchtype = scratchtype;
	}
	public void setShortdescription(String shortdescription) {
		this.shortdescription = shortdescription;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public void setTipologiasenonscratchtype(String tipologiasenonscratchtype) {
		this.tipologiasenonscratchtype = tipologiasenonscratchtype;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleUnlimited(String titleUnlimited) {
		this.titleUnlimited = titleUnlimited;
	}
	public void setTitoloUnlimited(String titoloUnlimited) {
		this.titoloUnlimited = titoloUnlimited;
	}
	public void setTranscodifica(String transcodifica) {
		this.transcodifica = transcodifica;
	}
	public void setTranscodificaLabel(String transcodificaLabel) {
		this.transcodificaLabel = transcodificaLabel;
	}
	public void setTranscodificamarca(String transcodificamarca) {
		this.transcodificamarca = transcodificamarca;
	}
	public void setTranscodificamodello(String transcodificamodello) {
		this.transcodificamodello = transcodificamodello;
	}
	public void setTxtSospesa(String txtSospesa) {
		this.txtSospesa = txtSospesa;
	}
	public void setValue(String value) {
		// Unlike the flag setters, this one has three outcomes. "Y" or "y" becomes "true", "N" or
		// "n" becomes "false", and any other string is kept as is, so value may hold text such as
		// "10" that is neither flag. A null argument throws NullPointerException before anything
		// is stored.
		if (value.equalsIgnoreCase("Y")) this.value = "true";
		else if (value.equalsIgnoreCase("N")) this.value = "false";
		else this.value = value;
	}
	public void setVisibile(String visibile) {
		this.visibile = visibile;
	}
	
}
