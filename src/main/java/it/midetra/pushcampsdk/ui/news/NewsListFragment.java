/*
 * Shows the standard news list in a vertical RecyclerView and reports item taps to registered
 * listeners. onCreateView inflates the layout and builds the adapter, and each onStart asks the
 * Pushcamp singleton for news and hands a non-empty result to the adapter. A tap on a row reaches
 * onItemClick through the adapter, which fires the observer with onNewsSelected for the News at
 * that position in the adapter's current list. Hosts register through the returned Observable.
 */
package it.midetra.pushcampsdk.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.R;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.foundations.async.Result;
import it.midetra.pushcampsdk.foundations.events.Observable;
import it.midetra.pushcampsdk.foundations.events.Observer;
import it.midetra.pushcampsdk.ui.helpers.OnItemClickListener;
import it.midetra.pushcampsdk.ui.helpers.PushcampNewsHelperListener;
import it.midetra.pushcampsdk.ui.news.adapter.NewsListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListFragment extends Fragment implements OnItemClickListener
{
    public static final String TAG = "NewsListFragment";
    protected View mView;

    /**
     * Created in initializeElements; the fragment lifecycle runs onCreateView before onStart, so
     * the adapter exists when the request callback and click handler use it.
     */
    private NewsListAdapter mNewsListAdapter;

    public static NewsListFragment newInstance()
    {
        return new NewsListFragment();
    }

    /**
     * Listeners that receive onNewsSelected; exposed only through the Observable-typed getter.
     */
    private Observer<PushcampNewsHelperListener> observer = new Observer<>();

    public Observable<PushcampNewsHelperListener> getPushcampNewsHelperObservable()
    {
        return observer;
    }

    protected void initializeElements()
    {
        RecyclerView mRecyclerViewInbox = (RecyclerView) mView.findViewById(R.id.recycler_view_inbox);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Lets the RecyclerView skip re-measuring itself when the adapter content changes.
        mRecyclerViewInbox.setHasFixedSize(true);
        mRecyclerViewInbox.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewInbox.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the fragment so it can post its refresh onto the activity's UI thread.
        mNewsListAdapter = new NewsListAdapter(this);
        mNewsListAdapter.setOnItemClickListener(this);
        mRecyclerViewInbox.setAdapter(mNewsListAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_news_list, container, false);
        initializeElements();
        return mView;
    }

    @Override
    public void onItemClick(View view, final int position)
    {
        // The item is looked up in the adapter's list at the moment of the tap, so it reflects the
        // latest list set by onStart.
        observer.fire(new Observer.Fireable<PushcampNewsHelperListener>()
        {
            @Override
            public void onFire(PushcampNewsHelperListener value)
            {
                if (value != null)
                {
                    value.onNewsSelected(mNewsListAdapter.getNews().get(position));
                }
            }
        });
    }

    /**
     * Long presses are received but have no effect here.
     */
    @Override
    public void onItemLongClick(View view, int position)
    {
        //Do Nothing
    }

    /**
     * Runs each time the fragment starts, so the list is requested again whenever it comes back
     * into view.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // Both the singleton and its inbox must be non-null; otherwise no request is sent and the
        // list stays as it was.
        if (Pushcamp.getInstance() != null && Pushcamp.getInstance().getInbox() != null)
        {
            Map<String, Object> params = new HashMap<>();
            String msisdn = Pushcamp.getInstance().getMasterIdentifier();
            // The master identifier goes in under "msisdn" only when it exists, so the request can
            // be sent without it.
            if (msisdn != null)
            {
                params.put("msisdn", msisdn);
            }
            // The channel is a fixed value, and topNews false requests the standard news rather
            // than top news.
            params.put("channel", "valvoNix");
            params.put("topNews", false);
            Pushcamp.getInstance().retrieveStandardNews(params, new Result<List<News>, String>()
            {
                @Override
                protected void onSuccess(final List<News> news)
                {
                    // A null or empty result leaves the current list in place instead of clearing
                    // it.
                    if (news != null
                            && !news.isEmpty())
                    {
                        // setNewsList swaps in this list and posts the refresh to the UI thread,
                        // so the callback thread does not matter.
                        mNewsListAdapter.setNewsList(news);
                    }
                }

                @Override
                protected void onFail(String error)
                {

                }
            });
        }
    }
}
