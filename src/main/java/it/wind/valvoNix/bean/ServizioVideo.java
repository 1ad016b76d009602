/*
 * Holds a video service result: an outcome, an error description and a list of key/value
 * parameters. It has the same shape as ServizioMusic but no URL.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class ServizioVideo {	
	public String esito;
	public String errorDescription;
	/**
	 * Holds the VideoParameters list, which is reached through getMusicParameters and
	 * setMusicParameters.
	 */
	public VideoParameters musicParameters;
	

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

	public VideoParameters getMusicParameters() {
		return musicParameters;
	}

	public void setMusicParameters(VideoParameters musicParameters) {
		this.musicParameters = musicParameters;
	}

	/**
	 * Inner class tied to an enclosing ServizioVideo instance. Its item list starts empty, so
	 * getItem returns a list even before any parameter is added.
	 */
	public class  VideoParameters {
		private List<VideoParameter> item;
		
		public VideoParameters() {
			super();
			this.item = new ArrayList<ServizioVideo.VideoParameter>();
		}

		public List<VideoParameter> getItem() {
			return item;
		}

		public void setItem(List<VideoParameter> item) {
			this.item = item;
		}
	}
	
	public class VideoParameter  {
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
