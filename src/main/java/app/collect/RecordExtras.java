/*
 * Gathers short keyed extras (ID, DS, WF, IP, LI, IR) as strings and serializes them into one
 * string for NetworkSample.setExtra.
 */
package app.collect;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * Helper class per la costruzione degli extra del singolo parziale.
 *
 */
public class RecordExtras {
    private HashMap values;

    public RecordExtras(){
        this.values = new HashMap();
    }

    /**
     * Joins entries as key=value with ";" and drops the trailing separator; order follows HashMap
     * iteration, not insertion. E.g. ID=3 and LI=4 give "ID=3;LI=4" or "LI=4;ID=3"; an empty map
     * gives "".
     */
    public String serialize(){
        String result = "";

        if (this.values != null && this.values.keySet() != null && this.values.keySet().size() > 0) {
            Set<String> keys = this.values.keySet();
            for (String key: keys) {
                result += key + "=" + (String) this.values.get(key) + ";";
            }
        }

        if (result.length() > 1) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    public void setId(int id){
        try{
            String idAsString = String.valueOf(id);
            if (this.values != null) {
                this.values.put("ID", idAsString);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setDataSet(String dataSet){
        // A null dataSet leaves DS out of the output.
        if (this.values != null && dataSet != null) {
            this.values.put("DS", dataSet);
        }
    }

    /**
     * IP is stored only together with a non-empty SSID, so an IP never appears without WF.
     */
    public void setWifiInfo(String ssid, String ip){
        if (this.values != null && !TextUtils.isEmpty(ssid)) {
            this.values.put("WF", ssid);
            if(!TextUtils.isEmpty(ip)) {
                this.values.put("IP", ip);
            }
        }
    }

    /**
     * Setta l'indicatore di flag della posizione relativo alla modalita di posizionamento utilizzata.
     * @param flags Indicatore di posizionamento utilizzato.
     */
    public void setLocationIndicator(int flags){
        try{
            String indicator = String.valueOf(flags);
            if (this.values != null) {
                this.values.put("LI", indicator);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setIpResolution(String ir) {
        if (this.values != null && ir != null) {
            this.values.put("IR", ir);
        }
    }
}
