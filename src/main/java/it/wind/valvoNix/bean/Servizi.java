/*
 * Holds one entry of a service list: id, priority, name, item type, image URL, leaf flag and a web
 * value. Most setters return the same object so calls can be chained, and instances sort by name
 * through compareTo.
 */
package it.wind.valvoNix.bean;

public class Servizi implements Comparable<Servizi>{
	
	private String id;
	private Integer priority;
	private String name;
	private String itemtype;
	private String imgUrl;
	private Boolean isLeaf;
	
	private String web;
	
	public Servizi() {
		super();
	}
	
	public Servizi(String id, Integer priority, String name, String itemtype,
			String imgUrl,Boolean isLeaf,String web) {
		super();
		this.id = id;
		this.priority = priority;
		this.name = name;
		this.itemtype = itemtype;
		this.imgUrl = imgUrl;
		this.isLeaf = isLeaf;
		this.web = web;
	}
	
	
	public String getId() {
		return id;
	}
	public Servizi setId(String id) {
		this.id = id;
		return this;
	}
	public Integer getPriority() {
		return priority;
	}
	public Servizi setPriority(Integer priority) {
		this.priority = priority;
		return this;
	}
	public String getName() {
		return name;
	}
	public Servizi setName(String name) {
		this.name = name;
		return this;
	}
	public String getItemtype() {
		return itemtype;
	}
	public Servizi setItemtype(String itemtype) {
		this.itemtype = itemtype;
		return this;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public Servizi setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		return this;
	}
	public Boolean getIsLeaf() {
		return isLeaf;
	}
	public Servizi setIsLeaf(Boolean isLeaf) {
		this.isLeaf = isLeaf;
		return this;
	}

	/**
	 * Orders by name alone with String.compareTo, so the order is case-sensitive: "Zeta" sorts
	 * before "alfa" because 'Z' (90) is below 'a' (97). Both names must be non-null or a
	 * NullPointerException is thrown, and priority plays no part.
	 */
	@Override
	public int compareTo(Servizi another) {

		return this.name.compareTo(another.getName());
	}

	public String getWeb() {
		return web;
	}

	/**
	 * Unlike the other setters this returns nothing, so a chain of setter calls cannot continue
	 * past it.
	 */
	public void setWeb(String web) {
		this.web = web;
	}
	
	@Override
	public String toString() {
		return "Servizi [id=" + id + ", priority=" + priority + ", name="
				+ name + ", itemtype=" + itemtype + ", imgUrl=" + imgUrl
				+ ", isLeaf=" + isLeaf + "]";
	}
	
}
