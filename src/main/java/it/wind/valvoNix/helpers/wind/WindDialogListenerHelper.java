package it.wind.valvoNix.helpers.wind;

/**
 * The default bodies of the WindDialogListener callbacks, for listeners that override a callback
 * only to keep its default behaviour.
 */
public final class WindDialogListenerHelper {

    private WindDialogListenerHelper() {
    }

    public static void handleConfirmClick(WindDialog.WindDialogListener listener) {
        // the default confirm does nothing
    }

    public static void handleNegativeClick(WindDialog.WindDialogListener listener) {
        // the default negative click does nothing
    }

    public static void handleNeutralClick(WindDialog.WindDialogListener listener) {
        // the default neutral click does nothing
    }

    public static void handleNeutralClickCheckBoxSelected(WindDialog.WindDialogListener listener, boolean checked) {
        // the default check box selection does nothing
    }
}
