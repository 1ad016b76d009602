package it.wind.valvoNix.flows.topup3.topup3flow.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ErrorMappingModel;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.TreErrorModel;

/**
 * Gives the top-up 3 screens the texts of their error codes ("OneShotTopUpDone_1_MY3", ...): the
 * title, popup title and popup icon of each code, from the error mapping the app carries as the raw
 * resource "error_mapping" (an ErrorMappingModel). A code, list or key it does not know answers
 * null, and the screens then show their own default texts.
 */
public class UtilsService {

    private static final String TAG = "UtilsService";
    private static final String MAPPING_RESOURCE = "error_mapping";
    private static final String ERROR_LIST = "error";

    private static UtilsService instance;

    private final ErrorMappingModel errorMapping;

    public UtilsService(Context context) {
        errorMapping = loadMapping(context);
    }

    public static synchronized UtilsService getInstance(Context context) {
        if (instance == null) {
            instance = new UtilsService(context);
        }
        return instance;
    }

    private static ErrorMappingModel loadMapping(Context context) {
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(MAPPING_RESOURCE, "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try (InputStream stream = context.getResources().openRawResource(id)) {
            return new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), ErrorMappingModel.class);
        } catch (Exception e) {
            Log.e(TAG, "loadMapping: ", e);
            return null;
        }
    }

    /**
     * The value of key ("title", "popupTitle", "popupIcon", "description", "shortdescription") for
     * the code in the list named array ("error").
     */
    public String getStringFromXMLCode(String code, String array, String key) {
        if (code == null || !ERROR_LIST.equals(array) || errorMapping == null || errorMapping.getErrorsCodes() == null) {
            return null;
        }
        for (TreErrorModel error : errorMapping.getErrorsCodes()) {
            if (code.equals(error.getErrorCode())) {
                switch (key) {
                    case "title":
                        return error.getTitle();
                    case "popupTitle":
                        return error.getPopupTitle();
                    case "popupIcon":
                        return error.getPopupIcon();
                    case "description":
                        return error.getDescription();
                    case "shortdescription":
                        return error.getShortdescription();
                    default:
                        return null;
                }
            }
        }
        return null;
    }
}
