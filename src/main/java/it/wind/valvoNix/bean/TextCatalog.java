/*
 * Holds a catalog of texts together with a version and a response. Each Text carries codes, short
 * and long texts, campaign texts, cost, recurrence, type, optional music and video service
 * results, and an optional Dipendenza whose code getTech and findTech return. Text and Dipendenza
 * are inner classes, so code that builds them needs an enclosing TextCatalog instance.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class TextCatalog {

	/**
	 * Starts empty, so getTexts on a default-built catalog returns a list. The full constructor
	 * and setTexts replace it as given, null included.
	 */
	private List<Text> texts = new ArrayList<Text>();
	private String version;
	private Response response;
	
	public TextCatalog() {
		super();
	}
	
	public TextCatalog(String version, Response response, List<Text> texts) {
		super();
		this.version = version;
		this.response = response;
		this.texts = texts;
	}

	public String getVersion() {
		return version;
	}

	public TextCatalog setVersion(String version) {
		this.version = version;
		return this;
	}

	public Response getResponse() {
		return response;
	}

	public TextCatalog setResponse(Response response) {
		this.response = response;
		return this;
	}

	public List<Text> getTexts() {
		return texts;
	}

	public TextCatalog setTexts(List<Text> texts) {
		this.texts = texts;
		return this;
	}
	
	/**
	 * Includes the texts list, whose own toString calls Text.toString for each entry.
	 */
	@Override
	public String toString() {
		return "TextCatalog [version=" + version + ", response=" + response + ", texts=" + texts + "]";
	}
	
	/**
	 * Setters for codes and texts return this for chaining. The setters for cost, recurrence,
	 * type, the linked service results and Dipendenza return nothing.
	 */
	public class Text {
		
		private ServizioMusic servizioMusic;
		private ServizioVideo GetServizioVideoEPSLMFOutput;
		private String ropz_code;
		private String ropz_name;
		private String short_text;
		private String long_text;
		private String campain_long_text;
		private String campain_short_text;
		private String type;
		private String costo;
		private String ricorrenza;
		private Dipendenza dipendenza;
		
		public Text() {
			super();
		}
		
		/**
		 * Takes every text field and the Dipendenza, but not type, servizioMusic or the video
		 * result, which stay null until their setters run.
		 */
		public Text(String ropz_code, String ropz_name, String short_text, String long_text, String campain_long_text, String campain_short_text, String costo, String ricorrenza, Dipendenza dipendenza) {
			super();
			this.ropz_code = ropz_code;
			this.ropz_name = ropz_name;
			this.short_text = short_text;
			this.long_text = long_text;
			this.campain_long_text = campain_long_text;
			this.campain_short_text = campain_short_text;
			this.costo = costo;
			this.ricorrenza = ricorrenza;
			this.dipendenza = dipendenza;
		}
		
		public String getCosto() {
			return costo;
		}
		public void setCosto(String costo) {
			this.costo = costo;
		}
		public String getRicorrenza() {
			return ricorrenza;
		}
		public void setRicorrenza(String ricorrenza) {
			this.ricorrenza = ricorrenza;
		}
		public String getRopz_code() {
			return ropz_code;
		}
		public Text setRopz_code(String ropz_code) {
			this.ropz_code = ropz_code;
			return this;
		}
		public String getRopz_name() {
			return ropz_name;
		}
		public Text setRopz_name(String ropz_name) {
			this.ropz_name = ropz_name;
			return this;
		}
		public String getShort_text() {
			return short_text;
		}
		public Text setShort_text(String short_text) {
			this.short_text = short_text;
			return this;
		}
		public String getLong_text() {
			return long_text;
		}
		public Text setLong_text(String long_text) {
			this.long_text = long_text;
			return this;
		}
		public String getCampain_long_text() {
			return campain_long_text;
		}
		public Text setCampain_long_text(String campain_long_text) {
			this.campain_long_text = campain_long_text;
			return this;
		}
		public String getCampain_short_text() {
			return campain_short_text;
		}
		public Text setCampain_short_text(String campain_short_text) {
			this.campain_short_text = campain_short_text;
			return this;
		}
		
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public ServizioMusic getServizioMusic() {
			return servizioMusic;
		}

		public void setServizioMusic(ServizioMusic servizioMusic) {
			this.servizioMusic = servizioMusic;
		}

		public Dipendenza getDipendenza() {
			return dipendenza;
		}

		public void setDipendenza(Dipendenza dipendenza) {
			this.dipendenza = dipendenza;
		}

		public ServizioVideo getGetServizioVideoEPSLMFOutput() {
			return GetServizioVideoEPSLMFOutput;
		}

		public void setGetServizioVideoEPSLMFOutput(ServizioVideo getServizioVideoEPSLMFOutput) {
			GetServizioVideoEPSLMFOutput = getServizioVideoEPSLMFOutput;
		}

		/**
		 * Prints only the codes and texts. Cost, recurrence, type, the Dipendenza and the service
		 * results are left out.
		 */
		@Override
		public String toString() {
			return "Text [ropz_code=" + ropz_code + ", ropz_name=" + ropz_name + ", short_text=" + short_text + 
					", long_text=" + long_text + ", campain_long_text=" + campain_long_text + 
					", campain_short_text=" + campain_short_text + "]";
		}
		
		/**
		 * Returns the Dipendenza code, or "" when no Dipendenza is set. A Dipendenza whose code is
		 * null still yields null, so callers should allow for both: no Dipendenza gives "", and a
		 * Dipendenza with code "X" gives "X".
		 */
		public String getTech() { 
   		 
			Dipendenza dip = getDipendenza(); 
						 
			return dip != null ? dip.getCode() : ""; 
		} 
		
		/**
		 * Gives the same result as getTech, by the same steps.
		 */
		public String findTech() {
			
			Dipendenza dip = this.getDipendenza();
			return dip != null ? dip.getCode() : "";
		}
	}
	
	/**
	 * Carries a code and a type; Text reads only the code.
	 */
	public class Dipendenza {
		
		private String code;
		private String type;
		
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		
		
		
	}
}
