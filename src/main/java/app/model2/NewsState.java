/*
 * Holds a snapshot of line news: whether any news is unread, the per-line news list, and two
 * positions for the current and the favourite line, all filled by the constructor and exposed to
 * Gson through @Expose.
 */
package app.model2;

import com.google.gson.annotations.Expose;

import java.util.List;

public class NewsState {

    @Expose
    public boolean hasUnreadNews;

    @Expose
    public List<LineNews> lineNewsList;

    @Expose
    public int currentLinePosition;

    @Expose
    public int favoriteLinePosition;

    public NewsState(boolean hasUnreadNews, List<LineNews> lineNewsList, int currentLinePosition, int favoriteLinePosition) {
        this.hasUnreadNews = hasUnreadNews;
        this.lineNewsList = lineNewsList;
        this.currentLinePosition = currentLinePosition;
        this.favoriteLinePosition = favoriteLinePosition;
    }

}
