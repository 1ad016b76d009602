/*
 * Holds the profile of the logged-in user, including name, email, PIN status, MSISDN, type and
 * nested receipt data. The no-argument and JSON constructors leave no field null: every field gets
 * "" or an empty ReceiptData, except a missing PIN status, which becomes "No PIN". The constructor
 * taking g.a.a.w0.d0.UserInfo copies only first name, last name and email.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;


import org.json.JSONObject;

public class UserInfo
{
	private String email;
	private String firstName;
	private String lastName;
	private String pinStatus;
	private String msisdn;
	private ReceiptData receiptData;
	private String type;

	public UserInfo() {
		this.firstName = "";
		this.lastName = "";
		this.email = "";
		this.pinStatus = "";
		this.msisdn = "";
		this.type = "";
		this.receiptData = new ReceiptData();
	}

	/**
	 * pinStatus, msisdn, type and receiptData stay null here, so getReceiptData() can return null
	 * for objects built this way.
	 */
	public UserInfo(g.a.a.w0.d0.UserInfo userInfo)
	{
		this.firstName = userInfo.getFirstName();
		this.lastName = userInfo.getLastName();
		this.email = userInfo.getEmail();
	}

	public UserInfo(JSONObject json) {
		try {
			this.firstName = String.valueOf(json.get("FirstName"));
		} catch (Exception e) {
			this.firstName = "";
		}
		try {
			this.lastName = String.valueOf(json.get("LastName"));
		} catch (Exception e) {
			this.lastName = "";
		}
		try {
			this.email = String.valueOf(json.get("Email"));
		} catch (Exception e) {
			this.email = "";
		}
		try {
			this.type = String.valueOf(json.get("Type"));
		} catch (Exception e) {
			this.type = "";
		}
		// A missing key yields "No PIN" rather than "", so an absent status reads as a defined
		// state.
		try {
			this.pinStatus = String.valueOf(json.get("PINStatus"));
		} catch (Exception e) {
			this.pinStatus = "No PIN";
		}
		try {
			this.msisdn = String.valueOf(json.get("MSISDN"));
		} catch (Exception e) {
			this.msisdn = "";
		}
		// The nested object is converted to text and parsed again; a missing or malformed
		// "receiptData" falls back to an all-empty ReceiptData.
		try {
			this.receiptData = new ReceiptData(new JSONObject(String.valueOf(json.get("receiptData"))));
		} catch (Exception e) {
			this.receiptData = new ReceiptData();
		}
	}

	public String getEmail() {
		return this.email;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getMSISDN() {
		return this.msisdn;
	}

	public String getPinStatus() {
		return this.pinStatus;
	}

	public ReceiptData getReceiptData() {
		return this.receiptData;
	}

	public String getType() {
		return this.type;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMSISDN(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setPinStatus(String pinStatus) {
		this.pinStatus = pinStatus;
	}

	public void setReceiptData(ReceiptData receiptData) {
		this.receiptData = receiptData;
	}

	public void setType(String type) {
		this.type = type;
	}
}
