package app.pubsub;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics1.AnalyticsPayload;
import app.dashboard.state.DashboardStore;
import app.log.AppLog;

import it.wind.dalvara.analyticsmanager.service.api.PubSubAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes each payload with one call on the topic URL it belongs to; the session token is
 * added by the client's interceptor, so the manager is not read here. A failed publish is only
 * logged; the event is not sent again.
 */
public class AnalyticsServiceImpl implements AnalyticsService {

    public static final String TAG = "AnalyticsServiceImpl";

    public final PubSubAPI api;
    public final String publishUrl;
    public final String cmaPublishUrl;

    public AnalyticsServiceImpl(@NonNull PubSubAPI api, @NonNull DashboardStore windManager,
                                @NonNull String publishUrl, @NonNull String cmaPublishUrl) {
        this.api = api;
        this.publishUrl = publishUrl;
        this.cmaPublishUrl = cmaPublishUrl;
    }

    @Override
    public void send(@NonNull AnalyticsPayload payload) {
        publish(publishUrl, payload);
    }

    @Override
    public void sendCma(@NonNull AnalyticsPayload payload) {
        publish(cmaPublishUrl, payload);
    }

    public final void publish(final String url, @NonNull AnalyticsPayload payload) {
        // Without a configured topic there is nowhere to publish.
        if (TextUtils.isEmpty(url)) {
            AppLog.logWarning(TAG, "no topic url, event dropped");
            return;
        }
        api.publishEvent(url, payload).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (!response.isSuccessful()) {
                    AppLog.logWarning(TAG, "publish on " + url + " failed: " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                AppLog.logWarning(TAG, "publish on " + url + " failed: " + t);
            }
        });
    }
}
