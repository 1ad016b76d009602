/*
 * Holds a music service result: an outcome string, an error description, a URL and a list of
 * key/value parameters. The fields are public and can also be reached through the getters and
 * setters.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class ServizioMusic {	
	public String esito;
	public String errorDescription;
	public MusicParameters musicParameters;
	public String urlNapster;
	
	

	public String getEsito() {
		return esito;
	}

	public void setEsito(String esito) {
		this.esito = esito;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}


	/**
	 * Uses the same field as getMusicParameters. Both getter and setter pairs read and write
	 * musicParameters, so a value set through one pair is seen through the other.
	 */
	public MusicParameters getParameters() {
		return musicParameters;
	}

	public void setParameters(MusicParameters parameters) {
		this.musicParameters = parameters;
	}

	public MusicParameters getMusicParameters() {
		return musicParameters;
	}

	public void setMusicParameters(MusicParameters musicParameters) {
		this.musicParameters = musicParameters;
	}

	public String getUrlNapster() {
		return urlNapster;
	}

	public void setUrlNapster(String urlNapster) {
		this.urlNapster = urlNapster;
	}


	/**
	 * Non-static inner class, so creating one in code needs an enclosing ServizioMusic instance,
	 * as in outer.new MusicParameters().
	 */
	public class  MusicParameters {
		private List<MusicParameter> item;
		
		/**
		 * The item list starts empty rather than null.
		 */
		public MusicParameters() {
			super();
			this.item = new ArrayList<MusicParameter>();
		}

		public List<MusicParameter> getItem() {
			return item;
		}

		public void setItem(List<MusicParameter> item) {
			this.item = item;
		}
	}
	
	public class MusicParameter  {
		String key;
		String value;
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
	}

}
