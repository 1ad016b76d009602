/*
 * Builds the home screen for a prepaid line: a pager of offer boxes, the credit and number header,
 * a pager of internet usage boxes and a rating popup. onCreateView either redraws from a
 * LineSummaryComplete already held in the line field or calls getLineSummary, which fetches the
 * summary through WorklightConnector, parses it with Gson, caches the JSON and then calls
 * printInfo. printInfo first turns the line's options, promos and tariff plan into box views
 * (addBonusInfoView, then addViewsToList into listaBox), then on the UI thread binds the offer
 * pager (showViews), builds the internet boxes (addShapingDetails), fills the credit header
 * (updateCredit) and checks the rating counter. Pull to refresh reruns getLineSummary without the
 * progress dialog. Taps on boxes replace the parent fragment's mainContainer with detail, offer or
 * traffic fragments; the family "open internet" link reads codTechFamily, which addShapingDetails
 * sets.
 */
package it.wind.valvoNix.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.utils.pullAndLoadMore.PullToRefreshBase;
import com.utils.pullAndLoadMore.PullToRefreshScrollView;
import com.viewpagerindicator.TabPageIndicator;
import com.worklight.wlclient.api.WLClient;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import org.json.JSONObject;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.SwipeViewAdapter;
import it.wind.valvoNix.bean.Family;
import it.wind.valvoNix.bean.JsonOtherParameters;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryInfoDetails;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.ShapingDetails;
import it.wind.valvoNix.bean.ShapingItem;
import it.wind.valvoNix.bean.TextCatalog;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.commons.WrapContentViewPager;
import it.wind.valvoNix.fragment.offerta.OffertaMobileTabManager;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiPreFragment;
import it.wind.valvoNix.integration.worklight.ValvoNixChallengeHandler;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.model.User;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.IndicatorPromoCreator;
import it.wind.valvoNix.utils.ParserString;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Home: riepilogo della linea, credito residuo, box delle promo attive
 * e box dell'internet (shaping), con pull to refresh.
 */

public class HomePreFragment extends ValvoNixFragment {

    /**
     * Root view inflated in onCreateView; every later findViewById, including those in the network
     * callbacks, goes through it, so none of those methods can run before onCreateView.
     */
    private View view;
    private Resources res;
    /**
     * Offer pager; showViews rebinds its adapter on every printInfo, so a refresh replaces all of
     * its pages.
     */
    private WrapContentViewPager mSwipeView;
    /**
     * Box views for the offer pager. addViewsToList fills it with one view per displayable option,
     * and showViews then appends the fixed "your offer" box as the last page.
     */
    private List<View> listaBox;
    /**
     * Options, promos and the converted tariff plan of the current line, sorted. addViewsToList
     * and addShapingDetails both iterate it, so addBonusInfoView must have run before either of
     * them.
     */
    private List<LineSummaryRopz> ropzs;
    /**
     * Touch tracking state shared by the touch listeners of both pagers; each ACTION_DOWN resets
     * the distances, so one gesture never mixes with a previous one.
     */
    private float xDistance, yDistance, lastX, lastY;
    /**
     * Last parsed line summary. It stays null until the first successful, non-empty response; once
     * set, a recreated view is drawn from it without a new request.
     */
    private LineSummaryComplete line;
    private SharedPreferences jsonPrefs;
    private ValvoNixChallengeHandler challengeHandler;
    private SharedPreferences.Editor jsonPrefsEdit;
    private int internetContImage;
    private Gson gson;
    private SharedPreferences.Editor settingPrefsEdit;
    private SharedPreferences settingPrefs;
    /**
     * Option code of the shared-internet family option, set by addShapingDetails. When it is still
     * null at click time, the open-internet link fetches the code through getTextCatalogWL
     * instead.
     */
    private String codTechFamily;
    private PullToRefreshScrollView PullToRefreshScrollView;

    /*
    variabili per creare l'animazione del pull to refresh
     */
    private float startY;
    private float dragLength = 150;
    private boolean refreshing = false;

