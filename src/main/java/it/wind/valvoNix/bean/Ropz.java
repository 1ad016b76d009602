/*
 * Holds one offer's counters and totals for voice, sms, itz and data, along with an msisdn, an
 * offer name, credit and an expiration date. haveBundle reports whether any of those eight
 * counters holds a value above -1. compareTo orders offers by ascending priority.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Ropz implements Serializable,Comparable {
	
	/**
	 * haveBundle counts these eight Integers as present only above -1, and each must be non-null
	 * once haveBundle reaches it.
	 */
	private Integer voiceValue;
	private Integer smsValue;
	private Integer itzValue;
	private Integer dataValue;
	
	private Integer voiceTot;
	private Integer smsTot;
	private Integer itzTot;
	private Integer dataTot;
	private String msisdn;
	private String ropzName;
	private String credit;
	private String internetMaxValue;
	private String internetValue;
	private String expirationDate;
	private Integer priority;
	/** The code of the offer, as the roaming offers list (roamingRopzs) gives it. */
	private String ropz;
	
	
	public Ropz() {
		super();
	}
	
	/**
	 * Fills every counter and total plus msisdn, ropzName, credit, expirationDate and priority.
	 * internetMaxValue, internetValue and ropz are left null.
	 */
	public Ropz(Integer voiceValue, Integer smsValue, Integer itzValue,
			Integer dataValue, Integer voiceTot, Integer smsTot,
			Integer itzTot, Integer dataTot, String msisdn, String ropzName,
			String credit, String expirationDate, Integer priority, Boolean bundle) {
		super();
		this.voiceValue = voiceValue;
		this.smsValue = smsValue;
		this.itzValue = itzValue;
		this.dataValue = dataValue;
		this.voiceTot = voiceTot;
		this.smsTot = smsTot;
		this.itzTot = itzTot;
		this.dataTot = dataTot;
		this.msisdn = msisdn;
		this.ropzName = ropzName;
		this.credit = credit;
		this.expirationDate = expirationDate;
		this.priority = priority;
	}


	public Integer getVoiceValue() {
		return voiceValue;
	}
	public void setVoiceValue(Integer voiceValue) {
		this.voiceValue = voiceValue;
	}
	public Integer getSmsValue() {
		return smsValue;
	}
	public void setSmsValue(Integer smsValue) {
		this.smsValue = smsValue;
	}
	public Integer getItzValue() {
		return itzValue;
	}
	public void setItzValue(Integer itzValue) {
		this.itzValue = itzValue;
	}
	public Integer getDataValue() {
		return dataValue;
	}
	public void setDataValue(Integer dataValue) {
		this.dataValue = dataValue;
	}

	public Integer getVoiceTot() {
		return voiceTot;
	}
	public void setVoiceTot(Integer voiceTot) {
		this.voiceTot = voiceTot;
	}
	public Integer getSmsTot() {
		return smsTot;
	}
	public void setSmsTot(Integer smsTot) {
		this.smsTot = smsTot;
	}
	public Integer getItzTot() {
		return itzTot;
	}
	public void setItzTot(Integer itzTot) {
		this.itzTot = itzTot;
	}
	public Integer getDataTot() {
		return dataTot;
	}
	public void setDataTot(Integer dataTot) {
		this.dataTot = dataTot;
	}
	public String getRopz() {
		return ropz;
	}

	public String getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	public Integer getPriority() {
		return priority;
	}
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public String getMsisdn() {
		return msisdn;
	}


	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}


	public String getRopzName() {
		return ropzName;
	}


	public void setRopzName(String ropzName) {
		this.ropzName = ropzName;
	}


	public String getCredit() {
		return credit;
	}


	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getInternetMaxValue() {
		return internetMaxValue;
	}


	public void setInternetMaxValue(String internetMaxValue) {
		this.internetMaxValue = internetMaxValue;
	}


	public String getInternetValue() {
		return internetValue;
	}


	public void setInternetValue(String internetValue) {
		this.internetValue = internetValue;
	}

	
	/**
	 * Each Integer is unboxed, so a null one throws NullPointerException once evaluation reaches
	 * it. The || chain stops at the first field above -1: dataTot 0 returns true without reading
	 * the rest, while all eight at -1 give false.
	 */
	public boolean haveBundle(){
	    boolean bundle = false;
		
		if ((dataTot > -1 || dataValue > -1 || itzTot > -1 || itzValue > -1 || smsValue > -1 || smsTot > -1 || voiceTot > -1 || voiceValue > -1)){
			bundle = true;
	    }
	
	    return bundle;
    }	
	
	/*
	 * Orders by priority
	 */
	
	public int compareTo(Object another) {
		// The cast throws ClassCastException for anything but a Ropz, and unboxing throws on a
		// null priority on either side. this.priority == prior compares an Integer with an int, so
		// it tests numeric value, not identity. Priorities 2 and 5 give -1, putting 2 first.
		int prior = ((Ropz)another).getPriority();
		// Returns 1 when this priority is greater, 0 when equal and -1 when lower.
		return (this.priority > prior)? 1 : (this.priority == prior ? 0 : -1);
	}

}
