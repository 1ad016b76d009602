/*
 * Holds usage and remaining values for one item as strings, in the fields consumo_* and residuo_*
 * for dati, euro, min and sms, plus expiry. It can be built empty or through the nine-argument
 * constructor. Each of those nine fields has a getter and a setter.
 */
package it.wind.valvoNix.bean;

public class RopzComplete {

	private String consumo_dati;
	private String consumo_euro;
	private String consumo_min;
	private String consumo_sms;
	private String expiry;
	private String residuo_dati;
	private String residuo_euro;
	private String residuo_min;
	private String residuo_sms;
	/**
	 * ropz_code and ropz_name are not set by either constructor and have no accessors in this
	 * class. They stay null unless written by reflection, such as a JSON binder setting fields
	 * directly.
	 */
	private String ropz_code;
	private String ropz_name;
	
	
	
	/**
	 * Leaves all eleven fields null.
	 */
	public RopzComplete() {
		
		
	}

	
	/**
	 * Parameters follow the field order: four consumo values, then expiry, then four residuo
	 * values. All are Strings, so a swapped pair still compiles.
	 */
	public RopzComplete(String consumo_dati, String consumo_euro,
			String consumo_min, String consumo_sms, String expiry,
			String residuo_dati, String residuo_euro, String residuo_min,
			String residuo_sms) {
	
		this.consumo_dati = consumo_dati;
		this.consumo_euro = consumo_euro;
		this.consumo_min = consumo_min;
		this.consumo_sms = consumo_sms;
		this.expiry = expiry;
		this.residuo_dati = residuo_dati;
		this.residuo_euro = residuo_euro;
		this.residuo_min = residuo_min;
		this.residuo_sms = residuo_sms;
	}
	public String getConsumo_dati() {
		return consumo_dati;
	}
	public void setConsumo_dati(String consumo_dati) {
		this.consumo_dati = consumo_dati;
	}
	public String getConsumo_euro() {
		return consumo_euro;
	}
	public void setConsumo_euro(String consumo_euro) {
		this.consumo_euro = consumo_euro;
	}
	public String getConsumo_min() {
		return consumo_min;
	}
	public void setConsumo_min(String consumo_min) {
		this.consumo_min = consumo_min;
	}
	public String getConsumo_sms() {
		return consumo_sms;
	}
	public void setConsumo_sms(String consumo_sms) {
		this.consumo_sms = consumo_sms;
	}
	public String getExpiry() {
		return expiry;
	}
	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}
	public String getResiduo_dati() {
		return residuo_dati;
	}
	public void setResiduo_dati(String residuo_dati) {
		this.residuo_dati = residuo_dati;
	}
	public String getResiduo_euro() {
		return residuo_euro;
	}
	public void setResiduo_euro(String residuo_euro) {
		this.residuo_euro = residuo_euro;
	}
	public String getResiduo_min() {
		return residuo_min;
	}
	public void setResiduo_min(String residuo_min) {
		this.residuo_min = residuo_min;
	}
	public String getResiduo_sms() {
		return residuo_sms;
	}
	public void setResiduo_sms(String residuo_sms) {
		this.residuo_sms = residuo_sms;
	}
	
	
}
