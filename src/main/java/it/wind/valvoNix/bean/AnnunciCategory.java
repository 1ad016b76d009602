/*
 * Gson-mapped category of announcements, holding an id, a title, two descriptions, an icon and its
 * list of News items. Setters return the category so calls can be chained.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnnunciCategory {

	private String id;
	private String title;
	/**
	 * The JSON key short_description fills this field, and long_description fills the next one.
	 */
	@SerializedName("short_description")
	private String shortDescription;
	@SerializedName("long_description")
	private String longDescription;
	private String icon;
	/**
	 * Starts as an empty list, so after the no-arg constructor getNews returns a list until
	 * something replaces it.
	 */
	private List<News> news = new ArrayList<News>();
	
	public AnnunciCategory(){}

	
	
	/**
	 * Stores the given list itself, so the caller and the category share it, and a null argument
	 * replaces the empty default.
	 */
	public AnnunciCategory(String id, String title, String shortDescription,
			String longDescription, String icon, List<News> news) {
		super();
		this.id = id;
		this.title = title;
		this.shortDescription = shortDescription;
		this.longDescription = longDescription;
		this.icon = icon;
		this.news = news;
	}



	public String getId() {
		return id;
	}



	public AnnunciCategory setId(String id) {
		this.id = id;
		return this;
	}



	public String getTitle() {
		return title;
	}



	public AnnunciCategory setTitle(String title) {
		this.title = title;
		return this;
	}



	public String getShortDescription() {
		return shortDescription;
	}



	public AnnunciCategory setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
		return this;
	}



	public String getLongDescription() {
		return longDescription;
	}



	public AnnunciCategory setLongDescription(String longDescription) {
		this.longDescription = longDescription;
		return this;
	}



	public String getIcon() {
		return icon;
	}



	public AnnunciCategory setIcon(String icon) {
		this.icon = icon;
		return this;
	}



	public List<News> getNews() {
		return news;
	}



	public AnnunciCategory setNews(List<News> news) {
		this.news = news;
		return this;
	}



	/**
	 * News entries appear through the list's own toString.
	 */
	@Override
	public String toString() {
		return "AnnunciCategory [id=" + id + ", title=" + title
				+ ", shortDescription=" + shortDescription
				+ ", longDescription=" + longDescription + ", icon=" + icon
				+ ", news=" + news + "]";
	}


	
	
}
