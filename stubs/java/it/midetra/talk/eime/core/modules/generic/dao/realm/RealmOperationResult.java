// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the outcome of a Realm operation and the value it returned.
package it.midetra.talk.eime.core.modules.generic.dao.realm;

public class RealmOperationResult {
    private final boolean completed;
    private final Object value;

    public RealmOperationResult(boolean completed, Object value) {
        this.completed = completed;
        this.value = value;
    }

    public Boolean completed() {
        return completed;
    }

    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        return (T) value;
    }

    public Boolean toBoolean() {
        return value instanceof Boolean ? (Boolean) value : Boolean.FALSE;
    }

    public long toLong() {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
