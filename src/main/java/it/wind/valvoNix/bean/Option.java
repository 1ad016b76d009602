/*
 * Serializable record of one option: code, name, short and long texts, two separate pairs of
 * campaign texts, cost, recurrence, type and a list of LineSummaryFisso.Parameter values, each
 * read and written through plain accessors with no logic.
 */
package it.wind.valvoNix.bean;

import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import java.io.Serializable;
import java.util.List;

public class Option implements Serializable
{
	/**
	 * Fixed so that serialized instances still load after compatible field changes; serialization
	 * also needs every Parameter in the list to be serializable.
	 */
	private static final long serialVersionUID = 3781410665140641263L;
	private String code;
	private String name;
	private String short_text;
	private String long_text;
	private String campaign_long_text;
	private String campaign_short_text;
	
	/**
	 * Independent of campaign_long_text and campaign_short_text: getCampainLongText and
	 * getCampaignLongText read different fields, so a value set through one pair is not visible
	 * through the other.
	 */
	private String campain_long_text;
	private String campain_short_text;
	
	private String costo;
	private String ricorrenza;
	private List<Parameter> parameters;
	
	private String type;
	public String getType()
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public String getCode()
	{
		return code;
	}
	public void setCode(String code)
	{
		this.code = code;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * Accessor names drop the underscore of the field names, so getShortText and setShortText work
	 * on short_text and the long-text pair works on long_text.
	 */
	public String getShortText()
	{
		return short_text;
	}
	public void setShortText(String short_text)
	{
		this.short_text = short_text;
	}
	public String getLongText()
	{
		return long_text;
	}
	public void setLongText(String long_text)
	{
		this.long_text = long_text;
	}
	public String getCampaignLongText()
	{
		return campaign_long_text;
	}
	public void setCampaignLongText(String campaign_long_text)
	{
		this.campaign_long_text = campaign_long_text;
	}
	public String getCampaignShortText()
	{
		return campaign_short_text;
	}
	public void setCampaignShortText(String campaign_short_text)
	{
		this.campaign_short_text = campaign_short_text;
	}
	public String getCosto()
	{
		return costo;
	}
	public void setCosto(String costo)
	{
		this.costo = costo;
	}
	public String getRicorrenza()
	{
		return ricorrenza;
	}
	public void setRicorrenza(String ricorrenza)
	{
		this.ricorrenza = ricorrenza;
	}
	public List<Parameter> getParameters()
	{
		return parameters;
	}
	public void setParameters(List<Parameter> parameters)
	{
		this.parameters = parameters;
	}
	public String getCampainLongText()
	{
		return campain_long_text;
	}
	public void setCampainLongText(String campain_long_text)
	{
		this.campain_long_text = campain_long_text;
	}
	public String getCampainShortText()
	{
		return campain_short_text;
	}
	public void setCampainShortText(String campain_short_text)
	{
		this.campain_short_text = campain_short_text;
	}

}
