/*
 * Shows the news list for the line selected in the view model, and opens a news item's detail
 * through the OFFERS route. onViewCreated wires things in order: an optional news argument
 * triggers navigation, then the views and adapter are built, the push listener is registered and
 * the LiveData observers start. News arrives by two paths, the news LiveData through
 * updateNewsList and the listener's standard-news callback. Both paths sort with orderNews, hand
 * the list to the adapter and toggle the empty-state group. The listener and the observers are
 * removed in onDestroyView.
 */
package it.wind.valvoNix.flows.news.zalsavia.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.Line;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.domain.NewsEvents;
import it.midetra.pushcampsdk.foundations.errors.ErrorManager;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.news.zalsavia.view.adapter.NewsAdapter;
import it.wind.valvoNix.flows.news.zalsavia.viewmodel.NewsViewModel;
import it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory.NewsViewModelFactory;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersUtils;
import it.wind.valvoNix.helpers.pushcamp.PushCampHelper;
import it.wind.valvoNix.helpers.ui.DividerItemDecoration;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class NewsFragment extends WindFragment {

    public static final String BUNDLE_NEWS = "news";
    @Inject
    public NewsViewModelFactory mViewModelFactory;
    private RecyclerView mRecyclerView;
    private NewsViewModel mViewModel;
    private NewsAdapter mNewsAdapter;
    private Group mConstraintGroupEmptyView;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView; only the standard-news list
     * callback does any work, and the other callbacks are empty.
     */
    private NewsEvents mNewsEvents = new NewsEvents() {
        @Override
        public void onUnreadNewsStandardChanged(String msisdn, int unreadCount) {

        }

        @Override
        public void onNewsStandardChanged(String msisdn, List<News> list) {
            // The UI work is posted to a main-looper Handler so it runs on the main thread. A list
            // is applied only when its msisdn is non-empty and equals the view model's msisdn, so
            // updates for other lines are dropped.
            new Handler(Looper.getMainLooper()).post(() -> {
                        if (!TextUtils.isEmpty(msisdn) && msisdn.equals(mViewModel.getMsisdn())) {
                            orderNews(list);
                            if (list.isEmpty()) {
                                mConstraintGroupEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                mConstraintGroupEmptyView.setVisibility(View.GONE);
                            }
                            mNewsAdapter.setNewsList(list);
                        }
                    }
            );
        }

        @Override
        public void onUnreadNewsCommercialAndInboundChanged(String msisdn, int unreadCount) {

        }

        @Override
        public void onNewsCommercialAndInboundChanged(String msisdn, List<News> list) {

        }

        @Override
        public void onNewsDetailsChanged(String msisdn, News news) {

        }

        @Override
        public void onNewsDetailsError(String msisdn, String errorMessage) {

        }
    };


    /**
     * Passes every news LiveData update with error logging on, so a null value is logged as
     * Error_getAllNews.
     */
    private Observer<List<News>> newsObserver = this::updateNewsList;


    private Observer<Line> observer = new Observer<Line>() {
        @Override
        public void onChanged(@Nullable Line dettaglioLinea) {
            // When a line arrives, its id becomes the view model's msisdn and the current news
            // value is redrawn with logging off, so a null value only shows the empty state.
            if (dettaglioLinea != null) {
                mViewModel.setMsisdn(dettaglioLinea.getId());
                updateNewsList(mViewModel.getNewsLiveData().getValue(), false);
            }
        }
    };

    /**
     * Must run before setupViews and setupObservers, which both use the recycler view and the
     * empty-state group found here.
     */
    private void findViews(@NonNull View rootView) {
        mRecyclerView = rootView.findViewById(R.id.news_recycler_view);
        Drawable divider = ContextCompat.getDrawable(getArchBaseActivity(), R.drawable.item_separator);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), divider, 0));
        mConstraintGroupEmptyView = rootView.findViewById(R.id.news_group_empty_view);
    }

    /**
     * Puts the news in the arguments under BUNDLE_NEWS; onViewCreated reads it once to open the
     * detail, then clears the arguments.
     */
    @NonNull
    public static NewsFragment newInstance(@NonNull News news) {
        NewsFragment newsFragment = new NewsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_NEWS, news);
        newsFragment.setArguments(bundle);

        return newsFragment;
    }

   /**
    * Two sorts run in a row. Collections.sort is stable, so the second sort by read state keeps
    * the first comparator's order inside the unread and read groups. Boolean.compare puts false
    * first, so unread news lead and null entries go last. Example: after the first sort gives [A
    * read, B unread, C unread], the result is [B, C, A].
    */
   private void orderNews(List<News> list){
       try {
           //Prima li ordino con il comparatore delle news Pushcamps
           Collections.sort(list, OffersUtils.getPushcampsNewsComparator());
           //poi ordino in base allo stato di lettura
           Collections.sort(list, (news1, news2) -> {
               //Se entrambi sono null
               if (news1 == null && news2 == null) {
                   return 0;
               }
               //Se il primo è null, allora va dopo
               if (news1 == null) {
                   return 1;
               }
               //Se il secondo è null, allora va dopo
               if (news2 == null) {
                   return -1;
               }
               boolean news1Read = OffersUtils.isNewsRead(news1);
               boolean news2Read = OffersUtils.isNewsRead(news2);
               return Boolean.compare(news1Read, news2Read);
           });

       } catch (Exception e) {
           // Any exception from sorting, for example from an unmodifiable list, goes to
           // ErrorManager, and the caller still shows the list in its current order.
           ErrorManager.exception(e);
       }
   }

    private void setupObservers() {
        // Earlier observers are removed first so a recreated view does not stack duplicates; the
        // news LiveData is then created and observed.
        mViewModel.getCurrentLine().removeObservers(this);
        mViewModel.getCurrentLine().observe(this, observer);

        mViewModel.getNewsLiveData().removeObservers(this);
        mViewModel.createNewsLiveData();
        mViewModel.getNewsLiveData().observe(this, newsObserver);
    }

    private void setupViews() {
        mNewsAdapter = new NewsAdapter(getArchBaseActivity());
        // A tapped news opens its detail on the OFFERS route with NEWS as origin, and then the
        // news count is reset.
        mNewsAdapter.setOnNewsClickListener(news -> {
            mViewModel.goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(news, OpenNewsOrigin.NEWS)));
            mViewModel.resetNewsCount();
        });
        mRecyclerView.setAdapter(mNewsAdapter);
    }

    private void updateNewsList(List<News> lista) {
        updateNewsList(lista, true);
    }

    private void updateNewsList(List<News> list, boolean logError) {
        // A non-empty list is sorted and given to the adapter, which is set on the recycler view
        // again, and the empty-state group is hidden.
        if (list != null && list.size() > 0) {
            orderNews(list);
            mNewsAdapter.setNewsList(list);
            mRecyclerView.setAdapter(mNewsAdapter);
            mConstraintGroupEmptyView.setVisibility(View.GONE);

        } else {
            mConstraintGroupEmptyView.setVisibility(View.VISIBLE);
            // Only a null list with logging on is logged; an empty list, or a null from the line
            // observer, shows the empty state silently.
            if (logError && list == null)
                mViewModel.logMessage("Error_getAllNews");
        }
    }

    /**
     * Injects dependencies through the news flow component of {@code DaggerManager}
     */
    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getZalsaViaComponent().inject(this);
    }

    /**
     * Binds the viewModel
     */
    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NewsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener added in onViewCreated and drops both observers so their
        // callbacks stop reaching this fragment's views.
        PushCampHelper.onPause(mNewsEvents);

        mViewModel.getCurrentLine().removeObserver(observer);
        mViewModel.getNewsLiveData().removeObserver(newsObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        //Gestisco il flow con parametro (la news) passatagli all'apertura della pagina
        if (args != null) {
            // A news passed through newInstance opens its detail at once. The arguments are
            // cleared so a recreated view does not navigate again.
            News news = (News) args.getSerializable(BUNDLE_NEWS);
            //Se arriva una news allora posso aprire il dettaglio
            if (news != null) {
                mViewModel.goToWithParam(RootCoordinator.Route.OFFERS, new NavigationFlowParam<>(new ValmeNexParam(news, OpenNewsOrigin.NEWS)));
            }
            setArguments(null);
        }


        // The adapter and empty-state group must exist before the listener and observers start,
        // because their callbacks use them.
        findViews(view);
        setupViews();
        PushCampHelper.onResume(mNewsEvents);
        setupObservers();
    }

    @Override
    protected void trackScreen() {
        mViewModel.trackNewsListScreen();
    }
}
