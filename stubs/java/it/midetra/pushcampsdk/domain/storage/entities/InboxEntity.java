// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the campaign notifications kept for the inbox.
package it.midetra.pushcampsdk.domain.storage.entities;

public interface InboxEntity {
    void removeAll();
}
