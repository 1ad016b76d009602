/*
 * Carries usage figures for a line as a serializable bean. It holds four consumo_/residuo_ pairs
 * keyed by the suffixes dati, euro, min and sms, an expiry, a lastFee, and accumulated/residual
 * pairs for Roam and Itz voice traffic. Every field is a String with a plain getter and setter, so
 * values arrive and leave as text with no parsing, range check or unit conversion.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the shape of the class. Adding, removing
 * or retyping a field changes that ID, and streams written before the change then fail to
 * deserialize with InvalidClassException.
 */
public class LineSummaryInfoDetails implements Serializable {

	private String consumo_dati;
	private String consumo_euro;
	private String consumo_min;
	private String consumo_sms;
	private String expiry;
	private String lastFee;
	private String residuo_dati;
	private String residuo_euro;
	private String residuo_min;
	private String residuo_sms;

	/**
	 * Values are stored as given; nothing here checks that a residual is below its accumulated
	 * counterpart, or that either one is numeric.
	 */
	private String voiceRoamAccumulated;
	private String voiceRoamResidual;
	private String voiceItzAccumulated;
	private String voiceItzResidual;

	public String getConsumo_dati() {
		return consumo_dati;
	}

	public void setConsumo_dati( String consumo_dati ) {
		this.consumo_dati = consumo_dati;
	}

	public String getConsumo_euro() {
		return consumo_euro;
	}

	public void setConsumo_euro( String consumo_euro ) {
		this.consumo_euro = consumo_euro;
	}

	public String getConsumo_min() {
		return consumo_min;
	}

	public void setConsumo_min( String consumo_min ) {
		this.consumo_min = consumo_min;
	}

	public String getConsumo_sms() {
		return consumo_sms;
	}

	public void setConsumo_sms( String consumo_sms ) {
		this.consumo_sms = consumo_sms;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry( String expiry ) {
		this.expiry = expiry;
	}

	public String getResiduo_dati() {
		return residuo_dati;
	}

	public void setResiduo_dati( String residuo_dati ) {
		this.residuo_dati = residuo_dati;
	}

	public String getResiduo_euro() {
		return residuo_euro;
	}

	public void setResiduo_euro( String residuo_euro ) {
		this.residuo_euro = residuo_euro;
	}

	public String getResiduo_min() {
		return residuo_min;
	}

	public void setResiduo_min( String residuo_min ) {
		this.residuo_min = residuo_min;
	}

	public String getResiduo_sms() {
		return residuo_sms;
	}

	public void setResiduo_sms( String residuo_sms ) {
		this.residuo_sms = residuo_sms;
	}

	public String getLastFee() {
		return lastFee;
	}

	public void setLastFee( String lastFee ) {
		this.lastFee = lastFee;
	}

	public String getVoiceRoamAccumulated() {
		return voiceRoamAccumulated;
	}

	public void setVoiceRoamAccumulated( String voiceRoamAccumulated ) {
		this.voiceRoamAccumulated = voiceRoamAccumulated;
	}

	public String getVoiceRoamResidual() {
		return voiceRoamResidual;
	}

	public void setVoiceRoamResidual( String voiceRoamResidual ) {
		this.voiceRoamResidual = voiceRoamResidual;
	}

	public String getVoiceItzAccumulated() {
		return voiceItzAccumulated;
	}

	public void setVoiceItzAccumulated( String voiceItzAccumulated ) {
		this.voiceItzAccumulated = voiceItzAccumulated;
	}

	public String getVoiceItzResidual() {
		return voiceItzResidual;
	}

	public void setVoiceItzResidual( String voiceItzResidual ) {
		this.voiceItzResidual = voiceItzResidual;
	}
}
