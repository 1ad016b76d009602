/*
 * Holds a session's id and expiry as plain strings with no parsing or checks, with setters that
 * return this so they can be chained.
 */
package it.wind.valvoNix.bean;

public class Session {
	
	private String expires;
	private String id;
	
	public Session() {
		super();
	}
	
	public Session(String expires, String id) {
		super();
		this.expires = expires;
		this.id = id;
	}
	
	
	public String getExpires() {
		return expires;
	}
	
	public Session setExpires(String expires) {
		this.expires = expires;
		
		return this;
	}
	
	public String getId() {
		return id;
	}
	
	public Session setId(String id) {
		this.id = id;
		
		return this;
	}
	
	@Override
	public String toString() {
		return "Session [ expires = " + expires + ", id = " + id + " ]";
	}
	
}
