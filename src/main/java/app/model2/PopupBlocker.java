/*
 * Keeps one shared flag telling whether popups should be blocked. getInstance creates the shared
 * object on first use, peekInstance returns it without creating it and so may give null, and
 * setInstance swaps or clears it.
 */
package app.model2;

public class PopupBlocker {
    public static PopupBlocker instance;
    public boolean blockPopup;

    public boolean isBlockPopup() {
        return blockPopup;
    }

    public void setBlockPopup(boolean blockPopup) {
        this.blockPopup = blockPopup;
    }

    public static PopupBlocker getInstance() {
        if (instance == null) {
            instance = new PopupBlocker();
        }
        return instance;
    }

    public static PopupBlocker peekInstance() {
        return instance;
    }

    public static void setInstance(PopupBlocker instance) {
        PopupBlocker.instance = instance;
    }
}
