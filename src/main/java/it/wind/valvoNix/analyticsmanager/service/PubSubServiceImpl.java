/*
 * Sends analytics payloads to the configured publish topic through Retrofit, and resends a payload
 * once after an authorization failure. The constructor registers the instance as the manager's
 * PubSub token callback. A 401 or 403 response records the payload in mRetriesMap and asks the
 * manager for a new token; onSuccess then republishes the pending payloads, while onFailure drops
 * them. Any other response, or a network failure, removes the payload from the map, and both
 * non-2xx responses and network failures are reported through Firebase error tracking.
 */
package it.wind.valvoNix.analyticsmanager.service;

import android.os.Build;

import androidx.annotation.NonNull;

import firebase.FirebaseError;
import app.base.EnvironmentConfig;
import app.brand.SessionState;

import it.wind.dalvara.analyticsmanager.service.api.PubSubAPI;
import app.analytics1.AnalyticsPayload;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.wind.valvoNix.windmanager.WindManagerImpl;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PubSubServiceImpl implements PubSubService, WindManagerImpl.PubSubTokenCallback {
    private static final String TAG = PubSubServiceImpl.class.getSimpleName();

    /**
     * Trace with MAX_RETRIES = 1: a first 401 stores count 0, token success raises the count to 1
     * and republishes, and a second 401 sees 1 == MAX_RETRIES and drops the payload, so a payload
     * gets at most one resend.
     */
    private static final int MAX_RETRIES = 1;

    private PubSubAPI mPubSubAPI;
    private ValvoNixManager mWindManager;
    /**
     * Set while a token request is in flight, so several 401/403 responses trigger only one
     * getPubSubToken call; both token callbacks reset it.
     */
    private boolean mRetrievingToken = false;
    private HashMap<AnalyticsPayload, Integer> mRetriesMap;

    public PubSubServiceImpl(@NonNull PubSubAPI pubSubAPI, @NonNull ValvoNixManager windManager) {
        this.mPubSubAPI = pubSubAPI;
        this.mWindManager = windManager;
        mRetriesMap = new HashMap<>();
        this.mWindManager.addPubSubTokenCallback(this);
    }

    @Override
    public void onSuccess() {
        mRetrievingToken = false;
        //iterate over retries map
        HashMap<AnalyticsPayload, Integer> tempMap = new HashMap<>();
        for (AnalyticsPayload pubSubPublishPayload : mRetriesMap.keySet()) {
            Integer retryCount = mRetriesMap.get(pubSubPublishPayload);
            if (retryCount < MAX_RETRIES) {
                tempMap.put(pubSubPublishPayload, retryCount + 1);
            }
        }

        for (AnalyticsPayload pubSubPublishPayload : tempMap.keySet()) {
            Integer retryCount = mRetriesMap.get(pubSubPublishPayload);
            if (retryCount < MAX_RETRIES) {
                mRetriesMap.put(pubSubPublishPayload, retryCount + 1);
                publishAnalyticsEvent(pubSubPublishPayload);
            }
        }
    }

    @Override
    public void onFailure() {
        mRetrievingToken = false;
        // Without a new token no pending payload is resent; they are all forgotten.
        mRetriesMap.clear();
    }

    @Override
    public void publishAnalyticsEvent(@NonNull AnalyticsPayload pubSubPublishPayload) {
        // The target URL is the topic base URL from EnvironmentConfig followed by the publish
        // topic.
        Call<Void> call = mPubSubAPI.publishEvent(EnvironmentConfig.INSTANCE.getPubsubTopicUrl() + EnvironmentConfig.INSTANCE.getWindAppPublishTopic(), pubSubPublishPayload);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.code() == 403 || response.code() == 401) {
                    Integer retryCount = mRetriesMap.get(pubSubPublishPayload);
                    if (retryCount != null && retryCount == MAX_RETRIES) {
                        mRetriesMap.remove(pubSubPublishPayload);
                        return;
                    }
                    if (retryCount == null) {
                        mRetriesMap.put(pubSubPublishPayload, 0);
                    }
                    if (!mRetrievingToken) {
                        mWindManager.getPubSubToken();
                        mRetrievingToken = true;
                    }
                } else {
                    // Any response other than 401/403 ends the payload's retry cycle, whether or
                    // not it succeeded.
                    mRetriesMap.remove(pubSubPublishPayload);
                    if (response.code() < 200 || response.code() > 299) {
                        FirebaseError firebaseError = createFirebaseError(response);
                        mWindManager.setFirebaseErrorTracking(firebaseError);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                mRetriesMap.remove(pubSubPublishPayload);
                FirebaseError firebaseError = createFirebaseError("dpPublish");
                mWindManager.setFirebaseErrorTracking(firebaseError);
            }
        });
    }

    private FirebaseError createFirebaseError(@NonNull Response<Void> response) {
        String fullPath = response.raw().request().url().toString();
        // page is the text after the last slash of the request URL (for example, a/b/c gives c),
        // and the status code and HTTP message each fill two slots of the error.
        String page = fullPath.substring(response.raw().request().url().toString().lastIndexOf("/") + 1);
        return new FirebaseError("", page, SessionState.Companion.getInstance().getStackLabel(), "", Build.MANUFACTURER + "_" + Build.MODEL, String.valueOf(response.code()), response.raw().message(), String.valueOf(response.code()), response.raw().message(), "", "", "", "", page, page);
    }

    private FirebaseError createFirebaseError(@NonNull String path) {
        String page = "Pubsub Server not respond";
        return new FirebaseError("", path, SessionState.Companion.getInstance().getStackLabel(), "", Build.MANUFACTURER + "_" + Build.MODEL, page, page, page, page, "", "", "", "", path, path);
    }
}
