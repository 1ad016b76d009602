/*
 * Keeps one process-wide flag that says whether warning popups are blocked. getInstance creates
 * the instance on its first call. get_instance returns the instance without creating it, so it can
 * return null, and set_instance replaces it, which changes the flag that later callers see.
 */
package it.wind.valvoNix.windmanager.model.main;

public class SingletonWarningPopup {

    private static SingletonWarningPopup _instance;
    /**
     * Defaults to false, so popups are not blocked until setBlockPopup(true) is called.
     */
    private boolean blockPopup;

    private SingletonWarningPopup() {
    }

    public static SingletonWarningPopup getInstance(){
        if(_instance == null) {
            _instance = new SingletonWarningPopup();
        }
        return _instance;
    }

    public static SingletonWarningPopup get_instance() {
        return _instance;
    }

    public static void set_instance(SingletonWarningPopup _instance) {
        SingletonWarningPopup._instance = _instance;
    }

    public boolean isBlockPopup() {
        return blockPopup;
    }

    public void setBlockPopup(boolean blockPopup) {
        this.blockPopup = blockPopup;
    }
}
