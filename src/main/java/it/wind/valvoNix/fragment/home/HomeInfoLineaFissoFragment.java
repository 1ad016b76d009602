/*
 * Shows the fixed-line summary: tariff plan, number, activation date, and two tappable lists built
 * from the line's options and promos. On each resume it takes the summary from the "lineSummary"
 * entry of the "json" preferences. If no summary has been parsed, it fetches one from the remote
 * lineSummary procedure and caches it there. printInfo first builds the row views into
 * servicesViews and optionsViews, then on the UI thread fills the header and attaches the rows.
 * Tapping the plan or any row replaces the shared container with an option detail screen on the
 * back stack.
 */
package it.wind.valvoNix.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.LineServices;
import it.wind.valvoNix.bean.LineSummaryFisso;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.LineSummaryTariffPlan;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.model.User;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class HomeInfoLineaFissoFragment extends ValvoNixFragment {

	private View view;
	private Resources res;
	private LineSummaryFisso lineSummary;
	private List<View> optionsViews;
	private List<View> servicesViews;
	private SharedPreferences jsonPrefs;
	private Gson gson;
    /**
     * Parses activation dates in the 14-digit yyyyMMddHHmmss form and reformats them as
     * dd/MM/yyyy, both with the Italian locale.
     */
    DateFormat dateInputFormat  = new SimpleDateFormat( "yyyyMMddHHmmss", Locale.ITALY);
    DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		optionsViews = new ArrayList<View>();
		servicesViews = new ArrayList<View>();
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		t = mCallback.getTracker();
		t.setScreenName("Info Linea FISSO");
		t.send(new HitBuilders.AppViewBuilder().build());
		view = LayoutInflater.from(mContext).inflate(R.layout.infolinea_fisso_fragment, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		String jsonSummary = jsonPrefs.getString("lineSummary", "");
		// Cleared before each rebuild because printInfo appends rows; without this, every resume
		// would repeat the options and promos.
		optionsViews.clear();
		servicesViews.clear();
		if (!TextUtils.isEmpty(jsonSummary)) {
			lineSummary = parseLineSummaryFissoJson(jsonSummary );	
		}
		// With an empty cache the field keeps any summary parsed on an earlier resume, so the
		// remote call happens only while the field is still null.
		if (lineSummary == null) {
			getLineDetailsWL();
		} else {
			printInfo();
		}		
	}

	public void printInfo() {	
		// Row views are built on the calling thread, which can be the network success callback;
		// only the header update and the row attachment are posted to the UI thread, after both
		// lists are full.
		addLineOptionsView();
	    Runnable run = new Runnable() {  	        
	        public void run() {    
    			//visualizza box in alto -> piano tariffario
	        	updateInfoBox();
	        	// Rows are attached only when a User instance exists; otherwise the header is
	        	// filled but the lists are not shown.
	        	if (User.getInstance() != null) addViews();
	        	
	        }};
	    ((Activity) mContext).runOnUiThread(run);   
	}
	
	public void addViews () {
	    LinearLayout boxPromoContainer = (LinearLayout) view.findViewById(R.id.infolinea_container);
    	LinearLayout listView_opt_serv = (LinearLayout) view.findViewById(R.id.list_opt_serv_layout);
    	LinearLayout listView_promo = (LinearLayout) view.findViewById(R.id.list_promo_layout);	    			
	
		boxPromoContainer.setVisibility(View.VISIBLE);		
		listView_opt_serv.removeAllViews();
		listView_promo.removeAllViews();		
		View sep_opt_serv = view.findViewById(R.id.separator_opt_serv);
		View sep_promo = view.findViewById(R.id.separator_promo);
		
		if (servicesViews.isEmpty() ) sep_opt_serv.setVisibility(View.GONE);
		else {
			for (View v : servicesViews) {
				listView_opt_serv.addView(v);	   				
			}
		}
		if (optionsViews.isEmpty()) sep_promo.setVisibility(View.GONE);
		else {
			for (View v : optionsViews) {
				listView_promo.addView(v);	   				
			}				
		}
		
	}	
	
	public LineSummaryFisso parseLineSummaryFissoJson(String json) {
		if (TextUtils.isEmpty(json)) return null;
		return gson.fromJson(json, LineSummaryFisso.class);	
	}
	
	public LineServices parseLineServicesJson(String json) {
		if (TextUtils.isEmpty(json)) return null;
		return gson.fromJson(json, LineServices.class);	
	}	
	
	public void updateInfoBox () {
        // Any exception in the try, such as a null tariff plan or an activation date that does not
        // parse, lands in the catch, which hides the plan title and shows a fallback text in the
        // date field. A null plan name skips the whole block.
        final LineSummaryTariffPlan tariffPlan = lineSummary.getLine_tariffplan();
        TextView tv_piano_tariffario = (TextView) view.findViewById(R.id.tariffplan_title);
        TextView tv_data_attivazione = (TextView) view.findViewById(R.id.text_data_attivazione);
        TextView text_msisdn = (TextView) view.findViewById(R.id.text_msisdn);
        try {
        	if (tariffPlan.getTariffplan_name() != null) {
		        tv_piano_tariffario.setText(tariffPlan.getTariffplan_name().toUpperCase(Locale.ITALY));
		        tv_piano_tariffario.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putString("stato", tariffPlan.getStatus());
						// Joins two codes with a dash, e.g. plan code "A1" and ADSL plan code "B2"
						// give "A1-B2"; it is read at tap time, so the ADSL plan must be present
						// then.
						data.putString("ropz", tariffPlan.getTariffplan_code() + "-" +lineSummary.getLine_tariffplan_adsl().getTariffplan_code());
						data.putString("data", tariffPlan.getActivation_date());
						
						HomeInfoLineaOptionFragment ilf =  new HomeInfoLineaOptionFragment();
						ilf.setArguments(data);
						// getFragmentManager is the container's child manager, since the container
						// added this fragment through it; addToBackStack lets Back return to this
						// summary.
						getFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "HomeInfoLineaOption").addToBackStack(null).commit();
					}
				});
		        // user comes from the base fragment class; the number is shown only when a plan
		        // name exists.
		        text_msisdn.setText(user.getMsisdn());
		        
		        Date dataAttivazione = dateInputFormat.parse(tariffPlan.getActivation_date());
		        tv_data_attivazione.setText(dateOutputFormat.format(dataAttivazione));
	        }	        
	        
        } catch (Exception e) {
	        tv_piano_tariffario.setVisibility(View.GONE);
	        tv_data_attivazione.setText(mRes.getString(R.string.home_status_attivattivazion));
        }
		    
	}
	
	public void addLineOptionsView () {   
		if (hasLineOptions()) {
			final List<LineSummaryRopz> lops = lineSummary.getLine_options();	
        	// Sorts the summary's own list in place by LineSummaryRopz's natural order, which sets
        	// the row order.
        	Collections.sort(lops);
        	String name = "";
        	
    		ListIterator<LineSummaryRopz> litr = lops.listIterator();
    		while (litr.hasNext()) {
    			final LineSummaryRopz lo = litr.next();
    			name = lo.getOption_name();
    			// Null or empty names are skipped; option names are rendered as HTML, while promo
    			// names below are set as plain text.
    			if (name != null && !TextUtils.isEmpty(name)) {

    				View v = LayoutInflater.from(mContext).inflate(R.layout.infolinea_box_list_item, null);
    				// Clears any id on the inflated row.
    				v.setId(View.NO_ID); 
    				TextView label = (TextView)v.findViewById(R.id.itemListTxt);
    				label.setText(Html.fromHtml(name));

    				v.setOnClickListener(new View.OnClickListener() {				
    					@Override
    					public void onClick(View v) {
    						Bundle data = new Bundle();
    						data.putString("stato", lo.getStatus());
    						data.putString("ropz", lo.getOption_code());
    						data.putString("data", lo.getActivation_date());
    						
    						HomeInfoLineaOptionFragment ilf =  new HomeInfoLineaOptionFragment();
    						ilf.setArguments(data);
    						getFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "HomeInfoLineaOption").addToBackStack(null).commit();
    					}
    				});	    		
    				
    				// Options go into servicesViews, shown in list_opt_serv_layout, while promos
    				// go into optionsViews, shown in list_promo_layout.
    				servicesViews.add(v);
    			}
    		}
        }
		if (hasLinePromos()) {
			final List<LineSummaryRopz> lpros = lineSummary.getLine_promos();
	    				
    		ListIterator<LineSummaryRopz> lpro = lpros.listIterator();
    		while (lpro.hasNext()) {
    			final LineSummaryRopz lo = lpro.next();
    			
    			String name = lo.getOption_name();
    			if (name != null && !TextUtils.isEmpty(name)) {

    				View v = LayoutInflater.from(mContext).inflate(R.layout.infolinea_box_list_item, null);
    				// -1 is the value of View.NO_ID, so promo rows match the option rows.
    				v.setId(-1); 
    				TextView label = (TextView)v.findViewById(R.id.itemListTxt);
    				label.setText(name);

    				v.setOnClickListener(new View.OnClickListener() {				
    					@Override
    					public void onClick(View v) {
    						Bundle data = new Bundle();
    						data.putString("stato", lo.getStatus());
    						data.putString("ropz", lo.getOption_code());
    						data.putString("data", lo.getActivation_date());
    						
    						HomeInfoLineaOptionFragment ilf =  new HomeInfoLineaOptionFragment();
    						ilf.setArguments(data);
    						getFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "HomeInfoLineaOption").addToBackStack(null).commit();
    					}
    				});	    		
    				
    				optionsViews.add(v);

    			}
    		}
		}
		try {
			// Hides the separator on the last promo row; with no promos the index is -1, get
			// throws, and the catch only logs.
			optionsViews.get(optionsViews.size() - 1).findViewById(R.id.separator).setVisibility(View.GONE);
			
		}catch (Exception e) {
			//lista ropz vuota
			Tools.windLog("155_40", "No ropzs");
		}
		
	}
	

	public void getLineDetailsWL() {
		mCallback.showProgressDialog();
		
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "lineSummary";
		mCallback.willCloseLeftMenu(null);
		
		// Passes msisdn, customer code and contract code from the User singleton, in that order,
		// as the procedure parameters.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{User.getInstance().getMsisdn(),User.getInstance().getCustomer_code(),User.getInstance().getContract_code()}, new WLResponseListener() {
			
			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					
					// Only a valid response that parses to a non-null summary is cached and
					// displayed; the cache key matches the one onResume reads, so later resumes
					// skip this call.
					if (ConnectionUtils.isValidWLResponse(response)) {
						String lineJson = response.getResponseJSON().toString();
						lineSummary = parseLineSummaryFissoJson(lineJson);
						
						if (lineSummary != null) {
							jsonPrefs.edit().putString("lineSummary", lineJson).commit();
							printInfo();
						}
					}
				} catch (Exception e) {
					// Errors are only printed, and the finally closes the progress dialog on every
					// success path.
					e.printStackTrace();
				} finally {
					mCallback.hideProgressDialog();
				}
				
			}
			
			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40", arg0.getErrorMsg());
				// A failure leaves lineSummary null, so the next onResume calls the procedure
				// again.
				mCallback.hideProgressDialog();
			}
		});	
	}
	
	/**
	 * Returns true whenever the options list is non-null, even if it is empty; an empty list then
	 * adds no rows.
	 */
	public boolean hasLineOptions(){
		List<LineSummaryRopz>listaOpts = null;
		if (lineSummary != null) listaOpts = lineSummary.getLine_options();
		if (listaOpts != null) return true;
		return false;
	}
	public boolean hasLinePromos(){
		boolean hasPromos = false;
		if (lineSummary != null) {
			List<LineSummaryRopz>listaPromos = lineSummary.getLine_promos();
			if (listaPromos != null) return true;
		}
		return hasPromos;
	}
}
