/*
 * Fills frame_layout_news_details with a NewsDetailFragment once the view model reports whether a
 * session with a customer id exists. onViewCreated reads the news id, msisdn and offer flag from
 * the arguments and subscribes to hasUser, and each non-null emission swaps in a new child built
 * from those values. The child's isNewsOffer stream then keeps the offer flag current, and that
 * flag picks the back route, the title and the menu item. onDestroyView drops both subscriptions
 * and removes the child by tag.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.NewsDetailsViewModel;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.factory.NewsDetailsViewModelFactory;

import javax.inject.Inject;

public class NewsDetailsMainFragment extends WindFragment {

    /**
     * Argument keys read in onViewCreated; a missing msisdn or news id leaves that field null, and
     * a missing offer flag reads as false.
     */
    public static final String BUNDLE_NEWS_ID = "news_id";
    public static final String BUNDLE_IS_NEWS_OFFER = "is_news_offer";
    public static final String BUNDLE_MSISDN = "msisdn";

    @Inject
    public NewsDetailsViewModelFactory mViewModelFactory;
    private NewsDetailsViewModel mViewModel;
    private String mNewsId, mMsisdn;
    private boolean mIsNewsOffer;
    private NewsDetailFragment mNewsDetailFragment;
    /**
     * Null until hasUser first emits; while it is null, onBackPressed returns false so the back
     * press is not consumed here.
     */
    private Boolean mHasUser;

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NewsDetailsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getNewsDetailsFlowComponent().inject(this);
    }

    @Override
    public boolean onBackPressed() {
        // With a user, an offer returns to the offers flow and news returns to the news list;
        // without a user the press goes to onboarding. Any known user state consumes the press.
        if (mHasUser != null) {
            if (mHasUser) {
                if (mIsNewsOffer) mViewModel.goToOffer(true);
                else mViewModel.goToNews();
            } else mViewModel.goToOnBoarding();

            return true;
        } else return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_details_main, container, false);
    }

    private Observer<Boolean> observer = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean user) {
            mHasUser = user;
            // The isAdded check skips emissions that arrive while the fragment is not attached, so
            // no transaction is begun for a detached fragment.
            if (user != null && isAdded()) {

                // The child goes into the activity's support fragment manager rather than the
                // child fragment manager, which is why onDestroyView has to find it by the same
                // tag and remove it explicitly.
                final FragmentManager childFgManager = getArchBaseActivity().getSupportFragmentManager();
                final FragmentTransaction ft = childFgManager.beginTransaction();

                mNewsDetailFragment = NewsDetailFragment.newInstance(mNewsId, mMsisdn, mIsNewsOffer);
                // Observed with this fragment as owner; whatever the child reports overrides the
                // offer flag taken from the arguments.
                mNewsDetailFragment.isNewsOffer().observe(NewsDetailsMainFragment.this, mIsNewsOfferObserver);
                ft.replace(R.id.frame_layout_news_details, mNewsDetailFragment, NewsDetailFragment.class.getSimpleName());
                ft.commit();
            }
        }
    };

    private Observer<Boolean> mIsNewsOfferObserver = isNewsOffer -> mIsNewsOffer = isNewsOffer;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewModel.hasUser().removeObserver(observer);
        if (mNewsDetailFragment != null)
            mNewsDetailFragment.isNewsOffer().removeObserver(mIsNewsOfferObserver);

        final FragmentManager childFgManager = getArchBaseActivity().getSupportFragmentManager();
        final Fragment fragment = childFgManager.findFragmentByTag(NewsDetailFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the removal go through even if the activity has already
        // saved its state.
        if (fragment != null)
            childFgManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the title here pairs with updateLayout on resume, which sets it again from the
        // current offer flag.
        mViewModel.setTitle("");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle bundle = getArguments();

        if (bundle != null) {
            mMsisdn = bundle.getString(BUNDLE_MSISDN);
            mNewsId = bundle.getString(BUNDLE_NEWS_ID);
            mIsNewsOffer = bundle.getBoolean(BUNDLE_IS_NEWS_OFFER);
            // Arguments are kept, so a view recreated after the back stack or a rotation builds the
            // child for the same news. A missing msisdn leaves the view model's own value in place.
            if (mMsisdn != null) mViewModel.setMsisdn(mMsisdn);
        }
        setupObservers();
    }

    private void setupObservers() {
        mViewModel.hasUser().observe(this, observer);
    }

    private void updateLayout() {
        // Only plain news marks the news menu item as current; the title string follows the same
        // flag.
        if (!mIsNewsOffer) mViewModel.setNewsLikeCurrentItem();

        mViewModel.setTitle(getString(mIsNewsOffer ? R.string.menu_voice_your_offer : R.string.menu_voice_news));
    }
}
