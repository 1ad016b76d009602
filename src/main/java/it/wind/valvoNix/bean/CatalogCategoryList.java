package it.wind.valvoNix.bean;

import app.model3.Category;

import java.util.List;

/**
 * Answer of the WIDE procedure catalogCategoryList: the offer categories.
 */
public class CatalogCategoryList {

	private List<Category> categories;

	public List<Category> getCategories() {
		return categories;
	}
}
