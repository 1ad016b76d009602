/*
 * Holds a feed-style response made of five text attributes and a list of Entry items. It is built
 * either with the all-args constructor or with the no-args constructor followed by chained
 * setters, each of which returns this, e.g. new
 * NovitaFacebookResponse().setTitle(t).setEntries(list). toString prints every field, with the
 * list rendered through its own toString.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class NovitaFacebookResponse  {
	
	private String title;
	private String link;
	private String self;
	private String updated;
	private String icon;
	/**
	 * Starts as an empty list, so an instance made with the no-args constructor reports no entries
	 * rather than null; the all-args constructor and setEntries replace it with the caller's own
	 * list reference, which may be null.
	 */
	private List<Entry> entries = new ArrayList<Entry>(0);
	
	public NovitaFacebookResponse(String title, String link, String self, String updated, String icon,
			List<Entry> entries) {
		super();
		this.title = title;
		this.link = link;
		this.self = self;
		this.updated = updated;
		this.icon = icon;
		this.entries = entries;
	}
	
	    public NovitaFacebookResponse() {
    }
	public String getTitle() {
		return title;
	}
	public NovitaFacebookResponse setTitle(String title) {
		this.title = title;
		return this;
	}
	public String getLink() {
		return link;
	}
	public NovitaFacebookResponse setLink(String link) {
		this.link = link;
		return this;
	}
	public String getSelf() {
		return self;
	}
	public NovitaFacebookResponse setSelf(String self) {
		this.self = self;
		return this;
	}
	public String getUpdated() {
		return updated;
	}
	public NovitaFacebookResponse setUpdated(String updated) {
		this.updated = updated;
		return this;
	}
	public String getIcon() {
		return icon;
	}
	public NovitaFacebookResponse setIcon(String icon) {
		this.icon = icon;
		return this;
	}
	public List<Entry> getEntries() {
		return entries;
	}
	public NovitaFacebookResponse setEntries(List<Entry> entries) {
		this.entries = entries;
		return this;
	}
	@Override
	public String toString() {
		return "NovitaFacebookResponse [title=" + title + ", link=" + link
				+ ", self=" + self + ", updated=" + updated + ", icon=" + icon
				+ ", entries=" + entries + "]";
	}

}
