/*
 * Carries five text fields of one result item, id, id_str, text, source and created_at, built
 * either empty or all at once through the five-argument constructor and then adjusted with setters
 * that return this for chaining.
 */
package it.wind.valvoNix.bean;

public class TwitterResult {
	/**
	 * id is kept as a String like id_str, so no numeric parsing or range check happens in this
	 * class.
	 */
	private String id;
	private String id_str;
	private String text;
	private String source;
	private String created_at;
	
	public TwitterResult() {
	}
	
	public TwitterResult(String id, String id_str, String text, String source,
			String created_at) {
		super();
		this.id = id;
		this.id_str = id_str;
		this.text = text;
		this.source = source;
		this.created_at = created_at;
	}

	public String getId() {
		return id;
	}

	public TwitterResult setId(String id) {
		this.id = id;
		return this;
	}

	public String getId_str() {
		return id_str;
	}

	public TwitterResult setId_str(String id_str) {
		this.id_str = id_str;
		return this;
	}

	public String getText() {
		return text;
	}

	public TwitterResult setText(String text) {
		this.text = text;
		return this;
	}

	public String getSource() {
		return source;
	}

	public TwitterResult setSource(String source) {
		this.source = source;
		return this;
	}

	public String getCreated_at() {
		return created_at;
	}

	public TwitterResult setCreated_at(String created_at) {
		this.created_at = created_at;
		return this;
	}

	@Override
	public String toString() {
		return "TwitterResult [id=" + id + ", id_str=" + id_str + ", text="
				+ text + ", source=" + source + ", created_at=" + created_at
				+ "]";
	}
}
