/*
 * Holds one detail line of a bill: amount, called number, date, hour, target, type, unit and
 * volume, all kept as strings with no parsing or checks. Setters return the object so calls can be
 * chained, and toString lists all eight fields.
 */
package it.wind.valvoNix.bean;

public class BillingDetails {

	private String amount;
	private String called_number;
	private String date;
	private String hour;
	private String target;
	private String type;
	private String unit;
	/**
	 * Volume and unit are stored separately as given; nothing here combines or converts them.
	 */
	private String volume;
	
	
	public  BillingDetails(){}
	
	
	/**
	 * All eight parameters are strings in field order, so swapped arguments still compile and go
	 * unnoticed.
	 */
	public BillingDetails(String amount, String called_number, String date,
			String hour, String target, String type, String unit, String volume) {
		super();
		this.amount = amount;
		this.called_number = called_number;
		this.date = date;
		this.hour = hour;
		this.target = target;
		this.type = type;
		this.unit = unit;
		this.volume = volume;
	}
	public String getAmount() {
		return amount;
	}
	public BillingDetails setAmount(String amount) {
		this.amount = amount;
		return this;
	}
	public String getCalled_number() {
		return called_number;
	}
	public BillingDetails setCalled_number(String called_number) {
		this.called_number = called_number;
		return this;
	}
	public String getDate() {
		return date;
	}
	public BillingDetails setDate(String date) {
		this.date = date;
		return this;
	}
	public String getHour() {
		return hour;
	}
	public BillingDetails setHour(String hour) {
		this.hour = hour;
		return this;
	}
	public String getTarget() {
		return target;
	}
	public BillingDetails setTarget(String target) {
		this.target = target;
		return this;
	}
	public String getType() {
		return type;
	}
	public BillingDetails setType(String type) {
		this.type = type;
		return this;
	}
	public String getUnit() {
		return unit;
	}
	public BillingDetails setUnit(String unit) {
		this.unit = unit;
		return this;
	}
	public String getVolume() {
		return volume;
	}
	public BillingDetails setVolume(String volume) {
		this.volume = volume;
		return this;
	}
	
	
	/**
	 * Prints every field with its name, which makes a misplaced constructor argument easy to spot.
	 */
	@Override
	public String toString() {
		return "BillingDetails [amount=" + amount + ", called_number="
				+ called_number + ", date=" + date + ", hour=" + hour
				+ ", target=" + target + ", type=" + type + ", unit=" + unit
				+ ", volume=" + volume + "]";
	}
	
	
}
