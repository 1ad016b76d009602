/*
 * Drives navigation for the news details flow from the activity BaseNavigator reports as current.
 * Starting the flow checks whether that activity implements INewsDetailsFlow: if not, it restarts
 * MainActivity with CLEAR_TOP; if so, it shows a single reused NewsDetailsMainFragment, filling
 * its arguments from a NewsDetailsFlowParam when one is stored, then clearing the stored param.
 * The other methods fire view, dial and SMS intents from the current activity and log, rather than
 * throw, when no app handles them. mCurrentActivity is set only by the startFlow methods, so one
 * of them must run before any show or send call.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.arch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.arch.data.NewsDetailsFlowParam;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.view.NewsDetailsMainFragment;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

/**
 * NewsDetailsNavigator class.
 */
public class NewsDetailsNavigator extends BaseNavigator {

    private static final String LOG_TAG = "NewsDetailsNavigator";

    private ArchBaseActivity mCurrentActivity;
    /**
     * Kept between calls: when startFlow(FlowParam) runs outside the flow it stays stored, and a
     * later startFlow() inside an INewsDetailsFlow activity applies it and clears it.
     */
    private FlowParam mFlowParam;

    /**
     * Created once and reused, so arguments set by an earlier call remain whenever a later call
     * brings an empty msisdn.
     */
    private NewsDetailsMainFragment mNewsDetailsFragment;

    @Override
    public void startFlow(@NonNull FlowParam flowParam) {
        mFlowParam = flowParam;
        mCurrentActivity = getActivity();
        if (!(mCurrentActivity instanceof INewsDetailsFlow)) {
            // Not in the news details flow: restart from MainActivity
            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // finished and it is brought back.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCurrentActivity.startActivity(intent);
        } else {
            if (mFlowParam == null) {
                showNewsDetails();
            } else {
                // Any other FlowParam type falls back to the view without arguments.
                if (mFlowParam instanceof NewsDetailsFlowParam) {
                    NewsDetailsFlowParam offerDetailsFlowParam = (NewsDetailsFlowParam) mFlowParam;
                    showNewsDetails(offerDetailsFlowParam.getMsisdn(), offerDetailsFlowParam.getNewsId(), offerDetailsFlowParam.isNewsOffer());
                } else {
                    showNewsDetails();
                }
                // Cleared so a later startFlow() does not apply the same parameters again.
                mFlowParam = null;
            }
        }
    }

    @Override
    public void startFlow() {
        mCurrentActivity = getActivity();
        if (mCurrentActivity instanceof INewsDetailsFlow) {
            if (mFlowParam == null) {
                showNewsDetails();
            } else {
                if (mFlowParam instanceof NewsDetailsFlowParam) {
                    NewsDetailsFlowParam offerDetailsFlowParam = (NewsDetailsFlowParam) mFlowParam;
                    showNewsDetails(offerDetailsFlowParam.getMsisdn(), offerDetailsFlowParam.getNewsId(), offerDetailsFlowParam.isNewsOffer());
                } else {
                    showNewsDetails();
                }
                mFlowParam = null;
            }
        } else {
            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCurrentActivity.startActivity(intent);
        }
    }

    void showLoginDialog() {
    }

    void showNewsDetails() {
        // A null msisdn makes the overload skip setting arguments.
        showNewsDetails(null, null, false);
    }

    void showNewsDetails(@Nullable String msisdn, @Nullable String newsId, boolean isNewsOffer) {
        if (mNewsDetailsFragment == null) {
            mNewsDetailsFragment = new NewsDetailsMainFragment();
        }
        // Arguments are set only for a non-empty msisdn: with msisdn null or "", newsId and
        // isNewsOffer are dropped even if given.
        if (!TextUtils.isEmpty(msisdn)) {
            Bundle args = new Bundle();
            args.putString("msisdn", msisdn);
            args.putString("news_id", newsId);
            args.putBoolean("is_news_offer", isNewsOffer);
            mNewsDetailsFragment.setArguments(args);
        }
        mCurrentActivity.showView(mNewsDetailsFragment);
    }

    void sendIntent(@NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the parsed URI lets the system pick an app able to open it.
        intent.setData(Uri.parse(url));
        try {
            mCurrentActivity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            LoggerHelper.windLog(LOG_TAG, ex);
        }
    }

    void sendIntentDial(@NonNull String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            mCurrentActivity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            LoggerHelper.windLog(LOG_TAG, ex);
        }
    }

    void sendIntentSMS(@NonNull String phoneNumber, @NonNull String message) {
        // An empty number or message ends the call silently, with no intent and no log.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(message)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The "address" and "sms_body" extras carry the recipient and text for messaging apps
            // that read them.
            intent.putExtra("address", phoneNumber);
            intent.putExtra("sms_body", message);
            // setDataAndType is used because calling setData and setType separately clears the
            // other value.
            intent.setDataAndType(Uri.parse("sms:" + phoneNumber), "vnd.android-dir/mms-sms");
            mCurrentActivity.startActivity(intent);
        } catch(ActivityNotFoundException ex){
            LoggerHelper.windLog(LOG_TAG, ex);
        }
    }
}
