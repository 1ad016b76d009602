/*
 * Records one campaign offer tied to a line as a bean with chaining setters and a readable
 * toString. Each setter returns this, so a caller can build one in a single expression, for
 * example new LineSummaryOptionCampain().setCode(c).setName(n).
 */
package it.wind.valvoNix.bean;

public class LineSummaryOptionCampain {
	private String				campain_code;
	/**
	 * campain_long_text and status are typed Object, so they accept any value; their text in
	 * toString comes from that value's own toString.
	 */
	private Object				campain_long_text;
	private Object				status;
	private String				msisdn;
	private String				name;
	private String				contract_code;
	private String				code;
	private String				campain_short_text;


	public String getCampain_code() 
	{
		return campain_code;
	}

	/**
	 * Because these setters return this instead of void, java.beans.Introspector does not count
	 * them as property write methods, so tools relying on it see the properties as read-only.
	 */
	public LineSummaryOptionCampain setCampain_code( String campain_code ) 
	{
		this.campain_code = campain_code;
		return this;
	}

	public Object getCampain_long_text() 
	{
		return campain_long_text;
	}

	public LineSummaryOptionCampain setCampain_long_text( Object campain_long_text ) 
	{
		this.campain_long_text = campain_long_text;
		return this;
	}

	public Object getStatus() 
	{
		return status;
	}

	public LineSummaryOptionCampain setStatus( Object status ) 
	{
		this.status = status;
		return this;
	}

	public String getMsisdn()
	{
		return msisdn;
	}

	public LineSummaryOptionCampain setMsisdn( String msisdn )
	{
		this.msisdn = msisdn;
		return this;
	}

	public String getName() 
	{
		return name;
	}

	public LineSummaryOptionCampain setName( String name ) 
	{
		this.name = name;
		return this;
	}

	public String getContract_code() 
	{
		return contract_code;
	}

	public LineSummaryOptionCampain setContract_code( String contract_code ) 
	{
		this.contract_code = contract_code;
		return this;
	}

	public String getCode() 
	{
		return code;
	}

	public LineSummaryOptionCampain setCode( String code ) 
	{
		this.code = code;
		return this;
	}

	public String getCampain_short_text() 
	{
		return campain_short_text;
	}

	public LineSummaryOptionCampain setCampain_short_text( String campain_short_text ) 
	{
		this.campain_short_text = campain_short_text;
		return this;
	}


	@Override
	public String toString(){
		// Plain concatenation prints null fields as the word null and puts a space on each side of
		// every equals sign.
		return"LineSummaryOptionCampain ["+
				" campain_code = "+campain_code+
				", campain_long_text = "+campain_long_text+
				", status = "+status+
				", msisdn = "+msisdn+
				", name = "+name+
				", contract_code = "+contract_code+
				", code = "+code+
				", campain_short_text = "+campain_short_text+
				" ]";
	}
}
