// Stand-in for the unserved network-monitoring SDK: one network sample as the collector receives it
// (time, event, network state, position, cell, signal, phone state, client version, extras).
package it.h3g.model;

public class NetworkData {
    private long timestamp;
    private String event;
    private String networkState;
    private float latitude;
    private float longitude;
    private float positionAccuracy;
    private boolean gps;
    private int mobileOperator;
    private int lac;
    private int cellId;
    private int gCell;
    private int signalStrength;
    private boolean flightMode;
    private boolean dataEnabled;
    private boolean wifiConnected;
    private int batteryLevel;
    private int callState;
    private int clientVersion;
    private String extra;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getPositionAccuracy() {
        return positionAccuracy;
    }

    public void setPositionAccuracy(float positionAccuracy) {
        this.positionAccuracy = positionAccuracy;
    }

    public boolean getGps() {
        return gps;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }

    public int getMobileOperator() {
        return mobileOperator;
    }

    public void setMobileOperator(int mobileOperator) {
        this.mobileOperator = mobileOperator;
    }

    public int getLac() {
        return lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getgCell() {
        return gCell;
    }

    public void setgCell(int gCell) {
        this.gCell = gCell;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public boolean getFlightMode() {
        return flightMode;
    }

    public void setFlightMode(boolean flightMode) {
        this.flightMode = flightMode;
    }

    public boolean isDataEnabled() {
        return dataEnabled;
    }

    public void setDataEnabled(boolean dataEnabled) {
        this.dataEnabled = dataEnabled;
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
