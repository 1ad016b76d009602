/*
 * Shows the recent activities of one channel, fetched from the YouTube Data API, as a list of
 * video rows, and opens a detail fragment with a video's comment threads when a row is tapped.
 * onResume starts YoutubeTask only while youtube is still null and the device is online; otherwise
 * it redraws the rows from the cached response. YoutubeTask stores the parsed response in youtube.
 * When the fragment was opened from a push (idPushYouTube and mid both set), it marks that
 * notification read and starts YouTubeCommentiTask for the matching video. YouTubeCommentiTask
 * fills youtubeCommenti, adds YouTubeNovitaDetailFragment on the back stack and redraws the list
 * through loadResult.
 */
package it.wind.valvoNix.fragment.novita;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.ralnevan.rn.HttpHelper;
import com.ralnevan.rn.NotificationDBA;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.YoutubeObj;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class YouTubeNovitaFragment extends ValvoNixFragment  {

    private View mainView;
    private Gson gson;
    private LinearLayout listView;
    private AQuery aquery = null;
    /**
     * youtube caches the activity list across resumes and stays null when the request fails or
     * returns a non-200 code, so the next onResume tries again; youtubeCommenti holds the comments
     * of the most recently tapped video only.
     */
    public YoutubeObj youtube, youtubeCommenti;

    /**
     * Notification id from the arguments; YoutubeTask marks it read when the fragment was opened
     * from a push.
     */
    private String mid;
    /**
     * Video id to open automatically once the list arrives; it is read in
     * YoutubeTask.onPostExecute, so a change through setYouTubeId counts only if it happens before
     * then.
     */
    private String idPushYouTube;
    /**
     * sdf1 parses the publishedAt value, and sdf formats it for display. DateFormat.parse(String)
     * stops after the seconds, so any fraction is ignored; a trailing Z marks UTC (sdf1Utc),
     * otherwise the time is read in the device time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private SimpleDateFormat sdf1Utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    {
        sdf1Utc.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = FormattedGsonBuilder.getFormattedParser();
        // getArguments() must be non-null here; absent keys leave mid or idPushYouTube null, which
        // turns off the push handling.
        mid = getArguments().getString("mid");
        idPushYouTube = getArguments().getString("idPushYouTube");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.novita_youtube, null);
        aquery = new AQuery(mContext);
        listView = (LinearLayout) mainView.findViewById(R.id.list);

        // Reports a screen view whose name records whether the user is logged in.
        t = mCallback.getTracker();
        t.setScreenName("Novità Youtube lista - " + (user.isLogged() ? "logged" : "not logged"));
        t.send(new HitBuilders.AppViewBuilder().build());
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume with no cached data hits the network; an offline resume shows
        // nothing and leaves youtube null for the next attempt.
        if(youtube == null) {
            if(Tools.isOnline(mContext)) {
                new YoutubeTask().execute();
            }
        } else {
            if(youtube.getItems() != null && youtube.getItems().size() > 0)
                updateListView();
        }
    }

    /**
     * Posts updateListView to the UI thread through the hosting Activity, so mContext must be an
     * Activity.
     */
    public void loadResult() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                updateListView();
            }
        };
        ((Activity)mContext).runOnUiThread(run);
    }

    /**
     * Rebuilds every row from youtube.getItems(); removeAllViews first keeps repeated calls from
     * duplicating rows. youtube and its item list must be non-null.
     */
    public void updateListView() {
        listView.removeAllViews();
        int i = 0;
        for(final YoutubeObj.Items itm:youtube.getItems()) {
            View rowView = ((LayoutInflater)mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.novita_video_item, null);

            // The pre-increment makes i run from 1 to n, so only the last row swaps separators:
            // with 3 items, the third row hides separator and shows separator_1.
            if(++i == youtube.getItems().size()) {
                rowView.findViewById(R.id.separator).setVisibility(View.GONE);
                rowView.findViewById(R.id.separator_1).setVisibility(View.VISIBLE);
            }
            TextView title = (TextView) rowView.findViewById(R.id.title);
            TextView data = (TextView) rowView.findViewById(R.id.data);
            TextView description = (TextView) rowView.findViewById(R.id.dettaglio);
            ImageView image = (ImageView) rowView.findViewById(R.id.image);

            if(itm != null) {
                if(itm.getSnippet() != null && !TextUtils.isEmpty(itm.getSnippet().getTitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(itm.getSnippet().getTitle());
                } else {
                    title.setVisibility(View.GONE);
                }

                if(itm.getSnippet().getDescription() != null && !TextUtils.isEmpty(itm.getSnippet().getDescription())) {
                    // The description is rendered as HTML, so tags in it become formatting instead
                    // of literal text.
                    Spanned content = Html.fromHtml(itm.getSnippet().getDescription());
                    description.setVisibility(View.VISIBLE);
                    description.setText(content);
                } else {
                    description.setVisibility(View.GONE);
                }

                if(itm.getSnippet().getPublishedAt() != null) {
                    data.setVisibility(View.VISIBLE);
                    try {
                        String published = itm.getSnippet().getPublishedAt();
                        // A value ending in Z is read as UTC; any other value is read in the
                        // device zone. Either way the text is shown as day/month/year hour:minute
                        // in the device zone.
                        Date last_update = (published.endsWith("Z") ? sdf1Utc : sdf1).parse(published);
                        data.setText(sdf.format(last_update));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    data.setVisibility(View.GONE);
                }

                // Prefers the medium thumbnail, falls back to the default one and hides the image
                // when neither has a URL; AQuery caches the loaded image in memory and on disk.
                if(itm.getSnippet().getThumbnails().getMedium() != null && !TextUtils.isEmpty(itm.getSnippet().getThumbnails().getMedium().getUrl())) {
                    image.setVisibility(View.VISIBLE);
                    aquery.id(image).image(itm.getSnippet().getThumbnails().getMedium().getUrl(),
                            true /*memoryCache*/, true/*fileCache*/);
                } else if (itm.getSnippet().getThumbnails().getDef() != null && !TextUtils.isEmpty(itm.getSnippet().getThumbnails().getDef().getUrl())) {
                    image.setVisibility(View.VISIBLE);
                    aquery.id(image).image(itm.getSnippet().getThumbnails().getDef().getUrl(),
                            true /*memoryCache*/, true/*fileCache*/);
                } else {
                    image.setVisibility(View.GONE);
                }
            }
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itm != null) {
                        // A tap while offline does nothing; each online tap starts a new comment
                        // request.
                        if(Tools.isOnline(mContext)) {
                            new YouTubeCommentiTask().setPressedItem(itm).execute();
                        }
                    }
                }
            });
            listView.addView(rowView);
        }
    }

    public void setYouTubeId(String ytid) {
        idPushYouTube = ytid;
    }

    /**
     * Fetches the comment threads of one video and then opens the detail screen; setPressedItem
     * must be called before execute, and it returns this so the two can be chained.
     */
    class YouTubeCommentiTask extends AsyncTask<Void, String, Void> {
        private YoutubeObj.Items pressedItem;
        public YouTubeCommentiTask setPressedItem(YoutubeObj.Items pressedItem) {
            this.pressedItem = pressedItem;
            return this;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCallback.showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Starts from an empty result so a failed request gives the detail screen an empty
            // comment list instead of a previous video's comments.
            youtubeCommenti = new YoutubeObj("", "", "", null, new ArrayList<YoutubeObj.Items>());
            try {
                // The video id comes from the item's contentDetails.upload and replaces the
                // placeholder in the URL.
                HttpHelper.Response res =  HttpHelper.get("https://www.googleapis.com/youtube/v3/commentThreads?part=snippet&videoId=<$1s>&key=YOUR_API_KEY".replace("<$1s>",
                        pressedItem.getContentDetails().getUpload().getVideoId()));
                if(res.getHttpResponseCode() == 200) {
                    youtubeCommenti = gson.fromJson(res.getResponseMessage(), YoutubeObj.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void responce) {
            // Hides the dialog and then adds the detail fragment over novita_container with add,
            // not replace, so the list stays underneath and Back returns to it. Any exception is
            // ignored.
            try {
                mCallback.hideProgressDialog();
                YouTubeNovitaDetailFragment youTubeNovitaDetailFragment = new YouTubeNovitaDetailFragment();
                Bundle b = new Bundle();
                youTubeNovitaDetailFragment.setArguments(b);
                youTubeNovitaDetailFragment.setCommenti(youtubeCommenti).setPressedItem(pressedItem);
                getFragmentManager().
                        beginTransaction().
                        add(R.id.novita_container, youTubeNovitaDetailFragment, "avvisi-container").
                        addToBackStack(null).
                        commit();
                // Redraws the list; when this task was started from a push, this is the only place
                // the list gets drawn.
                loadResult();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Loads up to 30 activities of the channel (maxResults=30), with snippet and contentDetails,
     * into youtube.
     */
    class YoutubeTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mCallback.showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                HttpHelper.Response res =  HttpHelper.get("https://www.googleapis.com/youtube/v3/activities?part=snippet%2CcontentDetails&channelId=YOUR_CHANNEL_ID&maxResults=30&key=YOUR_API_KEY");
                if(res.getHttpResponseCode() == 200) {
                    youtube = gson.fromJson(res.getResponseMessage(), YoutubeObj.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void responce) {
            // With no items nothing is drawn, but the progress dialog is still hidden below.
            if(youtube != null && youtube.getItems() != null && youtube.getItems().size() > 0) {
                Tools.windLog("155_40", "YOU TUBE NOVITA' - id pari a" + idPushYouTube);
                // Opened from a push: mark it read and open the pushed video if it is in the list
                if(!TextUtils.isEmpty(idPushYouTube) && !TextUtils.isEmpty(mid)) {
                    try{
                        // Marks the push notification read, then passes the remaining unread count
                        // to the menu badge.
                        NotificationDBA notificationEntity = new NotificationDBA(mContext);
                        notificationEntity.markAsRead(mid);
                        mCallback.updateMenuNotifiche(notificationEntity.getNotReadNotify().size());
                    } catch(Exception e) {

                    } finally {
                        // In finally, so the badgeUpdate broadcast goes out even when the database
                        // step throws; getActivity() is checked because the fragment may already
                        // be detached.
                        Intent i = new Intent("badgeUpdate");
                        Activity activity = getActivity();
                        if(activity != null) {
                            activity.sendBroadcast(i);
                        }
                    }

                    // The loop does not stop at a match: each item whose video id equals
                    // idPushYouTube starts its own comment task, and that task redraws the list.
                    boolean trovatoVideo = false;
                    for(YoutubeObj.Items item:youtube.getItems()) {
                        Tools.windLog("155_40", "YOU TUBE NOVITA' - " + item.getContentDetails().getUpload().getVideoId() + " = " + idPushYouTube);
                        if(item.getContentDetails().getUpload().getVideoId().equals(idPushYouTube)) {
                            trovatoVideo = true;
                            new YouTubeCommentiTask().setPressedItem(item).execute();
                        }
                    }

                    // With no matching video, the list is drawn here instead.
                    if(!trovatoVideo) {
                        loadResult();
                    }
                }
                else {
                    loadResult();
                }
            }

            // Hides the dialog shown in this task's onPreExecute.
            mCallback.hideProgressDialog();
        }
    }
}
