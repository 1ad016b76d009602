/*
 * Keeps optional date, type and number criteria for top-up history items and tests each item
 * against every criterion that is set, where null means no restriction. The logged number given at
 * construction lets the number criterion tell the user's own top-ups from the others.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import g.a.a.w0.d0.TopUpHistoryItem;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Filter implements Serializable{

	public static final String CONST_ALL_NUMBERS = "Tutti i numeri";
	public static final String CONST_NUMBERS_HEADER = "Altri numeri che hai ricaricato:";
	public static final String CONST_ONLY_LOGGED_NUMBER = "Solo il mio numero";
	public static final String CONST_ONLY_OTHER_NUMBERS = "Tutti gli altri numeri";

	private String loggedMsisdn;
	private Date start_date = null;
	private Date end_date = null;
	private String type = null;
	private String msisdn = null;
	private SimpleDateFormat format;

	public Filter(String loggedMsisdn) {
		super();
		this.format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		this.loggedMsisdn = loggedMsisdn;
	}

	/**
	 * True as soon as any one criterion is non-null. clearAll resets all four but keeps the logged
	 * number and the date format.
	 */
	public boolean areSet(){
		return start_date != null || end_date != null || type != null || msisdn != null;	
	}
	
	public void clearAll(){
		start_date = null;
		end_date = null;
		type = null;
		msisdn = null;
	}
	
	public Date getEnd_date() {
		return end_date;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public Date getStart_date() {
		return start_date;
	}

	public String getType() {
		return type;
	}

	public boolean matches(TopUpHistoryItem tab){
		// Item dates are parsed with the "dd/MM/yyyy HH:mm" pattern, and both bounds are
		// inclusive. An item whose date fails to parse is dropped only while a date bound is set.
		if(start_date != null || end_date != null){
			try{
				Date date = format.parse(tab.getDate()); 
				if(start_date != null && start_date.getTime() > date.getTime()) return false;
				if(end_date != null && end_date.getTime() < date.getTime()) return false;
			}
			catch (ParseException e){
				return false;
			}
		}
		if(type != null && !type.equals(tab.getType())) return false;
		// An item with no number fails any number criterion, even CONST_ALL_NUMBERS. For a
		// specific number, spaces are removed and the result must contain the item's number, so a
		// filter of "333 111 2222" matches an item "3331112222".
		if(msisdn != null){
			String tabMsisdn = tab.getMsisdn();
			if(tabMsisdn == null) return false;
			// Own and other numbers are told apart by substring: the item's number must contain
			// the logged number for the first choice and must not contain it for the second.
			if(msisdn.equals(CONST_ONLY_LOGGED_NUMBER) && !tabMsisdn.contains(loggedMsisdn)) return false;
			if(msisdn.equals(CONST_ONLY_OTHER_NUMBERS) && tabMsisdn.contains(loggedMsisdn)) return false;
			// any other selection is a specific number to match
			if(!msisdn.equals(CONST_ALL_NUMBERS) && !msisdn.equals(CONST_ONLY_LOGGED_NUMBER)
					&& !msisdn.equals(CONST_ONLY_OTHER_NUMBERS) && !msisdn.equals(CONST_NUMBERS_HEADER) 
					&& !msisdn.trim().replace(" ", "").contains(tabMsisdn)) return false;
		}
		return true;
	}

	public void setEnd_date(Date end_date) {
		this.end_date = end_date;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setStart_date(Date start_date) {
		this.start_date = start_date;
	}

	public void setType(String type) {
		this.type = type;
	}
}
