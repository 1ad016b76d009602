/*
 * Lists the rich TRM notifications that belong to the logged user's line as rows in a
 * LinearLayout. onCreateView sets up the header, analytics and the friends-referral panel.
 * onResume starts a GetRNInboxTask, which shows the progress dialog and resets rnList. The task's
 * onPostExecute fills rnList from the local notification database and then runs `run`, which
 * builds the rows and hides the dialog. Clicking a row marks the notification as read, refreshes
 * the badge, and then opens a URL, the dialer or an offer screen, depending on the notification's
 * action type.
 */
package it.wind.valvoNix.fragment.novita;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Html;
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

import it.wind.valvoNix.ValvoNixApplication;
import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CheckInOrderRalnevan;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.PushTRMContent;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.offerta.OffertaFissoTabManager;
import it.wind.valvoNix.fragment.offerta.OffertaMobileTabManager;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.NotificheUtils;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OfferteNovitaFragment extends ValvoNixFragment {
	
	private Line trmLine;
	
	
	private LinearLayout listView;
	
	private Gson gson;

	private Boolean isParent = false;

	/**
	 * Shared by GetRNInboxTask, which refills it, and `run`, which reverses it and renders it.
	 */
	private List<RichNotification> rnList;

	private PushTRMContent trm;

	private AQuery aquery = null;

	private RelativeLayout porta_amici_access;
	private String description_pita;
	private View mainView;

	private CheckInOrderRalnevan check;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        gson = FormattedGsonBuilder.getFormattedParser();

		aquery = new AQuery(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mainView = LayoutInflater.from(mContext).inflate(
				R.layout.novita_avvisi_list, null);

		// The screen name carries the line type, so hits are split per line type.
		t = mCallback.getTracker();
		t.setScreenName("Offerte per te lista - " + user.getLineType());
		t.send(new HitBuilders.AppViewBuilder().build());


        try {
            // A null list or a ClassCastException from getText falls back to an empty description
            // rather than failing view creation.
            description_pita = ValvoNixApplication.getListTexts()
                    .getText("PITA_DESCRIPTION_OFFERTA");
        } catch (NullPointerException npe) {
            description_pita = "";
            npe.printStackTrace();
        } catch (ClassCastException cce) {
            description_pita = "";
            cce.printStackTrace();
        }

        listView = (LinearLayout) this.mainView.findViewById(R.id.list);
		porta_amici_access = (RelativeLayout) this.mainView
				.findViewById(R.id.porta_amici_access);
		RelativeLayout offerta_msisdn_container = (RelativeLayout) this.mainView.findViewById(R.id.offerta_msisdn_container);
		offerta_msisdn_container.setVisibility(View.VISIBLE);
		
		TextView offerta_msisdn_header = (TextView) this.mainView.findViewById(R.id.offerta_msisdn_header);
		// The string resource is formatted with the user's msisdn and then parsed as HTML.
		offerta_msisdn_header.setText(Html.fromHtml(mRes.getString(R.string.offerte_msisdn_lista, user.getMsisdn())));
		
		((TextView) porta_amici_access.findViewById(R.id.description))
				.setText(description_pita);

        RalnevanSDK.addMetric(mContext.getApplicationContext(),
                MetricAction.RN_INBOX_CLICKED, null);

        // The referral entry is shown only for PRE lines that are MGM and not SME; otherwise it
        // keeps its layout visibility.
        if (TextUtils.equals("PRE",user.getLineType()) && user.isMGM() && !user.isSme()) {
            porta_amici_access.setVisibility(View.VISIBLE);
            porta_amici_access.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OffertaMobileTabManager omf = new OffertaMobileTabManager();
                    Bundle b = new Bundle();
                    b.putString("action", "pita");
                    omf.setArguments(b);
                    // Replaces the whole main container, not this child, with the mobile offers
                    // manager opened on its "pita" action.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.mainContainer, omf, "offerta_fragment")
                            .commit();



                }
            });

        }


		return this.mainView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Built on every resume from the user's notification URL with includePending=true
		// appended, and passed to the task.
		String url = NotificationsUtility.getUserRNUrl(mContext)+"&includePending=true";

        // A new task on each resume, since an AsyncTask instance can execute only once.
        new GetRNInboxTask(url)
                .execute();

	}
	
	Runnable run = new Runnable() {
		@Override
		public void run() {
			
			
			int i = 0;
			
			listView.removeAllViews();
			
			
			// Reverses the list in place; this happens once per load because onPostExecute
			// rebuilds rnList before each run.
			Collections.reverse(rnList);
			
			

			for (final RichNotification rn : rnList) {
				// Expiry is filtered here, not in the task; checkTRM can also drop a row.
				if (rn.isExpired()) continue;
				if (!NotificheUtils.checkTRM(rn, mContext)) continue;			
				
				LayoutInflater layoutInflater = (LayoutInflater) mContext
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		        // The row layout is looked up by name through RNUtility rather than through R.
		        RelativeLayout view = (RelativeLayout) layoutInflater.inflate(RNUtility.getResourcesId(mContext, "list_item_rn_inbox", "layout"), null);
		        
		        
		        // The holder is cached in the view's tag, so its view lookups by name run once per
		        // row.
		        ViewHolder holder = (ViewHolder)view.getTag();


		        if (holder == null) {
		        	holder = new ViewHolder(view);
		            view.setTag(holder);
		        } 
		        
		        holder.titleTV.setText(rn.getSubject());
		        String shortMessage = rn.getShortDescription();
		        
		        
				shortMessage = Tools.nullCleaner(shortMessage);
		        
		        
		        // Row text is the notification date, a space, then the short description after
		        // Tools.nullCleaner.
		        holder.contentTV.setText(  rn.getDate() + " " + shortMessage);
		        if (!TextUtils.isEmpty(rn.getIcon())) {
                    aquery.id(holder.imageTV).image(rn.getIcon(), true, false);
		        }

		        view.setOnClickListener(new View.OnClickListener() {		         
		            @Override
		            public void onClick(View v) {
		            	
		            	// Records the action metric with the mid before any navigation.
		            	RalnevanSDK.addMetric(mContext.getApplicationContext(), MetricAction.NOTIF_RICH_ACTION, rn.getMid());

		            	try {
                            try {
                                NotificationDBA notificationEntity = new NotificationDBA(mContext);
                                notificationEntity.markAsRead(rn
                                        .getMid());
                                // Sets the menu badge to 0 rather than recounting unread
                                // notifications.
                                mCallback.updateMenuNotifiche(0);

                            } catch (Exception e) {
                                // badge update is best effort

                            } finally {
                                // Sent in finally so the badge broadcast goes out even when
                                // marking as read failed.
                                Intent i = new
                                        Intent("badgeUpdate");
                                getActivity().sendBroadcast(i);
                            }


		            		// WEB opens actionData with ACTION_VIEW, PHN opens the dialer with
		            		// "tel:" + actionData, and CST opens an offer manager; any other type
		            		// only marks the notification read.
		            		if (rn.getActionType().equals("WEB")) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rn.getActionData()));
                                startActivity(browserIntent);
                            } else if (rn.getActionType().equals("PHN")) {

                                // ACTION_DIAL only fills in the number, so no call permission is
                                // needed.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + rn.getActionData()));
                                startActivity(callIntent);
                            } else if (rn.getActionType().equals("CST")) {

                                ValvoNixFragment fragment;
                                // FISSO lines get the fixed-line offer manager and every other
                                // line type gets the mobile one.
                                if (user.getLineType().equals("FISSO")) {
                                    fragment = new OffertaFissoTabManager();
                                } else {
                                    fragment = new OffertaMobileTabManager();
                                }


                                // The offer manager gets the mid with action "TRM" and the novita
                                // flag.
                                Bundle b = new Bundle();
                                b.putString("mid", rn.getMid());
                                b.putString("action", "TRM");
                                b.putBoolean("novita", true);
                                fragment.setArguments(b);

                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.mainContainer, fragment, "offerte_xte_fragment")
                                        .commit();


                            }
                        } catch (Exception e) {
                            // Any failure, such as a null action type or no activity for the
                            // intent, ends in a generic error alert.
                            e.printStackTrace();
                            WindAlert wa = new WindAlert(
                                    (Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();
                        }
		            }
		        }); 
		        

				// i counts the rows built so far; for example, with three notifications all shown,
				// the third row (i = 2) loses its separators.
				if (i == rnList.size()-1) {
					
					((LinearLayout)view.findViewById(R.id.separator)).setVisibility(View.GONE);
					((LinearLayout)view.findViewById(R.id.separator_1)).setVisibility(View.GONE);
				}
				
				i++;
				
				listView.addView(view);
				
			}
			

			// The last row actually displayed never shows separators.
			if (listView.getChildCount() > 0) {
				// getChildCount() - 1 picks the last row actually added, for example index 3 when
				// four rows were shown.
				View lastRow = listView.getChildAt(listView.getChildCount() - 1);
				((LinearLayout)lastRow.findViewById(R.id.separator)).setVisibility(View.GONE);
				((LinearLayout)lastRow.findViewById(R.id.separator_1)).setVisibility(View.GONE);
			}

			// Hides the dialog that the task's constructor showed.
			mCallback.hideProgressDialog();
		}
	};
	
	


	/**
	 * Loads the inbox: the constructor runs on the caller's thread, and doInBackground does no
	 * work, so the database read happens in onPostExecute on the main thread.
	 */
	private class GetRNInboxTask extends AsyncTask<Void, Void, Boolean> {
		String queryUrl = null;

		public GetRNInboxTask(String queryUrl) {
			// The dialog is shown and rnList is replaced as soon as the task is created, before
			// execute().
			mCallback.showProgressDialog();
			rnList = new LinkedList<>();
			this.queryUrl = queryUrl;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

            NotificationDBA notificationEntity = new NotificationDBA(mContext.getApplicationContext());
            ArrayList<RichNotification> richNotifList = notificationEntity.getAllTRM();
            rnList.clear();

            Iterator<RichNotification> itr = richNotifList.iterator();

            while (itr.hasNext()) {
                RichNotification rn = itr.next();
                // Matches a notification only when checkTrmLine resolves its content to a line
                // with the same msisdn as the logged user.
                if (rn.isTrm()) {
                    String content = rn.getContent();
                    Line l = NotificheUtils.checkTrmLine(content, mContext);
                    if (l != null && TextUtils.equals(l.getMsisdn(), user.getMsisdn()))
                        rnList.add(rn);


                }
            }

            try {
                // onPostExecute already runs on the main thread, so runOnUiThread executes run at
                // once; a failure such as a detached fragment's null activity still hides the
                // dialog.
                getActivity().runOnUiThread(run);
            } catch (Exception e) {
                mCallback.hideProgressDialog();
            }

		}

	}

    /**
     * Holds the title, content and image views of a row, each found by its resource name through
     * RNUtility.
     */
    private class ViewHolder {
        TextView titleTV;
        TextView contentTV;
        ImageView imageTV;

        ViewHolder(View base) {
            titleTV = (TextView) base
                    .findViewById(RNUtility.getResourcesId(mContext,
                            "rn_title", "id"));
            contentTV = (TextView) base
                    .findViewById(RNUtility.getResourcesId(mContext,
                            "rn_content", "id"));
            imageTV = (ImageView) base
                    .findViewById(RNUtility.getResourcesId(mContext,
                            "rn_image", "id"));
        }
    }

}
