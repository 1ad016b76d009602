/*
 * Builds a three-slot tab bar in which only the first slot is a real MyTicket tab and the other
 * two are empty fillers. The tab content area hosts MyTicketContainerFragment as a child fragment.
 * It is added once when the area is empty and replaced with a new instance on every tab tap, which
 * in turn rebuilds the ticket list.
 */
package it.wind.valvoNix.fragment.myticket;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class MyTicketFragment extends ValvoNixFragment {

    private LinearLayout mTabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        // One empty argument bundle is shared by the first instance and by every instance created
        // on a tap.
        final Bundle args = new Bundle();

        View mainView = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old,
                null);
        mTabHost = (LinearLayout) mainView.findViewById(R.id.tabhost);
        mTabHost.removeAllViews();

        View tabview2 = LayoutInflater.from(mContext).inflate(R.layout.tab_myticket, null);
        tabview2.setSelected(true);

        MyTicketContainerFragment fragment = (MyTicketContainerFragment) Fragment
                .instantiate(mContext, MyTicketContainerFragment.class.getName(),
                        args);

        // The child is added only when the content area holds no fragment, so a re-created view
        // keeps the existing child instead of stacking another.
        if (getChildFragmentManager().findFragmentById(R.id.realtabcontent) == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.realtabcontent,
                            fragment)
                    .commit();
        }

        tabview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap always builds a new container and replaces the current one, so the ticket
                // list restarts from scratch.
                MyTicketContainerFragment fragment = (MyTicketContainerFragment) Fragment
                        .instantiate(mContext, MyTicketContainerFragment.class.getName(),
                                args);

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.realtabcontent,
                                fragment)
                        .commit();

                }
            });

            // Width 0 with weight 1.0 for each of the three views makes each tab take one third of
            // the bar.
            tabview2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

            mTabHost.addView(tabview2);

            View tabview3 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty, null);
            tabview3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

            mTabHost.addView(tabview3);

            View tabview4 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty, null);
            tabview4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));


            mTabHost.addView(tabview4);

        return mainView;
    }

}
