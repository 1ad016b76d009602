/*
 * Builds a bar of three equal-width tabs (home, line info, invoices) and swaps the matching child
 * fragment into realtabcontent. onCreate keeps the arguments. onCreateView inflates the tab views,
 * tags them "home", "info" and "fatture", and wires their clicks. onViewCreated finds the same
 * views by those tags and picks the first content from the "start" argument. Each tab click marks
 * its own view selected, clears the other two, and replaces the content with a freshly
 * instantiated fragment.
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
import it.wind.valvoNix.fragment.trafficocosti.FatturePostContainer;

/**
 * Container per fragment sommario postpagato
 */
public class SommarioPostFragment extends ValvoNixFragment {
    /**
     * Horizontal container holding the tab views; it is emptied and refilled on each onCreateView.
     */
    private LinearLayout mTabHost;
    /**
     * Argument bundle copied from the inherited mArguments in onCreate; only its "start" key is
     * read, in onViewCreated.
     */
    private Bundle args;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = mArguments;
        // Not retaining the instance means a configuration change builds a new fragment, which
        // runs onCreate again and re-reads its arguments.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // prendiamo l'inizio
        int ind = args.getInt("start", 1);

        // carichiamo il layout del sommario che contiene il fragment di container
        View root = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);
        mTabHost = (LinearLayout) root.findViewById(R.id.tabhost);

        // Clearing first leaves only the three tabs built below, in the order they are added:
        // home, info, invoices.
        mTabHost.removeAllViews();

        // carichiamo il tab :tab_home
        final View homeTab = LayoutInflater.from(mContext).inflate(R.layout.tab_home, null);
        // These tags are how onViewCreated finds the views again, so they must match the strings
        // it searches for.
        homeTab.setTag("home");

        // carichiamo il tab info linea
        final View infoTab = LayoutInflater.from(mContext).inflate(R.layout.tab_info_linea_spaced,
                                                                   null);
        infoTab.setTag("info");

        // carichiamo il tab fatture
        final View fattureTab = LayoutInflater.from(mContext).inflate(R.layout.tab_fatture, null);
        fattureTab.setTag("fatture");

        // creazione del tab HOME
        homeTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences json = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
                // Drops the cached lineSummary entry from the json preferences with a synchronous
                // commit, so it is already gone when the new home fragment is created.
                json.edit().remove("lineSummary").commit();
                // selezioniamo il primo tab e deselezioniamo gli altri
                homeTab.setSelected(true);
                infoTab.setSelected(false);
                fattureTab.setSelected(false);

                // si crea il fragment da visualizzare
                Bundle args = new Bundle();
                HomePostFragment fragment = (HomePostFragment) Fragment.instantiate(mContext,
                                                                                    HomePostFragment.class.getName(),
                                                                                    args);
                // The replace goes through the child fragment manager with no back stack entry, so
                // Back does not step through earlier tab choices.
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                                                                     fragment).commit();

            }
        });
        // Width 0 with weight 1.0 on all three tabs splits the host width evenly, one third each.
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
                fattureTab.setSelected(false);

                // si crea il fragment da visualizzare
                Bundle args = new Bundle();
                HomeInfoLineaPostContainer fragment = (HomeInfoLineaPostContainer) Fragment.instantiate(mContext,
                                                                            HomeInfoLineaPostContainer.class.getName(),
                                                                            args);
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                                                                     fragment).commit();

            }
        });
        mTabHost.addView(infoTab);

        // e per fatture
        fattureTab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        fattureTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // selezioniamo il tab fatture e deselezioniamo gli altri
                homeTab.setSelected(false);
                infoTab.setSelected(false);
                fattureTab.setSelected(true);

                Bundle args = new Bundle();
                // Unlike the other tabs, the invoices container gets a non-empty bundle holding
                // start = 2.
                args.putInt("start", 2);

                FatturePostContainer fragment = (FatturePostContainer) Fragment.instantiate(mContext,
                                                                             FatturePostContainer.class.getName(),
                                                                             args);
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                                                                     fragment).commit();

            }
        });
        mTabHost.addView(fattureTab);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A missing "start" key falls back to 1, which leads to the home branch.
        int ind = args.getInt("start", 1);

        // findViewWithTag searches the root returned by onCreateView, so these lookups depend on
        // the tags set there.
        final View tabHome = view.findViewWithTag("home");
        final View interventiTab = view.findViewWithTag("info");
        final View fattureTab = view.findViewWithTag("fatture");

        // si crea il fragment da visualizzare
        if (ind == 2) {
            // With start = 2 the info tab is selected and the line info container is shown; any
            // other value, including the default 1, selects home.
            tabHome.setSelected(false);
            interventiTab.setSelected(true);
            fattureTab.setSelected(false);

            // metto in testa il fragment info linea
            HomeInfoLineaPostContainer fragment = (HomeInfoLineaPostContainer) Fragment.instantiate(mContext,
                                            HomeInfoLineaPostContainer.class.getName(), args);
            // The initial child fragment receives this fragment's own argument bundle, whereas tab
            // clicks pass a new one.
            getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                                                                  fragment).commit();

        } else {
            // si crea il fragment da visualizzare
            HomePostFragment fragment = (HomePostFragment) Fragment.instantiate(mContext,
                                                                                HomePostFragment.class.getName(),
                                                                                args);
            getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,
                                                             fragment).commit();

            // selezioniamo il primo tab e deselezioniamo gli altri
            tabHome.setSelected(true);
            interventiTab.setSelected(false);
            fattureTab.setSelected(false);
        }
    }
}
