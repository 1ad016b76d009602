// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): entry to the SDK's typed Glide requests; one request manager for the application, alive as long as it.
package it.midetra.talk.eime.core.foundations.helpers.svg;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

public final class GlideApp {
    private static GlideRequests requests;

    private GlideApp() {
    }

    /**
     * Glide's generated GlideApp.with follows an activity context's lifecycle; this stub always
     * returns one application-wide manager, starting listeners at once and never stopping them.
     */
    public static synchronized GlideRequests with(Context context) {
        if (requests == null) {
            Context application = context.getApplicationContext();
            Lifecycle lifecycle = new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }

                @Override
                public void removeListener(LifecycleListener listener) {
                }
            };
            RequestManagerTreeNode treeNode = new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            };
            requests = new GlideRequests(Glide.get(application), lifecycle, treeNode, application);
        }
        return requests;
    }
}
