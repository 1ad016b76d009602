/*
 * Builds a Failure resource from one of three error sources and posts it to a caller's LiveData,
 * with a FirebaseError record describing the request. The four handle methods all funnel into
 * publishError, passing null for the sources they lack. publishError checks for a ServerError
 * first, then an ApiError, and otherwise uses the BaseModel. Request path, endpoint, query and
 * JSON body are gathered by helper methods, and values under sensitiveKeys are masked before they
 * are recorded. setLoadingState must be called before anything is published, because publishError
 * writes to loadingState unconditionally.
 */
package app.errors2;

import app.api.model.BaseModel;

import app.model2.ApiError;

import app.plan.Logger;

import app.brand.SessionState;

import it.wind.valvoNix.R;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import firebase.ErrorDetail2;
import firebase.FirebaseError;
import firebase.Failure;
import firebase.Resource2;
import app.resource.ServerError;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import okio.Buffer;

public class WindErrorHandlerImpl implements WindErrorHandler {


    public final static String TAG = "WindErrorHandlerImpl";

    /**
     * Names are matched exactly and case-sensitively, which is why both "email" and "Email" are
     * listed. The list is applied to query parameter names and to top-level JSON body fields only.
     */
    public final ArrayList<String> sensitiveKeys;
    /**
     * Used only to load the generic_error string resource.
     */
    public Context context;

    public WindErrorHandlerImpl(@NonNull final Context context) {
        this.context = context;
        sensitiveKeys = new ArrayList<>();
        sensitiveKeys.add("username");
        sensitiveKeys.add("password");
        sensitiveKeys.add("facebookToken");
        sensitiveKeys.add("enrichedLineToken");
        sensitiveKeys.add("enrichedTsToken");
        sensitiveKeys.add("enrichedKey");
        sensitiveKeys.add("enrichedMsisdn");
        sensitiveKeys.add("enrichedUid");

        sensitiveKeys.add("otp");
        sensitiveKeys.add("puk");

        sensitiveKeys.add("lineId");
        sensitiveKeys.add("msisdn");
        sensitiveKeys.add("mymsisdn");
        sensitiveKeys.add("customerId");
        sensitiveKeys.add("customerCode");
        sensitiveKeys.add("contractId");
        sensitiveKeys.add("contractCode");

        sensitiveKeys.add("email");
        sensitiveKeys.add("Email");
        sensitiveKeys.add("alternativeEmail");
        sensitiveKeys.add("name");
        sensitiveKeys.add("nome");
        sensitiveKeys.add("surname");
        sensitiveKeys.add("cognome");

        sensitiveKeys.add("pan");
        sensitiveKeys.add("cvv2");
        sensitiveKeys.add("holder");
        sensitiveKeys.add("alias");
        sensitiveKeys.add("billingCode");
        sensitiveKeys.add("numeroFattura");
        sensitiveKeys.add("fiscalCode");
        sensitiveKeys.add("address");
        sensitiveKeys.add("alternativeAddress");

        sensitiveKeys.add("phoneNumber");
        sensitiveKeys.add("alternativePhoneNumber");
        sensitiveKeys.add("denomination");

        sensitiveKeys.add("preferredLine");

        sensitiveKeys.add("k");
        sensitiveKeys.add("m");

        sensitiveKeys.add("childrenPhoneNumbers");
        sensitiveKeys.add("targetMsisdn");

        sensitiveKeys.add("voucherCode");

        sensitiveKeys.add("LastName");
        sensitiveKeys.add("lastName");

        sensitiveKeys.add("FirstName");
        sensitiveKeys.add("firstName");

        sensitiveKeys.add("aliaspan");
        sensitiveKeys.add("aliaspandatascad");
        sensitiveKeys.add("aliaspantail");
        sensitiveKeys.add("aut");
        sensitiveKeys.add("carta");
        sensitiveKeys.add("idnegozio");
        sensitiveKeys.add("idtrans");
        sensitiveKeys.add("mac");
        sensitiveKeys.add("numord");
        sensitiveKeys.add("tautor");
        sensitiveKeys.add("tcontab");
        sensitiveKeys.add("responseCodeAut");
        sensitiveKeys.add("aliaspanrev");

        sensitiveKeys.add("labelAmount");

        sensitiveKeys.add("importo");
    }

    /**
     * Stays null until setLoadingState is called. publishError sets its value to null, which
     * notifies its observers.
     */
    public MutableLiveData<Void> loadingState;

    public MutableLiveData<ErrorDetail2> errorLiveData = new MutableLiveData<>();
    public MutableLiveData<FirebaseError> resultLiveData = new MutableLiveData<>();

