/*
 * Holds one tariff: code, name, texts, cost, recurrence, type and a Parameter. All values are
 * strings except the Parameter, and the setters return nothing.
 */
package it.wind.valvoNix.bean;

import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;

public class Tariff {
	
	private String code;
	private String name;
	/**
	 * Parameter is the nested class imported from LineSummaryFisso, not a type of this package.
	 */
	private Parameter par;
	private String campain_long_text;
	private String short_text;
	private String long_text;	
	private String costo;
	private String ricorrenza;
	private String type;
	
	
	public Tariff() {
		super();
	}
	
	/**
	 * Takes every value except type, which has no parameter here, so set it with setType.
	 */
	public Tariff(String code, String name, Parameter par,
			String campain_long_text, String short_text, String long_text,
			String costo, String ricorrenza) {
		super();
		this.code = code;
		this.name = name;
		this.par = par;
		this.campain_long_text = campain_long_text;
		this.short_text = short_text;
		this.long_text = long_text;
		this.costo = costo;
		this.ricorrenza = ricorrenza;
		this.type = type;
	}
	
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * getParameters/setParameters and getPar/setPar read and write the same par field, so either
	 * pair sees what the other set.
	 */
	public Parameter getParameters() {
		return par;
	}
	public void setParameters(Parameter par) {
		this.par = par;
	}
	public Parameter getPar() {
		return par;
	}
	public void setPar(Parameter par) {
		this.par = par;
	}
	public String getCampain_long_text() {
		return campain_long_text;
	}
	public void setCampain_long_text(String campain_long_text) {
		this.campain_long_text = campain_long_text;
	}
	public String getShort_text() {
		return short_text;
	}
	public void setShort_text(String short_text) {
		this.short_text = short_text;
	}
	public String getLong_text() {
		return long_text;
	}
	public void setLong_text(String long_text) {
		this.long_text = long_text;
	}	

	/**
	 * Cost and recurrence are kept as raw strings, with no parsing or currency handling here.
	 */
	public String getCosto() {
		return costo;
	}
	public void setCosto(String costo) {
		this.costo = costo;
	}
	public String getRicorrenza() {
		return ricorrenza;
	}
	public void setRicorrenza(String ricorrenza) {
		this.ricorrenza = ricorrenza;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
	
	
	
}
