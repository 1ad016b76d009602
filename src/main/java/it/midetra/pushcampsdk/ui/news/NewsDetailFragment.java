/*
 * Shows the detail of a single news item whose id comes from the fragment arguments. onCreate
 * reads the id, and onCreateView inflates the layout and then calls initializeElements, which
 * needs both the id and the inflated view. That method wires the action button to fire the
 * observer and, if an id is present, asks the Pushcamp singleton for the item's details. When they
 * arrive, it fills the title, short description and image on the activity's UI thread. Hosts
 * register PushcampNewsHelperListener values through the returned Observable to receive
 * onCallToAction when the button is pressed.
 */
package it.midetra.pushcampsdk.ui.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import it.midetra.pushcampsdk.Pushcamp;
import it.midetra.pushcampsdk.R;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.foundations.async.Result;
import it.midetra.pushcampsdk.foundations.events.Observable;
import it.midetra.pushcampsdk.foundations.events.Observer;
import it.midetra.pushcampsdk.foundations.helpers.image.ImageLoader;
import it.midetra.pushcampsdk.ui.helpers.PushcampNewsHelperListener;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailFragment extends Fragment
{
    public static final String TAG = "NewsDetailFragment";
    /**
     * Assigned in onCreateView just before initializeElements runs, which looks up every child
     * view through it.
     */
    protected View mView;
    /**
     * Stays null when the arguments have no "NEWS_ID" entry, and then no detail request is made.
     */
    private String newsId;

    /**
     * Stores the id under the same "NEWS_ID" key that onCreate reads back, so the fragment should
     * be created through this factory.
     */
    public static NewsDetailFragment newInstance(String newsId)
    {
        NewsDetailFragment pushcampDetailTopicFragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("NEWS_ID", newsId);
        pushcampDetailTopicFragment.setArguments(bundle);
        return pushcampDetailTopicFragment;
    }

    /**
     * Holds the listeners to notify; callers reach it only through the Observable-typed getter
     * below.
     */
    private Observer<PushcampNewsHelperListener> observer = new Observer<>();

    public Observable<PushcampNewsHelperListener> getPushcampNewsHelperObservable()
    {
        return observer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so newsId is already set when initializeElements
        // checks it.
        Bundle arguments = getArguments();
        if (arguments.containsKey("NEWS_ID"))
        {
            newsId = getArguments().getString("NEWS_ID");
        }
    }

    private void initializeElements()
    {
        final TextView mTextViewTitle = (TextView) mView.findViewById(R.id.text_view_title);
        // The title is made bold in code; the other text keeps the layout's style.
        mTextViewTitle.setTypeface(null, Typeface.BOLD);
        final TextView mTextViewContent = (TextView) mView.findViewById(R.id.text_view_content);
        final ImageView mImageViewContent = (ImageView) mView.findViewById(R.id.image_view_content);
        final AppCompatButton mAppCompatButtonAction = (AppCompatButton) mView.findViewById(R.id.button_action);
        mAppCompatButtonAction.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each value passed to onFire gets onCallToAction; null values are skipped.
                observer.fire(new Observer.Fireable<PushcampNewsHelperListener>()
                {

                    @Override
                    public void onFire(PushcampNewsHelperListener value)
                    {
                        if (value != null)
                        {
                            value.onCallToAction();
                        }
                    }
                });
            }
        });
        // Without an id the views keep whatever the layout inflated.
        if (newsId != null)
        {
            Map<String, Object> body = new HashMap<>();
            body.put("newsId", newsId);
            // The request body carries just one entry, the id under the key "newsId".
            Pushcamp.getInstance().retrieveDetails(body, new Result<News, String>()
            {
                @Override
                protected void onSuccess(final News news)
                {
                    // The callback can come after the fragment has left its activity or while the
                    // activity is finishing, so the views are only touched when an activity is
                    // still live.
                    if (news != null
                            && getActivity() != null
                            && !getActivity().isFinishing())
                    {
                        // Posting to the UI thread lets the callback run on any thread while the
                        // view updates still happen on the main one.
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mTextViewTitle.setText(news.getTitle());
                                mTextViewContent.setText(news.getShortDescription());
                                // The campaign icon drawable is passed as the fallback image for
                                // the URL load.
                                ImageLoader.loadImage(mImageViewContent,
                                        news.getImageUrl(),
                                        ImageLoader.ImageLoaderType.URL,
                                        R.drawable.vector_drawable_icon_campaign,
                                        false,
                                        null);
                            }
                        });
                    }
                }

                // A failed request changes nothing, so the inflated layout stays on screen.
                @Override
                protected void onFail(String error)
                {

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        mView = inflater.inflate(R.layout.fragment_news_detail, container, false);
        initializeElements();
        return mView;
    }

}