    @Override
    public LiveData<Void> getLoadingState() {
        return loadingState;
    }

    @Override
    public void handleFullError(Request r,@NonNull Map<String, String> errorMessages,
                                ApiError error, BaseModel<?> windBaseModel,
                                MutableLiveData resultHolder) {
        // When both are given, the ApiError branch of publishError wins, and windBaseModel only
        // supplies the data value attached to the Failure.
        publishError(r, null, errorMessages, error, windBaseModel, resultHolder);
    }

    @Override
    public void handleApiErrorOnly(Request r,@NonNull ApiError error,
                                      @NonNull MutableLiveData resultHolder) {
        // With no model, the Failure is built without a data value.
        publishError(r, null, null, error, null, resultHolder);
    }

    @Override
    public void handleServerError(Request r,@NonNull ServerError serverError,
                                     @NonNull MutableLiveData resultHolder) {
        publishError(r, serverError, null, null, null, resultHolder);
    }

    @Override
    public void handleModelError(Request r,@NonNull Map<String, String> errorMessages,
                                    BaseModel<?> windBaseModel,
                                    @NonNull MutableLiveData resultHolder) {
        // This reaches the fallback branch of publishError, which dereferences windBaseModel, so
        // it must not be null here.
        publishError(r, null, errorMessages, null, windBaseModel, resultHolder);
    }

    @Override
    public void setLoadingState(MutableLiveData<Void> loadingState) {
        this.loadingState = loadingState;
    }


    public final void publishError(Request r, ServerError serverError, Map<String, String> errorMessages,
                              ApiError error, BaseModel<?> windBaseModel,
                              MutableLiveData resultHolder) {


        String stackName = SessionState.Companion.getInstance().getStackLabel();

        String httpCode = "";
        String customCode = "";

        String devicBrand = Build.MANUFACTURER + "_" + Build.MODEL ;
        String os = "10.1.0" ;

        String code="" ;
        String path="" ;
        String function = "" ;



        // Computed from serverError alone; with a null serverError it is the generic text, which
        // the model branch may overwrite, but the ApiError branch keeps it for the record.
        String message = resolveErrorMessage(serverError);

        String serverFullPath = "" ;
        String serverSplitPath = "" ;
        String backupQueryParams = "" ;


        // Without a request, every request field in the record stays an empty string.
        if (r != null) {
            serverFullPath = maskSensitiveBody(r);
            function = getErrorCode(r);

            path = getRequestEndpoint(r);
            serverSplitPath = getRequestPath(r);
            try {
                // A URL with no query makes parseQueryParams throw, leaving backupQueryParams
                // empty. Only the first value of each key is kept, and entries are joined with no
                // separator: "msisdn=1&page=2" yields "msisdn= *********page = 2".
                Map<String, List<String>> query_params = parseQueryParams(r.url().url());
                for (Map.Entry<String, List<String>> entry : query_params.entrySet()) {
                    if(isSensitiveKey(entry.getKey())) {
                        backupQueryParams += entry.getKey() + "= *********";
                    } else {
                        backupQueryParams += entry.getKey() + " = " + entry.getValue().get(0);
                    }
                }
            } catch (Exception e) {
                // a request without a readable query keeps the parameters collected so far
            }
        }

        String errore="";

        ErrorDetail2 errorDetail;
        if (serverError != null) {
            // Status and error code both take the HTTP status, so a 503 gives "503" for each.
            errorDetail = new ErrorDetail2(message, serverError.getHttpStatus()+"", serverError.getHttpStatus() + "");
            if (serverError.getErrorCode() != null && serverError.getErrorCode().equals("ERR-STATUS-01")) {
                errorDetail.setPopupMessage(serverError.getErrorCode());
            }

            code = errorDetail.getErrorCode() + "";
            httpCode = errorDetail.getErrorCode() + "";


            errore = serverError.getErrorCode();

            // Statuses 503, 401 and 409 mark the detail retryable; any other status leaves the
            // default.
            if (serverError.getHttpStatus() == 503 || serverError.getHttpStatus() == 401 ) {
                errorDetail.setRetryable(true);
            } else if(serverError.getHttpStatus() == 409 ) {
                errorDetail.setRetryable(true);
            }

        } else if (error != null) {
            // An ApiError is always recorded with status "200" and its own code.
            errorDetail = new ErrorDetail2(error.getMessage(), "200", "" + error.getErrorCode());
            errore = error.getMessage();
            httpCode = errorDetail.getStatus()+"";
            code = errorDetail.getErrorCode() + "";
        } else {
            // The first non-empty entry of the message list replaces both the recorded error and
            // the message. retrieveErrorMessage may then replace the message again.
            if (windBaseModel.getMessageList().size() > 0 && windBaseModel.getMessageList().get(0) != null &&
                    !TextUtils.isEmpty(windBaseModel.getMessageList().get(0).getMessage())) {
                errore = windBaseModel.getMessageList().get(0).getMessage();
                message = windBaseModel.getMessageList().get(0).getMessage();
            }

            // With codes ["E1"] and a map lacking "E1", this yields generic_error even if the
            // message list had text.
            message = retrieveErrorMessage(errorMessages, windBaseModel.getErrorCodesList(), message);

            // The first error code becomes the custom code, or an empty string when there are
            // none.
            customCode = "";
            if (windBaseModel.getErrorCodesList().size() > 0) {
                customCode = windBaseModel.getErrorCodesList().get(0);
            }

            errorDetail = new ErrorDetail2(message, windBaseModel.getHttpStatus(), customCode);
            errorDetail.setErrorCodes(windBaseModel.getErrorCodesList());
            // An empty model status is recorded as "200".
            if (!TextUtils.isEmpty(windBaseModel.getHttpStatus())) {

                if ("503".equals(windBaseModel.getHttpStatus()) ||
                        "401".equals(windBaseModel.getHttpStatus())) {
                    errorDetail.setRetryable(true);
                } else if ("409".equals(windBaseModel.getHttpStatus())) {
                    errorDetail.setRetryable(true);
                }
                httpCode = windBaseModel.getHttpStatus();
            } else {
                httpCode = "200";
            }

            code = errorDetail.getErrorCode() + "";
        }

        // These null guards make sure the record receives strings, never null.
        if(errore == null) {
            errore = "";
        }

        if(httpCode == null) {
            httpCode = "";
        }

        errorDetail.setDetail(new FirebaseError("",
                function,
                stackName,
                os,
                devicBrand,
                httpCode,
                errore,
                code,
                message,
                backupQueryParams,
                serverFullPath,
                "",
                "",
                path,
                serverSplitPath));

        // LiveData.setValue must run on the main thread, so publishError has to be called there.
        // Loading ends before the result is posted.
        loadingState.setValue(null);
        Resource2 resource = windBaseModel != null ? new Failure(errorDetail, windBaseModel.getDataValue()) : new Failure(errorDetail);
        // postValue delivers on the main thread later, and when several posts arrive before
        // delivery, only the last one reaches observers.
        resultHolder.postValue(resource);
    }


