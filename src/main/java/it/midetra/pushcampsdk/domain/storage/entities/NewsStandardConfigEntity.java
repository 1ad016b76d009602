package it.midetra.pushcampsdk.domain.storage.entities;

import it.midetra.pushcampsdk.domain.NewsConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps a read flag per standard news item, scoped by msisdn. One msisdn and news id pair names
 * one item.
 */
public interface NewsStandardConfigEntity
{
    /**
     * Add a news config item.
     * @param msisdn the msisdn.
     * @param newsId the news id.
     * @param isRead the read status.
     */
    void add(String msisdn, String newsId, boolean isRead);

    /**
     * Delete a news config item.
     * @param msisdn The msisdn.
     * @param newsId The news id.
     * @return True if success otherwise false.
     */
    boolean delete(String msisdn, String newsId);

    /**
     * Check the existence of a configuration.
     * @param msisdn The msisdn.
     * @param newsId The news id.
     * @return True if exists otherwise false.
     */
    boolean exists(String msisdn, String newsId);

    /**
     * Get all the items.
     * @param msisdn the msisdn.
     * @return Hash map of all items.
     */
    HashMap<String, NewsConfig> getAll(String msisdn);

    /**
     * Get the unread news.
     * @param msisdn The msisdn.
     * @return The unread news.
     */
    List<NewsConfig> getUnreadNews(String msisdn);

    /**
     * Get the read status of an item.
     * @param msisdn The msisdn.
     * @param newsId The news id.
     * @return True if read otherwise false
     */
    boolean getUnreadStatus(String msisdn, String newsId);

    /**
     * Remove all items.
     */
    void removeAll();
}
