/*
 * Mutable pair of a dialog builder and the error detail it was built from, posted as one value so
 * an observer gets both together.
 */
package app.base;

import app.dialog.WindDialog;

import firebase.ErrorDetail2;

public class ErrorDialogState {

    public WindDialog.DialogBuilder builder;
    public ErrorDetail2 error;

    public ErrorDialogState(WindDialog.DialogBuilder builder, ErrorDetail2 error) {
        this.builder = builder;
        this.error = error;
    }

    public WindDialog.DialogBuilder getBuilder() {
        return builder;
    }

    public ErrorDetail2 getError() {
        return error;
    }

    public void setBuilder(WindDialog.DialogBuilder builder) {
        this.builder = builder;
    }

    public void setError(ErrorDetail2 error) {
        this.error = error;
    }

}
