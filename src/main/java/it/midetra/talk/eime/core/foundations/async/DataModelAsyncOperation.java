/*
 * Operation that carries a model object, an optional string identifier and a retry flag for
 * subclasses and callers to read.
 */
package it.midetra.talk.eime.core.foundations.async;

import it.midetra.talk.eime.core.foundations.errors.ErrorManager;

public abstract class DataModelAsyncOperation<T> extends AsyncOperation {
    private boolean canRetry = true;
    private T model;
    private String identifier;

    public DataModelAsyncOperation() {

    }

    public DataModelAsyncOperation(T model) {
        // A null model is passed to ErrorManager.check as false; if that returns false the
        // constructor exits, leaving the model null.
        if (!ErrorManager.check(model != null))
            return;
        this.model = model;
    }

    public DataModelAsyncOperation(String identifier, T model) {
        // Same null guard; on exit the identifier is left unset as well.
        if (!ErrorManager.check(model != null))
            return;
        this.model = model;
        this.identifier = identifier;
    }

    public boolean canRetry() {
        return canRetry;
    }

    public String getIdentifier() {
        return identifier;
    }

    public T getModel() {
        return model;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
