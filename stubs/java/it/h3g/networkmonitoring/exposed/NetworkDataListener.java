// Stand-in for the unserved network-monitoring SDK: told each new reading of the network (a bundle
// holding the signal level under "signalStrengthBar").
package it.h3g.networkmonitoring.exposed;

import android.os.Bundle;

public interface NetworkDataListener {
    void onNetworkData(Bundle data);
}
