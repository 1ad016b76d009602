/*
 * Builds a three-tab bar for a fixed line out of plain clickable views and swaps the child
 * fragment in realtabcontent on each tap: line info, offers, and offers "for you". The tabs share
 * a single Bundle, b, which is built once per onCreateView and carries the campaign and, on the
 * trm path, extra offer arguments. Each tap sets the selected state on exactly one tab view and
 * replaces the content fragment. The initial content is the "for you" tab when a campaign is
 * present, and the offers tab otherwise.
 */
package it.wind.valvoNix.fragment.offerta;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CampainMerge;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.HomeInfoLineaFissoContainer;

public class OffertaFissoTabManager extends ValvoNixFragment implements TabHost.OnTabChangeListener {

    private LinearLayout mTabHost;
    private int page = 1;
    private CampainMerge campain;

    /**
     * Returns this for chaining, but onCreate later overwrites the campaign with the "campain"
     * argument, which may be null.
     */
    public OffertaFissoTabManager setCampain(CampainMerge campain) {
        this.campain = campain;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        campain = (CampainMerge) mArguments.getSerializable("campain");
        // getInt returns 0 for a missing key, so an absent page becomes 1.
        page = mArguments.getInt("page");
        if(page == 0)
            page = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Final and shared by every tab listener: Fragment.instantiate hands this same Bundle to
        // each fragment as its arguments, so the trm entries added further down also reach
        // fragments opened by later taps.
        final Bundle b = new Bundle();
        if (campain != null) {
            b.putSerializable("campain", campain);
        }

        View v = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);

        mTabHost = (LinearLayout) v.findViewById(R.id.tabhost);
        mTabHost.removeAllViews();

        final View v1 = LayoutInflater.from(mContext).inflate(R.layout.tab_info_linea, null);
        final View v2 = LayoutInflater.from(mContext).inflate(R.layout.tab_offerte, null);
        final View v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_offerte_per_te, null);

        v1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v1.setSelected(true);
                v2.setSelected(false);
                v3.setSelected(false);
                HomeInfoLineaFissoContainer fragment = (HomeInfoLineaFissoContainer) Fragment.instantiate(mContext, HomeInfoLineaFissoContainer.class.getName(), b);
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
            }
        });
        // Zero width with weight 1 gives the tabs equal shares of the bar's width.
        v1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mTabHost.addView(v1);

        // The offers tab starts highlighted, which matches the default content unless a campaign
        // is present.
        v2.setSelected(true);
        v2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        v2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v1.setSelected(false);
                v2.setSelected(true);
                v3.setSelected(false);
                OfferteContainer fragment = (OfferteContainer)Fragment.instantiate(mContext, OfferteContainer.class.getName(), b);
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
            }
        });
        mTabHost.addView(v2);

        v3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        v3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v1.setSelected(false);
                v2.setSelected(false);
                v3.setSelected(true);
                OffertePerTeContainer fragment = (OffertePerTeContainer)Fragment.instantiate(mContext, OffertePerTeContainer.class.getName(), b);
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
            }
        });
        mTabHost.addView(v3);

        // With a campaign, the "for you" tab opens first. The initial fragment replaces any restored
        // one, and later tab clicks replace it.
        if(this.campain != null) {
            v1.setSelected(false);
            v2.setSelected(false);
            v3.setSelected(true);
            OffertePerTeContainer fragment = (OffertePerTeContainer)Fragment.instantiate(mContext, OffertePerTeContainer.class.getName(), b);
            getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
        } else {
            // On the trm path, ropz, category and optConfig are copied from this fragment's
            // arguments into the shared bundle before the offers container opens.
            if(mArguments.getBoolean("trm")) {
                b.putString("ropz", mArguments.getString("ropz"));
                b.putString("category", mArguments.getString("category"));
                b.putSerializable("optConfig", mArguments.getSerializable("optConfig"));
                b.putBoolean("trm", true);
            }
            OfferteContainer fragment = (OfferteContainer)Fragment.instantiate(mContext, OfferteContainer.class.getName(), b);
            getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
        }

        return v;
    }

    @Override
    public void onTabChanged(String tag) {
        // Clearing the campaign makes a later onCreateView on the same instance open the offers
        // tab instead of "for you", since onCreate, which reloads the campaign, does not run
        // again.
        campain = null;
    }
}
