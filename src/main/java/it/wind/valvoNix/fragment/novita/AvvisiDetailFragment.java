/*
 * Shows the detail of one stored push notice picked by the "mid" argument. onCreateView loads the
 * notice from the local notification store, marks it read and refreshes the unread count and
 * badge. It then passes the notice to setView, which fills the subject, icon and HTML body and
 * wires the optional action button. An action click either opens an external intent or swaps the
 * main screen through the parent's parent fragment manager, and some targets need a logged-in
 * user. isTablet chooses between the two HTML layouts.
 */
package it.wind.valvoNix.fragment.novita;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.ralnevan.rn.NotificationDBA;
import com.ralnevan.rn.RichNotification;
import com.ralnevan.sdk.api.RalnevanSDK;
import com.ralnevan.sdk.metrics.MetricAction;
import com.ralnevan.sdk.metrics.RalnevanMetricsManager;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CheckInOrderRalnevan;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.News;
import it.wind.valvoNix.bean.PushTRMContent;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.estero.EsteroFragment;
import it.wind.valvoNix.fragment.myticket.MyTicketFragment;
import it.wind.valvoNix.fragment.offerta.OffertaFissoTabManager;
import it.wind.valvoNix.fragment.offerta.OffertaMobileTabManager;
import it.wind.valvoNix.fragment.ricarica.RicaricaFragmentPre;
import it.wind.valvoNix.fragment.trovanegozio.TrovaNegozioFragment;
import it.wind.valvoNix.fragment.windstore.WindStoreParentContainer;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AvvisiDetailFragment extends ValvoNixFragment{

	private View mainView;
	private boolean fromList;
	private String mid;
	private CheckInOrderRalnevan check;
	private Line trmLine;
	private PushTRMContent trm;
	
	private Gson gson;
	private AQuery aquery = null;
	
	private DateFormat dateInputFormat = new SimpleDateFormat("MMM dd, yyyy",Locale.ITALY);
	private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yy",Locale.ITALY);
	
	
	SharedPreferences prefs;
	 	
	public AvvisiDetailFragment setNews(News news)
	{
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aquery = new AQuery(mContext);
		gson = FormattedGsonBuilder.getFormattedParser();
		// This mid keys the database lookup in onCreateView and also the icon preference read in
		// setView.
		mid=mArguments.getString("mid");
	}
	 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		mainView = LayoutInflater.from(mContext).inflate(R.layout.novita_avvisi_detail, null);
		
		RichNotification rn = null;
		
		Intent intent = ((Activity) mContext).getIntent();
		
		try{
			
			// Lookup, mark-as-read and unread count share one try block: if any step throws, the
			// later steps are skipped, rn may stay null and the error is only printed.
			NotificationDBA notificationEntity = new NotificationDBA(mContext);
			 rn = notificationEntity.getNotifByMid(mid);
		     notificationEntity.markAsRead(mid);
		     mCallback.updateMenuNotifiche(notificationEntity.getNotReadNotify().size());
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			// The finally block broadcasts "badgeUpdate" whether or not the database steps
			// succeeded, so listeners refresh their badge either way.
			Intent i = new Intent("badgeUpdate");
			getActivity().sendBroadcast(i);
		}
		
		RalnevanSDK.addMetric(mContext.getApplicationContext(), MetricAction.NOTIF_DISP, intent.getStringExtra("com.ralnevan.sdk.rn.RICH_NOTIFICATION_ID"));
		
		// The progress dialog is dismissed on both paths: here when no notice was found, or at the
		// top of setView.
		if (rn != null)
			setView(rn);
		else
			mCallback.hideProgressDialog();
		
    	return mainView;
	}
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void setView(final RichNotification rn){
				
		mCallback.hideProgressDialog();
		
		((android.widget.LinearLayout) mainView.findViewById(R.id.container_detail_push)).setVisibility(View.VISIBLE);
		
		WebView notifContentView = (WebView)mainView.findViewById(R.id.news_webview);
		
		// A second display metric goes through the metrics manager, keyed by the notice's own mid
		// rather than by the intent extra used above.
		RalnevanMetricsManager.addMetric(getActivity(), MetricAction.NOTIF_DISP, rn.getMid());
		
		TextView subject_txt = (TextView) mainView.findViewById(R.id.subject);
		
		ImageView logo = (ImageView) mainView.findViewById(R.id.logo);
		
		TextView action_label = (TextView) mainView.findViewById(R.id.action_label);
		
		// The action button is shown only when the notice has an action and both its label and
		// data are non-empty, so the click handler never runs with empty data.
		if(rn.getHasAction() && !TextUtils.isEmpty(rn.getActionLabel()) && !TextUtils.isEmpty(rn.getActionData()))
			{
			action_label.setVisibility(View.VISIBLE);
			action_label.setText(rn.getActionLabel());
			
			action_label.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both metrics are recorded before the action runs, so the click is counted
					// even if the action then fails.
					RalnevanMetricsManager.addMetric(getActivity(), MetricAction.NOTIF_RICH_ACTION, rn.getMid());
					RalnevanSDK.addMetric(mContext.getApplicationContext(), MetricAction.NOTIF_RICH_ACTION,rn.getMid());
					try{	     				
	     				
						// The action type decides the handling: "WEB" opens the data as a URL,
						// "PHN" opens the dialer with "tel:" prefixed (data "0612345" becomes
						// "tel:0612345"), and "CST" treats the data as an in-app tag; any other
						// type does nothing.
						if(rn.getActionType().equals("WEB"))
						{
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rn.getActionData()));
							startActivity(browserIntent);
						}
						else if(rn.getActionType().equals("PHN"))
						{
							Intent intent = new Intent(Intent.ACTION_DIAL);
							intent.setData(Uri.parse("tel:"+rn.getActionData()));
							startActivity(intent);
							
						}
						else if(rn.getActionType().equals("CST"))
						{
	    					// In-app tags replace the content of mainContainer through the
	    					// fragment manager of this fragment's parent's parent; a tag that
	    					// matches no branch does nothing.
	    					if(rn.getActionData().equals("#TROVANEGOZIO"))
							{
								TrovaNegozioFragment tnf = new TrovaNegozioFragment();
								getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, tnf, "trova_negozio_fragment").commit();
							}
							else if(rn.getActionData().equals("#MYTICKET"))
							{
								MyTicketFragment mtf = new MyTicketFragment();
								getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, mtf, "my_ticket_fragment").commit();
							}
							else if(rn.getActionData().equals("#WINDSTORE"))
							{
									// The store, offer and recharge targets check for a non-null,
									// logged-in user and show the push_not_logged alert otherwise.
									if(user!=null && user.isLogged())
									{
										WindStoreParentContainer wsf = new WindStoreParentContainer();
										getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, wsf, "wind_store_fragment").commit();
									}else
									{
										WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.push_not_logged));
										wa.show();
									}
							}
							else if(rn.getActionData().equals("#VIDEO"))
							{
								NovitaFragment ytc = new NovitaFragment();
								Bundle b = new Bundle();
								// For "#VIDEO" the action label, not the data, is passed to the
								// news fragment as "idPushYouTube".
								b.putString("idPushYouTube",rn.getActionLabel());
								ytc.setArguments(b);
								getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, ytc, "novita_fragment").commit();
							}
							else if(rn.getActionData().equals("#OFFERTA"))
							{
								if(user!=null && user.isLogged())
								{
									// The line type picks the offer screen: "FISSO" opens the
									// fixed-line tab manager, and any other value opens the mobile
									// one.
									if(user.getLineType().equals("FISSO"))
									{
										OffertaFissoTabManager off = new OffertaFissoTabManager();
										getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, off, "offerta_fragment").commit();
									}else
									{
										OffertaMobileTabManager omf = new OffertaMobileTabManager();
										getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, omf, "offerta_fragment").commit();
									}
								}else
								{
									WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.push_not_logged));
									wa.show();
								}
							}
							else if(rn.getActionData().equals("#RICARICA"))
							{
								if(user!=null && user.isLogged())
								{
									// Recharge also needs a prepaid line; a logged-in user without
									// one gets the push_linea_not_ok alert.
									if(user.hasPrepaidLine())
									{
										RicaricaFragmentPre rf = new RicaricaFragmentPre();
										getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, rf, "ricarica_fragment").commit();
									}else
									{
										WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.push_linea_not_ok));
										wa.show();
									}
								}else
								{
									WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.push_not_logged));
									wa.show();
								}
							}
							else if(rn.getActionData().equals("#ESTERO"))
							{
								if(user.isLogged())
								{
									EsteroFragment ef = new EsteroFragment();
									getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, ef, "estero_fragment").commit();
								}else
								{
									WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.push_not_logged));
									wa.show();
								}
							}
							else if(rn.getActionData().equals("#NOVITA"))
							{
								((Activity) mContext).onBackPressed();							
							}
						}		     				
					}catch (Exception e) {
						// Any exception in the action, such as no app able to handle the intent,
						// is printed and reported with a generic error alert.
						e.printStackTrace();
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
						wa.show();
					}
				}
			});
		}else
		{
			action_label.setVisibility(View.GONE);
		}
		
		LinearLayout like = (LinearLayout) mainView.findViewById(R.id.like);
		LinearLayout dislike = (LinearLayout) mainView.findViewById(R.id.dislike);
		
		like.setVisibility(View.GONE);
		dislike.setVisibility(View.GONE);
		
		String subject, content;
    	
		// A null subject or content becomes an empty string, so the text view and the HTML replace
		// calls below never get null.
		subject = rn.getSubject()==null?"":rn.getSubject();
		content = rn.getContent()==null?"":rn.getContent();
    	
    	Date dataInput;
    	
		try{
		    dataInput = dateInputFormat.parse(rn.getDate());
			@SuppressWarnings("unused")
			String dataOutput = dateOutputFormat.format(dataInput);
		}catch (ParseException e) { 
			
			 DateFormat dateFormatOut = new SimpleDateFormat("MMMMMMMMM d, yyyy");
			 String currentDateandTime = Calendar.getInstance().getTime().toString();
			 
			 Date now = new Date();
			 String timestamp = dateFormatOut.format(now );
			
			try {
				
				dataInput = dateInputFormat.parse(timestamp);
				@SuppressWarnings("unused")
				String dataOutput = dateOutputFormat.format(dataInput);
				
			} catch (ParseException e1) {
			}
			
		}
    	
		subject_txt.setText(subject);
		
		// The analytics screen name joins the login state and the subject; for the subject "Promo"
		// and a logged-in user it reads "Novità Avvisi details - logged Promo".
		t = mCallback.getTracker(); 
		t.setScreenName("Novità Avvisi details - "+(user.isLogged()?"logged":"not logged")+" "+subject);
		t.send(new HitBuilders.AppViewBuilder().build());
		
		
		// The "notifiche_icone" preferences map a notice mid to its icon URL. The icon is loaded
		// only when both the mid and the stored URL are non-empty, with the AQuery memory cache on
		// and the file cache off.
		SharedPreferences jsonPrefs = mContext.getSharedPreferences("notifiche_icone", Context.MODE_PRIVATE);
	    
		if(!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(jsonPrefs.getString(mid, "")))
		 ((AQuery) aquery.id(logo)).image(jsonPrefs.getString(mid, ""), true, false);
		
		notifContentView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		// On tablets each <img gets an inline width of half of what is left after
		// Tools.dp(mContext, 50) is subtracted from the display width, using integer division. A
		// 1600 px display with Tools.dp returning 100 gives 1500, so each image is 750px. The body
		// is loaded here, centered at 25pt.
		if(isTablet(mContext.getResources().getConfiguration(), mContext))
		{
		    Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		    int width = display.getWidth()-Tools.dp(mContext, 50);
			content = content.replace("<img", "<img style='width:"+width/2+"px'");
			notifContentView.loadDataWithBaseURL(null,"<div align=\"center\" style=\"font-size: 25pt;\">"+content+"</div>","text/html","UTF-8", "");
		}else
		{
			// On phones the width is the screen width in density-independent units minus
			// Tools.dp(mContext, 13). Dividing by the float density gives a float: a 1080 px
			// screen at density 3.0 with Tools.dp returning 39 writes "width:321.0px". If this
			// block throws, images keep their own size, but the content is still loaded below.
			try{			
				notifContentView.getSettings().setDefaultFontSize(35);
				DisplayMetrics displaymetrics = new DisplayMetrics();
				((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				int screenWidth = displaymetrics.widthPixels;
				content = content.replace("<img", "<img style='width:"+((screenWidth/displaymetrics.density)-Tools.dp(mContext, 13))+"px'");
			
			}catch (Exception e) {
			}
		}
		
		// Phones load the body here in a 15pt div, after the image widths were set; tablets
		// already loaded theirs above.
		if(!isTablet(mContext.getResources().getConfiguration(), mContext))
			notifContentView.loadDataWithBaseURL(null,"<div style=\"font-size: 15pt;\">"+content+"</div>","text/html","UTF-8", "");
		notifContentView.getSettings().setJavaScriptEnabled(true);
	}
	
	 @Override
	public void onPause() {
		super.onPause();	
	}
	 
	/**
	 * A device counts as a tablet only from API 13 (HONEYCOMB_MR2) on and when its smallest screen
	 * width is at least 600dp. The SDK check comes first, so older devices never read
	 * smallestScreenWidthDp.
	 */
	@SuppressLint("NewApi")
	public static boolean isTablet(Configuration config, Context context) {
	    return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2 &&
	            config.smallestScreenWidthDp >= 600);
	}
	
}
