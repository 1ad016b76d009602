/*
 * Shows one news item: a title, an HTML body in a WebView, and an optional call-to-action button
 * that routes through the view model to an offer, top-up, call, SMS, link or another section. The
 * arguments supply the news id, phone number and offer flag. onViewCreated subscribes to the view
 * model's news LiveData, and each News it emits updates the offer flag, the screen title and the
 * rendered detail. While the fragment is resumed, a push-campaign listener can also replace the
 * detail when an update arrives for the view model's phone number. A button tap may first verify
 * the campaign before acting.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.NewsEvents;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.NewsDetailsViewModel;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.factory.NewsDetailsViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.windmanager.data.WindResponse;
import it.wind.valvoNix.windmanager.data.WindServiceResponse;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;
import app.model3.VerifyCampaignResponse;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

@SuppressLint("SetJavaScriptEnabled")
public class NewsDetailFragment extends WindFragment {

    private static final String LOG_TAG = "NewsDetailFragment";
    private static final String BUNDLE_NEWS_ID = "newsId";
    private static final String MIME_TYPE = "text/html";
    private static final String BUNDLE_MSISDN = "msisdn";
    private static final String BUNDLE_IS_NEWS_OFFER = "is_news_offer";
    /**
     * Passed as the history URL of the loaded data; it is a literal string, not a null reference.
     */
    private static final String HISTORY_URL = "null";
    private static final String ENCODING = "UTF-8";
    /**
     * Base URL for the injected HTML, so relative references in the body resolve against the fonts
     * folder under the app's assets.
     */
    private static final String BASE_URL = "file:///android_asset/fonts/montserrat_regular_font.ttf";

    private TextView mTitleTextView;
    private Button mCallToActionButton;
    private WebView mWebView;
    private String mNewsId;
    private String mMsisdn;
    private boolean mIsNewsOffer;
    private LiveData<News> mNewsLiveData;
    /**
     * The News most recently passed to showDetail. The button listener and the campaign observer
     * both read it, and it stays null until the first detail is shown.
     */
    private News mNewsDetails;
    /**
     * Starts with the argument value and is overwritten whenever a News arrives; it is exposed
     * read-only through isNewsOffer.
     */
    private MutableLiveData<Boolean> isNewsOfferLiveData = new MutableLiveData<>();

    @Inject
    public NewsDetailsViewModelFactory mViewModelFactory;

    /**
     * Set in bindViewModel; every observer and listener in this class dereferences it.
     */
    NewsDetailsViewModel mViewModel;

    /**
     * Only the details-changed callback does anything; the list and unread-count callbacks are
     * ignored. The listener is registered in onResume and removed in onPause.
     */
    private NewsEvents mNewsEventsListener = new NewsEvents() {
        @Override
        public void onNewsStandardChanged(String s, List<News> list) {
        }

        @Override
        public void onNewsCommercialAndInboundChanged(String s, List<News> list) {
        }

        @Override
        public void onUnreadNewsStandardChanged(String s, int i) {
        }

        @Override
        public void onUnreadNewsCommercialAndInboundChanged(String s, int i) {
        }

        @Override
        public void onNewsDetailsChanged(String msisdn, News news) {
            // The update is posted to the main looper, so the view changes in showDetail run on
            // the UI thread whatever thread delivers the callback.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Drops updates whose phone number is empty or differs from the view model's, for
                // example a change for another line while this one is displayed.
                if (TextUtils.isEmpty(msisdn) || !msisdn.equals(mViewModel.getMsisdn())) {
                    return;
                }

                showDetail(news);
            });
        }

        @Override
        public void onNewsDetailsError(String s, String s1, int i) {
        }
    };

    /**
     * Handles the campaign check started from the button. Only WindServiceResponse results are
     * acted on; any other response type is ignored.
     */
    private Observer<WindResponse<VerifyCampaignResponse>> verifyCampaignObserver = new Observer<WindResponse<VerifyCampaignResponse>>() {
        @Override
        public void onChanged(@Nullable WindResponse<VerifyCampaignResponse> response) {
            // The observer detaches first so that a later emission does not replay the dialog or
            // the action. It only detaches if verifyCampaign returns the same LiveData for this
            // campaign code.
            mViewModel.verifyCampaign(mNewsDetails.getCampaignCode()).removeObserver(this);
            if (response instanceof WindServiceResponse) {
                VerifyCampaignResponse verifyCampaignResponse = ((WindServiceResponse<VerifyCampaignResponse>) response).getResponseObject();
                // A campaign whose getActive is false reports the offer through PushCampHelper and
                // shows a dismissible dialog. A null response object or an active campaign falls
                // through to the normal action.
                if (verifyCampaignResponse != null && !verifyCampaignResponse.getActive()) {
                    PushCampHelper.offerActivated(mNewsDetails.getId(), mNewsDetails.getCampaignCode(), mMsisdn);
                    new WindDialog.Builder(getArchBaseActivity())
                            .setType(WindDialog.WindDialogType.B)
                            .setTitle(R.string.app_name)
                            .addMessage(R.string.offer_already_activated_message)
                            .setCancelable(true)
                            .build()
                            .show(getArchBaseActivity());
                } else {
                    manageCallToAction(mNewsDetails);
                }
            }
        }
    };

    /**
     * A null hasUser value is treated as no user; the offer that was fetched is passed along.
     */
    private Observer<ChangeOrderOffer> getDetailForOfferObserver = offer -> {
        mViewModel.goToOffer(mViewModel.hasUser().getValue() != null &&
                mViewModel.hasUser().getValue(), offer);
    };

    private Observer<News> newsDetailsObserver = new Observer<News>() {
        @Override
        public void onChanged(@Nullable final News news) {
            if (news != null) {
                // A non-blank category marks the news as an offer: "promo" gives true, while null,
                // "" or "  " give false. This value replaces the flag read from the arguments.
                mIsNewsOffer = news.getCategory() != null && !news.getCategory().trim().isEmpty();
                isNewsOfferLiveData.setValue(mIsNewsOffer);
                // Runs before showDetail so the screen title already reflects the derived flag.
                updateLayout();
                // Screen tracking is done here with the news title; trackScreen itself does
                // nothing.
                mViewModel.trackNewsDetailScreen(news.getTitle());
                showDetail(news);
            }
        }
    };

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance()
                .getNewsDetailsFlowComponent()
                .inject(this);
    }

    @Override
    protected void trackScreen() {
    }

    @Override
    protected void bindViewModel() {
        // Uses mViewModelFactory, so injectDependencies must have run before this.
        mViewModel = ViewModelProviders
                .of(this, mViewModelFactory)
                .get(NewsDetailsViewModel.class);
    }

    private void findViews(@NonNull View view) {
        mWebView = (WebView) view.findViewById(R.id.news_web_view);
        mCallToActionButton = (Button) view.findViewById(R.id.news_call_to_action_button);
        mTitleTextView = (TextView) view.findViewById(R.id.news_title_text_view);
    }

    private void setupViews() {
        mNewsLiveData = mViewModel.getNewsDetails(mNewsId);
        // The fragment, not its view lifecycle, is the owner here; onDestroyView removes the
        // observer explicitly so that a recreated view does not add a second one.
        mNewsLiveData.observe(this, newsDetailsObserver);
    }

    /**
     * Can run more than once per view, from the news LiveData and from the push listener. Each
     * call replaces the stored news, the button listener and the WebView client.
     */
    final void showDetail(@NonNull News news) {
        mNewsDetails = news;
        mTitleTextView.setText(news.getTitle());

        // The button appears only when a CTA action code is present. That is the precondition
        // manageCallToAction's switch needs, because switching on a null string throws.
        if (!TextUtils.isEmpty(news.getCtaAction())) {
            mCallToActionButton.setVisibility(View.VISIBLE);

            // The manual label takes priority; otherwise the raw action code is shown as the
            // button text.
            if (!TextUtils.isEmpty(news.getCtaManualLabel())) {
                mCallToActionButton.setText(news.getCtaManualLabel());
            } else {
                mCallToActionButton.setText(news.getCtaAction());
            }

            mCallToActionButton.setOnClickListener(v -> {
                // The receipt is sent on every tap, before any campaign check or navigation
                // happens.
                PushCampHelper.sendNotificationReceipt("news_details_cta", mMsisdn,
                        mNewsDetails.getReceiptData());

                // The campaign is verified only for non-inbound news with a non-blank campaign
                // code; all other news acts directly.
                if (mNewsDetails.getCampaignCode() != null
                        && !mNewsDetails.getCampaignCode().trim().isEmpty() && !mNewsDetails.isInbound()) {
                    // Each tap attaches the observer again; verifyCampaignObserver removes itself
                    // after its first result.
                    mViewModel.verifyCampaign(news.getCampaignCode()).observe(this, verifyCampaignObserver);
                } else {
                    manageCallToAction(news);
                }
            });
        } else {
            mCallToActionButton.setVisibility(View.GONE);
        }

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);

        // Progress is shown before loading and hidden again in onPageFinished.
        mViewModel.showProgress();
        // The HTML comes from the view model and is loaded as UTF-8 text/html.
        mWebView.loadDataWithBaseURL(BASE_URL, mViewModel.getData(news), MIME_TYPE, ENCODING, HISTORY_URL);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "onPageFinished: %s", url));
                mViewModel.hideProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggerHelper.windLog(LOG_TAG, String.format(Locale.getDefault(), "shouldOverrideUrlLoading: %s", url));
                mViewModel.goToExternalLink(url);
                // Returning true stops the WebView from navigating itself, so every link tapped in
                // the body goes to the view model instead.
                return true;
            }
        });
    }

    /**
     * Precondition: news.getCtaAction() is non-null, which showDetail ensures by only wiring the
     * button when it is non-empty.
     */
    private void manageCallToAction(@NonNull News news) {
        // A "jakala" section takes precedence over any action code.
        if (!TextUtils.isEmpty(news.getSection()) && news.getSection().equals("jakala")) {
            mViewModel.goToWinday();
        } else {
            switch (news.getCtaAction()) {
                case "OFFERTA":
                    // With a manual parameter, the specific offer is fetched first and then opened
                    // by getDetailForOfferObserver; without one, the generic offer screen opens.
                    if (!TextUtils.isEmpty(news.getCtaManualParam())) {
                        mViewModel.getDetailForOffer(news).observe(this, getDetailForOfferObserver);
                    } else {
                        mViewModel.goToOffer(mViewModel.hasUser().getValue() != null && mViewModel.hasUser().getValue());
                    }
                    break;

                case "ESTERO":
                    mViewModel.goToAbroad(mViewModel.hasUser().getValue() != null && mViewModel.hasUser().getValue());
                    break;
                case "CLICKTOCALL":
                    mViewModel.callPhoneNumber(news.getCtaManualParam());
                    break;
                case "CLICKTOSMS":
                    mViewModel.sendSMS(news.getCtaManualParam());
                    break;
                // VIDEO, like any code not listed here, does nothing.
                case "VIDEO":
                    break;
                case "RICARICA":
                    mViewModel.goToTopUp(mViewModel.hasUser().getValue() != null && mViewModel.hasUser().getValue());
                    break;
                case "NOVITA":
                    mViewModel.goToNews();
                    break;
                case "LINK":
                    // An empty link parameter leaves the tap with no effect.
                    if (!TextUtils.isEmpty(news.getCtaManualParam())) {
                        mViewModel.goToExternalLink(news.getCtaManualParam());
                    }
                    break;
                case "MYTICKET":
                    mViewModel.goToMyTicket();
                    break;
            }
        }
    }

    private void updateLayout() {
        // Only plain news updates the current item; for offers only the title changes.
        if (!mIsNewsOffer) {
            mViewModel.setNewsLikeCurrentItem();
        }
        mViewModel.setTitle(getString(mIsNewsOffer ? R.string.menu_voice_your_offer : R.string.menu_voice_news));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without arguments, the id and phone number stay null and the flag stays false, so the
        // LiveData holds no value until a News arrives.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNewsId = bundle.getString(BUNDLE_NEWS_ID);
            mMsisdn = bundle.getString(BUNDLE_MSISDN);
            mIsNewsOffer = bundle.getBoolean(BUNDLE_IS_NEWS_OFFER);
            isNewsOfferLiveData.setValue(mIsNewsOffer);
        }

        return inflater.inflate(R.layout.fragment_news_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // findViews must come before setupViews, because the news observer calls showDetail, which
        // writes to the views.
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mNewsLiveData is assigned in setupViews, so this expects onViewCreated to have run.
        mNewsLiveData.removeObserver(newsDetailsObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the listener so push updates stop reaching a paused screen.
        PushCampHelper.onPause(mNewsEventsListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        PushCampHelper.onResume(mNewsEventsListener);
    }

    @NonNull
    public static NewsDetailFragment newInstance(@NonNull String newsId, @NonNull String msisdn,
                                                 boolean isNewsOffer) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_NEWS_ID, newsId);
        bundle.putString(BUNDLE_MSISDN, msisdn);
        bundle.putBoolean(BUNDLE_IS_NEWS_OFFER, isNewsOffer);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Emits the argument flag first, then the category-derived flag after each News.
     */
    public LiveData<Boolean> isNewsOffer() {
        return isNewsOfferLiveData;
    }
}
