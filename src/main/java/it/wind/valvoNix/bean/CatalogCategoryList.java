package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the WIDE procedure catalogCategoryList: the offer categories.
 */
public class CatalogCategoryList {

	private Response response;
	private List<Category> categories;

	public Response getResponse() {
		return response;
	}

	public List<Category> getCategories() {
		return categories;
	}
}
