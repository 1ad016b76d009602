package it.wind.valvoNix.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import it.wind.valvoNix.bean.Line;

/**
 * The logged-in customer and the line the screens show, shared by every legacy screen. It is
 * rebuilt by clearInstance when a line is chosen; the setters chain, so the chosen line is set in
 * one statement.
 */
public class User {

	private static User instance;

	private String contract_code;
	private String customer_code;
	private String msisdn;
	private String lineType;
	private String sessionid;
	private String language;
	private boolean logged;
	private List<Line> lines = new ArrayList<Line>();
	private String hashMsisdn;
	private String clusterId;
	private String cdf;
	private boolean sme;
	private boolean mgm;
	private boolean hasNoiPack;
	private boolean hasMagnum;
	private boolean prepaidLine;
	private boolean hasInfostradaLine;
	/** Server flags kept for the session, such as "wide_dispo_ricarica" = "Y". */
	private final Map<String, String> configuration = new HashMap<String, String>();
	/** Responses kept for the session by name, such as "catalogCategory". */
	private final Map<String, String> json = new HashMap<String, String>();

	public static synchronized User getInstance() {
		if (instance == null) {
			instance = new User();
		}
		return instance;
	}

	/** Drops the current user and returns the new, empty one. */
	public static synchronized User clearInstance() {
		instance = new User();
		return instance;
	}

	public String getContract_code() {
		return contract_code;
	}

	public User setContract_code(String contract_code) {
		this.contract_code = contract_code;
		return this;
	}

	public String getCustomer_code() {
		return customer_code;
	}

	public User setCustomer_code(String customer_code) {
		this.customer_code = customer_code;
		return this;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public User setMsisdn(String msisdn) {
		this.msisdn = msisdn;
		return this;
	}

	/** "PRE", "POST" or "FISSO". */
	public String getLineType() {
		return lineType;
	}

	public User setLineType(String lineType) {
		this.lineType = lineType;
		return this;
	}

	public User setSessionid(String sessionid) {
		this.sessionid = sessionid;
		return this;
	}

	public User setLanguage(String language) {
		this.language = language;
		return this;
	}

	public boolean isLogged() {
		return logged;
	}

	public User setLogged(boolean logged) {
		this.logged = logged;
		return this;
	}

	public List<Line> getLines() {
		return lines;
	}

	public User setLines(List<Line> lines) {
		this.lines = lines == null ? new ArrayList<Line>() : lines;
		return this;
	}

	/** The customer's line with this number, or null. */
	public Line getSelectedLine(String msisdn) {
		for (Line line : lines) {
			if (line.getMsisdn() != null && line.getMsisdn().equals(msisdn)) {
				return line;
			}
		}
		return null;
	}

	/** True when the number is one of the customer's lines. */
	public boolean containsMsisdn(String msisdn) {
		return getSelectedLine(msisdn) != null;
	}

	public String getHashMsisdn() {
		return hashMsisdn;
	}

	public void setHashMsisdn(String hashMsisdn) {
		this.hashMsisdn = hashMsisdn;
	}

	public String getClusterId() {
		return clusterId;
	}

	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}

	/** The billing centre (CDF) chosen for a business customer. */
	public String getCdf() {
		return cdf;
	}

	public void setCdf(String cdf) {
		this.cdf = cdf;
	}

	public boolean isSme() {
		return sme;
	}

	public void setSme(boolean sme) {
		this.sme = sme;
	}

	public boolean isMGM() {
		return mgm;
	}

	public void setMGM(boolean mgm) {
		this.mgm = mgm;
	}

	public boolean hasNoiPack() {
		return hasNoiPack;
	}

	public void setHasNoiPack(boolean hasNoiPack) {
		this.hasNoiPack = hasNoiPack;
	}

	public boolean hasMagnum() {
		return hasMagnum;
	}

	public void setHasMagnum(boolean hasMagnum) {
		this.hasMagnum = hasMagnum;
	}

	public boolean hasPrepaidLine() {
		return prepaidLine;
	}

	public void setPrepaidLine(boolean prepaidLine) {
		this.prepaidLine = prepaidLine;
	}

	public boolean hasInfostradaLine() {
		return hasInfostradaLine;
	}

	public void setHasInfostradaLine(boolean hasInfostradaLine) {
		this.hasInfostradaLine = hasInfostradaLine;
	}

	public String getConfiguration(String key) {
		return configuration.get(key);
	}

	public void setConfiguration(String key, String value) {
		configuration.put(key, value);
	}

	public String getJson(String key) {
		return json.get(key);
	}

	public void saveJson(String key, String value) {
		json.put(key, value);
	}

	public void removeJson(String key) {
		json.remove(key);
	}
}
