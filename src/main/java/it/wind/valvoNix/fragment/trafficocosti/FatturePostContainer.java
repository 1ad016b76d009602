/*
 * Hosts the postpaid invoice screen: it inflates a container layout and places a
 * FatturePostFragmentNew in its traffico_costi_container through the child fragment manager.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class FatturePostContainer extends ValvoNixFragment {

    private View mainView;
    private SharedPreferences jsonPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        // Removes the cached invoice list and billing info from the "json" preferences, the keys
        // FattureFissoFragmentNew reads, so its next view fetches them again.
        jsonPrefs.edit().remove("billingsFattureFisso").remove("billingInfo").commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_container, null);

        new ValvoNixFragment();
        ValvoNixFragment fatturePostFragment = new FatturePostFragmentNew();

        // Pops every child back-stack entry first, so the container is left holding only the new
        // fragment.
        getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getChildFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, fatturePostFragment, "fatture_post_fragment").commit();

        return mainView;
    }

}
