/*
 * Hosts the post-paid consumption screen inside traffico_costi_container. On creation it deletes
 * the "trafficSummaryPost" entry from the "json" preferences, and each time its view is built it
 * installs a new ConsumiPostFragment as its child.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import androidx.fragment.app.FragmentManager;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class ConsumiPostContainer extends ValvoNixFragment {

    private View mainView;
    private SharedPreferences jsonPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        // commit is synchronous, so the entry is already gone before onCreateView installs the
        // child fragment.
        jsonPrefs.edit().remove("trafficSummaryPost").commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_container, null);
        ConsumiPostFragment consumiPostFragment = new ConsumiPostFragment();
        // With a null name it empties the child back stack before the fresh fragment replaces
        // the container.
        getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.traffico_costi_container, consumiPostFragment, "consumi_post_fragment")
                .commit();
        return mainView;
    }

}
