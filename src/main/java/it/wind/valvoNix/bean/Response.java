package it.wind.valvoNix.bean;

import java.io.Serializable;

/**
 * Outcome block of a MobileFirst adapter answer: the status code as text ("0" is success), the
 * reason and the time of the answer. Setters return this so calls can be chained.
 */
public class Response implements Serializable {

	private String datetime;
	private String reason;
	private String status;

	public Response() {
	}

	public String getDatetime() {
		return datetime;
	}

	public Response setDatetime(String datetime) {
		this.datetime = datetime;
		return this;
	}

	public String getReason() {
		return reason;
	}

	public Response setReason(String reason) {
		this.reason = reason;
		return this;
	}

	public String getStatus() {
		return status;
	}

	public Response setStatus(String status) {
		this.status = status;
		return this;
	}
}
