package it.wind.valvoNix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An offer category of the catalogue (catalogCategoryList): its id, title and type, and the
 * categories under it. It travels with the offers in the fragment arguments.
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String type;
	private List<Category> categories;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public List<Category> getCategories() {
		return categories;
	}
}
