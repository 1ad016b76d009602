/*
 * Bundles five public, Expose-marked fields for Gson: an unread-news flag, a news list, current
 * and favorite line positions, and a favorite-line editing flag.
 */
package it.wind.valvoNix.windmanager.model.main;

import com.google.gson.annotations.Expose;

import app.model2.LineNews;

import java.util.List;

public class SnapshotEasyLogin {

    @Expose
    public boolean hasUnreadNews;

    @Expose
    public List<LineNews> lineNewsList;

    @Expose
    public int currentLinePosition;

    @Expose
    public int favoriteLinePosition;

    @Expose
    public boolean isFavoriteLineEditingMode;

    /**
     * Stores the list reference as given, so later changes to the caller's list also appear in
     * this snapshot.
     */
    public SnapshotEasyLogin(boolean hasUnreadNews, List<LineNews> lineNewsList, int currentLinePosition, int favoriteLinePosition, boolean isFavoriteLineEditingMode) {
        this.hasUnreadNews = hasUnreadNews;
        this.lineNewsList = lineNewsList;
        this.currentLinePosition = currentLinePosition;
        this.favoriteLinePosition = favoriteLinePosition;
        this.isFavoriteLineEditingMode = isFavoriteLineEditingMode;
    }

}
