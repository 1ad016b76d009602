// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): what the app keeps of each news for each line (read, where shown).
package it.midetra.pushcampsdk.domain.storage.entities;

import it.midetra.pushcampsdk.domain.NewsConfig;

import java.util.List;

public interface NewsConfigEntity {
    void add(String msisdn, String newsId, boolean read, boolean newsSection, boolean offersSection, boolean bannerDashboard,
             boolean bannerOffers, boolean badge, boolean landing);

    boolean delete(String msisdn, String newsId);

    boolean exists(String msisdn, String newsId);

    List<NewsConfig> getAll(String msisdn);

    void removeAll();
}
