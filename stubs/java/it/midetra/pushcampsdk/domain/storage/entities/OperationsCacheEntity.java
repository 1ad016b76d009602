// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the operations waiting to be sent to the server.
package it.midetra.pushcampsdk.domain.storage.entities;

import it.midetra.pushcampsdk.domain.storage.implementations.sqlite.OperationModel;

import java.util.List;

public interface OperationsCacheEntity {
    long count();

    long getNextId();

    OperationModel load(int index);

    List<OperationModel> load();

    void remove(int index);

    void removeAll();

    boolean store(OperationModel operation);
}
