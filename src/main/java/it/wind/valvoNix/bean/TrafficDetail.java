/*
 * Holds one page of call detail: the date range, page number, rows per page, total rows, total
 * amount and the Call entries on that page. Every paging value is a string, so callers must parse
 * them before doing arithmetic. The setters return this for chaining.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class TrafficDetail {
	
	private String from_date;
	private String page;
	private String rows_per_page;
	private String to_date;
	private String total_amount;
	/**
	 * Set to an empty list here and again by the default constructor; either one alone would leave
	 * getCalls non-null on a default-built object.
	 */
	private List<Call> calls = new ArrayList<Call>();
	private String total_rows;
	
	public TrafficDetail() {
		super();
		this.calls = new ArrayList<Call>();
	}
	
	/**
	 * Takes calls as given, so a null list passed in stays null.
	 */
	public TrafficDetail(String from_date, String page, String rows_per_page, String to_date, String total_amount, List<Call> calls, String total_rows) {
		super();
		this.from_date = from_date;
		this.page = page;
		this.rows_per_page = rows_per_page;
		this.to_date = to_date;
		this.total_amount = total_amount;
		this.calls = calls;
		this.total_rows = total_rows;
	}
	
	public String getFrom_date() {
		return from_date;
	}
	public TrafficDetail setFrom_date(String from_date) {
		this.from_date = from_date;
		return this;
	}
	public String getPage() {
		return page;
	}
	public TrafficDetail setPage(String page) {
		this.page = page;
		return this;
	}
	public String getRows_per_page() {
		return rows_per_page;
	}
	public TrafficDetail setRows_per_page(String rows_per_page) {
		this.rows_per_page = rows_per_page;
		return this;
	}
	public String getTo_date() {
		return to_date;
	}
	public TrafficDetail setTo_date(String to_date) {
		this.to_date = to_date;
		return this;
	}
	public String getTotal_amount() {
		return total_amount;
	}
	public TrafficDetail setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
		return this;
	}
	public List<Call> getCalls() {
		return calls;
	}
	public TrafficDetail setCalls(List<Call> calls) {
		this.calls = calls;
		return this;
	}

	public String getTotal_rows() {
		return total_rows;
	}

	public TrafficDetail setTotal_rows(String total_rows) {
		this.total_rows = total_rows;
		return this;
	}
	
	/**
	 * Prints calls through the list's toString, which calls each Call's toString in turn.
	 */
	@Override
	public String toString() {
		return "TrafficDetail [from_date=" + from_date + ", page=" + page + ", rows_per_page=" + rows_per_page + ", to_date=" + to_date + ", total_amount=" + total_amount + ", calls=" + calls + ", total_rows=" + total_rows + "]";
	}
}
