/*
 * Builds a list of payment methods from a JSON response, keeping a count and a success code as
 * strings. The constructor reads each of the three keys in its own try block, so a missing or
 * unreadable key falls back to its default without affecting the others. getDefaultPaymentTool
 * then picks one entry by id.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PaymentMethods
{
    private String count;
    private List<MethodInfo> paymentTools;
    private String success;

    public PaymentMethods(JSONObject jsonObject)
    {
        try
        {
            // Any JSON value becomes text, so the number 3 is stored as "3". A missing key makes
            // get throw, and count falls back to "0".
            this.count = String.valueOf(jsonObject.get("Count"));
        }
        catch (Exception e)
        {
            this.count = "0";
        }
        try
        {
            this.success = String.valueOf(jsonObject.get("success"));
        }
        catch (Exception e)
        {
            this.success = "01";
        }
        try
        {
            // The value is turned into text and parsed again, so this works whether PaymentTools
            // holds an object or a string holding JSON object text. Anything else, or a missing
            // key, leaves an empty list.
            JSONObject payment_tools = new JSONObject(String.valueOf(jsonObject.get("PaymentTools")));
            this.paymentTools = parsePaymentMethods(payment_tools);
        }
        catch (Exception e)
        {
            this.paymentTools = new ArrayList<>();
        }
    }

    /**
     * Makes one MethodInfo per key, from the key and its value read as a string. A value that
     * getString rejects is left out, and the rest still load.
     */
    private List<MethodInfo> parsePaymentMethods(JSONObject jsonObject)
    {
        List<MethodInfo> retValue = new ArrayList<>();

        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            try
            {
                String value = jsonObject.getString(key);
                MethodInfo payMethodInfo = new MethodInfo(key, value);
                retValue.add(payMethodInfo);
            }
            catch (Exception e)
            {
                // entries that cannot be read are skipped
            }
        }
        return retValue;
    }

    public List<MethodInfo> getPaymentTools()
    {
        return paymentTools;
    }

    public String getCount()
    {
        return count;
    }

    public void setPaymentTools(List<MethodInfo> paymentTools)
    {
        this.paymentTools = paymentTools;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public MethodInfo getDefaultPaymentTool(String idDefault)
    {
        // paymentTools is non-null after the constructor unless setPaymentTools was given null.
        // The first entry whose id matches, ignoring case, wins, and null means no match.
        for (MethodInfo itemMethod : paymentTools)
        {
            if (itemMethod.getId().equalsIgnoreCase(idDefault))
                return itemMethod;
        }
        return null;
    }

    public String getSuccess()
    {
        return success;
    }

    public void setSuccess(String success)
    {
        this.success = success;
    }

    @Override
    public String toString()
    {
        String retValue = "";
        for (MethodInfo item : paymentTools)
            retValue += " " + item.toString();
        return retValue;
    }
}
