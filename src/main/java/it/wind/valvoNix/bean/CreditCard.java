/*
 * Holds a saved card's number, alias, expiry, last-update stamp and circuit, and orders cards by
 * that stamp through compareTo.
 */
package it.wind.valvoNix.bean;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CreditCard implements Comparable<CreditCard> {

	private String PAN;
	private String alias;
	private String let;
	private String scadenzaCarta;
	private String dataAggiornamento;
	private String circuito;

	
	public String getPAN() {
		return PAN;
	}
	public void setPAN(String pAN) {
		PAN = pAN;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getLet() {
		return let;
	}
	public void setLet(String let) {
		this.let = let;
	}
	public String getScadenzaCarta() {
		return scadenzaCarta;
	}
	public void setScadenzaCarta(String scadenzaCarta) {
		this.scadenzaCarta = scadenzaCarta;
	}
	public String getDataAggiornamento() {
		return dataAggiornamento;
	}
	public void setDataAggiornamento(String dataAggiornamento) {
		this.dataAggiornamento = dataAggiornamento;
	}
	public String getCircuito() {
		return circuito;
	}
	public void setCircuito(String circuito) {
		this.circuito = circuito;
	}
	/**
	 * Parses both update stamps in the pattern dd/MM/yyyy HH:mm:ss and compares the resulting Date
	 * values, so sorting a list of cards puts the least recently updated card first. A new
	 * formatter is made on each call, so calls share no parser state. If either stamp fails to
	 * parse, i keeps its starting value of 0 and the two cards count as equal.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public int compareTo(CreditCard another) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		int i = 0;
		Date last_update;
		Date last_update_another;
		try {
			last_update = sdf.parse(getDataAggiornamento());
			last_update_another = sdf.parse(another.getDataAggiornamento());
			i = last_update.compareTo(last_update_another);
		} catch (ParseException e) {
			// unparsable dates are treated as equal
		}
		return i;
	}
}
