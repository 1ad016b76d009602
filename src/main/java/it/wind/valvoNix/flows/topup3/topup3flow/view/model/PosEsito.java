/*
 * Holds the outcome of a payment as fields parsed from the query string of a URL. The String
 * constructor calls read, which splits the part after "?" on "&" and looks up each fixed key
 * through getValue. An absent key gives an empty string, except RESPONSE_CODE_AUT, which gives
 * "undefined". Setters can change any field afterwards. The object passes between Android
 * components as a Parcelable, whose read and write order must stay matched.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PosEsito implements Parcelable {
	
	/**
	 * Values for type. read always sets TIPO_RICARICA, and only setType can set another value such
	 * as TIPO_MDP.
	 */
	public static int TIPO_RICARICA = 0;
	public static int TIPO_MDP      = 1;
	
	private String numOrd;
	private String idNegozio;
	private String aut;
	private String importo;
	private String valuta;
	private String idTrans;
	private String tContab;
	private String tAutor;
	private String esito;
	private String bpwTipoTransazione;
	private String responseCodeAut;
	private String bpwHashPan;
	private String aliasPan;
	private String aliasPanRev;
	private String aliasPanDataScad;
	private String aliasPanTail;
	private String carta;
	private String mac;
	
	private int type;

	/**
	 * Reads eighteen strings, then the type int, in exactly the order writeToParcel writes them. A
	 * new field must go at the same position in both methods.
	 */
	protected PosEsito(Parcel in) {
		numOrd = in.readString();
		idNegozio = in.readString();
		aut = in.readString();
		importo = in.readString();
		valuta = in.readString();
		idTrans = in.readString();
		tContab = in.readString();
		tAutor = in.readString();
		esito = in.readString();
		bpwTipoTransazione = in.readString();
		responseCodeAut = in.readString();
		bpwHashPan = in.readString();
		aliasPan = in.readString();
		aliasPanRev = in.readString();
		aliasPanDataScad = in.readString();
		aliasPanTail = in.readString();
		carta = in.readString();
		mac = in.readString();
		type = in.readInt();
	}

	public static final Creator<PosEsito> CREATOR = new Creator<PosEsito>() {
		@Override
		public PosEsito createFromParcel(Parcel in) {
			return new PosEsito(in);
		}

		@Override
		public PosEsito[] newArray(int size) {
			return new PosEsito[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The url must be non-null, since read calls indexOf on it.
	 */
	public PosEsito(String url)
	{
		read(url);
	}

	/**
	 * Returns the text after the first '=' of the first segment whose key equals id ignoring case,
	 * otherwise defaultValue. Later '=' signs stay in the value and nothing is decoded. Example:
	 * segments "esito=OK" and "mac=a=b" give "OK" for ESITO and "a=b" for MAC. A key followed by
	 * nothing after '=' yields "", not the default.
	 */
	private String getValue(String id, String[] vals, String defaultValue)
	{
		   String tmp;
		   for(int i = 0;i < vals.length;i ++)
		   {
		      // A segment without '=' is skipped. An empty segment from "&&", or a URL
		      // ending in "?", therefore matches no key.
		      if(vals[i].indexOf('=') < 0)
		         continue;
		      tmp = vals[i].substring(0,vals[i].indexOf('='));
		      if(tmp.equalsIgnoreCase(id))
		         return vals[i].substring(vals[i].indexOf('=') + 1);
		   }
		   return defaultValue;
	}

	private void read(String url)
	{
		 // With no "?" in the url, indexOf gives -1, so the whole string is treated as the query.
		 // Example: "x?ESITO=OK&IMPORTO=100" yields the segments "ESITO=OK" and "IMPORTO=100".
		 String tmp = url.substring(url.indexOf("?") + 1);
		   String[] ar = tmp.split("&");

		   this.numOrd = getValue("NUMORD",ar,"");
		   this.idNegozio = getValue("IDNEGOZIO",ar,"");
		   this.aut = getValue("AUT",ar,"");
		   this.importo = getValue("IMPORTO",ar,"");
		   this.valuta = getValue("VALUTA",ar,"");
		   this.idTrans = getValue("IDTRANS",ar,"");
		   this.tContab = getValue("TCONTAB",ar,"");
		   this.tAutor = getValue("TAUTOR",ar,"");
		   this.esito = getValue("ESITO",ar,"");
		   this.bpwTipoTransazione = getValue("BPW_TIPO_TRANSAZIONE",ar,"");
		   // This is the only key whose absence gives "undefined" instead of "", so a missing code
		   // reads differently from an empty one.
		   this.responseCodeAut = getValue("RESPONSE_CODE_AUT",ar,"undefined");
		   this.bpwHashPan = getValue("BPW_HASH_PAN",ar,"");
		   this.aliasPan = getValue("ALIASPAN",ar,"");
		   this.aliasPanRev = getValue("ALIASPANREV",ar,"");
		   this.aliasPanDataScad = getValue("ALIASPANDATASCAD",ar,"");
		   this.aliasPanTail = getValue("ALIASPANTAIL",ar,"");
		   this.carta = getValue("CARTA",ar,"");
		   this.mac = getValue("MAC",ar,"");
		   
		   // Each parse resets type to TIPO_RICARICA, so setType must be called after construction
		   // to mark another kind.
		   this.type = TIPO_RICARICA;
	}

	public String getAliasPan() {
		return aliasPan;
	}

	public String getAliasPanDataScad() {
		return aliasPanDataScad;
	}

	public String getAliasPanRev() {
		return aliasPanRev;
	}

	public String getAliasPanTail() {
		return aliasPanTail;
	}

	public String getAut() {
		return aut;
	}

	public String getBpwHashPan() {
		return bpwHashPan;
	}

	public String getBpwTipoTransazione() {
		return bpwTipoTransazione;
	}

	public String getCarta() {
		return carta;
	}

	public String getEsito() {
		return esito;
	}

	public String getIdNegozio() {
		return idNegozio;
	}

	public String getIdTrans() {
		return idTrans;
	}

	public String getImporto() {
		return importo;
	}

	public String getMac() {
		return mac;
	}

	public String getNumOrd() {
		return numOrd;
	}

	public String getResponseCodeAut() {
		return responseCodeAut;
	}
	
	public int getType()
	{
		return type;
	}

	public String getValuta() {
		return valuta;
	}

	public String gettAutor() {
		return tAutor;
	}

	public String gettContab() {
		return tContab;
	}

	public void setAliasPan(String aliasPan) {
		this.aliasPan = aliasPan;
	}

	public void setAliasPanDataScad(String aliasPanDataScad) {
		this.aliasPanDataScad = aliasPanDataScad;
	}

	public void setAliasPanRev(String aliasPanRev) {
		this.aliasPanRev = aliasPanRev;
	}

	public void setAliasPanTail(String aliasPanTail) {
		this.aliasPanTail = aliasPanTail;
	}

	public void setAut(String aut) {
		this.aut = aut;
	}

	public void setBpwHashPan(String bpwHashPan) {
		this.bpwHashPan = bpwHashPan;
	}

	public void setBpwTipoTransazione(String bpwTipoTransazione) {
		this.bpwTipoTransazione = bpwTipoTransazione;
	}

	public void setCarta(String carta) {
		this.carta = carta;
	}

	public void setEsito(String esito) {
		this.esito = esito;
	}

	public void setIdNegozio(String idNegozio) {
		this.idNegozio = idNegozio;
	}

	public void setIdTrans(String idTrans) {
		this.idTrans = idTrans;
	}

	public void setImporto(String importo) {
		this.importo = importo;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setNumOrd(String numOrd) {
		this.numOrd = numOrd;
	}
	
	public void setResponseCodeAut(String responseCodeAut) {
		this.responseCodeAut = responseCodeAut;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}

	public void setValuta(String valuta) {
		this.valuta = valuta;
	}

	public void settAutor(String tAutor) {
		this.tAutor = tAutor;
	}

	public void settContab(String tContab) {
		this.tContab = tContab;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The order here must match the Parcel constructor: the eighteen strings, then type.
		parcel.writeString(numOrd);
		parcel.writeString(idNegozio);
		parcel.writeString(aut);
		parcel.writeString(importo);
		parcel.writeString(valuta);
		parcel.writeString(idTrans);
		parcel.writeString(tContab);
		parcel.writeString(tAutor);
		parcel.writeString(esito);
		parcel.writeString(bpwTipoTransazione);
		parcel.writeString(responseCodeAut);
		parcel.writeString(bpwHashPan);
		parcel.writeString(aliasPan);
		parcel.writeString(aliasPanRev);
		parcel.writeString(aliasPanDataScad);
		parcel.writeString(aliasPanTail);
		parcel.writeString(carta);
		parcel.writeString(mac);
		parcel.writeInt(type);
	}
}