    public final String resolveErrorMessage(ServerError serverError) {
        // This is the default whenever none of the branches below sets a message.
        String message = context.getString(R.string.generic_error);
        if (serverError != null) {
            // In these cases the server's error code string itself becomes the message, so the
            // message can be null if that code is null. Any other status needs a non-empty path to
            // change the default.
            if (serverError.getHttpStatus() == 503 || serverError.getHttpStatus() == 505 ||
                    (serverError.getErrorCode() != null && serverError.getErrorCode().equals("ERR-STATUS-01")) ||
                    (serverError.getHttpStatus() == 400 && serverError.getCustomCode()==99)
            ) {//messaggio di errore diretto e non bisogna usare l'errore personalizzate del error code.
                message = serverError.getErrorCode();
            } else if (!TextUtils.isEmpty(serverError.getPath()))  {
                if (serverError.getHttpStatus() == 409) {
                    // For 409, the code "ERR-STATUS-02" is looked up in the shared ErrorMessages
                    // map; a missing entry gives generic_error.
                    Map<String, String> map = ErrorMessages.getInstance().getErrorMessages();
                    ArrayList<String> list = new ArrayList<>();
                    list.add("ERR-STATUS-02");
                    message = retrieveErrorMessage(map, list, message);
                } else {
                    switch (serverError.getPath()) {
                        case "/api/v1/elmelin/check":
                            if (serverError.getHttpStatus() == 400 && serverError.getCustomCode() == 99) {
                                message = serverError.getErrorCode();
                            }
                            break;
                    }
                }

            }
        }
        return message;
    }

