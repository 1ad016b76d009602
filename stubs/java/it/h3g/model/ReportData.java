// Stand-in for the unserved network-monitoring SDK: the upload report (the device identifiers and the
// samples), serialized with Gson.
package it.h3g.model;

import java.util.ArrayList;

public class ReportData {
    private long msisdn;
    private long imei;
    private long imsi;
    private ArrayList<NetworkData> dataValues;

    public void setMsisdn(long msisdn) {
        this.msisdn = msisdn;
    }

    public void setImei(long imei) {
        this.imei = imei;
    }

    public void setImsi(long imsi) {
        this.imsi = imsi;
    }

    public void setDataValues(ArrayList<NetworkData> dataValues) {
        this.dataValues = dataValues;
    }
}
