// Test stand-in for the device's side of Wear sync: Google Play services and the paired phone and watch (none runs
// under Robolectric, where both sides share one process). Play services report themselves available and connect at
// once; the node APIs answer the caller's side's node (the watch app's activities and service, and the listener
// service named the watch's, are the watch; the rest the phone) and the other side's as connected; the data layer
// records the messages sent to the other side's node (one to another node id reaches no one) and hands each of them and
// each data item to the other side's listener service (WindSyncService) on a worker thread, as the device does.
package it.wind.valvoNix;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import valvonix.wind.it.windcommon.WindSyncService;

final class WatchShadows {

    /** The message paths the phone sent the watch. */
    static final List<String> SENT = new CopyOnWriteArrayList<>();

    /** What the listener services threw on their workers. */
    static final List<Throwable> FAILED = new CopyOnWriteArrayList<>();

    /** The two sides' listener services; a side without one receives nothing. */
    static WindSyncService phone;
    static WindSyncService watch;

    static String side(Context context) {
        return context == watch || context instanceof MainActivity || context instanceof RopzActivity || context instanceof WindService ? "watch" : "phone";
    }

    static String other(String side) {
        return side.equals("watch") ? "phone" : "watch";
    }

    /** Hands the event to the other side's listener service, on a worker thread. */
    private static void toOtherSide(String from, java.util.function.Consumer<WindSyncService> event) {
        WindSyncService to = from.equals("watch") ? phone : watch;
        if (to == null) return;
        new Thread(() -> {
            try {
                event.accept(to);
            } catch (Throwable t) {
                t.printStackTrace();
                FAILED.add(t);
            }
        }).start();
    }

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
                    return Tasks.forResult(node(side(context)));
                }

                @Override
                public Task<List<Node>> getConnectedNodes() {
                    return Tasks.forResult(List.of(node(other(side(context)))));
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
            String from = side(client.getContext());
            if (other(from).equals(nodeId)) { // a message reaches only the node it names
                SENT.add(path);
                toOtherSide(from, to -> to.onMessageReceived(message(from, path)));
            }
            return PendingResults.immediatePendingResult(new MessageApi.SendMessageResult() {
                public int getRequestId() {
                    return 1;
                }

                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }
    }

    /** Play services' client connects at once. */
    @Implements(className = "com.google.android.gms.common.api.internal.zabe", isInAndroidSdk = false)
    public static class Client {
        @Implementation
        protected ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            return ConnectionResult.RESULT_SUCCESS;
        }
    }

    /** Wearable.NodeApi's class in play-services-wearable 17.1.0. */
    @Implements(className = "com.google.android.gms.wearable.internal.zzfp", isInAndroidSdk = false)
    public static class ConnectedNodes {
        @Implementation
        protected PendingResult<NodeApi.GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            List<Node> nodes = List.of(node(other(side(client.getContext()))));
            return PendingResults.immediatePendingResult(new NodeApi.GetConnectedNodesResult() {
                public List<Node> getNodes() {
                    return nodes;
                }

                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }
    }

    /** Wearable.DataApi's class in play-services-wearable 17.1.0: the item, from the sender's node, changed on the other side. */
    @Implements(className = "com.google.android.gms.wearable.internal.zzcj", isInAndroidSdk = false)
    public static class Data {
        @Implementation
        protected PendingResult<DataApi.DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            String from = side(client.getContext());
            Uri uri = request.getUri().buildUpon().authority(from).build();
            byte[] data = request.getData();
            DataItem item = new DataItem() {
                public Uri getUri() {
                    return uri;
                }

                public byte[] getData() {
                    return data;
                }

                public DataItem setData(byte[] bytes) {
                    throw new UnsupportedOperationException();
                }

                public Map<String, DataItemAsset> getAssets() {
                    return Collections.emptyMap();
                }

                public DataItem freeze() {
                    return this;
                }

                public boolean isDataValid() {
                    return true;
                }
            };
            DataEvent changed = new DataEvent() {
                public DataItem getDataItem() {
                    return item;
                }

                public int getType() {
                    return DataEvent.TYPE_CHANGED;
                }

                public DataEvent freeze() {
                    return this;
                }

                public boolean isDataValid() {
                    return true;
                }
            };
            toOtherSide(from, to -> to.onDataChanged(OneEvent.of(changed)));
            return null;
        }
    }

    /**
     * The listener's buffer of the one event. Made without a constructor: DataEventBuffer's reads its DataHolder, a
     * class whose constructors' bytecode this JVM's verifier rejects (Android's accepts it).
     */
    static final class OneEvent extends DataEventBuffer {
        private DataEvent event;

        private OneEvent() {
            super(null);
        }

        static DataEventBuffer of(DataEvent event) {
            try {
                Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                field.setAccessible(true);
                Object unsafe = field.get(null);
                OneEvent buffer = (OneEvent) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, OneEvent.class);
                buffer.event = event;
                return buffer;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Iterator<DataEvent> iterator() {
            return List.of(event).iterator();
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
        return message("watch", path);
    }

    static MessageEvent message(String source, String path) {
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
                return source;
            }
        };
    }
}
