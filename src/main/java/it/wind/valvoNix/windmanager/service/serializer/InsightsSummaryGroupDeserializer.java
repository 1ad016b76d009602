/*
 * Builds an InsightSummaryGroup from a usage summary object, with one InsightSummaryValue for each
 * data, voice or sms block that is present, added in that order. Each block's total and available
 * amounts are read as nullable longs, and its unlimited flag is read as a boolean that defaults to
 * false. Absent blocks are skipped, so the list holds zero to three entries. A null input gives an
 * empty group rather than null.
 */
package it.wind.valvoNix.windmanager.service.serializer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import app.model7.InsightSummaryGroup;
import app.model7.InsightSummaryValue;
import app.contract2.ServiceType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InsightsSummaryGroupDeserializer implements JsonDeserializer<InsightSummaryGroup> {

    private static final String JSON_PROPERTY_DATA      				= "data";
    private static final String JSON_PROPERTY_VOICE 					= "voice";
    private static final String JSON_PROPERTY_SMS 						= "sms";
    private static final String JSON_PROPERTY_TOTAL 					= "total";
    private static final String JSON_PROPERTY_AVAILABLE 				= "available";
    private static final String JSON_PROPERTY_UNLIMITED 				= "unlimited";

    /**
     * An absent or JSON null member gives false. A string is parsed by getAsBoolean, so "true"
     * gives true and any other text gives false.
     */
    private static boolean getJsonObjectAsBoolean(@NonNull JsonObject rootObject, @NonNull String memberName) {
        boolean result = false;
        JsonElement element = rootObject.has(memberName) ? rootObject.get(memberName) : null;
        if(element != null && !element.isJsonNull()) result = element.getAsBoolean();
        return result;
    }

    /**
     * Returns null rather than 0 for an absent or JSON null member, so callers can tell a missing
     * amount from a zero amount. A numeric string such as "120" is parsed to 120 by getAsLong.
     */
    @Nullable
    private static Long getJsonObjectAsLongObject(@NonNull JsonObject rootObject, @NonNull String memberName) {
        return rootObject.has(memberName) && rootObject.get(memberName)!=null && !rootObject.get(memberName).isJsonNull() ? rootObject.get(memberName).getAsLong() : null;
    }


    @Override
    public InsightSummaryGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<InsightSummaryValue> list = new ArrayList<>();
        if (json != null) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject != null) {

                // getAsJsonObject returns null when the member is missing, so an absent block adds
                // nothing. A member that is present but is not an object throws
                // ClassCastException.
                JsonObject tmp = jsonObject.getAsJsonObject(JSON_PROPERTY_DATA);
                if (tmp != null) {
                    Long totalSum = getJsonObjectAsLongObject(tmp, JSON_PROPERTY_TOTAL);
                    Long availableSum = getJsonObjectAsLongObject(tmp, JSON_PROPERTY_AVAILABLE);
                    boolean isUnlimitedValue = getJsonObjectAsBoolean(tmp, JSON_PROPERTY_UNLIMITED);
                    // The last constructor argument is null for every block this deserializer
                    // builds.
                    list.add(new InsightSummaryValue(ServiceType.DATA, totalSum,availableSum, isUnlimitedValue, null));
                }
                // tmp is reassigned for each block, so the three reads are independent: a missing
                // voice block does not stop the sms block from being read.
                tmp = jsonObject.getAsJsonObject(JSON_PROPERTY_VOICE);
                if (tmp != null) {
                    Long totalSum = getJsonObjectAsLongObject(tmp, JSON_PROPERTY_TOTAL);
                    Long availableSum = getJsonObjectAsLongObject(tmp, JSON_PROPERTY_AVAILABLE);
                    boolean isUnlimitedValue = getJsonObjectAsBoolean(tmp, JSON_PROPERTY_UNLIMITED);
                    list.add(new InsightSummaryValue(ServiceType.VOICE, totalSum,availableSum, isUnlimitedValue, null));
                }
                tmp = jsonObject.getAsJsonObject(JSON_PROPERTY_SMS);
                if (tmp != null) {
                    Long totalSum = getJsonObjectAsLongObject(tmp, JSON_PROPERTY_TOTAL);
                    Long availableSum = getJsonObjectAsLongObject(tmp, JSON_PROPERTY_AVAILABLE);
                    boolean isUnlimitedValue = getJsonObjectAsBoolean(tmp, JSON_PROPERTY_UNLIMITED);
                    list.add(new InsightSummaryValue(ServiceType.SMS, totalSum,availableSum, isUnlimitedValue, null));
                }

            }
        }
        // The group is built even when the list is empty, so callers always get an object and
        // never null.
        return new InsightSummaryGroup(list);
    }
}
