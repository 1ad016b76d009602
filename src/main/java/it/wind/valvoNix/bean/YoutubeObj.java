/*
 * Models one JSON page of the video host's data API as Gson fills it by field name. A page holds a
 * list of Items, and each item carries a Snippet and, for uploads, ContentDetails. For an upload,
 * the video is named by contentDetails.upload.videoId, and its title, description, date and
 * thumbnails sit in the item's snippet. For a comment thread, the item's snippet holds a
 * TopLevelComment whose own Snippet carries the author and the text. The one Snippet class serves
 * both levels.
 */
package it.wind.valvoNix.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the video host's data API: the channel's uploads (activities) or a video's comments
 * (commentThreads). Only the fields the news screens show are read.
 */
public class YoutubeObj {

	private String kind;
	private String etag;
	private String nextPageToken;
	private PageInfo pageInfo;
	private List<Items> items;

	/**
	 * Sets all five fields, so a page can also be built by hand.
	 */
	public YoutubeObj(String kind, String etag, String nextPageToken, PageInfo pageInfo, List<Items> items) {
		this.kind = kind;
		this.etag = etag;
		this.nextPageToken = nextPageToken;
		this.pageInfo = pageInfo;
		this.items = items;
	}

	public List<Items> getItems() {
		return items;
	}

	public static class PageInfo {
		private int totalResults;
		private int resultsPerPage;
	}

	/** One upload or one comment thread. */
	public static class Items {
		private Snippet snippet;
		private ContentDetails contentDetails;

		public Snippet getSnippet() {
			return snippet;
		}

		public ContentDetails getContentDetails() {
			return contentDetails;
		}
	}

	/**
	 * Which fields are filled depends on the level: publishedAt, title, description and thumbnails
	 * come from an upload's snippet, while authorDisplayName and textDisplay come from a
	 * comment's. Fields missing from the JSON stay null, so callers check for null before reading.
	 */
	public static class Snippet {
		private String publishedAt;
		private String title;
		private String description;
		private Thumbnails thumbnails;
		private TopLevelComment topLevelComment;
		private String authorDisplayName;
		private String textDisplay;

		public String getPublishedAt() {
			return publishedAt;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		public Thumbnails getThumbnails() {
			return thumbnails;
		}

		public TopLevelComment getTopLevelComment() {
			return topLevelComment;
		}

		public String getAuthorDisplayName() {
			return authorDisplayName;
		}

		public String getTextDisplay() {
			return textDisplay;
		}
	}

	public static class Thumbnails {
		/**
		 * "default" is a Java keyword, so the JSON key is mapped onto the field def.
		 */
		@SerializedName("default")
		private Thumbnail def;
		private Thumbnail medium;
		/**
		 * Any of the three sizes is null when the page leaves it out.
		 */
		private Thumbnail maxres;

		public Thumbnail getDef() {
			return def;
		}

		public Thumbnail getMedium() {
			return medium;
		}

		public Thumbnail getMaxres() {
			return maxres;
		}
	}

	public static class Thumbnail {
		private String url;

		public String getUrl() {
			return url;
		}
	}

	/** The first comment of a thread; its snippet holds the author, the text and the date. */
	public static class TopLevelComment {
		private Snippet snippet;

		public Snippet getSnippet() {
			return snippet;
		}
	}

	public static class ContentDetails {
		/**
		 * Filled for upload activities; its videoId identifies the uploaded video.
		 */
		private Upload upload;

		public Upload getUpload() {
			return upload;
		}
	}

	public static class Upload {
		private String videoId;

		public String getVideoId() {
			return videoId;
		}
	}
}
