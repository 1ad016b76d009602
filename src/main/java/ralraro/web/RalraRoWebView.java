package ralraro.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.flow.FlowNavigator;
import flow.BaseFlow;

/**
 * The flow of the stores page ("our shops"): the links the page opens leave the app, as the G2
 * shop flow sends them (RalraRoNavigator.sendIntent). The root coordinator builds it with its
 * navigator, which holds the activity the flow runs in.
 */
public class RalraRoWebView extends BaseFlow {

    private final FlowNavigator navigator;

    public RalraRoWebView(@NonNull FlowNavigator navigator) {
        this.navigator = navigator;
    }

    @NonNull
    @Override
    public FlowNavigator getNavigator() {
        return navigator;
    }

    /** The navigator of the flow; its activity is the one the page is shown in. */
    @NonNull
    public FlowNavigator getComponent() {
        return navigator;
    }

    /** Opens a link of the page outside the app (browser, maps, dialer). */
    public void loadUrl(@NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            navigator.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles this link; leave the page as it is.
        }
    }
}
