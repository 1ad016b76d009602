/*
 * Holds an id and three rate strings for one area; the Gson annotations map the JSON keys
 * fixed_rate, mobile_rate and connection_charge onto the fields written without the underscore,
 * while id keeps its own name.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

public class OptionEsteroArea
{
	private String id;
	@SerializedName("fixed_rate")
	private String 	fixedrate;
	@SerializedName("mobile_rate")
	private String mobilerate;
	@SerializedName("connection_charge")
	private String connectioncharge;
	
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getFixedrate()
	{
		return fixedrate;
	}
	public void setFixedrate(String fixedrate)
	{
		this.fixedrate = fixedrate;
	}
	public String getMobilerate()
	{
		return mobilerate;
	}
	public void setMobilerate(String mobilerate)
	{
		this.mobilerate = mobilerate;
	}
	public String getConnectioncharge()
	{
		return connectioncharge;
	}
	public void setConnectioncharge(String connectioncharge)
	{
		this.connectioncharge = connectioncharge;
	}

}
