/*
 * Reads "Count", "success" and a "PaymentTools" object from a JSON response into fields, turning
 * every key of that object into a MethodInfo of id and label. Each field is read in its own try,
 * so a missing key falls back to a default without touching the others.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PaymentMethods {

    private String count;
    private String success;
    private List<MethodInfo> paymentTools;

    public PaymentMethods(JSONObject jsonObject) {

        // get throws on a missing key, and a null argument throws as well, so the catches give
        // "0", "01" and an empty list.
        try {
            count = String.valueOf(jsonObject.get("Count"));
        } catch (Exception e) {
            count = "0";
        }
        try {
            success = String.valueOf(jsonObject.get("success"));
        } catch (Exception e) {
            success = "01";
        }
        try {
            // Turning the value into text and parsing it again accepts either a nested object or a
            // string of JSON.
            JSONObject paymentObject = new JSONObject(String.valueOf(jsonObject.get("PaymentTools")));
            paymentTools = parsePaymentMethods(paymentObject);
        } catch (Exception e) {
            paymentTools = new ArrayList<>();
        }

    }

    private List<MethodInfo> parsePaymentMethods(JSONObject jsonObject) {
        List<MethodInfo> payments = new ArrayList<>();
        // Each key becomes an id with its value as the label; an entry whose getString call throws
        // is dropped without notice.
        Iterator<String> iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            String id = iterator.next();
            try {
                String label = jsonObject.getString(id);
                MethodInfo methodInfo = new MethodInfo(id, label);
                payments.add(methodInfo);
            } catch (Exception e) {
            }
        }
        return payments;
    }

    public String getCount() {
        return count;
    }

    /**
     * Returns the first id match ignoring case, or null when none matches.
     */
    public MethodInfo getDefaultPaymentTool(String name) {

        for (MethodInfo m : paymentTools) {
            if (m.getId().equalsIgnoreCase(name)) {
                return m;
            }
        }
        return null;

    }

    public List<MethodInfo> getPaymentTools() {
        return paymentTools;
    }

    public String getSuccess() {
        return success;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPaymentTools(List<MethodInfo> paymentTools) {
        this.paymentTools = paymentTools;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public String toString() {
        String s = "";
        for (MethodInfo p : paymentTools) {
            s += " " + p.toString();
        }
        return s;
    }

}
