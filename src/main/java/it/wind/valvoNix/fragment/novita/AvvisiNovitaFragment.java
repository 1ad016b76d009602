/*
 * Lists the rich notifications stored in the local notification database, leaving out TRM ones.
 * When a "mid" argument is given, it instead opens that notification's AvvisiDetailFragment
 * straight away. onResume starts GetRNInboxTask, whose constructor shows the progress dialog and
 * replaces rnList. The task's onPostExecute fills rnList from NotificationDBA, broadcasts
 * "badgeUpdate" and posts run to the UI thread, which builds one row per unexpired notification
 * and hides the dialog. A tapped row is marked read and routed to MainSlidingActivity,
 * NovitaFragment or AvvisiDetailFragment depending on its content, and mid is cleared after one
 * resume so later resumes show the list.
 */
package it.wind.valvoNix.fragment.novita;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.ralnevan.rn.NotificationDBA;
import com.ralnevan.rn.RNUtility;
import com.ralnevan.rn.RichNotification;
import com.ralnevan.sdk.NotificationsUtility;
import com.ralnevan.sdk.api.RalnevanSDK;
import com.ralnevan.sdk.metrics.MetricAction;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CheckInOrderRalnevan;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.PushTRMContent;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.NotificheUtils;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Lista delle novita' Avvisi
 */
public class AvvisiNovitaFragment extends ValvoNixFragment {

	/**
	 * Filled by GetRNInboxTask and read by run; a new list is assigned each time the task is
	 * constructed.
	 */
	private List<RichNotification> rnList;
	private Gson gson;
	private View mainView;
	private LinearLayout listView;
	private AQuery aquery = null;
	/**
	 * Notification id taken from the arguments; a non-empty value means open its detail directly,
	 * null or empty means list mode.
	 */
	private String mid;
	
	private Line trmLine;
	private PushTRMContent trm;
	private CheckInOrderRalnevan check;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson=FormattedGsonBuilder.getFormattedParser();
		mid = mArguments.getString("mid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(R.layout.novita_avvisi_list, null);
		
		RalnevanSDK.addMetric(getActivity(), MetricAction.RN_INBOX_CLICKED, null);

		aquery = new AQuery(mContext);
		// The screen view is reported only in list mode, not when jumping straight to a detail.
		if (TextUtils.isEmpty(mid)) {
			/* Google Analytics */
			t = mCallback.getTracker();
			t.setScreenName("Novità avvisi lista - "+(user.isLogged()?"Logged":"Not logged"));
			t.send(new HitBuilders.AppViewBuilder().build());
		}

		if(!TextUtils.isEmpty(mid)){
			Bundle b = new Bundle();
			b.putString("mid", mid);

			AvvisiDetailFragment avvisiDetailFragment = new AvvisiDetailFragment(); 
			avvisiDetailFragment.setArguments(b);
			// Added to the back stack so Back returns to this fragment, whose next onResume then
			// loads the list.
			getFragmentManager().beginTransaction().replace(R.id.novita_container, avvisiDetailFragment, "avvisi-container").addToBackStack(null).commit();

		}

		listView = (LinearLayout) mainView.findViewById(R.id.list);
		


		return mainView;
	}


	@Override
	public void onResume() {
		super.onResume();
		if(TextUtils.isEmpty(mid)){
			String url = NotificationsUtility.getUserRNUrl(mContext)+ "&includePending=true";

			new GetRNInboxTask(url).execute();
		}else{
			// Cleared so that the resume after returning from the detail opened by mid loads the
			// list instead of skipping it again.
			mid = null;
		}
	}

	
	/**
	 * Caches the title, content and image views of one inbox row; the ids are looked up by name
	 * through RNUtility.getResourcesId rather than through R.
	 */
	private class ViewHolder {
		
		TextView titleTV;
		TextView contentTV;
		ImageView imageTV;

		ViewHolder(View base) {
			this.titleTV = (TextView) base
					.findViewById(RNUtility.getResourcesId(mContext, "rn_title", "id"));
			this.contentTV = (TextView) base
					.findViewById(RNUtility.getResourcesId(mContext, "rn_content", "id"));
			this.imageTV = (ImageView) base
					.findViewById(RNUtility.getResourcesId(mContext, "rn_image", "id"));
		}
	}
	

	/**
	 * Must run on the UI thread after GetRNInboxTask has filled rnList; it rebuilds every row from
	 * scratch and hides the progress dialog the task showed.
	 */
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			
			listView.removeAllViews();
			
			int i=0;
			
			// Reverses rnList in place, so rows appear in the opposite order to the one the
			// database returned.
			Collections.reverse(rnList);
			
			// Counts unexpired notifications so the last shown row can be found; with three
			// notifications of which one has expired, visible is 2 and the row where i is 1 loses
			// its separators.
			int visible = 0;
			for (RichNotification r : rnList) {
				if (!r.isExpired()) visible++;
			}
			
