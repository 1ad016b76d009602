/*
 * Shows a splash screen between flows whose background image and up to two action buttons come
 * from an InterstitialFlowParam stored in the fragment arguments. onAttach injects the view model
 * factory and then binds the view model. onViewCreated looks up the views, fills them from the
 * param, and only then attaches click listeners. Each button tap goes through goToSection, which
 * either tracks and opens the dashboard or passes a deep-link route to the view model. The
 * background is a remote image, a named local drawable or a fixed backup drawable, in that order
 * of preference.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.WindFragment;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.interstitialflow.arch.InterstitialFlowParam;
import it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.InterstitialViewModel;
import it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.factory.InterstitialViewModelFactory;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;
import it.wind.valvoNix.helpers.ui.Spinner;

import javax.inject.Inject;

public class InterstitialFragment extends WindFragment {

    private static final String TAG = "InterstitialFragment";
    /**
     * Must stay public, because InterstitialFragment_MembersInjector assigns it directly from
     * outside the class.
     */
    @Inject
    public InterstitialViewModelFactory mViewModelFactory;
    private ImageView mBackWindayUrl;
    private LinearLayout mSecondLayout;
    private InterstitialFlowParam mParam;
    private TextView mFirstButton;
    private TextView mSecondButton;
    private View mProgressContainer;
    private Spinner mProgress;
    /**
     * Compared case-insensitively in goToSection and used as the fallback target of the second
     * button.
     */
    private String SECTION_DASHBOARD = "DASHBOARD";


    private InterstitialViewModel mViewModel;

    @Override
    protected void bindViewModel() {
        // The factory must already be injected here; with a null factory ViewModelProviders would
        // not build this custom view model.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(InterstitialViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getInterstitialFlowComponent().inject(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs before binding because bindViewModel reads mViewModelFactory.
        injectDependencies();
        bindViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interstitial, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first, since setupViews and setupListeners dereference the fields it
        // fills.
        findViews(view);
        setupViews();
        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Keeps the spinner animation and its container in step, so a hidden container never leaves an
     * animation running.
     */
    public void showProgress(boolean show) {
        if (show) {
            mProgress.startAnimation();
            mProgressContainer.setVisibility(View.VISIBLE);
        } else {
            mProgress.stopAnimation();
            mProgressContainer.setVisibility(View.GONE);
        }
    }

    private void findViews(@NonNull View view) {
        mBackWindayUrl = view.findViewById(R.id.image_background_winday_splash);
        mSecondLayout = view.findViewById(R.id.linear_layout_continua);
        mFirstButton = view.findViewById(R.id.text_view_winday);
        mSecondButton = view.findViewById(R.id.text_view_continua);

        mProgressContainer = view.findViewById(R.id.progress_container);
        mProgress = view.findViewById(R.id.interstitial_progress);
    }

    private void setupViews() {

        // Without arguments or a serialized param, the backup image is shown and mParam stays
        // null; the click listeners handle that null with their own fallbacks.
        if (getArguments() != null && getArguments().getSerializable("interstitialFlowParam") != null) {
            mParam = (InterstitialFlowParam) getArguments().getSerializable("interstitialFlowParam");
        } else {
            mBackWindayUrl.setImageDrawable(getResources().getDrawable(R.drawable.img_01bkup_ita));
            return;
        }
        if (mParam != null) {
            // Titles are changed only when at least one is given; if both are empty, both buttons
            // keep their layout text and stay visible.
            if (!TextUtils.isEmpty(mParam.getFirstActionTitle()) || !TextUtils.isEmpty(mParam.getSecondActionTitle())) {
                if (!TextUtils.isEmpty(mParam.getFirstActionTitle()))
                    mFirstButton.setText(mParam.getFirstActionTitle());
                else
                    mFirstButton.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mParam.getSecondActionTitle()))
                    mSecondButton.setText(mParam.getSecondActionTitle().toUpperCase());
                else
                    mSecondLayout.setVisibility(View.GONE);

            }
            // A remote image name takes priority; the local name is read only when the remote one
            // is empty.
            if (TextUtils.isEmpty(mParam.getSplashImage())) {
                if (!TextUtils.isEmpty(mParam.getLocalSplashImage())) {
                    String image = mParam.getLocalSplashImage();
                    // The drawable is resolved by name at runtime; getIdentifier returns 0 for an
                    // unknown name, so the layout's default image stays in place.
                    int imageResourceId = getResources().getIdentifier("@drawable/" + image, "drawable", "it.wind.valvoNix");
                    if (imageResourceId > 0) mBackWindayUrl.setImageResource(imageResourceId);
                } else
                    mBackWindayUrl.setImageDrawable(getResources().getDrawable(R.drawable.img_01bkup_ita));
            } else {
                // The spinner is started before the load and stopped in both listener callbacks.
                showProgress(true);
                // Remote splash image path depends on environment and device type
                String url = "http://newscms.example/selfcare/ob/"
                        + EnvironmentConfig.INSTANCE.getEnvironmentLowerCase(getArchBaseActivity().getApplicationContext()) + "/splashpage/Image/Android/" +
                        (getResources().getBoolean(R.bool.isTablet) ? "Tablet" : "Phone") + "/" +
                        mParam.getSplashImage();
                // Memory and disk caches are both skipped, so every display fetches the image
                // again, with the placeholder shown meanwhile.
                Glide.with(getContext())
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(getResources().getDrawable(R.drawable.splash))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                // getResources throws once the fragment is detached, which a late
                                // callback can hit; the catch logs it instead of crashing.
                                try {
                                    showProgress(false);
                                    mBackWindayUrl.setImageDrawable(getResources().getDrawable(R.drawable.img_01bkup_ita));

                                } catch (Exception exc) {
                                    Log.e(TAG, "onLoadFailed: ", exc);
                                }
                                // Returning false leaves Glide to apply the error drawable to the
                                // target as usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                showProgress(false);
                                return false;
                            }
                        })
                        .error(getResources().getDrawable(R.drawable.img_01bkup_ita))
                        .into(mBackWindayUrl);
            }
        } else
            mBackWindayUrl.setImageDrawable(getResources().getDrawable(R.drawable.img_01bkup_ita));
    }

    private void setupListeners() {

        mFirstButton.setOnClickListener((v) -> {
            // Both the action and its title must be non-empty; an action with an empty title still
            // falls back to the fixed deep link.
            if (mParam == null || TextUtils.isEmpty(mParam.getFirstAction()) || TextUtils.isEmpty(mParam.getFirstActionTitle())) {
                goToSection("dalvara://winday-partecipa");
            } else
                goToSection(mParam.getFirstAction());
        });

        mSecondLayout.setOnClickListener((v) -> {
            // Falls back to the dashboard and asks the host for the dashboard background, so the
            // host must be a MainActivity.
            if (mParam == null || TextUtils.isEmpty(mParam.getSecondAction()) || TextUtils.isEmpty(mParam.getSecondActionTitle())) {
                goToSection(SECTION_DASHBOARD);
                ((MainActivity) getActivity()).setBackgroundForDash();
            } else
                goToSection(mParam.getSecondAction());
        });

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected void trackScreen() {
        // Sends one splash page analytics event each time the screen is tracked.
        mViewModel.trackSplashPage();
    }

    private void goToSection(String section) {
        // Matching ignores case, so a param action "Dashboard" also takes this branch.
        if (SECTION_DASHBOARD.equalsIgnoreCase(section)) {

            mViewModel.trackButtonSplashClicked(AnalyticsEvent.AnalyticsEventType.SPLASH_BUTTON_HP);
            // Clearing both listeners stops a second tap from tracking, navigating and
            // incrementing the skip count again.
            mSecondLayout.setOnClickListener(null);
            mFirstButton.setOnClickListener(null);
            mViewModel.goToDashboard();
            // Each dashboard choice raises the stored skip count by one.
            mViewModel.updateSkip();
        } else {
            // Any other section string is turned into a deep-link route; the listeners stay active
            // on this path.
            mViewModel.setIntentRoute(DeepLinkQueryFlowParam.newInstance(section, mViewModel.mWindManager).getIntentRoute());
            mViewModel.trackGoToSection(section);
        }
    }

}
