/*
 * Models a recharge configuration response. It has top-level status fields and a Result that holds
 * a list of LineRecharge entries. Each LineRecharge holds a Promo and a list of PaymentType, and
 * each PaymentType holds Amount entries. The nested types are inner, non-static classes, so
 * building one by hand needs an enclosing RechargeConfig, as in config.new Promo(). Two Promo
 * fields are mapped to JSON keys that differ from their Java names.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RechargeConfig {
	
	private Response response;
	private Result result;
	private String rec;
	/**
	 * The name starts with a capital letter, so under Gson's default naming the JSON key is
	 * "ErrorCode", not "errorCode".
	 */
	private String ErrorCode;
	/**
	 * This is a Boolean wrapper, so it stays null when no value was set, which is distinct from
	 * false.
	 */
	private Boolean isSuccessful;
	public Response getResponse() {
		return response;
	}
	public void setResponse(Response response) {
		this.response = response;
	}
	public Result getResult() {
		return result;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	public String getRec() {
		return rec;
	}
	public void setRec(String rec) {
		this.rec = rec;
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public Boolean getIsSuccessful() {
		return isSuccessful;
	}
	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}
	public class PaymentType {
		
		private String description;
		private String name;
		/**
		 * Starts as an empty list, but setAmounts stores whatever reference it is given, including
		 * null.
		 */
		private List<Amount> amounts = new ArrayList<Amount>();
		
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public List<Amount> getAmounts() {
			return amounts;
		}
		public void setAmounts(List<Amount> amount) {
			this.amounts = amount;
		}
		
	
	}
	
	public class Promo {
		private String idPromo;
		/**
		 * Mapped to the JSON key "percentuale_ga" while the Java field uses camel case.
		 */
		@SerializedName("percentuale_ga")
		private String percentualeGa;
		
		@SerializedName("testo_ga")
		private String testoGa;

		public String getIdPromo() {
			return idPromo;
		}

		public void setIdPromo(String idPromo) {
			this.idPromo = idPromo;
		}

		public String getPercentualeGa() {
			return percentualeGa;
		}

		public void setPercentualeGa(String percentualeGa) {
			this.percentualeGa = percentualeGa;
		}

		public String getTestoGa() {
			return testoGa;
		}

		public void setTestoGa(String testoGa) {
			this.testoGa = testoGa;
		}
		
		/**
		 * Replaces all three fields with empty strings rather than null, so callers can
		 * concatenate or compare them without null checks.
		 */
		public void nullCleaner() {
			this.idPromo = "";
			this.percentualeGa = "";
			this.testoGa = "";
		}
		
		
	}
	
	public class LineRecharge {
		
		private String msisdn;
		
		private Promo promo;
		
		/**
		 * Creates an empty Promo on the first call when none is set, so this getter never returns
		 * null. The new Promo's fields are still null until they are set or nullCleaner runs.
		 */
		public Promo getPromo() {
			if(this.promo == null)
				this.promo = new Promo();
			return promo;
		}

		public void setPromo(Promo promo) {
			this.promo = promo;
		}

		/**
		 * Has no initial value, so getPayments returns null until setPayments is called.
		 */
		private 	List<PaymentType> payments;

		public String getMsisdn() {
			return msisdn;
		}

		public void setMsisdn(String msisdn) {
			this.msisdn = msisdn;
		}

		public List<PaymentType> getPayments() {
			return payments;
		}

		public void setPayments(List<PaymentType> payments) {
			this.payments = payments;
		}
	
	}

	public class Result {
		
		
			private List<LineRecharge> lines = new ArrayList<LineRecharge>();
	
			public List<LineRecharge> getLines() {
				return lines;
			}

			public void setLines(List<LineRecharge> lines) {
				this.lines = lines;
			}

			/**
			 * This Result-level promo is a plain string, unlike LineRecharge.promo, which is a
			 * Promo object.
			 */
			private String promo;

			public String getPromo() {
				return promo;
			}

			public void setPromo(String promo) {
				this.promo = promo;
			}

	}
}
