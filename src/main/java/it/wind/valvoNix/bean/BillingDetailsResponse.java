/*
 * Holds one page of bill details together with the Response status and paging data. The page
 * number, rows per page, total rows and version are kept as strings, so any arithmetic on them
 * needs parsing first.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class BillingDetailsResponse {

	private String page;
	private String rows_per_page;
	private String total_rows;
	private String version;
	private Response  response;
	/**
	 * Empty by default for the no-arg constructor; the full constructor and setDetails store the
	 * given list itself.
	 */
	private List<BillingDetails> details = new ArrayList<BillingDetails>();
	
	public BillingDetailsResponse(){}

	

	/**
	 * The first four parameters are all strings in a row, so swapping page, rows_per_page,
	 * total_rows or version compiles without complaint.
	 */
	public BillingDetailsResponse(String page, String rows_per_page,
			String total_rows, String version, Response response,
			List<BillingDetails> details) {
		super();
		this.page = page;
		this.rows_per_page = rows_per_page;
		this.total_rows = total_rows;
		this.version = version;
		this.response = response;
		this.details = details;
	}



	public String getPage() {
		return page;
	}



	public BillingDetailsResponse setPage(String page) {
		this.page = page;
		return this;
	}



	public String getRows_per_page() {
		return rows_per_page;
	}



	public BillingDetailsResponse setRows_per_page(String rows_per_page) {
		this.rows_per_page = rows_per_page;
		return this;
	}



	public String getTotal_rows() {
		return total_rows;
	}



	public BillingDetailsResponse setTotal_rows(String total_rows) {
		this.total_rows = total_rows;
		return this;
	}



	public String getVersion() {
		return version;
	}



	public BillingDetailsResponse setVersion(String version) {
		this.version = version;
		return this;
	}



	public  Response getResponse() {
		return response;
	}



	public BillingDetailsResponse setResponse( Response response) {
		this.response = response;
		return this;
	}



	public List<BillingDetails> getDetails() {
		return details;
	}



	public BillingDetailsResponse setDetails(List<BillingDetails> details) {
		this.details = details;
		return this;
	}



	/**
	 * Details are printed through each BillingDetails toString, so a long page gives a long
	 * string.
	 */
	@Override
	public String toString() {
		return "BillingDetailsResponse [page=" + page + ", rows_per_page="
				+ rows_per_page + ", total_rows=" + total_rows + ", version="
				+ version + ", response=" + response + ", details=" + details
				+ "]";
	}
	
	
}
