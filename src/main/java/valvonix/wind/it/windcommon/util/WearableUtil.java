package valvonix.wind.it.windcommon.util;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Lookups of the wearable nodes (this device and the connected watches). They block, so they run
 * on the wearable service's worker thread.
 */
public class WearableUtil {

    /** This device's node. */
    public static Node getLocalNode(Context context) {
        try {
            return Tasks.await(Wearable.getNodeClient(context).getLocalNode());
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException("no local wearable node", e);
        }
    }

    /** The connected node at that position, or null when fewer are connected. */
    public static Node getConnectedNoteAt(GoogleApiClient client, int position) {
        NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(client).await();
        List<Node> nodes = result.getNodes();
        return position < nodes.size() ? nodes.get(position) : null;
    }
}
