/*
 * Wraps a version string, a status block and a list of DebitCredit movements; setters chain by
 * returning this.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class DebitsCredits {

	private String version;
	private Response response;
	/**
	 * Starts as an empty list, so the no-argument path never yields null. The three-argument
	 * constructor and setDebits_credits replace it with whatever list is passed, null included.
	 */
	private List<DebitCredit> debits_credits = new ArrayList<DebitCredit>();
	
	public DebitsCredits() {
		super();
		debits_credits = new ArrayList<DebitCredit>();
	}
	public DebitsCredits(String version, Response response,
			List<DebitCredit> debits_credits) {
		super();
		this.version = version;
		this.response = response;
		this.debits_credits = debits_credits;
	}
	
	public String getVersion() {
		return version;
	}
	public DebitsCredits setVersion(String version) {
		this.version = version;
		return this;
	}
	public Response getResponse() {
		return response;
	}
	public DebitsCredits setResponse(Response response) {
		this.response = response;
		return this;
	}
	/**
	 * Returns the stored list itself, so callers that add, remove or sort change this object's
	 * contents.
	 */
	public List<DebitCredit> getDebits_credits() {
		return debits_credits;
	}
	public DebitsCredits setDebits_credits(List<DebitCredit> debits_credits) {
		this.debits_credits = debits_credits;
		return this;
	}
	@Override
	public String toString() {
		return "DebitsCredits [version=" + version + ", response=" + response
				+ ", debits_credits=" + debits_credits + "]";
	}



	
}
