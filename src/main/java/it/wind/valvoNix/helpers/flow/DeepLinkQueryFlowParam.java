/*
 * Turns a deep-link URL into a holder of its route, its URL and its query parameters.
 * getParamsFromUrl screens an intent's data URI by scheme, builds an instance through newInstance
 * and returns only its route. When the URL carries parameters, newInstance also hands the instance
 * to the manager through setIntentParam, so later code can read values with getValue or test them
 * with checkRoute. Lookups return null whenever there are no parameters.
 */
package it.wind.valvoNix.helpers.flow;

import android.content.Intent;
import android.net.Uri;

import it.wind.valvoNix.NavigationFlowParam;
import app.model8.Destination;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.List;
import java.util.Map;

public class DeepLinkQueryFlowParam {
    private String url;
    private Destination intentRoute;
    private Map<String, List<String>> queryMap;

    /**
     * Returns intentRoutePassed unchanged when the intent is null, has no data or scheme, or the
     * scheme is not one of the four listed; the comparison uses String.equals, so it is
     * case-sensitive.
     */
    public static Destination getParamsFromUrl(ValvoNixManager valvoNixManager, Intent intent, Destination intentRoutePassed) {
        if (intent == null) {
            return intentRoutePassed;
        }
        boolean isValidScheme;
        Uri uri = intent.getData();
        if (uri != null && uri.getScheme() != null) {
            isValidScheme = uri.getScheme().equals("valvonix") || uri.getScheme().equals("dalvara") || uri.getScheme().equals("http") || uri.getScheme().equals("https");
        } else {
            isValidScheme = false;
        }
        if (isValidScheme) {
            // A non-null intentRoutePassed comes back as the result, while its query parameters
            // may still be published to the manager.
            return newInstance(uri.toString(), valvoNixManager, intentRoutePassed).getIntentRoute();
        }
        return intentRoutePassed;
    }

    public static DeepLinkQueryFlowParam newInstance(String url, ValvoNixManager valvoNixManager) {
        return newInstance(url, valvoNixManager, null);
    }

    public static DeepLinkQueryFlowParam newInstance(String url, ValvoNixManager valvoNixManager, Destination intentRoute) {

        // The map must be non-null, since isEmpty is called on it directly.
        Map<String, List<String>> queryMap = IntentInnerDispatcherHelper.Companion.getParams(url);
        if (!queryMap.isEmpty()) {
            // With parameters present, the stored URL and any route lookup use the URL stripped of
            // its parameters.
            String stringNoParams = IntentInnerDispatcherHelper.Companion.getUrlLessParams(url);
            Destination routeFromDynamicString;

            if (intentRoute == null)
            {
                 routeFromDynamicString = IntentInnerDispatcherHelper.Companion.getInnerRoute(stringNoParams);
            }
            else{
                routeFromDynamicString = intentRoute;
            }
            DeepLinkQueryFlowParam deepLinkQueryFlowParam = new DeepLinkQueryFlowParam(stringNoParams, routeFromDynamicString, queryMap);
            // Only instances that carry parameters are published, and only when a manager is
            // given.
            if (valvoNixManager != null) {
                valvoNixManager.setIntentParam(new NavigationFlowParam<>(deepLinkQueryFlowParam));
            }
            return deepLinkQueryFlowParam;
        } else {
            Destination routeFromDynamicString;

            // Without parameters, the full URL is kept and nothing is published.
            if (intentRoute == null)
            {
                routeFromDynamicString = IntentInnerDispatcherHelper.Companion.getInnerRoute(url);
            }
            else{
                routeFromDynamicString = intentRoute;
            }
            return new DeepLinkQueryFlowParam(url, routeFromDynamicString, queryMap);
        }
    }

    /**
     * Stores the given map as is, through a raw Map type.
     */
    public DeepLinkQueryFlowParam(String url, Destination intentRoute, Map queryMap) {
        this.url = url;
        this.intentRoute = intentRoute;
        this.queryMap = queryMap;
    }

    public boolean checkRoute(Destination intentRoute) {
        // Routes are compared with ==, so this is true only for the same route instance that also
        // has parameters.
        return this.intentRoute == intentRoute && queryMap != null && !queryMap.isEmpty();
    }

    public Destination getIntentRoute() {
        return intentRoute;
    }

    public void setIntentRoute(Destination intentRoute) {
        this.intentRoute = intentRoute;
    }

    public Map<String, List<String>> getQueryMap() {
        return queryMap;
    }

    public void setQueryMap(Map<String, List<String>> queryMap) {
        this.queryMap = queryMap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Gives the first value for the key, or null when the key is absent, its list is empty or
     * there are no parameters.
     */
    public String getValue(String key) {
        List<String> list = getValueList(key);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public List<String> getValueList(String key) {
        // Checks hasParams first so a null map is never read.
        return hasParams() ? queryMap.get(key) : null;
    }

    public boolean hasParams() {
        return queryMap != null && !queryMap.isEmpty();
    }

}
