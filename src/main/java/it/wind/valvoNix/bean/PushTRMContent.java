/*
 * Holds the data of one push contact as strings set by constructor or setters: category id, cnid,
 * option and campain codes, contract and customer codes, msisdn, sender, contact code and contact
 * expiration date.
 */
package it.wind.valvoNix.bean;

public class PushTRMContent {

	private String categoryId;
	private String cnid;
	private String optionCode;
	private String campainCode;
	private String contractCode;
	private String customerCode;
	private String msisdn;
	private String sender;
	/**
	 * Kept as text; nothing in this class parses or checks it as a date.
	 */
	private String contactExpirationDate;
    private String contactCode;


	
	/**
	 * Leaves every field null until the setters are called.
	 */
	public PushTRMContent() {
		super();
	}

	/**
	 * The parameter order differs from the field order: contactCode is the ninth argument and
	 * contactExpirationDate the tenth, and because all ten are strings, swapping them compiles
	 * without any warning.
	 */
	public PushTRMContent(String categoryId, String cnid, String optionCode, String campainCode, String contractCode, String customerCode, String msisdn, String sender, String contactCode, String contactExpirationDate) {
		super();
		this.categoryId = categoryId;
		this.cnid = cnid;
		this.optionCode = optionCode;
		this.campainCode = campainCode;
		this.contractCode = contractCode;
		this.customerCode = customerCode;
		this.msisdn = msisdn;
		this.sender = sender;
        this.contactExpirationDate = contactExpirationDate;
        this.contactCode = contactCode;
	}

	public String getContactExpirationDate() {
		return contactExpirationDate;
	}

	public void setContactExpirationDate(String contactExpirationDate) {
		this.contactExpirationDate = contactExpirationDate;
	}

	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCnid() {
		return cnid;
	}
	public void setCnid(String cnid) {
		this.cnid = cnid;
	}
	public String getOptionCode() {
		return optionCode;
	}
	public void setOptionCode(String optionCode) {
		this.optionCode = optionCode;
	}
	public String getCampainCode() {
		return campainCode;
	}
	public void setCampainCode(String campainCode) {
		this.campainCode = campainCode;
	}
	public String getContractCode() {
		return contractCode;
	}
	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}
	public String getCustomerCode() {
		return customerCode;
	}
	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
    public String getContactCode() {
        return contactCode;
    }

    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

	/**
	 * Each value is wrapped in single quotes, so a null field appears as 'null' and cannot be told
	 * apart from a field holding that literal text.
	 */
	@Override
	public String toString() {
		return "PushTRMContent{" +
				"categoryId='" + categoryId + '\'' +
				", cnid='" + cnid + '\'' +
				", optionCode='" + optionCode + '\'' +
				", campainCode='" + campainCode + '\'' +
				", contractCode='" + contractCode + '\'' +
				", customerCode='" + customerCode + '\'' +
				", msisdn='" + msisdn + '\'' +
				", sender='" + sender + '\'' +
				", contactExpirationDate='" + contactExpirationDate + '\'' +
				'}';
	}
}
