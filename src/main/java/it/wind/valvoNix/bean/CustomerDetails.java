/*
 * Groups a customer's personal data: tax and VAT codes, birth data, phone and fax numbers with
 * their prefixes, name, email, gender, an Address object, a customer code and a profile. It can be
 * built empty and then filled through setters, each of which returns the same instance so calls
 * chain. It can also be filled at once through the seventeen-argument constructor. toString writes
 * every field in declaration order.
 */
package it.wind.valvoNix.bean;

import app.model5.Address;

public class CustomerDetails {

	/**
	 * Every field except address is free text. No format check is made on codes, dates, phone
	 * numbers or email.
	 */
	private String vat_number;
	private String fax_number;
	private String fiscal_code;
	private String birth_province;
	private String phone_number;
	private String birth_date;
	private String phone_prefix;
	private String first_name;
	private String email;
	/**
	 * This is the only field that is not a String. The setter and the constructor store the
	 * reference passed in, so later changes made through that Address object show here too.
	 */
	private Address address;
	private String birth_country;
	private String gender;
	private String last_name;
	private String fax_prefix;
	private String birth_city;
	private String customer_code;
	private String profile;


	/**
	 * Leaves all seventeen fields null, to be filled by chained setters such as new
	 * CustomerDetails().setFirst_name(f).setLast_name(l).
	 */
	public CustomerDetails() {}
	
	/**
	 * Parameters follow the order in which the fields are declared. Sixteen of them are Strings,
	 * so the compiler cannot catch two swapped arguments, such as phone_number and phone_prefix.
	 */
	public CustomerDetails(String vat_number, String fax_number,
			String fiscal_code, String birth_province, String phone_number,
			String birth_date, String phone_prefix, String first_name,
			String email, Address address, String birth_country,
			String gender, String last_name, String fax_prefix,
			String birth_city, String customer_code, String profile) {
		super();
		this.vat_number = vat_number;
		this.fax_number = fax_number;
		this.fiscal_code = fiscal_code;
		this.birth_province = birth_province;
		this.phone_number = phone_number;
		this.birth_date = birth_date;
		this.phone_prefix = phone_prefix;
		this.first_name = first_name;
		this.email = email;
		this.address = address;
		this.birth_country = birth_country;
		this.gender = gender;
		this.last_name = last_name;
		this.fax_prefix = fax_prefix;
		this.birth_city = birth_city;
		this.customer_code = customer_code;
		this.profile = profile;
	}

	public String getVat_number() {
		return vat_number;
	}

	public CustomerDetails setVat_number(String vat_number) {
		this.vat_number = vat_number;
		return this;
	}

	public String getFax_number() {
		return fax_number;
	}

	public CustomerDetails setFax_number(String fax_number) {
		this.fax_number = fax_number;
		return this;
	}

	public String getFiscal_code() {
		return fiscal_code;
	}

	public CustomerDetails setFiscal_code(String fiscal_code) {
		this.fiscal_code = fiscal_code;
		return this;
	}

	public String getBirth_province() {
		return birth_province;
	}

	public CustomerDetails setBirth_province(String birth_province) {
		this.birth_province = birth_province;
		return this;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public CustomerDetails setPhone_number(String phone_number) {
		this.phone_number = phone_number;
		return this;
	}

	/**
	 * birth_date is kept as raw text, so any parsing into a date has to happen outside this class.
	 */
	public String getBirth_date() {
		return birth_date;
	}

	public CustomerDetails setBirth_date(String birth_date) {
		this.birth_date = birth_date;
		return this;
	}

	public String getPhone_prefix() {
		return phone_prefix;
	}

	public CustomerDetails setPhone_prefix(String phone_prefix) {
		this.phone_prefix = phone_prefix;
		return this;
	}

	public String getFirst_name() {
		return first_name;
	}

	public CustomerDetails setFirst_name(String first_name) {
		this.first_name = first_name;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public CustomerDetails setEmail(String email) {
		this.email = email;
		return this;
	}

	public Address getAddress() {
		return address;
	}

	public CustomerDetails setAddress(Address address) {
		this.address = address;
		return this;
	}

	public String getBirth_country() {
		return birth_country;
	}

	public CustomerDetails setBirth_country(String birth_country) {
		this.birth_country = birth_country;
		return this;
	}

	public String getGender() {
		return gender;
	}

	public CustomerDetails setGender(String gender) {
		this.gender = gender;
		return this;
	}

	public String getLast_name() {
		return last_name;
	}

	public CustomerDetails setLast_name(String last_name) {
		this.last_name = last_name;
		return this;
	}

	public String getFax_prefix() {
		return fax_prefix;
	}

	public CustomerDetails setFax_prefix(String fax_prefix) {
		this.fax_prefix = fax_prefix;
		return this;
	}

	public String getBirth_city() {
		return birth_city;
	}

	public CustomerDetails setBirth_city(String birth_city) {
		this.birth_city = birth_city;
		return this;
	}

	public String getCustomer_code() {
		return customer_code;
	}

	public CustomerDetails setCustomer_code(String customer_code) {
		this.customer_code = customer_code;
		return this;
	}

	public String getProfile() {
		return profile;
	}

	public CustomerDetails setProfile(String profile) {
		this.profile = profile;
		return this;
	}

	/**
	 * String concatenation turns each null field into the text null and renders address through
	 * its own toString, so the result is never null, even for an empty instance. The output
	 * includes the email, phone number and fiscal code as they are stored.
	 */
	@Override
	public String toString() {
		return "CustomerDetails [vat_number=" + vat_number + ", fax_number="
				+ fax_number + ", fiscal_code=" + fiscal_code
				+ ", birth_province=" + birth_province + ", phone_number="
				+ phone_number + ", birth_date=" + birth_date
				+ ", phone_prefix=" + phone_prefix + ", first_name="
				+ first_name + ", email=" + email + ", address=" + address
				+ ", birth_country=" + birth_country + ", gender=" + gender
				+ ", last_name=" + last_name + ", fax_prefix=" + fax_prefix
				+ ", birth_city=" + birth_city + ", customer_code="
				+ customer_code + ", profile=" + profile + "]";
	}
	
	
}
