/*
 * Holds one child node of an assistance tree: an id, a title and two flags. Setters return the
 * node for chaining.
 */
package it.wind.valvoNix.bean;

public class AssistenzaChild {

	private String id;
	private String title;
	/**
	 * These are boxed Booleans, so they stay null when not set, and unboxing getLeaf() or
	 * getLocked() into a boolean then throws NullPointerException.
	 */
	private Boolean leaf;
	private Boolean locked;
	
	public AssistenzaChild(){}
	
	

	public AssistenzaChild(String id, String title, Boolean leaf,
			Boolean locked) {
		super();
		this.id = id;
		this.title = title;
		this.leaf = leaf;
		this.locked = locked;
	}



	public String getId() {
		return id;
	}



	public AssistenzaChild setId(String id) {
		this.id = id;
		return this;
	}



	public String getTitle() {
		return title;
	}



	public AssistenzaChild setTitle(String title) {
		this.title = title;
		return this;
	}



	public Boolean getLeaf() {
		return leaf;
	}



	public AssistenzaChild setLeaf(Boolean leaf) {
		this.leaf = leaf;
		return this;
	}



	public Boolean getLocked() {
		return locked;
	}



	public AssistenzaChild setLocked(Boolean locked) {
		this.locked = locked;
		return this;
	}



	@Override
	public String toString() {
		return "AssistenzaChild [id=" + id + ", title=" + title + ", leaf="
				+ leaf + ", locked=" + locked + "]";
	}



	

}
