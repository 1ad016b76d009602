package it.wind.valvoNix.bean;

/**
 * A news item of the customer's news feed: title, short description and image.
 */
public class News {

	private String title;
	private String shortDescription;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
