/*
 * Shows the entries of a Facebook page feed as rows and opens the page in the Facebook app or the
 * browser on tap. The first onResume creates items and, if online, starts FacebookTask. Its
 * doInBackground posts to the feed URL, parses the JSON with Gson and collects non-null entries;
 * onPostExecute then appends them to items on the UI thread and calls updateListView. Later
 * resumes skip the network and redraw the rows from items. Each entry's content is turned from
 * HTML into plain text, its first URL is put on its own line and runs of spaces are collapsed.
 */
package it.wind.valvoNix.fragment.novita;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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
import com.google.gson.JsonParseException;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Entry;
import it.wind.valvoNix.bean.NovitaFacebookResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class FacebookNovitaFragment extends ValvoNixFragment {

	private Gson gson;
	private NovitaFacebookResponse fbResponse;
	private List<Entry> items;
	private View mainView;
	
	private LinearLayout listView;
	private AQuery aquery = null;

	/**
	 * Parses the published value, which must carry a numeric zone offset such as +0000; sdfLast
	 * then shows only day, month and year. Both formats are used only on the UI thread, in
	 * updateListView.
	 */
	private SimpleDateFormat sdfFirst = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
	private SimpleDateFormat sdfLast = new SimpleDateFormat("dd/MM/yyyy");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gson=FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mainView = LayoutInflater.from(mContext).inflate(R.layout.novita_facebook, null);
		
		listView = (LinearLayout) mainView.findViewById(R.id.list);
		aquery = new AQuery(mContext);
		
		/* Google Analytics */
		t = mCallback.getTracker();
		t.setScreenName("Novità Facebook - "+ (user.isLogged() ? "logged" : "not logged"));
		t.send(new HitBuilders.AppViewBuilder().build());
		
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// A null items marks the first resume; it is created before the task starts, so every
		// later resume, including one after an offline first resume, only redraws and never
		// fetches.
		if (items==null) {
			items = new ArrayList<Entry>();
			if (Tools.isOnline(mContext)) {
				new FacebookTask().execute();
			}
		} else {
			// Cleared first because updateListView only appends rows.
			listView.removeAllViews();
			updateListView();
		}

	}

	public void updateListView() {
		// i starts at 0 and is raised before each row, so the last row is the one where i equals
		// the size; with three entries the third row hides separator and shows separator_1.
		int i = 0;
		for (final Entry itm : items) {
			i = i + 1;
			View rowView = LayoutInflater.from(mContext).inflate(
					R.layout.novita_social_item, null);

			if (i == items.size())
			{
				rowView.findViewById(R.id.separator).setVisibility(View.GONE);
				rowView.findViewById(R.id.separator_1).setVisibility(View.VISIBLE);
			}
			
			TextView title = (TextView) rowView.findViewById(R.id.nome);
			TextView data = (TextView) rowView.findViewById(R.id.data);
			TextView description = (TextView) rowView
					.findViewById(R.id.message);

			if (itm != null) {

				// The author name becomes the title; with no name the title view is hidden.
				if (itm.getAuthor() != null && itm.getAuthor().getName() != null && !TextUtils.isEmpty(itm.getAuthor().getName())) {
					title.setVisibility(View.VISIBLE);
					title.setText(itm.getAuthor().getName());
				} else {
					title.setVisibility(View.GONE);
				}
				
				if (itm.getContent() != null && !TextUtils.isEmpty(itm.getContent())) {

					// fromHtml drops the markup, and newlines, non-breaking spaces and object
					// replacement characters become spaces; trim() also keeps the text from ending
					// in a space, which deleteSpaceString requires.
					String content = Html.fromHtml(itm.getContent()).toString()
							.replace('\n', ' ').replace('\u00A0', ' ')
							.replace('\uFFFC', ' ').trim();
					// correctContent runs first; the newlines it adds are not spaces, so
					// deleteSpaceString keeps them.
					content = deleteSpaceString(correctContent(content));
					description.setVisibility(View.VISIBLE);
					description.setText(content);
				} else {
					description.setVisibility(View.GONE);	
				}

				if (itm.getPublished() != null && !TextUtils.isEmpty(itm.getPublished())) {			

					data.setVisibility(View.VISIBLE);
					// A value the pattern can't parse hides the date view instead of showing the
					// raw text.
					try {
						Date date = sdfFirst.parse(itm.getPublished());
						data.setText(sdfLast.format(date));
					} catch (ParseException e) {
						e.printStackTrace();
						data.setVisibility(View.GONE);
					}

				} else {
					data.setVisibility(View.GONE);
				}			
			}

			((ImageView)rowView.findViewById(R.id.logo)).setImageResource(R.drawable.placeholder_social);
			
			rowView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// If starting the app intent throws, for example when no activity handles it,
					// the browser opens the page instead.
					try {
						Intent intent = getOpenFacebookIntent(
								mContext.getApplicationContext(), itm.getId());
						mContext.startActivity(intent);
					} catch (Exception e) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/ExamplePage")));
					}
				}
			});
			listView.addView(rowView);
		}
	}

	/**
	 * Each run of adjacent spaces is collapsed to one. For example, "a  b" and "a   b" both give
	 * "a b". A trailing space would make charAt(j + 1) throw, so the input must not end with
	 * a space.
	 */
	protected String deleteSpaceString(String content) {
		String finale = "";
		for (int j = 0; j < content.length(); j++) {
			char item = content.charAt(j);
			if (item == ' ' && content.charAt(j + 1) == ' ') {
				continue;
			} else {
				finale = finale + item;
			}
		}
		return finale;
	}

	/**
	 * Finds only the first http or https URL and puts a newline before and after every occurrence
	 * of that exact text; text without a URL comes back unchanged.
	 */
	protected String correctContent(String content) {
		String re1 = ".*?"; // Non-greedy match on filler
		// Group 1 takes the scheme, "://", at least one word character, an optional "/", "|" or
		// ".", then every following character up to whitespace or a double quote.
		String re2 = "((?:http|https)(?::\\/{2}[\\w]+)(?:[\\/|\\.]?)(?:[^\\s\"]*))"; // HTTP URL 1

		// CASE_INSENSITIVE also matches an upper-case scheme; DOTALL lets the leading filler cross
		// line breaks.
		Pattern p = Pattern.compile(re1 + re2, Pattern.CASE_INSENSITIVE
				| Pattern.DOTALL);
		Matcher m = p.matcher(content);
		if (m.find()) {
			String httpurl1 = m.group(1);
			content = content.replace(httpurl1, "\n" + httpurl1 + "\n");
		}
		return content;
	}

	class FacebookTask extends AsyncTask<Void,String,Void>{
		/**
		 * Entries gathered on the background thread wait here until onPostExecute, so items is
		 * only changed on the UI thread.
		 */
		private final List<Entry> fetched = new ArrayList<Entry>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mCallback.showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			HttpClient httpClient=new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			// Connecting, socket reads and waiting for a pooled connection each time out after 30
			// seconds.
			HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
			ConnManagerParams.setTimeout(httpParams, (long) (30 * 1000));

			HttpPost httpPost = null;

			httpPost = new HttpPost("https://www.facebook.com/feeds/page.php?id=000000000000000&format=json");

			HttpResponse httpResponse = null;

			try {
				httpResponse = httpClient.execute(httpPost);

				// Any status other than 200 leaves fetched empty.
				if(httpResponse.getStatusLine().getStatusCode()==HttpURLConnection.HTTP_OK){

					String responseString = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					Tools.windLog("Http Response:", responseString);

					if(responseString!=null && !TextUtils.isEmpty(responseString)){

						// Malformed JSON throws JsonParseException, which is caught below.
						fbResponse = (NovitaFacebookResponse)gson.fromJson(responseString, NovitaFacebookResponse.class);
						if(fbResponse!=null && fbResponse.getEntries()!=null && fbResponse.getEntries().size()>0){

							for(Entry child : fbResponse.getEntries()){
								if (child!=null){
									fetched.add(child);
								}
							}
						}
					}

				}
			} catch (ClientProtocolException e) {
				// Failures are only logged; items stays as it was and onPostExecute still hides
				// the dialog.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JsonParseException e) {
				e.printStackTrace();
			} finally {
				// Shutting down the connection manager releases the client's connections whether
				// or not the request succeeded.
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void response){
			items.addAll(fetched);
			// Rows are drawn only when there is at least one entry; the dialog is hidden either
			// way.
			if(items!=null && items.size()>0){

				updateListView();
			}
			mCallback.hideProgressDialog();
		}
	}  

	/**
	 * getPackageInfo throws when the Facebook app package is not installed, which selects the web
	 * address instead of the app's page URI.
	 */
	public static Intent getOpenFacebookIntent(Context context, String object) {
		Intent intent;
		try {
			context.getPackageManager().getPackageInfo(
					"com.facebook.katana", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("fb://page/000000000000000"));
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/ExamplePage"));
		}
		return intent;
	}
}