    /**
     * Registers the authentication challenge handler for the realm "valvoNixAuthRealm" when the
     * connector is enabled; any Throwable from the client is swallowed, so the fragment still
     * starts without it. It also opens the "json" and "settings" preference files and sends the
     * home page pixel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WorklightConnector.isWorklightOn) {
            try {
                WLClient client = WLClient.getInstance();
                challengeHandler = new ValvoNixChallengeHandler("valvoNixAuthRealm", mContext);
                client.registerChallengeHandler(challengeHandler);
            } catch (Throwable e) {
            }
        }
        // The "json" preferences receive the raw line summary under the key "lineSummary" after
        // each successful fetch.
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        jsonPrefsEdit = jsonPrefs.edit();

        // The "settings" preferences hold the integer counter that checkRating reads to decide
        // whether to show the rating popup.
        settingPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        settingPrefsEdit = settingPrefs.edit();

        res = mContext.getResources();
        gson = FormattedGsonBuilder.getFormattedParser();
        ropzs = new ArrayList<>();

        sendPixel("IPro_HOME_PRE", user.getHashMsisdn(), user.getClusterId());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Analytics
        t = mCallback.getTracker();
        t.setScreenName("Home Pre");
        t.send(new HitBuilders.AppViewBuilder().build());

        mCallback.showLogoutPopup(true);

        // The layout is inflated with a null parent, so this view is attached only when it is
        // returned to the fragment framework.
        view = LayoutInflater.from(mContext).inflate(R.layout.home_pre_fragment, null);
        mSwipeView = (WrapContentViewPager) view.findViewById(R.id.swipe_view);


        // Accumulates absolute horizontal and vertical movement over the whole gesture and asks
        // the parent scroll view not to intercept while horizontal movement leads. For example,
        // moves of (dx 20, dy 5) then (dx 15, dy 10) total 35 against 15, so the pager keeps the
        // swipe. Returning false leaves the event to the pager's own handling.
        mSwipeView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                xDistance = yDistance = 0f;
                                lastX = event.getX();
                                lastY = event.getY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                final float curX = event.getX();
                                final float curY = event.getY();
                                xDistance += Math.abs(curX - lastX);
                                yDistance += Math.abs(curY - lastY);
                                lastX = curX;
                                lastY = curY;
                                if (xDistance > yDistance)
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                else v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        return false;
                    }
                }
        );

        // With a cached summary the boxes are rebuilt straight away; otherwise the summary is
        // fetched with the blocking progress dialog shown (dialog = true).
        if (line != null)
            printInfo();
        else getLineSummary(true);


        PullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.home_scroll_view);
        // A pull fetches the summary again with dialog = false, so only the EmptyDialog covers the
        // screen. If showing it or starting the request throws, the refresh indicator is closed at
        // once, so the list does not stay stuck in the refreshing state.
        PullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                try {
                    /*
                    EmptyDialog serve a nascondere il pullToRefresh
                     */
                    EmptyDialog.newInstance().show(getActivity().getSupportFragmentManager(), "dial");
                    getLineSummary(false);
                } catch (Throwable e) {
                    PullToRefreshScrollView.onRefreshComplete();
                }
            }
        });

        return view;
    }

    /**
     * Starts the remote "lineSummary" procedure with the MSISDN, customer code and contract code
     * of the user. listaBox is reset first, so views from a previous load are not added again.
     * Results are handled only in the listener below; the method returns before the response
     * arrives.
     */
    public void getLineSummary(boolean dialog) {
        listaBox = new ArrayList<View>();
        if (dialog)
            mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended", procedureName = "lineSummary";
        Tools.windLog("155_40", "LineSummary: " + user.getMsisdn() + " - " + user.getCustomer_code() + " - " + user.getContract_code());

        // Closes the side menu before the request so the home content is visible while it loads.
        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()}, new WLResponseListener() {

            // On failure, the pull indicator is closed and an error alert is shown on the UI
            // thread. If posting that work throws, a second runnable only closes the EmptyDialog
            // and the refresh indicator, and it is posted only when mContext is not null.
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                Tools.windLog("155_40", wlFailResponse.getErrorMsg());
                try {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            /*
                            nascondo l'EmptyDialog che nella realta'
                            nasconde il pull To refresh
                             */
                            EmptyDialog eDialog = EmptyDialog.newInstance();
                            if (eDialog != null && eDialog.isVisible())
                                eDialog.dismiss();
                            // The null and isRefreshing checks let the same runnable serve both
                            // the first load and a pull refresh.
                            if (PullToRefreshScrollView != null && PullToRefreshScrollView.isRefreshing())
                                PullToRefreshScrollView.onRefreshComplete();

                            // Without a context neither the alert nor its strings can be built, so
                            // both the alert and hideProgressDialog are skipped in that case.
                            if (mContext != null) {
                                WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                                wa.show();
                                mCallback.hideProgressDialog();
                            }

                        }
                    };
                    ((Activity) mContext).runOnUiThread(run);
                } catch (Exception e) {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            EmptyDialog eDialog = EmptyDialog.newInstance();
                            if (eDialog != null && eDialog.isVisible())
                                eDialog.dismiss();
                            if (PullToRefreshScrollView != null && PullToRefreshScrollView.isRefreshing())
                                PullToRefreshScrollView.onRefreshComplete();

                        }
                    };

                    if (mContext != null && run != null)
                        ((Activity) mContext).runOnUiThread(run);
                }

            }

            // The refresh indicator is closed first, whatever the outcome. The response is then
            // checked with ConnectionUtils.isValidWLResponse and parsed; on success it is stored
            // in the "json" preferences and in the user, the CDF code is copied to the user and
            // printInfo draws the screen. An invalid response, a null parse result, a
            // NullPointerException or a JsonParseException all end in the generic error alert.
            public void onSuccess(WLResponse wlResponse) {
                Tools.windLog(wlResponse.getResponseText());
                try {

                    // Only the refreshing case dismisses the EmptyDialog, because the first load
                    // shows the progress dialog instead.
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            /*
                            nascondo l'EmptyDialog che nella realta'
                            nasconde il pull To refresh
                             */
                            if (PullToRefreshScrollView.isRefreshing()) {
                                PullToRefreshScrollView.onRefreshComplete();
                                EmptyDialog.newInstance().dismiss();
                            }

                        }
                    };
                    ((Activity) mContext).runOnUiThread(run);

                    // The JSON is cached only after parsing returns a non-null summary, so an
                    // unparsable body leaves the previous cache in place.
                    if (ConnectionUtils.isValidWLResponse(wlResponse)) {
                        String lineJson = wlResponse.getResponseJSON().toString();
                        line = parseLineSummaryJson(lineJson);
                        if (line != null) {
                            jsonPrefsEdit.putString("lineSummary", lineJson).commit();
                            user.saveJson("lineSummary", lineJson);
                            user.setCdf(line.getCodiceCDF());
                            printInfo();
                        } else {
                            showGenericErrorOnUi();
                        }
                    } else {
                        showGenericErrorOnUi();
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                    showGenericErrorOnUi();
                }

            }
        });
    }

    /**
     * Returns null for a null or empty string, so callers treat an empty body the same as a
     * missing summary. Otherwise Gson maps the whole JSON onto LineSummaryComplete and may throw
     * JsonParseException, which getLineSummary catches.
     */
    public LineSummaryComplete parseLineSummaryJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        LineSummaryComplete lineSummary = gson.fromJson(json, LineSummaryComplete.class);
        return lineSummary;
    }

    /**
     * Posts the generic error alert and hides the progress dialog on the UI thread, so it can be
     * called from network callbacks.
     */
    private void showGenericErrorOnUi() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                wa.show();
                mCallback.hideProgressDialog();
            }
        });
    }

    /**
     * Draws the screen from the line field. The progress dialog is hidden first; the promo box
     * views are built on the calling thread, then a UI-thread runnable shows the main container,
     * binds the offer pager, builds the internet boxes, fills the credit header and checks the
     * rating counter. addBonusInfoView must come before showViews, because showViews appends its
     * last box to the listaBox that addViewsToList has just filled.
     */
    public void printInfo() {

        mCallback.hideProgressDialog();
        refreshing = false;


        addBonusInfoView();


        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Both user and line must be present; otherwise the container stays in its
                // previous visibility and nothing is bound.
                if (user != null && line != null) {
                    LinearLayout container = (LinearLayout) view.findViewById(R.id.home_main_box_container);
                    container.setVisibility(View.VISIBLE);
                    showViews();
                    addShapingDetails();
                    updateCredit(user);
                    checkRating();


                }
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * Binds listaBox to the offer pager. A final "your offer" box, which opens
     * OffertaMobileTabManager in mainContainer, is always appended; its text switches to the
     * "with" variant when at least one promo box is already in the list.
     */
    public void showViews() {

        mSwipeView.setFadingEdgeLength(0);
        mSwipeView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSwipeView.setHorizontalFadingEdgeEnabled(false);
        mSwipeView.setVerticalFadingEdgeEnabled(false);
        mSwipeView.setHorizontalScrollBarEnabled(false);
        mSwipeView.setVerticalScrollBarEnabled(false);

        // This box is added after the promo boxes, so it is always the last page of the pager.
        View lastBox = LayoutInflater.from(mContext).inflate(R.layout.home_box_your_offer, null);
        if (listaBox.size() > 0) {
            TextView desc_promo = (TextView) lastBox.findViewById(R.id.desc_promo);
            desc_promo.setText(mContext.getResources().getString(R.string.home_your_offer_content_with));
        }

        lastBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ValvoNixFragment newFragment = new OffertaMobileTabManager();
                getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, newFragment, "offerta").commit();
            }
        });
        listaBox.add(lastBox);


        // Before the new adapter is set, the children of the pages already in the pager are
        // emptied, so inflated box views are detached from their old containers before they are
        // shown again.
        for (int i = 0; i < listaBox.size(); i++) {
            View v = (View) mSwipeView.getChildAt(i);
            if (v != null) {
                try {
                    ((ViewGroup) v).removeAllViews();
                } catch (Exception e) {
                }
            }
        }
        // The offscreen limit equals the page count, so every page stays built while swiping. For
        // example, 3 promos plus the offer box keep all 4 pages in memory.
        mSwipeView.setOffscreenPageLimit(listaBox.size());
        mSwipeView.removeAllViews();
        mSwipeView.setAdapter(null);
        SwipeViewAdapter adapter = new SwipeViewAdapter(getChildFragmentManager(), listaBox);
        adapter.notifyDataSetChanged();
        mSwipeView.setAdapter(adapter);
        mSwipeView.invalidate();

        // The tab indicator is bound and shown only when there are at least two pages; a single
        // offer box hides it.
        if (listaBox.size() > 1) {
            TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
            indicator.setViewPager(mSwipeView);

            indicator.setCurrentItem(0);
            view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);

        } else {
            view.findViewById(R.id.indicator).setVisibility(View.GONE);
        }

        // SME users also get the costs box, which opens TrafficoCostiPreFragment with the "start"
        // argument set to 3.
        if (user.isSme()) {
            LinearLayout box_conti = (LinearLayout) view.findViewById(R.id.box_conti);
            box_conti.setVisibility(View.VISIBLE);
            box_conti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrafficoCostiPreFragment newFragment = new TrafficoCostiPreFragment();
                    Bundle b = new Bundle();
                    b.putInt("start", 3);
                    newFragment.setArguments(b);
                    getParentFragment()
                            .getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.mainContainer, newFragment, "traffico_costi")
                            .commit();
                }
            });
        }


    }

    /**
     * Fills the header with the line alias, the formatted number and the credit split into euros
     * and cents. A long press on the number opens a rename dialog that sends the new alias to the
     * "manageAliasContratto" procedure. An empty alias sends the action "Delete" and any other
     * text sends "Add".
     */
    public void updateCredit(User user) {
        final TextView tv_number = (TextView) view.findViewById(R.id.tab_num);
        final TextView tv_credit = (TextView) view.findViewById(R.id.tab_credit);
        final TextView tv_cents = (TextView) view.findViewById(R.id.tab_cents_euro);
        String credit = Tools.nullCleaner(line.getCredit_balance_value());
        final TextView tv_name = (TextView) view.findViewById(R.id.tab_name);

        // The alias is read from the selected line for the current MSISDN; an empty alias hides
        // the name row instead of showing a blank one.
        if (!TextUtils.isEmpty(user.getSelectedLine(user.getMsisdn()).getAlias())) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(user.getSelectedLine(user.getMsisdn()).getAlias());
        } else
            tv_name.setVisibility(View.GONE);

        view.findViewById(R.id.container_number).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final WindAlert windAlert = new WindAlert(
                        getActivity(),
                        mRes.getString(R.string.dialog_reneaming_title),
                        mRes.getString(R.string.dialog_reneaming)
                );
                windAlert.showEditTextDialog(
                        mRes.getString(R.string.bottone_ok),
                        new WindAlert.EditTextCallback() {
                            @Override
                            public void onTextChange(final String text) {
                                String adapterName = "WIDEAdapterDispo", procedureName = "manageAliasContratto";
                                mCallback.showProgressDialog(null);
                                mCallback.willCloseLeftMenu(null);
                                // The request passes the customer code, the contract code, the
                                // typed text and the Add or Delete action. The label and the
                                // stored alias are changed only after the response status equals
                                // "0", so a rejected rename leaves the old alias on screen.
                                WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getCustomer_code(), user.getContract_code(), text, !TextUtils.isEmpty(text) ? "Add" : "Delete"}, new WLResponseListener() {
                                    public void onSuccess(WLResponse wlResponse) {
                                        mCallback.hideProgressDialog();
                                        try {
                                            Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                                            JSONObject json = wlResponse.getResponseJSON().getJSONObject("response");
                                            String result = json.getString("status");
                                            // The update runs through getActivity().runOnUiThread
                                            // because it touches views; any exception while
                                            // reading the response is only logged.
                                            if (TextUtils.equals(result, "0")) {

                                                Runnable run = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        tv_name.setText(text);
                                                        user.getSelectedLine(user.getMsisdn()).setAlias(text);
                                                        if (!TextUtils.isEmpty(text))
                                                            tv_name.setVisibility(View.VISIBLE);
                                                        else
                                                            tv_name.setVisibility(View.GONE);

                                                        // After a successful rename, the notification menu
                                                        // is refreshed with the value 0.
                                                        mCallback.updateMenuNotifiche(0);
                                                    }
                                                };
                                                getActivity().runOnUiThread(run);
                                            }
                                        } catch (Exception e) {
                                            Tools.windLog("Error: " + e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailure(WLFailResponse wlFailResponse) {
                                        showGenericErrorOnUi();

                                    }

                                });


                            }
                        },
                        mRes.getString(R.string.bottone_annulla),
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                windAlert.dismiss();
                            }
                        },
                        !TextUtils.isEmpty(user.getSelectedLine(user.getMsisdn()).getAlias()) ? user.getSelectedLine(user.getMsisdn()).getAlias() : ""
                );

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });


        tv_number.setText(Tools.separatePrefix(user.getMsisdn(), "WIND"));
        try {
            // Splits the balance string on the dot into euros and cents. For example, "12.50"
            // shows "12," and then "50" followed by the euro string. A balance without a dot, such
            // as "12", has no second part; the exception is caught and the credit shows "-" with
            // empty cents.
            final String[] euros = credit.split("\\.");
            tv_credit.setText(euros[0] + ",");
            tv_cents.setText(euros[1] + " " + mRes.getString(R.string.euro));
        } catch (Exception e) {
            e.printStackTrace();
            tv_credit.setText("-");
            tv_cents.setText("");
        }
    }

    /**
     * Merges line options, line promos and the tariff plan, converted by Tools.convertToRopz, into
     * ropzs. Each source is skipped when it is null. The list is sorted with LineSummaryRopz's own
     * ordering, and addViewsToList then builds one box per entry.
     */
    public void addBonusInfoView() {

        ropzs = new ArrayList<LineSummaryRopz>();

        if (line.getLine_options() != null)
            ropzs.addAll(line.getLine_options());
        if (line.getLine_promos() != null)
            ropzs.addAll(line.getLine_promos());
        if (line.getLine_tariffplan() != null)
            ropzs.add(Tools.convertToRopz(line.getLine_tariffplan()));

        Collections.sort(ropzs);

        addViewsToList();
    }

    /**
     * Builds one box view per entry of ropzs and adds it to a new listaBox. The layout is picked
     * from which counters the entry's info details carry. Every box gets its description and an
     * upper-case name; tapping the name opens SommarioPreFragment with the option code, the
     * activation date, the status, the type and the last fee.
     */
    public void addViewsToList() {
        listaBox = new ArrayList<View>();

        View v = null;

        for (LineSummaryRopz ropz : ropzs) {
            // Entries whose channel does not contain "MOBILE" are ignored completely;
            // Tools.nullCleaner makes a null channel count as not matching.
            if (ropz == null || !Tools.nullCleaner(ropz.getCanale()).contains("MOBILE"))
                continue;
            // The user flags are set before the "NESSUNA" filter, so an entry flags the user even
            // when it gets no box.
            if (TextUtils.equals(ropz.getType(), "NOISUM"))
                user.setHasNoiPack(true);
            else if (TextUtils.equals(ropz.getOption_code(), "LIS388"))
                user.setHasMagnum(true);

            // Entries classified "NESSUNA" produce no box.
            if (TextUtils.equals(ropz.getClassificazione(), "NESSUNA"))
                continue;


            // The info details carry the consumed and remaining counters as strings; without them
            // the entry gets the text-only box.
            final LineSummaryInfoDetails option = ropz.getInfoDetails();
            String details = ropz.getDetails();
            String shortText = ropz.getTextCatalog();
            if (option != null) {
                String boundMin = option.getConsumo_min();
                // Minute and SMS counters are parsed to integers with Tools.minutiParser, data
                // counters to doubles with Tools.datiParser. The two-argument datiParser gives the
                // integer total shown above the data gauge.
                int consumoMin = Tools.minutiParser(option.getConsumo_min());
                int consumoSms = Tools.minutiParser(option.getConsumo_sms());
                int residuoMin = Tools.minutiParser(option.getResiduo_min());
                int residuoSms = Tools.minutiParser(option.getResiduo_sms());

                double consumoDati = Tools.datiParser(option.getConsumo_dati());
                double residuoDati = Tools.datiParser(option.getResiduo_dati());
                int datiTot = Tools.datiParser(option.getResiduo_dati(), option.getConsumo_dati());

                int consumoItz = Tools.minutiParser(option.getVoiceItzAccumulated());
                int residuoItz = Tools.minutiParser(option.getVoiceItzResidual());

                // The first matching case picks the layout, so the order sets the priority. Any
                // accumulated or residual "Itz" voice value gives a voice-only box built from
                // those values. All three counter kinds give the three-counter box, voice with
                // data gives voice and data, and voice with SMS gives voice and SMS. Then data
                // only, SMS only and voice only follow. For example, 100 minutes used, 200 left, 0
                // SMS and 1.5 data left picks loadVoceDati. All totals at zero fall back to the
                // text-only box.
                if (consumoItz + residuoItz > 0) {
                    v = loadVoice(consumoItz, residuoItz, option.getConsumo_min());
                } else if (consumoMin + residuoMin > 0 && consumoSms + residuoSms > 0 && consumoDati + residuoDati > 0) {
                    v = loadRoaming3(consumoMin, residuoMin, consumoSms, residuoSms, consumoDati, residuoDati, boundMin, datiTot, option.getResiduo_dati());
                } else if (consumoDati + residuoDati > 0 && consumoMin + residuoMin > 0) {
                    v = loadVoceDati(consumoMin, residuoMin, consumoDati, residuoDati, boundMin, datiTot, option.getResiduo_dati());
                } else if (consumoSms + residuoSms > 0 && consumoMin + residuoMin > 0) {
                    v = loadVoceSms(consumoMin, residuoMin, consumoSms, residuoSms, boundMin);
                } else if (residuoDati + consumoDati > 0) {
                    v = loadDati(residuoDati, consumoDati, datiTot, option);
                } else if (residuoSms + consumoSms > 0) {
                    v = loadSms(consumoSms, residuoSms);
                } else if (residuoMin + consumoMin > 0) {
                    v = loadVoice(consumoMin, residuoMin, boundMin);
                } else
                    v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_only_text, null);
            } else
                v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_only_text, null);

            TextView tv_desc = (TextView) v.findViewById(R.id.desc_promo);

            line.getLine_options();
            // An option whose family technical code equals its own option code is marked with the
            // role "Figlio"; entries with that role get no open-internet link below.
            if (ropz.getFamily() != null && ropz.getFamily().getCodTech() != null && ropz.getFamily().getCodTech().equals(ropz.getOption_code())) {
                ropz.getFamily().setRuolo("Figlio");
            }

            // Family entries that are not "Figlio" get the shared-giga link, but only in box
            // layouts that contain desc_open_internet.
            if (ropz.getFamily() != null && !ropz.getFamily().getRuolo().equalsIgnoreCase("Figlio")) {
                TextView desc_open_internet = (TextView) v.findViewById(R.id.desc_open_internet);
                if (desc_open_internet != null) {
                    desc_open_internet.setText(Html.fromHtml(mRes.getString(R.string.open_internet_condivisione_giga)));
                    desc_open_internet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With the family option code already known, the summary fragment
                            // opens directly in sharing mode. Otherwise the code is first fetched
                            // through getTextCatalogWL, which opens the same fragment with the
                            // code it receives.
                            if (codTechFamily != null) {
                                mCallback.showProgressDialog();
                                Bundle b = new Bundle();
                                b.putString("codTech", codTechFamily);
                                b.putString("ropz", ropz.getOption_code());
                                b.putBoolean("detail", true);
                                b.putBoolean("condivisione", true);
                                b.putInt("start", 2);
                                SommarioPreFragment newFragment = new SommarioPreFragment();
                                newFragment.setArguments(b);
                                getParentFragment()
                                        .getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.mainContainer, newFragment)
                                        .commit();

                            } else {

                                getTextCatalogWL(ropz);
                            }
                        }


                    });
                }
            }

            // The detailed text is used when present, otherwise the catalog short text. Both are
            // passed to ParserString.parse with the plain bold tags and a black bold font pair,
            // and the result is rendered as HTML.
            if (!TextUtils.isEmpty(details)) {
                tv_desc.setText(Html.fromHtml(ParserString.parse(details, "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
            } else
                tv_desc.setText(Html.fromHtml(ParserString.parse(shortText, "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
            final TextView tv_label = (TextView) v.findViewById(R.id.promo_label);
            // The option name is rendered as HTML and flattened to plain text, so markup in the
            // name does not show, and the label is shown in upper case.
            String text = Html.fromHtml(ropz.getOption_name()).toString();
            tv_label.setText(text.toUpperCase());

            // The label tap passes the entry's own option code and status; lastFee is added only
            // when the entry has info details.
            tv_label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle data = new Bundle();
                    data.putString("ropz", ropz.getOption_code());
                    data.putString("data", ropz.getActivation_date());
                    data.putString("stato", ropz.getStatus());
                    data.putString("type", ropz.getType());
                    if (option != null)
                        data.putString("lastFee", Tools.nullCleaner(option.getLastFee()));
                    data.putBoolean("detail", true);

                    data.putInt("start", 2);
                    SommarioPreFragment newFragment = new SommarioPreFragment();
                    newFragment.setArguments(data);
                    getParentFragment()
                            .getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.mainContainer, newFragment)
                            .commit();
                }
            });


            listaBox.add(v);
        }


    }

    /**
     * Builds the two-counter box with minutes in the first slot and SMS in the second. Each slot
     * shows its total above the gauge and its remaining count beside it, and the gauge image comes
     * from IndicatorPromoCreator.getImage.
     */
    public View loadVoceSms(int consumoMin, int residuoMin, int consumoSms, int residuoSms, String bound) {
        int consumiTot;
        View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_2_cont, null);

        ImageView imChiamate, imSms;
        TextView tv_cont_min_upper = null, tv_cont_min_txt = null;
        TextView tv_cont_sms_upper = null, tv_cont_sms_txt = null;
        // The minutes total is consumed plus remaining, plus one more when Tools.addMinute accepts
        // the bound string. For example, 40 used and 60 left show 100, or 101 when the bound is
        // accepted.
        consumiTot = consumoMin + residuoMin;

        if (Tools.addMinute(bound))
            consumiTot = consumiTot + 1;

        /*
        preparo le progressBar e i bound sopra
         */

        int resultMin = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);
        tv_cont_min_upper = (TextView) v.findViewById(R.id.cont_min_upper);
        tv_cont_min_upper.setText(consumiTot + "");

        tv_cont_min_txt = (TextView) v.findViewById(R.id.cont_min_txt);
        tv_cont_min_txt.setText(residuoMin + " ");

        // An interval result of 0 or 1 from IndicatorPromoCreator.getInterval turns the remaining
        // count and its unit label red.
        if (resultMin == 0 || resultMin == 1) {
            tv_cont_min_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
        }

        imChiamate = (ImageView) v.findViewById(R.id.cont_min_image);
        int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, false, isTablet());
        imChiamate.setImageResource(chiamateContImage);


        // The last argument selects the SMS variant of the interval and image helpers, where the
        // minute calls pass 0.
        int resultSms = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);
        tv_cont_sms_upper = (TextView) v.findViewById(R.id.cont_sms_upper);
        tv_cont_sms_upper.setText((consumoSms + residuoSms) + "");


        tv_cont_sms_txt = (TextView) v.findViewById(R.id.cont_sms_txt);
        tv_cont_sms_txt.setText(residuoSms + " ");

        if (resultSms == 0 || resultSms == 1) {
            tv_cont_sms_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.sms)).setTextColor(res.getColor(R.color.red));
        }

        imSms = (ImageView) v.findViewById(R.id.cont_sms_image);
        int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, 0, 1, false, false, isTablet());
        /*
        aggiungo le immagini
         */
        imSms.setImageResource(smsContImage);
        return v;
    }

    /**
     * Builds the three-counter box for minutes, SMS and data. The minute and SMS slots work as in
     * loadVoceSms. The data slot shows the remaining amount truncated to an integer, the unit
     * taken from the residual string, and the consumiTot value as its upper bound.
     */
    public View loadRoaming3(int consumoMin, int residuoMin, int consumoSms, int residuoSms, double consumoDati, double residuoDati, String bound, int consumiTot, String residuo) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_3_cont, null);

        ImageView imChiamate, imSms, iv_cont_intenter_image;
        TextView tv_cont_min_upper = null, tv_cont_min_txt = null;
        TextView tv_cont_sms_upper = null, tv_cont_sms_txt = null;
        TextView tv_cont_internet_upper = null, tv_cont_internet_txt = null;

        // The same one-minute increase as in the other voice boxes applies when Tools.addMinute
        // accepts the bound string.
        int upperBound = consumoMin + residuoMin;

        if (Tools.addMinute(bound))
            upperBound = upperBound + 1;

        /*
        preparo le progressBar e i bound sopra
         */
        int resultMin = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);
        tv_cont_min_upper = (TextView) v.findViewById(R.id.cont_min_upper);
        tv_cont_min_upper.setText(upperBound + "");

        tv_cont_min_txt = (TextView) v.findViewById(R.id.cont_min_txt);
        tv_cont_min_txt.setText(residuoMin + " ");

        if (resultMin == 0 || resultMin == 1) {
            tv_cont_min_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
        }

        imChiamate = (ImageView) v.findViewById(R.id.cont_min_image);
        int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, false, isTablet());
        imChiamate.setImageResource(chiamateContImage);


        int resultSms = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);
        tv_cont_sms_upper = (TextView) v.findViewById(R.id.cont_sms_upper);
        tv_cont_sms_upper.setText((consumoSms + residuoSms) + "");

        tv_cont_sms_txt = (TextView) v.findViewById(R.id.cont_sms_txt);
        tv_cont_sms_txt.setText(residuoSms + " ");

        if (resultSms == 0 || resultSms == 1) {
            tv_cont_sms_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.sms)).setTextColor(res.getColor(R.color.red));
        }


        imSms = (ImageView) v.findViewById(R.id.cont_sms_image);
        int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, 0, 1, false, false, isTablet());
        /*
        aggiungo le immagini
         */
        imSms.setImageResource(smsContImage);


        tv_cont_internet_txt = (TextView) v.findViewById(R.id.cont_internet_txt_ext);
        // Remaining data as a percentage of remaining plus consumed. For example, 1 left and 9
        // used give 10, which is below 12.5, so the amount and its unit turn red.
        double percResiduaDati = ((residuoDati / (residuoDati + consumoDati)) * 100);
        Tools.windLog("155_40", "per res dati " + percResiduaDati);

        // The unit label reads "GB" when the raw residual string contains "GB" and "MB" otherwise;
        // the amount itself is cut to its integer part.
        tv_cont_internet_txt.setText((int) residuoDati + " ");
        ((TextView) v.findViewById(R.id.mb)).setText(Tools.nullCleaner(residuo).contains("GB") ? "GB" : "MB");

        if (percResiduaDati < 12.5) {
            tv_cont_internet_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.mb)).setTextColor(res.getColor(R.color.red));
        }

        iv_cont_intenter_image = (ImageView) v.findViewById(R.id.cont_internet_image);
        // The data gauge passes true as the fifth argument of getImage, where the minute and SMS
        // gauges pass false.
        int internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati, 0, 0, true, false, isTablet());
        iv_cont_intenter_image.setImageResource(internetContImage);
        tv_cont_internet_upper = (TextView) v.findViewById(R.id.cont_internet_upper);
        // The upper bound of the data slot is the total computed by the caller with
        // Tools.datiParser, not consumed plus remaining as for minutes.
        tv_cont_internet_upper.setText(consumiTot + "");

        return v;
    }


    /**
     * Builds the two-counter box with minutes in the first slot and data in the second; the
     * minutes slot works as in loadVoceSms.
     */
    public View loadVoceDati(int consumoMin, int residuoMin, double consumoDati, double residuoDati, String bound, int consumiTot, String residuo) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_2_cont, null);
        ImageView imChiamate, iv_cont_intenter_image;

        TextView tv_cont_min_upper, tv_cont_min_txt;
        TextView tv_cont_internet_upper, tv_cont_internet_txt;

        // Minutes total, plus one when Tools.addMinute accepts the bound string.
        int consumiTotVoice = consumoMin + residuoMin;

        if (Tools.addMinute(bound))
            consumiTotVoice = consumiTotVoice + 1;
        /*
        preparo le progressBar e i bound sopra
         */

        int result = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);
        tv_cont_min_upper = (TextView) v.findViewById(R.id.cont_min_upper);
        tv_cont_min_upper.setText(consumiTotVoice + "");

        tv_cont_min_txt = (TextView) v.findViewById(R.id.cont_min_txt);
        tv_cont_min_txt.setText(residuoMin + " ");

        if (result == 0 || result == 1) {
            tv_cont_min_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
        }

        imChiamate = (ImageView) v.findViewById(R.id.cont_min_image);
        int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, false, isTablet());
        imChiamate.setImageResource(chiamateContImage);


        // The second counter slot of the two-counter layout is reused for data and relabelled
        // with the data left's unit ("GB" or "MB"). The remaining amount is truncated to an integer.
        tv_cont_internet_txt = (TextView) v.findViewById(R.id.cont_sms_txt);
        // The same 12.5 percent red threshold as the three-counter box, worked out on remaining
        // plus consumed.
        double percResiduaDati = ((residuoDati / (residuoDati + consumoDati)) * 100);


        tv_cont_internet_txt.setText((int) residuoDati + " ");
        ((TextView) v.findViewById(R.id.sms)).setText(Tools.nullCleaner(residuo).contains("GB") ? "GB" : "MB");

        if (percResiduaDati < 12.5) {
            tv_cont_internet_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.sms)).setTextColor(res.getColor(R.color.red));
        }

        // The data gauge and its upper bound use the second slot's SMS image and upper label ids.
        iv_cont_intenter_image = (ImageView) v.findViewById(R.id.cont_sms_image);
        int internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati, 0, 0, true, false, isTablet());
        iv_cont_intenter_image.setImageResource(internetContImage);
        tv_cont_internet_upper = (TextView) v.findViewById(R.id.cont_sms_upper);
        tv_cont_internet_upper.setText(consumiTot + "");
        return v;
    }

    /**
     * Builds the single-counter box for minutes. It is also used for the "Itz" voice values, which
     * addViewsToList passes here with the regular minute bound string.
     */
    public View loadVoice(int consumoVoice, int residuoVoice, String bound) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_1_cont, null);

        ImageView imChiamate;

        TextView tv_cont_min_upper, tv_cont_min_txt;

        // Total shown above the gauge: consumed plus remaining, plus one when Tools.addMinute
        // accepts the bound string.
        int Voicetot = consumoVoice + residuoVoice;

        if (Tools.addMinute(bound))
            Voicetot = Voicetot + 1;
        /*
        preparo le progressBar e i bound sopra
         */

        int result = IndicatorPromoCreator.getInterval(consumoVoice, residuoVoice, 0, 0);
        tv_cont_min_upper = (TextView) v.findViewById(R.id.cont_min_upper);
        tv_cont_min_upper.setText(Voicetot + "");

        tv_cont_min_txt = (TextView) v.findViewById(R.id.cont_min_txt);
        tv_cont_min_txt.setText(residuoVoice + " ");

        // An interval result of 0 or 1 colours the remaining minutes and their unit red.
        if (result == 0 || result == 1) {
            tv_cont_min_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
        }

        imChiamate = (ImageView) v.findViewById(R.id.cont_min_image);
        int chiamateContImage = IndicatorPromoCreator.getImage(consumoVoice, residuoVoice, 0, 0, false, false, isTablet());
        imChiamate.setImageResource(chiamateContImage);
        return v;
    }

    /**
     * Builds the single-counter box for data. The remaining amount goes in the minutes text slot,
     * and the unit label is changed to GB or MB from the residual string.
     */
    public View loadDati(double residuoDati, double consumoDati, int consumiTot, final LineSummaryInfoDetails option) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_1_cont, null);

        ImageView iv_cont_intenter_image;

        TextView tv_cont_min_upper;
        TextView tv_cont_internet_txt;

        /*
        preparo le progressBar e i bound sopra
         */

        double percResiduaDati = ((residuoDati / consumiTot) * 100);
        // Here the percentage divides by the caller's total rather than by remaining plus
        // consumed. For example, 2 left out of a total of 20 gives 10, so the amount turns red.
        Tools.windLog("155_40", "per res dati " + percResiduaDati);

        // For GB values a whole number is shown without decimals: 3.0 shows "3" and 2.5 shows
        // "2.5". MB values are always shown as the full double.
        tv_cont_internet_txt = (TextView) v.findViewById(R.id.cont_min_txt);

        if (option.getResiduo_dati().contains("GB")) {
            ((TextView) v.findViewById(R.id.min)).setText("GB");

            if (residuoDati % 1 == 0) {
                tv_cont_internet_txt.setText((int) residuoDati + " ");
            } else {
                tv_cont_internet_txt.setText(residuoDati + " ");
            }
        } else {
            ((TextView) v.findViewById(R.id.min)).setText("MB");
            tv_cont_internet_txt.setText(residuoDati + " ");
        }

        // Below 12.5 percent remaining, the amount and its unit turn red.
        if (percResiduaDati < 12.5) {
            tv_cont_internet_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));

        }

        iv_cont_intenter_image = (ImageView) v.findViewById(R.id.cont_min_image);
        int internetContImage;

        // When the two strings use different units, the MB value is divided by 1024 so that both
        // gauge inputs are in GB. For example, 512 MB used against 1.5 GB left becomes 0.5 and
        // 1.5.
        if (option.getConsumo_dati().contains("MB") && option.getResiduo_dati().contains("GB")) {
            internetContImage = IndicatorPromoCreator.getImage(consumoDati / 1024, residuoDati, 0, 0, true, false, isTablet());

        } else if (option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB")) {
            internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati / 1024, 0, 0, true, false, isTablet());

        } else {
            internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati, 0, 0, true, false, isTablet());
        }


        iv_cont_intenter_image.setImageResource(internetContImage);

        tv_cont_min_upper = (TextView) v.findViewById(R.id.cont_min_upper);
        tv_cont_min_upper.setText(consumiTot + "");


        return v;
    }

    /**
     * Builds the single-counter box for SMS, relabelling the unit slot "SMS" and using the SMS
     * variant of the interval and image helpers.
     */
    public View loadSms(int consumoSms, int residuoSms) {
        View v;

        v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_1_cont, null);

        ImageView imSms;
        TextView tv_cont_min_upper, tv_cont_min_txt;

        // An interval result of 0 or 1 colours the remaining SMS count and its label red.
        int resultSms = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);

        tv_cont_min_upper = (TextView) v.findViewById(R.id.cont_min_upper);
        tv_cont_min_upper.setText((consumoSms + residuoSms) + "");

        tv_cont_min_txt = (TextView) v.findViewById(R.id.cont_min_txt);
        tv_cont_min_txt.setText(residuoSms + " ");
        ((TextView) v.findViewById(R.id.min)).setText("SMS");

        if (resultSms == 0 || resultSms == 1) {
            tv_cont_min_txt.setTextColor(res.getColor(R.color.red));
            ((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
        }

        imSms = (ImageView) v.findViewById(R.id.cont_min_image);
        int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, 0, 1, false, false, isTablet());
        /*
        aggiungo le immagini
         */
        imSms.setImageResource(smsContImage);


        return v;
    }

    /**
     * Collects up to three kinds of internet items and shows them as pages of a second pager.
     * Isolated items come from the line-level shaping list, and a family, master or open item
     * comes from each mobile entry's shaping details. Pages are added in the order master, family,
     * then isolated items. When none has a percentage, the whole internet container is hidden.
     */
    public void addShapingDetails() {

        ShapingItem master = new ShapingItem();
        ShapingItem family = new ShapingItem();
        ArrayList<ShapingItem> shapingItems = new ArrayList<ShapingItem>();
        ShapingItem open = new ShapingItem();
        List<ShapingDetails.IsolatedShapingList> isolatedList = new ArrayList<ShapingDetails.IsolatedShapingList>();
        // Isolated items need both a total percentage and a threshold. Their shaping info is
        // copied only when it is neither empty nor "0", so the box otherwise keeps the item's
        // default text.
        if (this.line.getShaping_details() != null) { //esiste sharing
            ShapingDetails shapingDetails = this.line.getShaping_details();
            isolatedList.addAll(shapingDetails.getIsolatedShapingList());
            if (shapingDetails != null && isolatedList != null) {
                for (int i = 0; i < isolatedList.size(); i++) {
                    if (isolatedList.get(i).getIsolatedShaping() != null && !TextUtils.isEmpty(isolatedList.get(i).getIsolatedShaping().getPercVolTot()) && !TextUtils.isEmpty(isolatedList.get(i).getIsolatedShaping().getComThreshold())) {
                        ShapingItem shapingSubItem = new ShapingItem();

                        shapingSubItem.setPercent(isolatedList.get(i).getIsolatedShaping().getPercVolTot());
                        if (isolatedList.get(i).getIsolatedShaping() != null && !isNullOrZero(isolatedList.get(i).getIsolatedShaping().getShapingInfo())) {
                            shapingSubItem.setShapingInfo(isolatedList.get(i).getIsolatedShaping().getShapingInfo());
                        }
                        shapingSubItem.setTitle(isolatedList.get(i).getIsolatedShaping().getTitleInternetBox());
                        shapingSubItem.setTreshold(isolatedList.get(i).getIsolatedShaping().getComThreshold());
                        shapingItems.add(shapingSubItem);
                    }
                }

            }

        }


        // Only mobile entries that have shaping details and non-empty shaping info can fill the
        // family, open or master item.
        for (LineSummaryRopz r : ropzs) {
            if (r == null || !Tools.nullCleaner(r.getCanale()).contains("MOBILE"))
                continue;
            final ShapingDetails sh = r.getShaping_details();
            if (sh != null) {
                String ropzCommerciale = sh.getCod_offer_family();//codice commerciale
                Family fam = r.getFamily();

                String shapingInfo = r.getShapingInfo();

                if (!TextUtils.isEmpty(shapingInfo)) {

                    // For the "FAM" type, an entry with a family code whose commercial family code
                    // differs from its own option code is the shared internet. It fills the family
                    // item and also sets codTechFamily for the open-internet link.
                    if (TextUtils.equals(r.getType(), "FAM")) { {    //FAM TYPE

                        if (fam != null && !TextUtils.isEmpty(fam.getCodiceFamiglia()) && !TextUtils.equals(ropzCommerciale, r.getOption_code())) { //Caso INTERNET CONDIVISO
                                if (!TextUtils.isEmpty(sh.getPerc_vol_family()) && !TextUtils.isEmpty(shapingInfo) && !TextUtils.isEmpty(sh.getCom_threshold_family())) {
                                    family.setPercent(sh.getPerc_vol_family());
                                    family.setShapingInfo(r.getShapingInfo());
                                    family.setTitle(mContext.getResources().getString(R.string.internet_label_condiviso));
                                    family.setTreshold(sh.getCom_threshold_family());
                                    family.setOptionCode(r.getOption_code());
                                    codTechFamily = r.getOption_code();

                                }
                            } else if (!TextUtils.isEmpty(ropzCommerciale) && fam != null && !TextUtils.isEmpty(fam.getCodiceFamiglia())) {
                                // A "FAM" entry with both a commercial code and a family code that
                                // did not match the shared case is skipped. A "FAM" entry without
                                // them becomes the open internet item.
                                continue;
                            }
                            else { //INTERNET APERTO
                                if (!TextUtils.isEmpty(sh.getPerc_vol_tot()) && !TextUtils.isEmpty(shapingInfo) && !TextUtils.isEmpty(sh.getCom_threshold())) {
                                    open.setPercent(sh.getPerc_vol_tot());
                                    open.setShapingInfo(r.getShapingInfo());
                                    open.setTitle(mContext.getResources().getString(R.string.internet_label));
                                    open.setTreshold(sh.getCom_threshold());
                                    open.setOptionCode(r.getOption_code());

                                }
                            }

                        }


                    } else { // NON FAM (INTERNET MASTER)
                        // Every non-FAM entry overwrites the master item's percentage, title,
                        // threshold and option code, so the last matching entry in sorted order
                        // wins. The shaping info is kept from the first matching entry only.
                        if (!TextUtils.isEmpty(sh.getPerc_vol_tot()) && !TextUtils.isEmpty(shapingInfo) && !TextUtils.isEmpty(sh.getCom_threshold())) {
                            master.setPercent(sh.getPerc_vol_tot());
                            if (TextUtils.isEmpty(master.getShapingInfo())) {
                                master.setShapingInfo(r.getShapingInfo());
                            }
                            master.setTitle(mContext.getResources().getString(R.string.internet_label));
                            master.setTreshold(sh.getCom_threshold());
                            master.setOptionCode(r.getOption_code());

                        }
                    }
                }
            }

        }

        if (TextUtils.isEmpty(master.getPercent())) master = open; // with only an open sharing, that one is displayed

        // The internet area is shown if the family item, the master (or open) item or at least one
        // isolated item is present.
        if (!family.getPercent().isEmpty() || !master.getPercent().isEmpty() || (shapingItems != null && shapingItems.size() > 0)) {
            view.findViewById(R.id.swipeable_container_internet).setVisibility(View.VISIBLE);
            // A local pager for the internet boxes, separate from the offer pager field; its touch
            // listener shares the same gesture-tracking fields.
            ViewPager mSwipeView = (ViewPager) view.findViewById(R.id.internet_swipe_view);
            // Same horizontal-versus-vertical rule as the offer pager, so horizontal swipes stay
            // inside the internet pager.
            mSwipeView.setOnTouchListener(
                    new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    xDistance = yDistance = 0f;
                                    lastX = event.getX();
                                    lastY = event.getY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    final float curX = event.getX();
                                    final float curY = event.getY();
                                    xDistance += Math.abs(curX - lastX);
                                    yDistance += Math.abs(curY - lastY);
                                    lastX = curX;
                                    lastY = curY;
                                    if (xDistance > yDistance)
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                    else
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                            return false;
                        }
                    }
            );
            mSwipeView.setFadingEdgeLength(0);
            mSwipeView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mSwipeView.setHorizontalFadingEdgeEnabled(false);
            mSwipeView.setVerticalFadingEdgeEnabled(false);
            mSwipeView.setHorizontalScrollBarEnabled(false);
            mSwipeView.setVerticalScrollBarEnabled(false);

            ArrayList<View> viewInternetList = new ArrayList<View>();

            // Remains false when there are no isolated items, so in that case isShaped is always
            // false and every box shows a number instead of the stop text.
            boolean isIsolatedNull = false;
            for (ShapingItem shapingItem : shapingItems) {
                if (shapingItem == null) continue;
                if (!isNullOrZero(shapingItem.getPercent())) {   // at least one isolated item has a non-zero percentage
                    isIsolatedNull = false;
                    break;
                } else
                    isIsolatedNull = true;   // true only if every isolated item is null or zero
            }

            // true when the red "shaped" bar has to be displayed
            boolean isShaped = false;
            if (isIsolatedNull  // every isolated item is at "0" AND
                    && isNullOrZero(master.getPercent()) // the master percentage is "0" AND
                    && isNullOrZero(family.getPercent())) // the family percentage is "0"
                isShaped = true;

            // Pages are only added for items whose percentage string is non-empty.
            if (!master.getPercent().isEmpty()) {
                View internetView = populateInternetBox(master, isShaped);
                viewInternetList.add(internetView);
            }

            if (!family.getPercent().isEmpty()) {
                View internetView = populateInternetBox(family, isShaped);
                viewInternetList.add(internetView);
            }

            for (ShapingItem si : shapingItems) {
                if (!si.getPercent().isEmpty()) {
                    View internetView = populateInternetBox(si, isShaped);
                    viewInternetList.add(internetView);
                }
            }

            // Clears the children of the existing pages before the adapter is replaced, as the
            // offer pager does.
            for (int i = 0; i < viewInternetList.size(); i++) {
                View v = (View) mSwipeView.getChildAt(i);
                if (v != null) {
                    ((ViewGroup) v).removeAllViews();

                }
            }

            mSwipeView.removeAllViews();
            mSwipeView.setAdapter(null);
            mSwipeView.setAdapter(new SwipeViewAdapter(getChildFragmentManager(), viewInternetList));
            // Every internet page is kept built; the indicator is bound only when there are two or
            // more pages.
            mSwipeView.setOffscreenPageLimit(viewInternetList.size());
            if (viewInternetList.size() > 1) {
                TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator_internet);
                indicator.setViewPager(mSwipeView);
                indicator.setCurrentItem(0);
            }
        } else {
            view.findViewById(R.id.swipeable_container_internet).setVisibility(View.GONE);
        }
    }

    /**
     * True for null, for the empty string and for the exact text "0". "0.0" or " 0" count as
     * values.
     */
    public boolean isNullOrZero(String str) {

        return TextUtils.isEmpty(str) || TextUtils.equals(str, "0");
    }


    /**
     * Inflates one internet box for a shaping item. It sets the title, shows the threshold in GB
     * and renders the shaping info as HTML. The counter shows either the red stop text when
     * isShaped is set, or the percentage left cut to an integer and coloured red below 12.5. The
     * gauge image is chosen from the percentage.
     */
    public View populateInternetBox(ShapingItem shaping, boolean isShaped) {
        View box_internet_master = LayoutInflater.from(mContext).inflate(R.layout.home_box_internet, null);
        TextView desc, cont, internet_title;
        ImageView imgCont;
        desc = (TextView) box_internet_master.findViewById(R.id.desc_internet);
        cont = (TextView) box_internet_master.findViewById(R.id.cont_internet_txt);
        internet_title = (TextView) box_internet_master.findViewById(R.id.internet_title);
        imgCont = (ImageView) box_internet_master.findViewById(R.id.cont_internet_image);

        internet_title.setText(shaping.getTitle());
        double consumo_int = 0.0;
        // The threshold string is converted by byteToGbDecimal; an empty threshold leaves the
        // layout's own max label unchanged.
        String upper_bound = shaping.getTreshold();


        if (!TextUtils.isEmpty(upper_bound)) {
            TextView upper_label = (TextView) box_internet_master.findViewById(R.id.max_count);
            upper_label.setText(byteToGbDecimal(upper_bound));

        }
        // An empty percentage leaves the gauge at 0.0; a non-empty one is parsed as a double.
        if (!TextUtils.isEmpty(shaping.getPercent()))
            consumo_int = Double.valueOf(shaping.getPercent());

        desc.setText(Html
                .fromHtml(ParserString
                        .parse(shaping.getShapingInfo(), "<b>",
                                "</b>",
                                "<font color=\"black\"><b>",
                                "</b></font>")));
        if (isShaped) {
            cont.setText(mContext
                    .getResources().getString(
                            R.string.home_internet_stop));
            cont.setTextColor(res.getColor(R.color.red));
        } else {
            // For example, "45.7" shows "45%" and is not red, while "10" shows "10%" in red.
            cont.setText((int) consumo_int + "%");
            if (consumo_int < 12.5) {

                cont.setTextColor(res.getColor(R.color.red));
            }
        }
        // Here the percentage goes in the third argument with mode 2, while the counter boxes pass
        // their counts in the first two arguments.
        int internetContImage = IndicatorPromoCreator.getImage(0,
                0, consumo_int, 2, false, false, isTablet());
        imgCont.setImageResource(internetContImage);

        return box_internet_master;
    }

    private String byteToGb(String upper_bound) {
        String giga = "";
        double mb = Long.parseLong(upper_bound) / 1024 / 1024;
        if (mb >= 1024) {
            if (mb % 1024 != 0) {
                giga = String.format("%.1f", (mb / 1024)) +
                        "GB";
            } else {
                giga = String.format("%.0f", mb / 1024) +
                        "GB";
            }
        } else {
            giga = String.format("%.1f", mb / 1000) +
                    "GB";
        }
        return giga.replace(",", ".");
    }

    /**
     * Converts a byte count to GB with at most one decimal. For example, "1610612736" gives 1.5
     * and so "1.5GB", and "2147483648" gives 2 and so "2GB". Decimal commas from the default
     * locale are turned into dots, and a ".0" part, if present, is removed before "GB" is
     * appended.
     */
    private String byteToGbDecimal(String upper_bound) {
        DecimalFormat df = new DecimalFormat("#.#");

        // The division is done in float, so a very large byte count is rounded to float precision
        // before formatting.
        Float gb = Float.valueOf(upper_bound) / 1024 / 1024 / 1024;
        String volume = df.format(gb).replaceAll(",", ".");
        int idx = volume.indexOf(".0");
        if (idx > 0)
            volume = volume.substring(0, idx);
        volume += "GB";
        return volume;
    }


    /**
     * Shows the rating popup only when the settings counter equals exactly 5. "Yes" and "No" store
     * 6, so the value 5 is not matched again by this check. "Later" stores 0, so the counter
     * starts again from zero.
     */
    private void checkRating() {

        int ratingFlag = settingPrefs.getInt("ticket", 0);
        if (ratingFlag == 5) {
            final Dialog dialog = new Dialog(mContext);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rating_app_popup);
            dialog.show();
            TextView vota_si = (TextView) dialog.findViewById(R.id.txt_vota_si);
            TextView vota_dopo = (TextView) dialog.findViewById(R.id.txt_vota_dopo);
            TextView vota_no = (TextView) dialog.findViewById(R.id.txt_vota_no);
            vota_si.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    settingPrefsEdit.putInt("ticket", 6).commit();
                    try {
                        // The store page opens through an ACTION_VIEW intent; when no activity can
                        // handle it, the exception is ignored and the dialog stays closed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=it.wind.valvoNix")));
                    } catch (ActivityNotFoundException anfe) {
                    }
                }
            });
            vota_dopo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    settingPrefsEdit.putInt("ticket", 0).commit();
                    dialog.dismiss();
                }
            });
            vota_no.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    settingPrefsEdit.putInt("ticket", 6).commit();

                }
            });

        }
    }

    /**
     * Asks the "textCatalog" procedure for the entry's catalog text and opens SommarioPreFragment
     * in sharing mode. The technical code comes from the first returned text, through
     * text.findTech(). A failed call shows the generic error, and a missing first text ends in the
     * generic alert through the IndexOutOfBoundsException catch.
     */
    public void getTextCatalogWL(final LineSummaryRopz ropz) {

        mCallback.willCloseLeftMenu(null);
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended", procedureName = "textCatalog", json = "";
        // The parameter JSON holding the option code in a one-element list is built only when the
        // user has a non-empty line type; otherwise an empty string is sent as the first
        // parameter.
        if (user != null && user.getLineType() != null && !TextUtils.isEmpty(user.getLineType())) {

            final JsonOtherParameters jsonOtherParameters = new JsonOtherParameters();

            jsonOtherParameters.setRopzCode(Arrays.asList(ropz.getOption_code()));
            json = gson.toJson(jsonOtherParameters);
        }
        Tools.windLog("155_40", "Params textCatalog: " + json);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{json, user.getMsisdn()}, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            public void onSuccess(WLResponse wlResponse) {
                try {
                    Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                    wlResponse.getResponseJSON();
                    // Only a response accepted by ConnectionUtils.isSuccessful is parsed; any
                    // other response shows the alert and hides the progress dialog on the calling
                    // thread.
                    if (ConnectionUtils.isSuccessful(wlResponse)) {
                        String lineJson = wlResponse.getResponseJSON().toString();
                        TextCatalog textCatalog = gson.fromJson(lineJson, TextCatalog.class);
                        TextCatalog.Text text = (TextCatalog.Text) textCatalog.getTexts().get(0);
                        Bundle data = new Bundle();
                        data.putString("ropz", ropz.getOption_code());
                        // The bundle sends the type under "tipo", while the label tap in
                        // addViewsToList sends it under "type".
                        data.putString("codTech", text.findTech());
                        data.putString("data", ropz.getActivation_date());
                        data.putString("stato", ropz.getStatus());
                        data.putString("tipo", ropz.getType());
                        data.putBoolean("detail", true);
                        data.putBoolean("condivisione", true);
                        data.putInt("start", 2);
                        SommarioPreFragment newFragment = new SommarioPreFragment();
                        newFragment.setArguments(data);
                        getParentFragment()
                                .getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.mainContainer, newFragment)
                                .commit();

                    } else {
                        WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.app_name), getActivity().getResources().getString(R.string.errore_generico));
                        wa.show();
                        mCallback.hideProgressDialog();
                    }
                } catch (NullPointerException | JsonParseException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    showGenericErrorOnUi();
                }
            }
        });
    }


    /**
     * Counts a device as a tablet when the platform level is at least HONEYCOMB_MR2, where
     * smallestScreenWidthDp is available, and that width is at least 600 dp. Every gauge image
     * call passes this flag.
     */
    @SuppressLint("NewApi")
    public boolean isTablet() {
        Configuration config = mContext.getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2
                && (config.smallestScreenWidthDp >= 600);
    }
}
