// Test stand-in for the device's host side of Wear sync: Google Play services and a paired watch (neither runs under
// Robolectric). Play services report themselves available, the Wearable node client answers this phone's node at
// once, and the data layer's message API records what the phone sends the watch instead of sending it.
package it.wind.valvoNix;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class WatchShadows {

    /** The message paths the phone sent the watch. */
    static final List<String> SENT = new CopyOnWriteArrayList<>();

    private WatchShadows() {
    }

    @Implements(value = GooglePlayServicesUtil.class, isInAndroidSdk = false)
    public static class PlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(value = Wearable.class, isInAndroidSdk = false)
    public static class Nodes {
        @Implementation
        protected static NodeClient getNodeClient(Context context) {
            return new NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
                @Override
                public Task<Node> getLocalNode() {
                    return Tasks.forResult(node("phone"));
                }

                @Override
                public Task<List<Node>> getConnectedNodes() {
                    return Tasks.forResult(List.of(node("watch")));
                }

                @Override
                public Task<String> getCompanionPackageForNode(String nodeId) {
                    return Tasks.forResult(context.getPackageName());
                }
            };
        }
    }

    /** Wearable.MessageApi's class in play-services-wearable 17.1.0. */
    @Implements(className = "com.google.android.gms.wearable.internal.zzfc", isInAndroidSdk = false)
    public static class Messages {
        @Implementation
        protected PendingResult<MessageApi.SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            SENT.add(path);
            return null;
        }
    }

    static Node node(String id) {
        return new Node() {
            public String getId() {
                return id;
            }

            public String getDisplayName() {
                return id;
            }

            public boolean isNearby() {
                return true;
            }
        };
    }

    /** A message from the watch, as the data layer hands it to the phone's listener service. */
    static MessageEvent fromWatch(String path) {
        return new MessageEvent() {
            public int getRequestId() {
                return 1;
            }

            public String getPath() {
                return path;
            }

            public byte[] getData() {
                return null;
            }

            public String getSourceNodeId() {
                return "watch";
            }
        };
    }
}
