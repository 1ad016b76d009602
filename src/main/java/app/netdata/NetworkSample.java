package app.netdata;

import it.h3g.model.NetworkData;

/**
 * Adds the local database row id and a saved flag to NetworkData. equals and hashCode cover both
 * the inherited fields and rowId, but not saved.
 */
public class NetworkSample extends NetworkData {

    public int rowId;
    public boolean saved;

    /**
     * Returns a plain NetworkData that carries every inherited field but not rowId or saved.
     */
    public NetworkData copy() {
        NetworkData nd = new NetworkData();
        nd.setCellId(this.getCellId());
        nd.setDataEnabled(this.isDataEnabled());
        nd.setEvent(this.getEvent());
        nd.setFlightMode(this.getFlightMode());
        nd.setLac(this.getLac());
        nd.setLatitude(this.getLatitude());
        nd.setLongitude(this.getLongitude());
        nd.setMobileOperator(this.getMobileOperator());
        nd.setNetworkState(this.getNetworkState());
        nd.setPositionAccuracy(this.getPositionAccuracy());
        nd.setGps(this.getGps());
        nd.setSignalStrength(this.getSignalStrength());
        nd.setTimestamp(this.getTimestamp());
        nd.setWifiConnected(this.isWifiConnected());
        nd.setExtra(this.getExtra());
        nd.setgCell(this.getgCell());
        nd.setBatteryLevel(this.getBatteryLevel());
        nd.setCallState(this.getCallState());
        nd.setClientVersion(this.getClientVersion());
        return nd;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (this == o) {
            return true;
        } else if (!(o instanceof NetworkSample)) {
            return false;
        } else {
            NetworkSample ns = (NetworkSample) o;

            // Every field compared here, rowId included, is also folded into hashCode; a field
            // added to one must be added to the other.
            if ( this.getBatteryLevel() != ns.getBatteryLevel() )
                return false;
            if ( this.getCallState() != ns.getCallState() )
                return false;
            if ( this.getCellId() != ns.getCellId() )
                return false;
            if ( this.getClientVersion() != ns.getClientVersion() )
                return false;
            if ( this.isDataEnabled() != ns.isDataEnabled() )
                return false;
            if ( this.getFlightMode() != ns.getFlightMode() )
                return false;
            if ( this.getgCell() != ns.getgCell() )
                return false;
            if ( this.getGps() != ns.getGps() )
                return false;

            // rowId takes part in equality, so two samples with the same readings but different
            // row ids are not equal.
            if ( this.rowId != ns.rowId )
                return false;

            if ( this.getLac() != ns.getLac() )
                return false;

            // Float.compare treats NaN as equal to itself and 0.0F as different from -0.0F, unlike
            // ==.
            if ( Float.compare(ns.getLatitude(), this.getLatitude()) != 0 )
                return false;


            if ( Float.compare(ns.getLongitude(), this.getLongitude()) != 0  )
                return false;

            if ( this.getMobileOperator() != ns.getMobileOperator() )
                return false;

            if ( Float.compare(ns.getPositionAccuracy(), this.getPositionAccuracy()) != 0 )
                return false;

            if ( this.getSignalStrength() != ns.getSignalStrength() )
                return false;

            if ( this.getTimestamp() != ns.getTimestamp() )
                return false;

            if ( this.isWifiConnected() != ns.isWifiConnected() )
                return false;


            // getEvent(), getExtra() and getNetworkState() must not return null, or these calls
            // throw NullPointerException.
            if (!this.getEvent().equals(ns.getEvent()))
                return false;

            if (!this.getExtra().equals(ns.getExtra()))
                return false;

            if (!this.getNetworkState().equals(ns.getNetworkState()))
                return false;

            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.rowId;

        // Folds the 64-bit timestamp into 32 bits; for example 0x1_0000_0002 gives 0x1 ^
        // 0x1_0000_0002, whose low 32 bits are 3.
        result = 31 * result + (int)(this.getTimestamp() ^ (this.getTimestamp() >>> 32));
        result = 31 * result + this.getEvent().hashCode();
        result = 31 * result + this.getNetworkState().hashCode();
        // Both 0.0F and -0.0F hash to 0. This stays consistent with equals, which only requires
        // equal samples to share a hash.
        result = 31 * result + (this.getLatitude() != 0.0F ? Float.floatToIntBits(this.getLatitude()) : 0);
        result = 31 * result + (this.getLongitude() != 0.0F ? Float.floatToIntBits(this.getLongitude()) : 0);
        result = 31 * result + (this.getPositionAccuracy() != 0.0F ? Float.floatToIntBits(this.getPositionAccuracy()) : 0);
        result = 31 * result + this.getMobileOperator();
        result = 31 * result + this.getLac();
        result = 31 * result + this.getCellId();
        result = 31 * result + this.getSignalStrength();
        result = 31 * result + this.getgCell();
        result = 31 * result + (this.getFlightMode() ? 1 : 0);
        result = 31 * result + (this.isDataEnabled() ? 1 : 0);
        result = 31 * result + (this.isWifiConnected() ? 1 : 0);
        result = 31 * result + (this.getGps() ? 1 : 0);
        result = 31 * result + this.getExtra().hashCode();
        result = 31 * result + this.getBatteryLevel();
        result = 31 * result + this.getCallState();
        result = 31 * result + this.getClientVersion();
        return result;
    }

    @Override
    public String toString() {
        // One comma-separated line ending in ';', with extra last; the field order differs from
        // the column order in the table.
        return this.getTimestamp()+ ","
                +this.getEvent()+ ","
                +this.getNetworkState()+ ","
                +this.getLatitude()+ ","
                +this.getLongitude()+ ","
                +this.getPositionAccuracy()+ ","
                +this.getGps()+ ","
                +this.getMobileOperator()+ ","
                +this.getLac()+ ","
                +this.getCellId()+ ","
                +this.getgCell()+ ","
                +this.getSignalStrength()+ ","
                +this.getFlightMode()+ ","
                +this.isDataEnabled()+ ","
                +this.isWifiConnected()+ ","
                +this.getBatteryLevel()+ ","
                +this.getCallState()+ ","
                +this.getClientVersion()+ ","
                +this.getExtra()+";";

    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setSaved(boolean b) {
        saved = b;
    }

    public boolean isSaved() {
        return saved;
    }
}
