// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the news list of each line, as JSON.
package it.midetra.pushcampsdk.domain.storage.entities;

public interface NewsStandardEntity {
    void add(String msisdn, String data);

    boolean delete(String msisdn);

    boolean exists(String msisdn);

    String get(String msisdn);

    void removeAll();
}
