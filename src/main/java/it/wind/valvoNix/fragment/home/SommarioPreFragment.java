/*
 * Builds a bar of three equal-width tabs (home, line info, recharge) for the prepaid summary.
 * onCreateView inflates the tab views, tags them "home", "info" and "ricarica", and wires their
 * clicks. onViewCreated finds them by those tags and picks the first content from the "start"
 * argument. The home and info tabs replace a freshly instantiated fragment inside realtabcontent
 * through the child fragment manager, while the recharge tab replaces the activity's mainContainer
 * instead. Each click marks its own tab selected and clears the other two.
 */
package it.wind.valvoNix.fragment.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.ricarica.RicaricaFragmentPre;

/**
 * Container per fragment sommario prepagato
 */
public class SommarioPreFragment extends ValvoNixFragment {
    /**
     * Horizontal container holding the tab views; it is emptied and refilled on each onCreateView.
     */
    private LinearLayout mTabHost;
    /**
     * Argument bundle taken from the inherited mArguments in onCreate; only its "start" key is
     * read, in onViewCreated.
     */
    private Bundle args;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = mArguments;
        // A configuration change therefore builds a new instance, which runs onCreate again and
        // re-reads the arguments.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // carichiamo il layout base del sommario
        View root = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);
        mTabHost = (LinearLayout) root.findViewById(R.id.tabhost);

        // Removing existing children leaves only the three tabs added below, in the order home,
        // info, recharge.
        mTabHost.removeAllViews();

        // carichiamo il tab
        final View homeTab = LayoutInflater.from(mContext).inflate(R.layout.tab_home, null);
        // These tags must match the strings onViewCreated passes to findViewWithTag.
        homeTab.setTag("home");

        // carichiamo il tab info linea
        final View infoTab = LayoutInflater.from(mContext).inflate(R.layout.tab_info_linea_spaced,
                                                                   null);
        infoTab.setTag("info");

        final View ricaricaTab = LayoutInflater.from(mContext).inflate(R.layout.tab_ricarica, null);
        ricaricaTab.setTag("ricarica");

        homeTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences json = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
                // Removes the cached lineSummary entry from the json preferences with a
                // synchronous commit, before the new home fragment is created.
                json.edit().remove("lineSummary").commit();
                // selezioniamo il primo tab e deselezioniamo gli altri
                homeTab.setSelected(true);
                infoTab.setSelected(false);
                ricaricaTab.setSelected(false);

                // si crea il fragment da visualizzare
                Bundle args = new Bundle();
                HomePreFragment fragment = (HomePreFragment) Fragment.instantiate(mContext,
                                                                                  HomePreFragment.class.getName(),
                                                                                  args);
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                                                                     fragment).commit();

            }
        });
        // Width 0 with weight 1.0 on every tab gives each tab an equal third of the host width.
        homeTab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        // aggiungiamo il tab home all'host
        mTabHost.addView(homeTab);

        infoTab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        infoTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // selezioniamo il tab info e deselezioniamo gli altri
                homeTab.setSelected(false);
                infoTab.setSelected(true);
                ricaricaTab.setSelected(false);

                // si crea il fragment da visualizzare
                Bundle args = new Bundle();
                HomeInfoLineaPreContainer fragment = (HomeInfoLineaPreContainer) Fragment.instantiate(mContext,
                                                                        HomeInfoLineaPreContainer.class.getName(),
                                                                        args);
                // No back stack entry is added, so Back does not return to the previous tab
                // content.
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                                                                     fragment).commit();

            }
        });

        mTabHost.addView(infoTab);

        ricaricaTab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        ricaricaTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // selezioniamo il tab ricarica e deselezioniamo gli altri
                homeTab.setSelected(false);
                infoTab.setSelected(false);
                ricaricaTab.setSelected(true);

                // si crea il fragment da visualizzare
                Bundle args = new Bundle();
                // la ricarica si mette nel mainContainer dell'activity
                RicaricaFragmentPre fragment = (RicaricaFragmentPre) Fragment.instantiate(mContext,
                                                           RicaricaFragmentPre.class.getName(), args);
                // Replacing mainContainer through the activity's fragment manager puts the
                // recharge screen outside this fragment's realtabcontent; the recharge tab is
                // marked selected just before this.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer,
                                                                              fragment).commit();
            }
        });

        mTabHost.addView(ricaricaTab);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A missing "start" key defaults to 1. Only the value 2 opens line info first; every other
        // value opens home, and the recharge tab is never the initial choice.
        int ind = args.getInt("start", 1);

        // findViewWithTag searches the root returned by onCreateView, so these lookups only work
        // because the tags were set there.
        final View tabHome = view.findViewWithTag("home");
        final View interventiTab = view.findViewWithTag("info");
        final View ricaricaTab = view.findViewWithTag("ricarica");

        // si crea il fragment da visualizzare
        if (ind == 2) {
            tabHome.setSelected(false);
            interventiTab.setSelected(true);
            ricaricaTab.setSelected(false);

            // metto in testa il fragment info linea prepagato
            HomeInfoLineaPreContainer fragment = (HomeInfoLineaPreContainer) Fragment.instantiate(mContext,
                                        HomeInfoLineaPreContainer.class.getName(), args);
            // Both initial fragments receive this fragment's own argument bundle, while tab clicks
            // pass an empty one.
            getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                                                                  fragment).commit();
        } else {
            // si crea il fragment da visualizzare
            HomePreFragment fragment = (HomePreFragment) Fragment.instantiate(mContext,
                                                                              HomePreFragment.class.getName(),
                                                                              args);

            getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                                                             fragment).commit();

            // selezioniamo il primo tab e deselezioniamo gli altri
            tabHome.setSelected(true);
            interventiTab.setSelected(false);
            ricaricaTab.setSelected(false);
        }
    }
}
