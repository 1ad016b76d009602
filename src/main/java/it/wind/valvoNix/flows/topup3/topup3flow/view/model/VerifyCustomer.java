/*
 * Wraps a customer-check result: a success code, a count kept as a string, and a list of Amount
 * entries. It can be built from JSON or from a VerifyCustomerResponse.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import g.a.a.w0.d0.AmountResponse;
import g.a.a.w0.d0.VerifyCustomerResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyCustomer
{
	private String count;
	private List<Amount> result = null;
	private String success;

	/**
	 * Here count and result stay null; only success gets the "--" placeholder.
	 */
	public VerifyCustomer()	{
		this.success = "--";
	}

	public VerifyCustomer(JSONObject json) {
		try {
			this.count = String.valueOf(json.get("count"));
		} catch (Exception e) {
			this.count = "0";
		}
		try {
			this.success = String.valueOf(json.get("success"));
		} catch (Exception e) {
			this.success = "--";
		}
		// The list is created before parsing, so on failure it keeps any entries already added.
		// count is overwritten with "00" even if a real value was read above.
		try {
			this.result = new ArrayList<>();
			JSONArray amounts = new JSONArray(String.valueOf(json.get("result")));
			for (int i = 0; i < amounts.length(); i++) {
				JSONObject amountJson = amounts.getJSONObject(i);
				this.result.add(new Amount(amountJson));
			}
		}
		catch (Exception e) {
			this.count = "00";
		}
	}

	/**
	 * If anything in the block throws, for example because getAmounts() returns null, the fields
	 * already assigned are kept and count becomes "00".
	 */
	public VerifyCustomer(VerifyCustomerResponse response) {
		try {
			this.success = response.getSuccess();
			this.count = response.getCount();
			this.result = new ArrayList<>();
			for (AmountResponse item : response.getAmounts())
				this.result.add(new Amount(item));
		}
		catch (Exception e) {
			this.count = "00";
		}
	}

	public String getCount() {
		return this.count;
	}

	public List<Amount> getResult() {
		return this.result;
	}

	public String getSuccess() {
		return this.success;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setResult(List<Amount> result) {
		this.result = result;
	}

	public void setSuccess(String success) {
		this.success = success;
	}
}
