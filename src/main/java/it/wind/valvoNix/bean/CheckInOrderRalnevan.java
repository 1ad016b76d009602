package it.wind.valvoNix.bean;

import java.io.Serializable;

/**
 * Unlike CheckInOrder, isSuccessful here is a String, so callers compare text instead of unboxing.
 * The only constructor takes all four values; pass null for any that are absent.
 */
public class CheckInOrderRalnevan {
	private Response response;
	private OptionConfigTRM optionConfig;
	private LineSummaryComplete lineSummary;
	private String isSuccessful;
	
	public CheckInOrderRalnevan(Response response, OptionConfigTRM optionConfig, LineSummaryComplete lineSummary, String isSuccessful) {
		this.response = response;
		this.optionConfig = optionConfig;
		this.lineSummary = lineSummary;
		this.isSuccessful = isSuccessful;
	}
	

	/**
	 * @return the response
	 */
	public Response getResponse() {
		return response;
	}


	/**
	 * @param response the response to set
	 */
	public void setResponse(Response response) {
		this.response = response;
	}


	/**
	 * @return the optionConfig
	 */
	public OptionConfigTRM getOptionConfig() {
		return optionConfig;
	}


	/**
	 * @param optionConfig the optionConfig to set
	 */
	public void setOptionConfig(OptionConfigTRM optionConfig) {
		this.optionConfig = optionConfig;
	}


	/**
	 * @return the lineSummary
	 */
	public LineSummaryComplete getLineSummary() {
		return lineSummary;
	}


	/**
	 * @param lineSummary the lineSummary to set
	 */
	public void setLineSummary(LineSummaryComplete lineSummary) {
		this.lineSummary = lineSummary;
	}


	/**
	 * @return the isSuccessful
	 */
	public String getIsSuccessful() {
		return isSuccessful;
	}


	/**
	 * @param isSuccessful the isSuccessful to set
	 */
	public void setIsSuccessful(String isSuccessful) {
		this.isSuccessful = isSuccessful;
	}


	/**
	 * This is a static nested class. An OptionConfigTRM holds no reference to a
	 * CheckInOrderRalnevan, and creating one needs no outer instance.
	 */
	public static class OptionConfigTRM implements Serializable{
		/**
		 * Keep this value fixed so forms serialized earlier still match this class.
		 */
		private static final long serialVersionUID = 2192737755013318978L;
		private String version;
		private Option options;
		private Response response;
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public Response getResponse() {
			return response;
		}
		public void setResponse(Response response) {
			this.response = response;
		}
		public Option getOptions() {
			return options;
		}
		public void setOptions(Option options) {
			this.options = options;
		}
	}
	
}
