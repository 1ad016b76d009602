// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): hears connectivity changes and tells the chat's connection manager.
package it.midetra.talk.eime.core.foundations.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.midetra.talk.eime.core.domain.AccessPoint;

public class NetworkStatusNotifier extends BroadcastReceiver {
    private static final NetworkStatusNotifier INSTANCE = new NetworkStatusNotifier();

    public static NetworkStatusNotifier getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        AccessPoint.getConnectionManager().onNetworkChanged(info != null && info.isConnected());
    }
}
