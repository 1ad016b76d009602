package it.wind.valvoNix.flows.ralraro.usshopflow.arch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.ralraro.usshopflow.view.RalraRoFragment;

/**
 * The RalraRoNavigator Class.
 * This class <b>MUST</b> extends {@link BaseNavigator}.
 */
public class RalraRoNavigator extends BaseNavigator {

    private RalraRoFragment ralraRoFragment;

    /**
     * If no installed app can handle the URL, startActivity throws ActivityNotFoundException,
     * which is caught here and the link is ignored.
     */
    void sendIntent(@NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this link.
        }
    }

    void showRalraRo() {
        // The fragment is created once and reused, so its state carries over between shows.
        if (ralraRoFragment == null) {
            ralraRoFragment = new RalraRoFragment();
        }
        getActivity().showView(ralraRoFragment);
    }

    @Override
    public void startFlow() {
        if (isMain()) {
            showRalraRo();
        }
    }
}
