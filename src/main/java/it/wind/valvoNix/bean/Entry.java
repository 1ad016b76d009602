/*
 * Holds one entry record of thirteen values: text fields, a list of untyped categories and an
 * Author. Setters chain, and toString prints every value.
 */
package it.wind.valvoNix.bean;

import java.util.ArrayList;
import java.util.List;

public class Entry {

	private String title;
	private String id;
	private String alternate;
	/**
	 * Typed as List<Object>, so elements can be of any type. It begins empty and is replaced, not
	 * merged, by the full constructor or setCategories.
	 */
	private List<Object> categories = new ArrayList<Object>();
	/**
	 * published and updated are kept as strings; nothing in this class parses or orders them.
	 */
	private String published;
	private String updated;
	/**
	 * The only nested object besides categories; toString prints it through its own toString.
	 */
	private Author author;
	private String verb;
	private String target;
	private String objects;
	private String comments;
	private String likes;
	private String content;
	
	/**
	 * Leaves categories as the empty list and every other field null.
	 */
	public Entry() {
	}

	/**
	 * Assigns all thirteen arguments as given. Passing null for categories replaces the empty
	 * default with null.
	 */
	public Entry(String title, String id, String alternate,
			List<Object> categories, String published, String updated,
			Author author, String verb, String target, String objects,
			String comments, String likes, String content) {
		super();
		this.title = title;
		this.id = id;
		this.alternate = alternate;
		this.categories = categories;
		this.published = published;
		this.updated = updated;
		this.author = author;
		this.verb = verb;
		this.target = target;
		this.objects = objects;
		this.comments = comments;
		this.likes = likes;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Each setter returns this, so an entry can be built as new Entry().setTitle(t).setId(i) and
	 * so on.
	 */
	public Entry setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getId() {
		return id;
	}

	public Entry setId(String id) {
		this.id = id;
		return this;
	}

	public String getAlternate() {
		return alternate;
	}

	public Entry setAlternate(String alternate) {
		this.alternate = alternate;
		return this;
	}

	/**
	 * Returns the live list, so changes made through it show up in this entry.
	 */
	public List<Object> getCategories() {
		return categories;
	}

	public Entry setCategories(List<Object> categories) {
		this.categories = categories;
		return this;
	}

	public String getPublished() {
		return published;
	}

	public Entry setPublished(String published) {
		this.published = published;
		return this;
	}

	public String getUpdated() {
		return updated;
	}

	public Entry setUpdated(String updated) {
		this.updated = updated;
		return this;
	}

	public Author getAuthor() {
		return author;
	}

	public Entry setAuthor(Author author) {
		this.author = author;
		return this;
	}

	public String getVerb() {
		return verb;
	}

	public Entry setVerb(String verb) {
		this.verb = verb;
		return this;
	}

	public String getTarget() {
		return target;
	}

	public Entry setTarget(String target) {
		this.target = target;
		return this;
	}

	public String getObjects() {
		return objects;
	}

	public Entry setObjects(String objects) {
		this.objects = objects;
		return this;
	}

	public String getComments() {
		return comments;
	}

	public Entry setComments(String comments) {
		this.comments = comments;
		return this;
	}

	public String getLikes() {
		return likes;
	}

	public Entry setLikes(String likes) {
		this.likes = likes;
		return this;
	}

	public String getContent() {
		return content;
	}

	public Entry setContent(String content) {
		this.content = content;
		return this;
	}

	@Override
	public String toString() {
		// Prints categories through the list's own toString, which shows the elements in brackets.
		return "Entry [title=" + title + ", id=" + id + ", alternate="
				+ alternate + ", categories=" + categories + ", published="
				+ published + ", updated=" + updated + ", author=" + author
				+ ", verb=" + verb + ", target=" + target + ", objects="
				+ objects + ", comments=" + comments + ", likes=" + likes
				+ ", content=" + content + "]";
	}
}