    public final boolean isSensitiveKey(String key) {
        // A linear scan with String.equals, so a null key returns false.
        for(String sensitiveKey : sensitiveKeys) {
            if(sensitiveKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public final String retrieveErrorMessage(Map<String, String> errorMessages, List<String> errorCodesList, String message) {
        // prefer using the codes
        if (errorMessages != null && errorCodesList != null && errorCodesList.size() > 0) {
            // Only the first code is consulted. A mapped text is returned; a missing or empty
            // mapping gives generic_error even when a message was passed in.
            if (!TextUtils.isEmpty(errorMessages.get(errorCodesList.get(0)))) {
                Logger.shared.debug("retrieveErrorMessage: fromErrorCode = " + errorMessages.get(errorCodesList.get(0)), TAG);
                return errorMessages.get(errorCodesList.get(0));
            } else {
                Logger.shared.debug("retrieveErrorMessage: genericError", TAG);
                return context.getString(R.string.generic_error);
            }
        }
        // This is reached only when the map is null or there are no codes.
        Logger.shared.debug("retrieveErrorMessage: defaultMessage = " + message, TAG);
        return message;
    }

    public static String getRequestPath(Request request){
        try {
            StringBuffer sb = new StringBuffer();
            // Segments are joined with "/", so ".../api/v1/x" becomes "api/v1/x"; with no segments
            // the whole URL is returned.
            if (request.url().pathSegments() != null && !request.url().pathSegments().isEmpty()) {
                for (String s : request.url().pathSegments()) {
                    sb.append(s).append("/");
                }
            }
            return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : request.url().toString();
        } catch (Exception e){
            return "Not Parse";
        }
    }

    public static String getErrorCode(Request request) {
        try {
            // The last segment is combined with the first segment starting with "v":
            // "api/v1/lines/status" gives "Error_v1_status". If no segment starts with "v", the
            // result is "notValid".
            String error = request.url().pathSegments().get(request.url().pathSegments().size() - 1);
            for(String s : request.url().pathSegments()) {
                if(s.startsWith("v")) {
                    return "Error_"+s+"_"+error;
                }
            }
        } catch (Exception e) {
            return "Not Parse";
        }

        return "notValid";
    }

    public static String getRequestEndpoint(Request request){
        try {
            // The last three segments are returned in path order, so "a/b/c/d" gives "b/c/d";
            // fewer than three segments throw and give "Not Parse".
            String vempty = request.url().pathSegments().get(request.url().pathSegments().size() - 1);
            String requestName =request.url().pathSegments().get(request.url().pathSegments().size() - 2);
            String lineId = request.url().pathSegments().get(request.url().pathSegments().size() - 3);
            return lineId+"/"+requestName+"/"+vempty;
        } catch (Exception e){
            return "Not Parse";
        }
    }


    public final Map<String, List<String>> parseQueryParams(URL url) throws UnsupportedEncodingException {

        // The LinkedHashMap keeps keys in the order they first appear, and repeated keys collect
        // their values in one list.
        final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();

        // A URL without a query throws a NullPointerException, which is left to the caller.
        final String[] pairs = url.getQuery().split("&");

        for (String rawPair : pairs) {
            int idx = rawPair.indexOf("=");
            // A pair with no "=", or with "=" first, keeps its raw, undecoded text as the key.
            final String key = idx > 0 ? URLDecoder.decode(rawPair.substring(0, idx), "UTF-8") : rawPair;
            if (!query_pairs.containsKey(key)) {
                query_pairs.put(key, new LinkedList<String>());
            }
            // The value is null when there is no "=" or nothing follows it, so "a=1&a=2&b" gives
            // a:[1,2] and b:[null].
            final String value = idx > 0 && rawPair.length() > idx + 1 ? URLDecoder.decode(rawPair.substring(idx + 1), "UTF-8") : null;
            query_pairs.get(key).add(value);
        }

        return query_pairs;
    }


    public final String maskSensitiveBody(Request request) {
        try {
            // The rebuilt request shares the original body, which is written to a buffer and
            // parsed as a JSON object.
            final Request copy = request.newBuilder().build();
            Buffer buffer = new okio.Buffer();
            copy.body().writeTo(buffer);
            Gson gson = new Gson();

            JsonObject jsonObject = gson.fromJson(buffer.readUtf8(), JsonObject.class);
            for(String sensitiveKey : sensitiveKeys) {
                // Only top-level fields are checked, so nested objects pass through unmasked.
                if(jsonObject.has(sensitiveKey)) {
                    jsonObject.remove(sensitiveKey);
                    // Gson keeps insertion order, so removing and re-adding a field moves each
                    // masked field to the end of the output.
                    jsonObject.add(sensitiveKey, new JsonPrimitive("*********"));
                }
            }
            return gson.toJson(jsonObject);
        } catch (Exception e) {
            return "Not Parse";
        }
    }

}
