// Stand-in for the unserved Google Tag Manager SDK (play-services-tagmanager): one data layer that
// records what is pushed to it, and containers "loaded" from the app's bundled default container
// (there is no Tag Manager host to fetch a newer one from).
package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public class TagManager {

    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    /**
     * No saved or network container can be had, so the result holds the default container bundled
     * as the given raw resource.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        final ContainerHolder holder = new ContainerHolder(new Container(containerId), Status.RESULT_SUCCESS);
        return new PendingResult<ContainerHolder>() {
            private boolean canceled;

            @Override
            public ContainerHolder await() {
                return holder;
            }

            @Override
            public ContainerHolder await(long time, TimeUnit unit) {
                return holder;
            }

            @Override
            public void cancel() {
                canceled = true;
            }

            @Override
            public boolean isCanceled() {
                return canceled;
            }

            @Override
            public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
                if (!canceled) {
                    callback.onResult(holder);
                }
            }

            @Override
            public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
                setResultCallback(callback);
            }
        };
    }
}
