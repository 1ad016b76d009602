/*
 * Builds a tracking map from a "service.api" name: service, apiName, app package, a fixed base
 * version and the current time in milliseconds.
 */
package app.bi;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters for bi tracking
 */

public class BiParams {
    public static Map<String, String> getMapForBi(Context context, String serviceAndApi) {
        Map<String, String> map = new HashMap<>();
        if (context != null && !TextUtils.isEmpty(serviceAndApi)) {
            // Splits on a literal dot, so "a.b.c" gives service "a" and apiName "b", while "a"
            // alone fails the length check and an empty map is returned.
            String[] data = serviceAndApi.split("\\.");
            if (data.length >= 2) {
                String service = data[0];
                String apiName = data[1];
                map.put("service", service);
                map.put("apiName", apiName);
                map.put("package", context.getPackageName());
                map.put("baseVersion", "6.2.0.300");
                map.put("callTime", String.valueOf(System.currentTimeMillis()));
            }
        }

        return map;
    }

}