			for (final RichNotification rn : rnList) {
				/*
				 * don't show expired feeds
				 */
				if(!rn.isExpired())
				{
					LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					RelativeLayout view = (RelativeLayout) layoutInflater.inflate(RNUtility.getResourcesId(mContext, "list_item_rn_inbox", "layout"), null);

					// The row was just inflated, so a holder is created here and stored as its
					// tag.
					ViewHolder holder = (ViewHolder) view.getTag();
					if (holder == null) {
						holder = new ViewHolder(view);
						view.setTag(holder);
					}

					holder.titleTV.setText(rn.getSubject());

					String short_messge = Tools.nullCleaner(rn.getShortDescription());
					holder.contentTV.setText(rn.getDate() +" "+short_messge);


					if (!TextUtils.isEmpty(rn.getIcon())) {
						// AQuery loads the icon in the background with memory cache on and file
						// cache off; rows without an icon keep the layout's image.
						aquery.id(holder.imageTV).image(rn.getIcon(), true, false);
					}

					view.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							Bundle b = new Bundle();
							b.putBoolean("fromList", true);
							b.putString("mid", rn.getMid());

							RalnevanSDK.addMetric(getActivity(), MetricAction.RN_INBOX_CLICKED, rn.getMid());
							
							NotificationDBA notificationEntity = new NotificationDBA(mContext.getApplicationContext());
							// Marked read before navigating, whichever screen the tap leads to.
							notificationEntity.markAsRead(rn.getMid());
							
							String content = rn.getContent();

							// A non-null Line means the content belongs to a TRM line; the branch
							// below is taken only when that line's number differs from the logged
							// user's, and then MainSlidingActivity handles the content.
							Line l = NotificheUtils.checkTrmLine(content, mContext);
							
							/*
							 * if it's a TRM notif from another line -- hand it over to MainSlidingActivity
							 */
							if (l != null && (l==null || !TextUtils.equals(l.getMsisdn(),user.getMsisdn()))){				

								/* il push parla di un'altra linea */
								Intent actionIntent = new Intent(mContext, MainSlidingActivity.class);
								actionIntent.putExtra("trmContent", content);
								actionIntent.putExtra("com.ralnevan.sdk.NOTIF_ACTION_FLAGS", 0);
								actionIntent.putExtra("mid", rn.getMid());
								// SINGLE_TOP lets a MainSlidingActivity already on top receive the
								// intent through onNewIntent instead of starting a second copy.
								actionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								getActivity().startActivity(actionIntent);
								
							}else{
								if(TextUtils.equals(rn.getActionData(), "#VIDEO")){

									/* Youtube  */
									NovitaFragment ytc = new NovitaFragment();
									b.putString("idPushYouTube", rn.getActionLabel());
									ytc.setArguments(b);
									// The video case replaces the whole mainContainer, not
									// novita_container, and is not added to the back stack; the
									// action label travels as "idPushYouTube".
									getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, ytc, "novita_fragment").commit();
								}else{

									/* Avvisi di default  */							
									AvvisiDetailFragment avvisiDetailFragment = new AvvisiDetailFragment(); 
									avvisiDetailFragment.setArguments(b);
									getFragmentManager().beginTransaction().replace(R.id.novita_container, avvisiDetailFragment, "avvisi-container").addToBackStack(null).commit();
								}
							}
						}
					});

					// i counts only shown rows, so it equals visible minus one at the last of
					// them.
					if(i==visible-1)	{
						((LinearLayout)view.findViewById(R.id.separator)).setVisibility(View.GONE);
						((LinearLayout)view.findViewById(R.id.separator_1)).setVisibility(View.GONE);
					}

					i++;
					listView.addView(view);
				}
			}
			// Hides the dialog shown in GetRNInboxTask's constructor.
			mCallback.hideProgressDialog();
		}
	};

	/**
	 * No work happens in doInBackground; the database read and the filtering run in onPostExecute
	 * on the UI thread.
	 */
	private class GetRNInboxTask extends AsyncTask<Void, Void, Boolean> {

		String queryUrl = null;

		public GetRNInboxTask(String queryUrl) {

			// The constructor runs on the thread creating the task, here the UI thread in
			// onResume, so the dialog appears and rnList is reset before execute.
			mCallback.showProgressDialog();
			rnList = new LinkedList<RichNotification>();
			this.queryUrl = queryUrl;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			NotificationDBA notificationEntity = new NotificationDBA(mContext.getApplicationContext());
			ArrayList<RichNotification> richNotifList = notificationEntity.getAllNotifs();
			rnList.clear();

			Iterator<RichNotification> itr = richNotifList.iterator();

			while(itr.hasNext()){
				RichNotification rn = itr.next();
				// TRM notifications are kept out of the inbox list.
				if(!rn.isTrm()){

					rnList.add(rn);
				}
			}
			Intent i = new Intent("badgeUpdate");
			// With the fragment detached, getActivity() returns null; the exception is caught and
			// only the progress dialog is hidden, so no rows are built.
			try{
				getActivity().sendBroadcast(i);
				getActivity().runOnUiThread(run);
			}catch(Exception e){
				mCallback.hideProgressDialog();				
			}
		}
	}
}
