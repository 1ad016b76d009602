package app.device;

/**
 * Told once when a data source (signal, location) has its reading ready or has failed to get it.
 */
public interface ReadyListener {

    void onReady();

    void onFailed();
}
