/*
 * Lazily created singleton that reports whether requests can go out using Utils.isOnline. When
 * offline, it asks the NetworkView that last called start to show its banner.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.utils;

public class NetworkManager {

    private static NetworkManager instance;

    private NetworkView view;

    public static NetworkManager getInstance(){
        if (NetworkManager.instance == null){
            NetworkManager.instance = new NetworkManager();
        }
        return NetworkManager.instance;
    }

    public NetworkManager(){}

    public boolean hasNetworkToPerformRequests(){
        boolean isOnline = Utils.isOnline();
        if(!isOnline && view!=null) view.showInternal();
        return isOnline;
    }

    public void setView(NetworkView view) {
        this.view = view;
    }
}
