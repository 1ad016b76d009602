package app.dialog;

/**
 * The default handlers of the dialog listeners, which an override falls through to when it has
 * nothing of its own to do. As the listeners' own defaults, each one does nothing.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    public static void onAction(Object listener, Object value) {
    }

    public static void onClose(Object listener, boolean checked, String value) {
    }

    public static void onCancel(Object listener, boolean checked, String value) {
    }

    public static void onConfirm(Object listener, boolean checked, String value) {
    }

    public static void onNeutral(Object listener, boolean checked, String value) {
    }

    public static void onDismiss(Object listener, boolean checked, String value) {
    }

    public static void onLinkClicked(Object listener, boolean checked, String value) {
    }

    public static void onItemSelected(Object listener, Object selected) {
    }
}
