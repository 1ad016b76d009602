/*
 * Models one debit or credit movement as seven strings and sorts such movements by effective date,
 * newest first. compareTo turns date_effective into a Date through this instance's
 * dateInputFormat. When either date cannot be read, it falls back to parses, so an unreadable date
 * sorts after every readable one.
 */
package it.wind.valvoNix.bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebitCredit implements Comparable<DebitCredit> {

	/**
	 * All amounts and dates stay as raw strings. Only compareTo interprets any of them, and only
	 * date_effective.
	 */
	private String credit_residual;
	private String date_effective;
	private String date_request;
	private String debitt_residual;
	private String effective_amount;
	private String operation;
	private String operation_amount;

	
	/**
	 * The pattern has no separators: four-digit year, month, day, 24-hour hour, minute, second.
	 * Being transient, it is left out by serializers that honour that modifier, such as Gson by
	 * default. Each instance builds its own, and compareTo uses this instance's one for both
	 * sides.
	 */
	private transient DateFormat dateInputFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss", Locale.ITALY);
	
	public DebitCredit() {
		super();
	}
	public DebitCredit(String credit_residual, String date_effective,
			String date_request, String debitt_residual,
			String effective_amount, String operation, String operation_amount) {
		super();
		this.credit_residual = credit_residual;
		this.date_effective = date_effective;
		this.date_request = date_request;
		this.debitt_residual = debitt_residual;
		this.effective_amount = effective_amount;
		this.operation = operation;
		this.operation_amount = operation_amount;
	}
	
	public String getCredit_residual() {
		return credit_residual;
	}
	public DebitCredit setCredit_residual(String credit_residual) {
		this.credit_residual = credit_residual;
		return this;
	}
	public String getDate_effective() {
		return date_effective;
	}
	public DebitCredit setDate_effective(String date_effective) {
		this.date_effective = date_effective;
		return this;
	}
	public String getDate_request() {
		return date_request;
	}
	public DebitCredit setDate_request(String date_request) {
		this.date_request = date_request;
		return this;
	}
	public String getDebitt_residual() {
		return debitt_residual;
	}
	public DebitCredit setDebitt_residual(String debitt_residual) {
		this.debitt_residual = debitt_residual;
		return this;
	}
	public String getEffective_amount() {
		return effective_amount;
	}
	public DebitCredit setEffective_amount(String effective_amount) {
		this.effective_amount = effective_amount;
		return this;
	}
	public String getOperation() {
		return operation;
	}
	public DebitCredit setOperation(String operation) {
		this.operation = operation;
		return this;
	}
	public String getOperation_amount() {
		return operation_amount;
	}
	public DebitCredit setOperation_amount(String operation_amount) {
		this.operation_amount = operation_amount;
		return this;
	}
	@Override
	public String toString() {
		return "DebitCredit [credit_residual=" + credit_residual
				+ ", date_effective=" + date_effective + ", date_request="
				+ date_request + ", debitt_residual=" + debitt_residual
				+ ", effective_amount=" + effective_amount + ", operation="
				+ operation + ", operation_amount=" + operation_amount + "]";
	}
	// newest effective date first; unparsable dates come after all parsable ones and equal each other
	@Override
	public int compareTo(DebitCredit another) {
		// Stays 0 when the two times are equal or when both dates fail to parse.
		int result = 0;
		try {
			// If this date fails, the other one is not parsed here; the catch block then checks
			// both separately.
			Date dataChiamataInput1 = dateInputFormat
					.parse(this.getDate_effective());
			Date dataChiamataInput2 = dateInputFormat
					.parse(another.getDate_effective());
			// Compares millisecond values. With this at 2000 and another at 1000 the result is -1,
			// which places this earlier in an ascending sort, i.e. newest first.
			if (dataChiamataInput1.getTime() > dataChiamataInput2.getTime()) {
				result = -1;
			} else if (dataChiamataInput1.getTime() < dataChiamataInput2
					.getTime()) {
				result = 1;
			}
		} catch (ParseException e) {
			// Parses each date on its own to find which one failed. If exactly one parses, that
			// one sorts first.
			boolean thisParses = parses(this.getDate_effective());
			boolean anotherParses = parses(another.getDate_effective());
			if (thisParses != anotherParses) {
				result = thisParses ? -1 : 1;
			}
		}
		return result;
	}

	/**
	 * Reports whether dateInputFormat can parse date, turning a ParseException into false instead
	 * of throwing.
	 */
	private boolean parses(String date) {
		try {
			dateInputFormat.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
