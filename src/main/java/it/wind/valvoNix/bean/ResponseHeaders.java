/*
 * Holds the values of eight response headers as strings, one field per header. An instance can be
 * built empty and filled through setters that return this, or filled at once through the
 * eight-argument constructor. It implements Serializable, so an instance can be written with Java
 * object serialization, and toString lists all eight fields.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;

public class ResponseHeaders implements Serializable {

	/**
	 * A fixed ID stops Java serialization from computing one from the class shape. Adding or
	 * removing fields therefore keeps the ID 1L, and older streams still match it.
	 */
	private static final long serialVersionUID = 1L;

	private String content_Language;

	private String date;

	/**
	 * The length is kept as text, so no number parsing or range check happens here.
	 */
	private String content_Length;

	private String set_Cookie;

	private String content_Type;

	private String connection;

	private String server;

	private String x_Powered_By;
	
	/**
	 * Leaves every field null, for use with the chained setters.
	 */
	public ResponseHeaders(){}

	/**
	 * The eight parameters are all Strings and are stored by position, so a misordered call
	 * compiles and puts values in the wrong fields.
	 */
	public ResponseHeaders(String content_Language, String date,
			String content_Length, String set_Cookie, String content_Type,
			String connection, String server, String x_Powered_By) {

		this.content_Language = content_Language;
		this.date = date;
		this.content_Length = content_Length;
		this.set_Cookie = set_Cookie;
		this.content_Type = content_Type;
		this.connection = connection;
		this.server = server;
		this.x_Powered_By = x_Powered_By;
	}

	public String getContent_Language() {
		return content_Language;
	}

	/**
	 * Returns this, e.g. new ResponseHeaders().setDate(d).setServer(s) yields one object with both
	 * fields set.
	 */
	public ResponseHeaders setContent_Language(String content_Language) {
		this.content_Language = content_Language;
		return this;
	}

	public String getDate() {
		return date;
	}

	public ResponseHeaders setDate(String date) {
		this.date = date;
		return this;
	}

	public String getContent_Length() {
		return content_Length;
	}

	public ResponseHeaders setContent_Length(String content_Length) {
		this.content_Length = content_Length;
		return this;
	}

	public String getSet_Cookie() {
		return set_Cookie;
	}

	public ResponseHeaders setSet_Cookie(String set_Cookie) {
		this.set_Cookie = set_Cookie;
		return this;
	}

	public String getContent_Type() {
		return content_Type;
	}

	public ResponseHeaders setContent_Type(String content_Type) {
		this.content_Type = content_Type;
		return this;
	}

	public String getConnection() {
		return connection;
	}

	public ResponseHeaders setConnection(String connection) {
		this.connection = connection;
		return this;
	}

	public String getServer() {
		return server;
	}

	public ResponseHeaders setServer(String server) {
		this.server = server;
		return this;
	}

	public String getX_Powered_By() {
		return x_Powered_By;
	}

	public ResponseHeaders setX_Powered_By(String x_Powered_By) {
		this.x_Powered_By = x_Powered_By;
		return this;
	}

	/**
	 * Null fields appear as "null" in the output.
	 */
	@Override
	public String toString() {
		
		return "ResponseHeaders [content_Language=" + content_Language
				+ ", date=" + date + ", content_Length=" + content_Length
				+ ", set_Cookie=" + set_Cookie + ", content_Type="
				+ content_Type + ", connection=" + connection + ", server="
				+ server + ", x_Powered_By=" + x_Powered_By + "]";
	}

}
