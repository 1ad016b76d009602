/*
 * Hosts the news screen. Once the view model reports whether a user exists, it places a
 * NewsFragment in its frame layout and passes on any news from its own arguments. Before that, a
 * deep-link parameter aimed at the news destination becomes a navigation to the OFFERS route.
 * While resumed it disables the bottom bar behavior, which onDestroyView restores, and the back
 * key leads to the dashboard or onboarding depending on the user flag.
 */
package it.wind.valvoNix.flows.news.zalsavia.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.model8.Destination;
import it.wind.valvoNix.flows.news.zalsavia.viewmodel.NewsViewModel;
import it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory.NewsViewModelFactory;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.flow.DeepLinkQueryFlowParam;

import javax.inject.Inject;

public class NewsMainFragment extends WindFragment {

    @Inject
    public NewsViewModelFactory mViewModelFactory;
    /**
     * Null until the has-user LiveData first emits, and while it is null onBackPressed does not
     * handle back.
     */
    private Boolean mHasUser;

    /**
     * Held from onViewCreated until the child fragment is created, then cleared so it is forwarded
     * only once.
     */
    private News mNews;
    private Observer<Boolean> observer = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean hasUser) {
            mHasUser = hasUser;
            // The child is placed only on the first non-null value while attached; removing the
            // observer stops later values from replacing it.
            if (hasUser != null && isAdded()) {
                mViewModel.getHasUserLiveData().removeObserver(observer);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

                fragmentTransaction.replace(R.id.frame_layout_news, NewsFragment.newInstance(mNews));
                fragmentTransaction.commit();
                mNews = null;
                setArguments(null);
            }
        }
    };
    private NewsViewModel mViewModel;

    private void processDeepLinkParams() {
        FlowParam<Object> flowParam = mViewModel.getIntentParam();
        if (flowParam != null && flowParam.getParam() instanceof DeepLinkQueryFlowParam) {
            DeepLinkQueryFlowParam param = (DeepLinkQueryFlowParam) flowParam.getParam();
            if (param.checkRoute(Destination.NEWS)) {
                String newsId = param.getValue("newsId");
                String channel = param.getValue("channel");
                String contesto = param.getValue("contesto");
                // The intent param is cleared before navigating so the same deep link is not
                // handled twice.
                mViewModel.setIntentParam(null);
                OpenNewsOrigin origin;
                // Origin is WILL only when channel equals Will ignoring case, such as "will" or
                // "WILL"; a null, empty or other channel gives DEEPLINK.
                if (!TextUtils.isEmpty(channel) && channel.equalsIgnoreCase("Will"))
                    origin = OpenNewsOrigin.WILL;
                else
                    origin = OpenNewsOrigin.DEEPLINK;
                // The detail is addressed by the current line id and the news id, and contesto is
                // stored as its context.
                ValmeNexParam valmeNexParam = new ValmeNexParam(mViewModel.getCurrentLineId(), newsId, origin);
                valmeNexParam.setContext(contesto);
                mViewModel.goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(valmeNexParam));

            }
        }
    }


    private void setupObservers() {
        mViewModel.getHasUserLiveData().observe(this, observer);
    }

    /**
     * Injects dependencies through the news flow component of {@code DaggerManager}
     */
    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getZalsaViaComponent().inject(this);
    }

    /**
     * Binds the viewModel.
     */
    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NewsViewModel.class);
    }


    @Override
    public boolean onBackPressed() {
        // Once the flag is known, back is consumed: true goes to the dashboard and false to
        // onboarding. Before the first value the method returns false.
        if (mHasUser != null) {
            if (mHasUser) {
                mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
            } else {
                mViewModel.goTo(RootCoordinator.Route.ON_BOARDING);
            }
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news_main, container, false);
    }


    @Override
    public void onDestroyView() {
        mViewModel.resetNewsCount();
        enableBottomBarBehavior();
        mViewModel.getHasUserLiveData().removeObservers(this);
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        disableBottomBarBehavior();
        mViewModel.setItemAsCurrentMenuItem(RootCoordinator.Route.NEWS);
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowChangeLineNumber().build());
        setFooterVisibility(true);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The news is moved into mNews and the arguments are cleared, so a recreated view does
            // not read it again.
            mNews = (News) args.getSerializable(NewsFragment.BUNDLE_NEWS);
            setArguments(null);
        }

        // The deep link is handled before the has-user observer starts, so its navigation is
        // requested before the child list is added.
        processDeepLinkParams();
        setupObservers();
    }

}
