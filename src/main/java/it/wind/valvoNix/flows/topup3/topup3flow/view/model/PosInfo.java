/*
 * Holds the parameters returned by a transaction-start call and turns them into a request URL.
 * Values arrive through one of the constructors. The typed response objects copy their success
 * code and, when present, a PosParams block through readParams(PosParams). The JSONObject
 * constructor parses keys by name, falling back to empty strings. toString() then joins urlAtpos
 * with each non-empty field as a URL-encoded "&NAME=value" pair in a fixed order, and
 * getHostAtPos() extracts the host from the same URL. Setters let callers replace single values,
 * such as the bonus amount, between reading and building.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import android.text.TextUtils;
import android.util.Log;

import g.a.a.w0.d0.StartTransactionTokenResponse;
import g.a.a.w0.d0.StartTransactionPsd2Response;
import g.a.a.w0.d0.StartTransactionResponse;
import g.a.a.w0.d0.PosParams;
import g.a.a.w0.d0.MyCardPrepareResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class PosInfo
{
	private static final String TAG = PosInfo.class.getSimpleName();
	private String amountBonus;
	private String creCurr;
	private String data3ds;
	private String descrord;
	private String email;
	private String idNegozio;
	private String importo;
	private boolean isBonus;
	private String labelAmountBonus;
	private String mac;
	/**
	 * Boxed so that null can mean "not set"; toString() appends NETWORK only when this is
	 * non-null, and appends it unencoded.
	 */
	private Integer network;
	private String numOrd;
	/**
	 * initParams() sets this to "MPG", but a parsed params object with no OPTIONS key gives ""
	 * instead, so the default depends on the failure path.
	 */
	private String options;
	private String success;
	private String tautor;
	private String tcontab;
	private String token;
	private String treCurr;
	private String urlAtpos;
	private String urlBack;
	private String urlDone;
	private String urlMs;
	private String valuta;

	public PosInfo()
	{
	}

	/**
	 * When the response has no params, only success is set and every other field stays null;
	 * toString() then returns null because urlAtpos is empty.
	 */
	public PosInfo(StartTransactionTokenResponse tokenResponse)
	{
		this.success = tokenResponse.getSuccess();
		PosParams params = tokenResponse.getParams();
		if (params != null) {
			readParams(params);
		}

	}

	/**
	 * The JSON path fills only the keys read by readParams(JSONObject). Unless initParams() runs,
	 * data3ds, token, email, treCurr, creCurr and network stay null.
	 */
	public PosInfo(JSONObject json) {
		read(json);
	}

	public PosInfo(StartTransactionPsd2Response psd2Response) {
		this.success = psd2Response.getSuccess();
		if (psd2Response.getParams() != null)
			readParams(psd2Response.getParams());
	}

	public PosInfo(StartTransactionResponse startTransactionResponse) {
		this.success = startTransactionResponse.getSuccess();
		if (startTransactionResponse.getParams() != null)
			readParams(startTransactionResponse.getParams());
	}

	public PosInfo(MyCardPrepareResponse prepareResponse) {
		this.success = prepareResponse.getSuccess();
		if (prepareResponse.getParams() != null)
			readParams(prepareResponse.getParams());
	}

	/**
	 * URL-encodes with UTF-8, so a space becomes "+". If the charset lookup fails, the error is
	 * logged and the raw value is returned, so the caller always gets a string. toString() passes
	 * only non-empty values, so null never reaches URLEncoder.
	 */
	private String encode(String value)
	{
		String result = value;
		try {
			result = URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			Log.e("PosInfo", "encode: ", e);
		}

		return result;
	}

	/**
	 * Resets every field to an empty default in one step. It is used when the whole params block
	 * is missing or unparsable, so toString() later sees empty values rather than nulls.
	 */
	private void initParams() {
		this.tautor = "";
		this.tcontab = "";
		this.idNegozio = "";
		this.labelAmountBonus = "";
		this.amountBonus = "";
		this.descrord = "";
		this.importo = "";
		this.urlMs = "";
		this.numOrd = "";
		this.urlBack = "";
		this.valuta = "";
		this.urlDone = "";
		this.urlAtpos = "";
		this.mac = "";
		this.options = "MPG";
		this.data3ds = "";
		this.token = "";
		this.email = "";
		this.treCurr = "";
		this.creCurr = "";
		this.network = null;
		this.isBonus = false;
	}

	/**
	 * True only when amountBonus is non-null, non-empty and not exactly "0". For example, "5"
	 * gives true, "0" gives false, and "0.00" gives true because only the literal "0" is excluded.
	 * The options argument does not affect the result.
	 */
	private boolean isBonus(String options, String amountBonus) { boolean isBonus = false;
		if ((amountBonus != null) && (!amountBonus.equalsIgnoreCase("")) && (!amountBonus.equalsIgnoreCase("0"))) {
			isBonus = true;
		}
		return isBonus;
	}

	/**
	 * A missing "success" key makes org.json throw, and the catch sets "00". A JSON null becomes
	 * JSONObject.NULL, which String.valueOf turns into the text "null".
	 */
	private void read(JSONObject json) {
		try {
			this.success = String.valueOf(json.get("success"));
		} catch (Exception e) {
			this.success = "00";
		}
		// The params value is converted to text and parsed again as an object. If the key is
		// missing or the value is not an object, the whole parameter set falls back to
		// initParams().
		try {
			readParams(new JSONObject(String.valueOf(json.get("params"))));
		} catch (Exception e) {
			initParams();
		}
	}

	/**
	 * Each key is read in its own try block, so one missing key empties only its own field and the
	 * rest are still read. A key whose value is JSON null yields the string "null", which is
	 * non-empty and would be sent by toString().
	 */
	private void readParams(JSONObject json)
	{
		try
		{
			this.tautor = String.valueOf(json.get("TAUTOR"));
		} catch (Exception e) {
			this.tautor = "";
		}
		try {
			this.tcontab = String.valueOf(json.get("TCONTAB"));
		} catch (Exception e) {
			this.tcontab = "";
		}
		try {
			this.idNegozio = String.valueOf(json.get("IDNEGOZIO"));
		} catch (Exception e) {
			this.idNegozio = "";
		}
		try {
			this.labelAmountBonus = String.valueOf(json.get("LABEL_AMOUNT_BONUS"));
		} catch (Exception e) {
			this.labelAmountBonus = "";
		}
		try {
			this.amountBonus = String.valueOf(json.get("AMOUNT_BONUS"));
		} catch (Exception e) {
			this.amountBonus = "";
		}
		try {
			this.descrord = String.valueOf(json.get("DESCRORD"));
		} catch (Exception e) {
			this.descrord = "";
		}
		try {
			this.importo = String.valueOf(json.get("IMPORTO"));
		} catch (Exception e) {
			this.importo = "";
		}
		try {
			this.urlMs = String.valueOf(json.get("URLMS"));
		} catch (Exception e) {
			this.urlMs = "";
		}
		try {
			this.numOrd = String.valueOf(json.get("NUMORD"));
		} catch (Exception e) {
			this.numOrd = "";
		}
		try {
			this.urlBack = String.valueOf(json.get("URLBACK"));
		} catch (Exception e) {
			this.urlBack = "";
		}
		try {
			this.valuta = String.valueOf(json.get("VALUTA"));
		} catch (Exception e) {
			this.valuta = "";
		}
		try {
			this.urlDone = String.valueOf(json.get("URLDONE"));
		} catch (Exception e) {
			this.urlDone = "";
		}
		try {
			this.urlAtpos = String.valueOf(json.get("ATPOS_URL"));
		} catch (Exception e) {
			this.urlAtpos = "";
		}
		try {
			this.mac = String.valueOf(json.get("MAC"));
		} catch (Exception e) {
			this.mac = "";
		}
		try {
			this.options = String.valueOf(json.get("OPTIONS"));
		} catch (Exception e) { this.options = "";
		}
	}

	public String getAmountBonus() {
		return this.amountBonus;
	}

	public String getDescrord() {
		return this.descrord;
	}

	public String getHostAtPos() {
		String host = "";

		if (!TextUtils.isEmpty(this.urlAtpos)) {
			try {
				int startIndexOf = this.urlAtpos.indexOf("//");
				int endIndexOf = this.urlAtpos.indexOf("/", startIndexOf + 2);
				host = this.urlAtpos.substring(startIndexOf + 2, endIndexOf);
			}
			catch (Exception e) {
				host = "";
			}
		}
		return host;
	}

	public String getIdNegozio() {
		return this.idNegozio;
	}

	public String getImporto() {
		return this.importo;
	}

	public String getLabelAmountBonus() {
		return this.labelAmountBonus;
	}

	public String getMac() {
		return this.mac;
	}

	public String getNumOrd() {
		return this.numOrd;
	}

	public String getOptions() {
		return this.options;
	}

	public String getSuccess() {
		return this.success;
	}

	public String getTautor() {
		return this.tautor;
	}

	public String getTcontab() {
		return this.tcontab;
	}

	public String getUrlAtpos()
	{
		return this.urlAtpos;
	}

	public String getUrlBack() {
		return this.urlBack;
	}

	public String getUrlDone() {
		return this.urlDone;
	}

	public String getUrlMs() {
		return this.urlMs;
	}

	public String getValuta() {
		return this.valuta;
	}

	/**
	 * Public and overwriting, so calling it again replaces every copied field. The bonus amount
	 * and label are always cleared here; a bonus only reaches the URL if it is set afterwards
	 * through the setters.
	 */
	public void readParams(PosParams params)
	{

		this.tautor = params.getTautor();
		this.tcontab =params.getTcontab();
		this.idNegozio =params.getIdNegozio();
		this.importo =params.getImporto();
		this.urlMs =params.getUrlMs();
		this.numOrd =params.getNumOrd();
		this.urlBack =params.getUrlBack();
		this.valuta =params.getValuta();
		this.urlDone =params.getUrlDone();
		this.urlAtpos =params.getUrlAtpos();
		this.mac = params.getMac();
		this.options =params.getOptions();
		this.data3ds =params.getData3ds();
		this.token =params.getToken();
		this.email =params.getEmail();
		this.treCurr =params.getTreCurr();
		this.network =params.getNetwork();
		this.descrord = params.getDescrord();
		this.creCurr = params.getCreCurr();
		this.labelAmountBonus = "";
		this.amountBonus = "";
	}

	public void setAmountBonus(String amountBonus) {
		this.amountBonus = amountBonus;
	}

	public void setDescrord(String descrord) {
		this.descrord = descrord;
	}

	public void setIdNegozio(String idNegozio) {
		this.idNegozio = idNegozio;
	}

	public void setImporto(String importo) {
		this.importo = importo;
	}

	public void setLabelAmountBonus(String labelAmountBonus) {
		this.labelAmountBonus = labelAmountBonus;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setNumOrd(String numOrd) {
		this.numOrd = numOrd;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setTautor(String tautor) {
		this.tautor = tautor;
	}

	public void setTcontab(String tcontab) {
		this.tcontab = tcontab;
	}

	public void setUrlAtpos(String urlAtpos) {
		this.urlAtpos = urlAtpos;
	}

	public void setUrlBack(String urlBack) {
		this.urlBack = urlBack;
	}

	public void setUrlDone(String urlDone) {
		this.urlDone = urlDone;
	}

	public void setUrlMs(String urlMs) {
		this.urlMs = urlMs;
	}

	public void setValuta(String valuta) {
		this.valuta = valuta;
	}

	/**
	 * Returns null, not an empty string, when urlAtpos is null or empty, so callers must check
	 * before using the result as a URL.
	 */
	@Override
	public String toString() {
		if (TextUtils.isEmpty(this.urlAtpos)) {
			return null;
		}

		// No "?" is inserted; every parameter is appended with a leading "&" directly after
		// urlAtpos as received.
		StringBuilder sb = new StringBuilder(this.urlAtpos);

		// Only non-empty fields are written, and in this fixed order, so an unset value drops its
		// key from the URL entirely instead of sending an empty parameter.
		if (!TextUtils.isEmpty(this.options)) {
			sb.append("&OPTIONS=");
			sb.append(encode(this.options));
		}
		if (!TextUtils.isEmpty(this.importo)) {
			sb.append("&IMPORTO=");
			sb.append(encode(this.importo));
		}
		if (!TextUtils.isEmpty(this.valuta)) {
			sb.append("&VALUTA=");
			sb.append(encode(this.valuta));
		}
		if (!TextUtils.isEmpty(this.numOrd)) {
			sb.append("&NUMORD=");
			sb.append(encode(this.numOrd));
		}
		if (!TextUtils.isEmpty(this.idNegozio)) {
			sb.append("&IDNEGOZIO=");
			sb.append(encode(this.idNegozio));
		}
		if (!TextUtils.isEmpty(this.urlDone)) {
			sb.append("&URLDONE=");
			sb.append(encode(this.urlDone));
		}
		if (!TextUtils.isEmpty(this.urlMs)) {
			sb.append("&URLMS=");
			sb.append(encode(this.urlMs));
		}
		if (!TextUtils.isEmpty(this.urlBack)) {
			sb.append("&URLBACK=");
			sb.append(encode(this.urlBack));
		}
		if (!TextUtils.isEmpty(this.tautor)) {
			sb.append("&TAUTOR=");
			sb.append(encode(this.tautor));
		}
		if (!TextUtils.isEmpty(this.tcontab)) {
			sb.append("&TCONTAB=");
			sb.append(encode(this.tcontab));
		}
		if (!TextUtils.isEmpty(this.mac)) {
			sb.append("&MAC=");
			sb.append(encode(this.mac));
		}
		if (!TextUtils.isEmpty(this.data3ds)) {
			sb.append("&3DSDATA=");
			sb.append(encode(this.data3ds));
		}
		if (!TextUtils.isEmpty(this.token)) {
			sb.append("&TOKEN=");
			sb.append(encode(this.token));
		}
		if (!TextUtils.isEmpty(this.email)) {
			sb.append("&EMAIL=");
			sb.append(encode(this.email));
		}
		if (!TextUtils.isEmpty(this.treCurr)) {
			sb.append("&TRECURR=");
			sb.append(encode(this.treCurr));
		}
		if (this.network != null) {
			sb.append("&NETWORK=");
			sb.append(this.network);
		}
		if (!TextUtils.isEmpty(this.descrord)) {
			sb.append("&DESCRORD=");
			sb.append(encode(this.descrord));
		}
		if (!TextUtils.isEmpty(this.creCurr)) {
			sb.append("&CRECURR=");
			sb.append(encode(this.creCurr));
		}
		// The two bonus keys are appended only when isBonus() accepts amountBonus. The label is
		// never sent on its own, even when it is non-empty.
		if (isBonus(this.options, this.amountBonus)) {
			if (!TextUtils.isEmpty(this.amountBonus)) {
				sb.append("&AMOUNT_BONUS=");
				sb.append(encode(this.amountBonus));
			}
			if (!TextUtils.isEmpty(this.labelAmountBonus)) {
				sb.append("&LABEL_AMOUNT_BONUS=");
				sb.append(encode(this.labelAmountBonus));
			}
		}

		return sb.toString();
	}
}
