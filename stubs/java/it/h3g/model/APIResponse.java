// Stand-in for the unserved network-monitoring SDK: the collector's answer to an upload, the collection
// parameters it sends back (read with Gson; the names are the JSON keys, as in remoteconfig.RemoteConfigKeys).
package it.h3g.model;

public class APIResponse {
    private int gpsPeriod;
    private int gpsTimeout;
    private int period;
    private int packetLength;
    private int sendPeriod;
    private boolean positionEnabled;
    private int positionMaxAge;
    private float maxDeltaSendPeriodPerc;

    public int getGpsPeriod() {
        return gpsPeriod;
    }

    public int getGpsTimeout() {
        return gpsTimeout;
    }

    public int getPeriod() {
        return period;
    }

    public int getPacketLength() {
        return packetLength;
    }

    public int getSendPeriod() {
        return sendPeriod;
    }

    public boolean isPositionEnabled() {
        return positionEnabled;
    }

    public int getPositionMaxAge() {
        return positionMaxAge;
    }

    public float getMaxDeltaSendPeriodPerc() {
        return maxDeltaSendPeriodPerc;
    }
}
