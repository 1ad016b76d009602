/*
 * Builds a strip of five tabs (avvisi, offerte, youtube, facebook, twitter) and shows the matching
 * child fragment in R.id.realtabcontent. The first tab and child are picked from the arguments
 * read in onCreate. A non-empty idPushYouTube wins first, then the trm flag, then an empty mid,
 * and otherwise a specific mid. Every child fragment is built from one shared Bundle, which the
 * click handlers change before they open their tab. Each click marks its own tab as selected,
 * clears the other four and replaces the child fragment.
 */
package it.wind.valvoNix.fragment.novita;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnevan.rn.NotificationDBA;
import com.ralnevan.rn.RichNotification;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.utils.NotificheUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NovitaFragment extends ValvoNixFragment {


    /**
     * Horizontal container that holds the five tab views, added in display order at the end of
     * onCreateView.
     */
    private LinearLayout mTabHost;


    private String idPushYouTube;
    private String mid;
    private boolean trm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per creation; a missing key gives null for the strings and false for trm,
        // which sends onCreateView to the last two branches.
        idPushYouTube = mArguments.getString("idPushYouTube");
        mid = mArguments.getString("mid");
        trm = mArguments.getBoolean("trm");


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);


        mTabHost = (LinearLayout) root.findViewById(R.id.tabhost);

        // One Bundle for every child fragment, both the first one and those opened by clicks, so a
        // value a handler puts here (such as an emptied mid or idPushYouTube) is still present
        // when a later tab is opened.
        final Bundle b = new Bundle();

        if (!TextUtils.isEmpty(mid)) {
            b.putString("mid", mid);

        }

        // Empties the strip so that it holds only the five tabs added below.
        mTabHost.removeAllViews();

        final View avvisiTab = LayoutInflater.from(mContext).inflate(R.layout.tab_novita_avvisi, null);
        final View offerteTab = LayoutInflater.from(mContext).inflate(R.layout.tab_novita_offerte, null);
        final View youtubeTab = LayoutInflater.from(mContext).inflate(R.layout.tab_novita_youtube, null);
        final View facebookTab = LayoutInflater.from(mContext).inflate(R.layout.tab_novita_facebook, null);
        final View twitterTab = LayoutInflater.from(mContext).inflate(R.layout.tab_novita_twitter, null);


        final AvvisiContainer secondAvvisiFragment;
        final YouTubeContainer secondYouTubeFragment;


        // A disabled view does not fire its click listener, so a logged-out user cannot open the
        // offers tab by hand; the trm and TRM-list branches below can still select it.
        if (user.isLogged())
            offerteTab.setEnabled(true);
        else
            offerteTab.setEnabled(false);

        if (!TextUtils.isEmpty(idPushYouTube)) {

            b.putString("idPushYouTube", idPushYouTube);
            youtubeTab.setSelected(true);
            secondYouTubeFragment = (YouTubeContainer) Fragment.instantiate(mContext, YouTubeContainer.class.getName(), b);

            getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondYouTubeFragment).commit();


        } else if (trm) {
            offerteTab.setSelected(true);
            // Put even when mid is empty or null, because this branch does not check it.
            b.putString("mid", mid);

            try {
                // Marks the pushed notification as read and then passes the remaining unread count
                // to the host so its menu badge matches the database.
                NotificationDBA notificationEntity = new NotificationDBA(mContext);
                notificationEntity.markAsRead(mid);

                mCallback.updateMenuNotifiche(notificationEntity.getNotReadNotify().size());

            } catch (Exception e) {
                // badge update is best effort

            } finally {

                // Sent in finally so the badge broadcast goes out even when the database calls
                // above threw.
                Intent i = new
                        Intent("badgeUpdate");
                getActivity().sendBroadcast(i);

            }

            OfferteNovitaContainer secondOfferteFragment = (OfferteNovitaContainer) Fragment.instantiate(mContext, OfferteNovitaContainer.class.getName(), b);

            getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondOfferteFragment).commit();

        } else if (TextUtils.isEmpty(mid)) {
            // Keeps only TRM notifications that are not expired and whose content resolves,
            // through checkTrmLine, to the logged user's msisdn. For example, three TRM entries,
            // one expired and one for another line, leave one entry, so the offers tab opens.
            List<RichNotification> rnList = new LinkedList<>();
            NotificationDBA notificationEntity = new NotificationDBA(mContext.getApplicationContext());
            ArrayList<RichNotification> richNotifList = notificationEntity.getAllTRM();
            rnList.clear();

            Iterator<RichNotification> itr = richNotifList.iterator();

            while (itr.hasNext()) {
                RichNotification rn = itr.next();
                if (!rn.isExpired()) {
                    if (rn.isTrm()) {
                        String content = rn.getContent();
                        Line l = NotificheUtils.checkTrmLine(content, mContext);
                        if (l != null && TextUtils.equals(l.getMsisdn(), user.getMsisdn()))
                            rnList.add(rn);
                    }
                }
            }
            // With no matching offer, the avvisi tab is the default.
            if (rnList.isEmpty()) {
                avvisiTab.setSelected(true);

                secondAvvisiFragment = (AvvisiContainer) Fragment.instantiate(mContext, AvvisiContainer.class.getName(), b);

                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondAvvisiFragment).commit();
            } else {
                offerteTab.setSelected(true);
                OfferteNovitaContainer secondOfferteFragment = (OfferteNovitaContainer) Fragment.instantiate(mContext, OfferteNovitaContainer.class.getName(), b);

                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondOfferteFragment).commit();

            }
        } else {

            // A known mid whose notification has expired is blanked so the avvisi container does
            // not target it; a null result or any exception lands in the catch and keeps mid
            // unchanged.
            try {
                NotificationDBA notificationEntity = new NotificationDBA(mContext.getApplicationContext());
                RichNotification rn = notificationEntity.getNotifByMid(mid);
                if (rn.isExpired())
                    b.putString("mid", "");
            } catch (Exception e) {
                // unknown mid: keep it as it is
            }
            avvisiTab.setSelected(true);

            secondAvvisiFragment = (AvvisiContainer) Fragment.instantiate(mContext, AvvisiContainer.class.getName(), b);

            getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondAvvisiFragment).commit();
        }


        avvisiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed synchronously with commit() on every avvisi click, before the new
                // container is created.
                SharedPreferences jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
                jsonPrefs.edit().remove("lineSummary").commit();


                avvisiTab.setSelected(true);
                offerteTab.setSelected(false);
                youtubeTab.setSelected(false);
                facebookTab.setSelected(false);
                twitterTab.setSelected(false);
                // A manual tab switch always shows the general list, not the notification the
                // fragment was opened for.
                b.putString("mid", "");
                AvvisiContainer secondAvvisiFragment = (AvvisiContainer) Fragment.instantiate(mContext, AvvisiContainer.class.getName(), b);
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondAvvisiFragment).commit();

            }
        });

        // Width 0 with weight 1 gives each of the five tabs one fifth of the strip; each tab gets
        // its own params instance.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        avvisiTab.setLayoutParams(lp);
        mTabHost.addView(avvisiTab);



        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        offerteTab.setLayoutParams(lp);
        // Tags identify the tab views; avvisiTab is the only one left untagged.
        offerteTab.setTag("news_offerte");
        offerteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                avvisiTab.setSelected(false);
                offerteTab.setSelected(true);
                youtubeTab.setSelected(false);
                facebookTab.setSelected(false);
                twitterTab.setSelected(false);


                // Cleared here as in the avvisi handler, so an offers list opened by hand does not
                // focus on a pushed notification.
                b.putString("mid", "");
                OfferteNovitaContainer secondOfferteFragment = (OfferteNovitaContainer) Fragment.instantiate(mContext, OfferteNovitaContainer.class.getName(), b);

                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondOfferteFragment).commit();

            }
        });
        mTabHost.addView(offerteTab);



        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        youtubeTab.setLayoutParams(lp);
        youtubeTab.setTag("news_youtube");
        youtubeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a manually opened YouTube container from receiving the pushed video id
                // again.
                b.putString("idPushYouTube", "");

                avvisiTab.setSelected(false);
                offerteTab.setSelected(false);
                youtubeTab.setSelected(true);
                facebookTab.setSelected(false);
                twitterTab.setSelected(false);

                YouTubeContainer secondYouTubeFragment = (YouTubeContainer) Fragment.instantiate(mContext, YouTubeContainer.class.getName(), b);

                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondYouTubeFragment).commit();



            }
        });
        mTabHost.addView(youtubeTab);



        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        facebookTab.setLayoutParams(lp);
        facebookTab.setTag("news_fb");
        facebookTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                avvisiTab.setSelected(false);
                offerteTab.setSelected(false);
                youtubeTab.setSelected(false);
                facebookTab.setSelected(true);
                twitterTab.setSelected(false);

                // Receives the shared Bundle as it stands, with whatever mid and idPushYouTube
                // values earlier clicks left in it.
                FacebookNovitaWebFragment secondFacebookFragment = (FacebookNovitaWebFragment) Fragment
                        .instantiate(mContext,
                                FacebookNovitaWebFragment.class.getName(), b);

                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondFacebookFragment).commit();
            }
        });
        mTabHost.addView(facebookTab);


        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        twitterTab.setLayoutParams(lp);
        twitterTab.setTag("news_twitter");
        twitterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                avvisiTab.setSelected(false);
                offerteTab.setSelected(false);
                facebookTab.setSelected(false);
                youtubeTab.setSelected(false);
                twitterTab.setSelected(true);

                TwitterNovitaFragment secondTwitterFragment = (TwitterNovitaFragment) Fragment
                        .instantiate(mContext,
                                TwitterNovitaFragment.class.getName(), b);

                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, secondTwitterFragment).commit();
            }
        });
        mTabHost.addView(twitterTab);


        return root;
    }

}
