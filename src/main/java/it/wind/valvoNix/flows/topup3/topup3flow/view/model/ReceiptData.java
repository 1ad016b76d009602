/*
 * Holds the billing identity used for a receipt: a business fiscal code, business name, pIva, and
 * a personal fiscal code with first and last name. The no-argument constructor fills every field
 * with "". The JSON constructor reads each key independently, so a missing key empties only its
 * own field. UserInfo builds one from its nested "receiptData" object.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import org.json.JSONObject;

public class ReceiptData
{
	private String BusinessFiscalCode;
	private String BusinessName;
	private String FirstName;
	private String FiscalCode;
	private String LastName;

	private String pIva;

	public ReceiptData()
	{
		this.BusinessFiscalCode = "";
		this.pIva = "";
		this.BusinessName = "";

		this.FiscalCode = "";
		this.FirstName = "";
		this.LastName = "";
	}

	/**
	 * JSON keys match the field names exactly, including the lowercase "pIva". A key holding JSON
	 * null is stored as the text "null".
	 */
	public ReceiptData(JSONObject json) {
		try {
			this.BusinessFiscalCode = String.valueOf(json.get("BusinessFiscalCode"));
		} catch (Exception e) {
			this.BusinessFiscalCode = "";
		}
		try {
			this.pIva = String.valueOf(json.get("pIva"));
		} catch (Exception e) {
			this.pIva = "";
		}
		try {
			this.BusinessName = String.valueOf(json.get("BusinessName"));
		} catch (Exception e) {
			this.BusinessName = "";
		}
		try {
			this.FiscalCode = String.valueOf(json.get("FiscalCode"));
		} catch (Exception e) {
			this.FiscalCode = "";
		}
		try {
			this.FirstName = String.valueOf(json.get("FirstName"));
		} catch (Exception e) {
			this.FirstName = "";
		}
		try {
			this.LastName = String.valueOf(json.get("LastName"));
		} catch (Exception e) {
			this.LastName = "";
		}
	}

	public String getBusinessFiscalCode() {
		return this.BusinessFiscalCode;
	}

	public String getBusinessName() {
		return this.BusinessName;
	}

	public String getFirstName() {
		return this.FirstName;
	}

	public String getFiscalCode() {
		return this.FiscalCode;
	}

	public String getLastName() {
		return this.LastName;
	}

	public String getpIva() {
		return this.pIva;
	}

	public void setBusinessFiscalCode(String businessFiscalCode) {
		this.BusinessFiscalCode = businessFiscalCode;
	}

	public void setBusinessName(String businessName) {
		this.BusinessName = businessName;
	}

	public void setFirstName(String firstName) {
		this.FirstName = firstName;
	}

	public void setFiscalCode(String fiscalCode) {
		this.FiscalCode = fiscalCode;
	}

	public void setLastName(String lastName) {
		this.LastName = lastName;
	}

	public void setpIva(String pIva) {
		this.pIva = pIva;
	}
}
