/*
 * Mutable pair that carries a dialog builder together with the error detail it belongs to, so both
 * travel as one object; either part can be replaced after construction through the setters.
 */
package it.wind.valvoNix.arch;

import firebase.ErrorDetail2;

import it.wind.valvoNix.helpers.wind.WindDialog;

public class DialogErrorEvent {
    private WindDialog.Builder builder;
    private ErrorDetail2 error;

    public DialogErrorEvent(WindDialog.Builder builder,ErrorDetail2 error) {
        this.builder = builder;
        this.error = error;
    }

    public WindDialog.Builder getBuilder() {
        return builder;
    }

    public ErrorDetail2 getError() {
        return error;
    }

    public void setBuilder(WindDialog.Builder builder) {
        this.builder = builder;
    }

    public void setError(ErrorDetail2 error) {
        this.error = error;
    }
}
