package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the WIDE procedure lineAutoRecharge: whether the line has an automatic top-up
 * ("activate", "N" when it has none) and the kinds of automatic top-up it can have.
 */
public class LineAutoRecharge {

	private Response response;
	private String activate;
	private List<Autorecharge> autorecharge;

	public Response getResponse() {
		return response;
	}

	public String getActivate() {
		return activate;
	}

	public List<Autorecharge> getAutorecharge() {
		return autorecharge;
	}

	/**
	 * A kind of automatic top-up (threshold, time, offer renewal): its codes, its parameters and,
	 * for the renewal kind, the paid offers it renews.
	 */
	public static class Autorecharge {
		private String code;
		private String name;
		private String nameCRM;
		private String tag;
		private String active;
		private List<AutorechargeParameter> parameters;
		private List<Paid> paid;

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public String getNameCRM() {
			return nameCRM;
		}

		public String getTag() {
			return tag;
		}

		/** "Y" for the kind the line has now. */
		public String getActive() {
			return active;
		}

		public List<AutorechargeParameter> getParameters() {
			return parameters;
		}

		public List<Paid> getPaid() {
			return paid;
		}
	}

	/** A parameter of an automatic top-up (amount, threshold, payment method...), with its labels. */
	public static class AutorechargeParameter {
		private String tag;
		private String label;
		private String riepilogo;
		private String value;
		private String lov;

		public String getTag() {
			return tag;
		}

		public String getLabel() {
			return label;
		}

		public String getRiepilogo() {
			return riepilogo;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getLov() {
			return lov;
		}
	}

	/** A paid offer that the renewal top-up renews, and when. */
	public static class Paid {
		private String name;
		private String renewalDate;

		public String getName() {
			return name;
		}

		public String getRenewalDate() {
			return renewalDate;
		}
	}
}
