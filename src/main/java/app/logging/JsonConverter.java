/*
 * Converts between network samples and JSON with Gson. toJson2 puts the three identifiers and each
 * sample's copy() into a ReportData and serializes it. fromJson2 parses a response body into an
 * APIResponse.
 */
package app.logging;

import com.google.gson.Gson;

import app.netdata.NetworkSample;

import it.h3g.model.APIResponse;
import it.h3g.model.NetworkData;
import it.h3g.model.ReportData;

import java.util.ArrayList;
import java.util.List;

public abstract class JsonConverter {

    public static String toJson2(List<NetworkSample> trafficSamples, long msisdn, long imei, long imsi) {

        ReportData reportData = new ReportData();
        reportData.setImei(imei);
        reportData.setImsi(imsi);
        reportData.setMsisdn(msisdn);

        ArrayList<NetworkData> networkDataArray = new ArrayList<>();

        for (NetworkSample trafficSample : trafficSamples) {

            networkDataArray.add(trafficSample.copy());

        }
        reportData.setDataValues(networkDataArray);

        Gson g = new Gson();
        String data = g.toJson(reportData, ReportData.class);


        // LogHelper.log does nothing, but the whole JSON string is still concatenated into this
        // message.
        LogHelper.log("Send - JsonConverter", "Data: " + data);
        return data;
    }

    public static APIResponse fromJson2 (String data) {
        Gson g = new Gson();
        // Gson returns null for null or empty data, so callers must handle a null APIResponse.
        return g.fromJson(data, APIResponse.class);
    }

}
