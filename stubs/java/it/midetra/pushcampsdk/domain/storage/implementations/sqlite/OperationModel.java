// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): one operation waiting to be sent, as stored (its class, its model as JSON, the attempts made).
package it.midetra.pushcampsdk.domain.storage.implementations.sqlite;

public class OperationModel {
    private final long id;
    private final Class operationClass;
    private final Class modelClass;
    private final String modelPayload;
    private final int attemptsCount;

    public OperationModel(long id, Class operationClass, Class modelClass, String modelPayload, int attemptsCount) {
        this.id = id;
        this.operationClass = operationClass;
        this.modelClass = modelClass;
        this.modelPayload = modelPayload;
        this.attemptsCount = attemptsCount;
    }

    public long getId() {
        return id;
    }

    public Class getOperationClass() {
        return operationClass;
    }

    public Class getModelClass() {
        return modelClass;
    }

    public String getModelPayload() {
        return modelPayload;
    }

    public int getAttemptsCount() {
        return attemptsCount;
    }
}
