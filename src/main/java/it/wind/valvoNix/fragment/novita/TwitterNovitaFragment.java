/*
 * Fetches a list of tweets from a remote procedure and draws each one as a row in a vertical
 * layout. On the first resume, when online, the Worklight context is set up and twitts calls the
 * procedure. The JSON reply is parsed with Gson, non-null results are appended to items, and the
 * rows are drawn on the UI thread. Later resumes keep items and only redraw. Tapping a row opens
 * the Twitter app, or the web page when that fails.
 */
package it.wind.valvoNix.fragment.novita;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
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
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.NovitaTwitterResponse;
import it.wind.valvoNix.bean.TwitterResult;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TwitterNovitaFragment extends ValvoNixFragment {
	
	private View mainView;
	/**
	 * Null until the first onResume, which is what makes the fetch run once per fragment instance.
	 */
	private List<TwitterResult> items;
	private LinearLayout listView;
	private Gson gson;
	private NovitaTwitterResponse twResponse;
	private AQuery aquery = null;
	/**
	 * Reads timestamps with a numeric zone offset such as +0000; sdfLast then shows the same
	 * instant as day/month/year in the device's time zone.
	 */
	private SimpleDateFormat sdfFirst = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"); 
	private SimpleDateFormat sdfLast = new SimpleDateFormat("dd/MM/yyyy"); 
	private Resources res;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = getResources();
		// Java field names are matched to lower-case JSON keys split by underscores, so a field
		// createdAt reads the key created_at.
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.novita_twitter, null);
		
		
		aquery = new AQuery(mContext);
		
		t = mCallback.getTracker();
		// The screen name carries the login state, so the two cases are reported apart.
		t.setScreenName("Novità Twitter- " + (user.isLogged() ? "logged" : "not logged"));
		t.send(new  HitBuilders.AppViewBuilder().build());
		
		listView = (LinearLayout) mainView.findViewById(R.id.list);
		return mainView;
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (items == null) {
			items = new ArrayList<TwitterResult>();
			// Offline, items stays an empty list, so later resumes draw nothing and no fetch is
			// tried again.
			if (Tools.isOnline(mContext)) {
				WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
					@Override
					public void onSuccess(WLResponse response) {
						super.onSuccess(response);
						twitts();
					}
					
					@Override
					public void onFailure(WLFailResponse response) {
						super.onFailure(response);
						WindAlert.printGenericError(getActivity(), mCallback);
					}
				});
			}
		}else {
			// updateListView only appends rows, so the old ones must go first or every row would
			// appear twice.
			listView.removeAllViews();
			updateListView();
		}
	}
	
	public void twitts() {
		mCallback.showProgressDialog();
		String adapterName = "AUTHSRVAdapter";
		String procedureName = "socialTwitter";
		mCallback.willCloseLeftMenu(null);

		// The progress dialog shown above is hidden on failure, on an exception, when there are no
		// results, or after the rows are drawn.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40", arg0.getErrorMsg());
				mCallback.hideProgressDialog();

			}

			@Override
			public void onSuccess(WLResponse response) {
				try{
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					// Any exception here, such as a missing JSON body or malformed JSON, reaches
					// the catch, which only hides the dialog.
					if (response.getResponseJSON().toString() != null && !TextUtils.isEmpty(response.getResponseJSON().toString())) {
						twResponse = parseTwitterJson(response.getResponseJSON().toString());
						if (twResponse != null && twResponse.getResults() !=null && twResponse.getResults().size() > 0) {
							for (TwitterResult child: twResponse.getResults()) {
								if (child != null) {
									// items is only appended to, so calling twitts again adds the
									// same tweets a second time.
									items.add(child);
								}
							}
							// updateView hides the dialog once the rows are drawn; returning skips
							// the hide below.
							updateView();
							return;
						}
					}
					mCallback.hideProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
				}
			}
		});

	}
	
	private void updateView() {
		// Rows are built through the Activity's UI thread, where views must be changed; mContext
		// must be an Activity or the cast throws.
		Runnable run = new Runnable() {

			@Override
			public void run() {
				updateListView();
				mCallback.hideProgressDialog();
			}
		};
		((Activity) mContext).runOnUiThread(run);
	}
	
	/**
	 * Adds one row per item, in list order, without clearing; callers clear listView first when
	 * redrawing.
	 */
	public void updateListView() {
		int i = 0;
		for (final TwitterResult itm : items) {
			i++;
			View rowView = LayoutInflater.from(mContext).inflate(R.layout.novita_social_item, null);
			// i counts from 1, so it equals the size only on the last row: with 3 items, only the
			// third row swaps separator for separator_1.
			if (i == items.size()) {
				rowView.findViewById(R.id.separator).setVisibility(View.GONE);
				rowView.findViewById(R.id.separator_1).setVisibility(View.VISIBLE);
			}
			TextView title = (TextView) rowView.findViewById(R.id.nome);
			TextView data = (TextView) rowView.findViewById(R.id.data);
			TextView description = (TextView) rowView.findViewById(R.id.message);
			// A null item still adds a row, keeping the layout's own texts.
			if (itm != null) {
				title.setText("Wind");
				if (!TextUtils.isEmpty(itm.getText())) {
					// Tweet text is rendered as HTML, so tags and entities show as formatted text.
					Spanned content = Html.fromHtml(itm.getText());
					description.setVisibility(View.VISIBLE);
					description.setText(content);
				}else {
					description.setVisibility(View.GONE);
				}
				Tools.windLog("155_40", "Created at: " + itm.getCreated_at());
				if (!TextUtils.isEmpty(itm.getCreated_at())) {
					data.setVisibility(View.VISIBLE);
					try {
						// A timestamp in any other format throws ParseException, and the date is
						// hidden.
						Date date = sdfFirst.parse(itm.getCreated_at());
						Tools.windLog("155_40", "Created at: " + date);
						data.setText(sdfLast.format(date));
						
					} catch (ParseException e) {
						e.printStackTrace();
						data.setVisibility(View.GONE);
					}
				}else {
					data.setVisibility(View.GONE);
				}
			}
			ImageView logo = (ImageView) rowView.findViewById(R.id.logo);
			logo.setImageResource(R.drawable.placeholder_social);
			rowView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
					    Intent intent = getOpenTwitterIntent(mContext.getApplicationContext(), itm.getId());
					    mContext.startActivity(intent);
					} catch (Exception e) {
					    // If starting the app intent fails, the web page opens instead.
					    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/WindItalia"))); //catches and opens a url to the desired page
					} 
				}
			});
			
			listView.addView(rowView);
		}
	}
	
	/**
	 * getPackageInfo throws when the Twitter app is not installed, which selects the web page;
	 * otherwise the app opens a fixed user profile.
	 */
	public static Intent getOpenTwitterIntent(Context context, String id) {
	     Intent intent;
	     try {
	         context.getPackageManager().getPackageInfo("com.twitter.android", 0);
	         intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("twitter://user?user_id=" + "172394505"));
	     } catch (Exception e) {
	         intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/WindItalia"));
	     }
	     return intent;
	}
	
	public NovitaTwitterResponse parseTwitterJson(String json) {
		// Null or empty input gives null; malformed JSON makes Gson throw, which the caller
		// catches.
		return json != null && !TextUtils.isEmpty(json) ? gson.fromJson(json, NovitaTwitterResponse.class) : null;
	}
}
