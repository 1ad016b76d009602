package it.wind.valvoNix.arch;

import g.a.a.r0.ErrorModel;

import it.wind.valvoNix.helpers.wind.WindDialog;

/**
 * Pairs a dialog builder with the error it reports. Both fields are mutable and nothing here
 * checks them for null.
 */
public class DialogErrorEvent {
    private WindDialog.Builder builder;
    private ErrorModel error;

    public DialogErrorEvent(WindDialog.Builder builder,ErrorModel error) {
        this.builder = builder;
        this.error = error;
    }

    public WindDialog.Builder getBuilder() {
        return builder;
    }

    public ErrorModel getError() {
        return error;
    }

    public void setBuilder(WindDialog.Builder builder) {
        this.builder = builder;
    }

    public void setError(ErrorModel error) {
        this.error = error;
    }
}
