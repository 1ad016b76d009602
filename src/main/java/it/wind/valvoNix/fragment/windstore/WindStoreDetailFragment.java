/*
 * Shows one store service in detail and lets the user activate it. The item ID and image URL come
 * from the arguments. When online, onCreateView hides the content and calls callServiceDetailWL.
 * analyzeListResponse parses that reply into responseVas, and updateDetailView draws it on the UI
 * thread. updateDetailView also fills serviceTitle and serviceCost, which submitNewsFun later puts
 * into analytics screen names and the result popup. A failed request or parse pops this fragment
 * off the back stack, and closing the result popup pops it as well.
 */
package it.wind.valvoNix.fragment.windstore;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Info;
import it.wind.valvoNix.bean.Servizio;
import it.wind.valvoNix.bean.SubmitResponse;
import it.wind.valvoNix.bean.WindStoreLeafResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

public class WindStoreDetailFragment extends ValvoNixFragment {

	private View mainView;
	private LinearLayout layoutParent;
	private LinearLayout layoutFunction;
	private TextView textTitle;
	private TextView textTop;
	private TextView buttonAttiva;
	private TextView textBottom;
	private TextView textNote;
	private TextView textInfo;
	private ImageView imageTitle;
	/**
	 * Created in onCreate and used to load the title image into imageTitle.
	 */
	private AQuery aquery = null;

	private String web;
	private String imageUrl;
	/**
	 * Set from the info entry named URL while the detail rows are built; that entry gets no row.
	 */
	private String url;
	private String funID;
	/**
	 * Last parsed detail reply; analyzeListResponse assigns it even when the status check then
	 * fails.
	 */
	private WindStoreLeafResponse responseVas;
	/**
	 * Both are filled by updateDetailView and read by submitNewsFun for tracker screen names and
	 * popup text.
	 */
	private String serviceTitle;
	private String serviceCost;
	private Gson gson;

	/**
	 * Chainable setters; onCreate overwrites funID and imageUrl from the arguments, so values set
	 * here before onCreate do not last.
	 */
	public WindStoreDetailFragment setFunID(String id){
		funID=id;
		return this;
	}

	public WindStoreDetailFragment setImageUrl(String url){
		imageUrl=url;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gson = FormattedGsonBuilder.getFormattedParser();

		aquery = new AQuery(mContext);

		// These keys match the Bundle built in WindStoreParentFragment.onItemClick.
		funID = mArguments.getString("funId");
		imageUrl = mArguments.getString("imageUrl");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(R.layout.wind_store_detail, null); 

		textTitle = (TextView) mainView.findViewById(R.id.text_title);
		textTop = (TextView) mainView.findViewById(R.id.text_top);
		buttonAttiva = (TextView) mainView.findViewById(R.id.button_attiva);
		textBottom = (TextView) mainView.findViewById(R.id.text_bottom);
		textNote = (TextView) mainView.findViewById(R.id.text_note);
		textInfo = (TextView) mainView.findViewById(R.id.text_info);
		layoutFunction = (LinearLayout) mainView.findViewById(R.id.layout_function);
		layoutParent = (LinearLayout) mainView.findViewById(R.id.layout_parent);
		imageTitle = (ImageView) mainView.findViewById(R.id.image_title);

		// Offline, no request is made and the views keep their inflated contents.
		if(Tools.isOnline(mContext)){
			// Kept hidden until updateDetailView has data to show.
			layoutParent.setVisibility(View.GONE);
			callServiceDetailWL();
		}

		buttonAttiva.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitNewsFun();
			}
		});
		
		return mainView;
	}

	/**
	 * Returns true only when the status is present, non-empty and parses to 0, and a servizio
	 * object exists. For example, status "0" with a servizio gives true, and status "3" gives
	 * false. A non-numeric status throws NumberFormatException, which the caller's catch turns
	 * into a back-stack pop.
	 */
	public Boolean analyzeListResponse(String jsonStr){

		responseVas = gson.fromJson(jsonStr, WindStoreLeafResponse.class);

		Boolean answer = false;

		if(responseVas!= null && responseVas.getResponse()!= null && responseVas.getResponse().getStatus()!= null && !TextUtils.isEmpty(responseVas.getResponse().getStatus()) && responseVas.getServizio()!=null){

			int status = Integer.parseInt(responseVas.getResponse().getStatus());

			if(status == 0){
				answer = true;
			}
		}

		return answer;
	}

	/**
	 * Sends the activation request and reports the outcome through a tracker screen name and a
	 * popup. Only status 0 is tracked as OK and carries serviceCost; every other outcome is
	 * tracked as KO.
	 */
	public void submitNewsFun() {

		mCallback.showProgressDialog();

		String adapter_name ="AUTHSRVAdapter";
		String proc_name = "vasNewsFunSubmit";
		mCallback.willCloseLeftMenu(null);
		// The parameters go in this order: the user's MSISDN, then the function ID.
		WorklightConnector.callRemoteMethod(mContext, adapter_name, proc_name, Tools.getLocalizedParameterArray(getActivity(), new String[]{user.getMsisdn(), funID}), new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40", arg0.getErrorMsg());
				mCallback.hideProgressDialog();
				// On transport failure no popup appears; the fragment just leaves the back stack.
				getFragmentManager().popBackStack();
			}

			@Override
			public void onSuccess(WLResponse arg0) {
				try {
					Tools.windLog("155_40", "onSuccess " + arg0.getStatus() + " " + arg0.getResponseText());
					// Status 0 counts as activated and 165 has its own message. Any other status
					// gets the generic failure text, as does a response that fails this validity
					// check.
					if(ConnectionUtils.isValidWLResponse(arg0)){
						SubmitResponse list = parseResponse(arg0.getResponseJSON().toString());

						Tools.windLog("155_40",""+list.getResponse().getStatus());
						if(list!=null && Integer.parseInt(list.getResponse().getStatus())==0){

							t = mCallback.getTracker();
							t.setScreenName("Wind Store ThkPage - " + serviceTitle+ " -  OK "+serviceCost);
							t.send(new HitBuilders.AppViewBuilder().build());

							showVasPopup(getString(R.string.app_name), getString(R.string.info_attivazione_news_fun)+" " + serviceTitle + " " + getString(R.string.info_attivazione_news_fun_ok));
						}else if (Integer.parseInt(list.getResponse().getStatus())==165){
							// service already active
							t = mCallback.getTracker();
							t.setScreenName("Wind Store ThkPage - " + serviceTitle+ " -  KO ");
							t.send(new HitBuilders.AppViewBuilder().build());

							showVasPopup(getString(R.string.app_name), getString(R.string.info_attivazione_news_fun_servizio_attivo_1) + " " + serviceTitle + " " +getString(R.string.info_attivazione_news_fun_servizio_attivo_2));
						}else{
							t = mCallback.getTracker();
							t.setScreenName("Wind Store ThkPage - " + serviceTitle + " -  KO ");
							t.send(new HitBuilders.AppViewBuilder().build());

							showVasPopup(getString(R.string.app_name), getString(R.string.info_attivazione_news_fun) + " "+ serviceTitle + " " + getString(R.string.info_attivazione_news_fun_ko));
						}

						// Hidden here for every parsed status; the invalid-response branch hides
						// it on its own.
						mCallback.hideProgressDialog();
					}else{
						t = mCallback.getTracker();
						t.setScreenName("Wind Store ThkPage - " + serviceTitle + " -  KO ");
						t.send(new HitBuilders.AppViewBuilder().build());

						showVasPopup(getString(R.string.app_name), getString(R.string.info_attivazione_news_fun)+ " "+ serviceTitle +" "+getString(R.string.info_attivazione_news_fun_ko));
						mCallback.hideProgressDialog();
					}

				} catch (Exception e) {

					t = mCallback.getTracker();
					t.setScreenName("Wind Store ThkPage - " + serviceTitle + " -  KO ");
					t.send(new HitBuilders.AppViewBuilder().build());

					e.printStackTrace();

					mCallback.hideProgressDialog();
					// A parse or runtime error records a KO view and pops the fragment without a
					// popup.
					getFragmentManager().popBackStack();
				}
			}
		});
	}

	/**
	 * Requests the detail for funID. A good parse goes to loadDetail, which draws the data and
	 * hides the progress dialog. Any other result hides the dialog and pops the fragment.
	 */
	public void callServiceDetailWL() {

		mCallback.showProgressDialog();

		String adapter_name ="TYPOAdapter";
		String proc_name = "vasNewsFunDetails";
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapter_name, proc_name, Tools.getLocalizedParameterArray(getActivity(), new String[]{funID}), new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40", arg0.getErrorMsg());
				mCallback.hideProgressDialog();
				getFragmentManager().popBackStack();
			}

			@Override
			public void onSuccess(WLResponse arg0) {
				try {
					Tools.windLog("155_40", "onSuccess " + arg0.getStatus() + " " + arg0.getResponseText());
					// An invalid response only hides the dialog here; the parse below still runs
					// and decides between drawing and popping.
					if(!ConnectionUtils.isValidWLResponse(arg0)){
						mCallback.hideProgressDialog();
					}

					if(analyzeListResponse(arg0.getResponseJSON().toString())){
						loadDetail();
					}else{
						mCallback.hideProgressDialog();
						getFragmentManager().popBackStack();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
					getFragmentManager().popBackStack();
				}
			}
		});
	}

	/**
	 * Posts the update through the Activity held in mContext, and hides the progress dialog only
	 * after the views are filled.
	 */
	public void loadDetail(){

		Runnable run=new Runnable(){
			public void run() {

				updateDetailView();

				mCallback.hideProgressDialog();
			}
		};
		((Activity)mContext).runOnUiThread(run);
	}

	/**
	 * Does nothing when no servizio was parsed; otherwise it sets serviceTitle first, so the
	 * screen name and title text use the null-cleaned name.
	 */
	public void updateDetailView(){

		if(responseVas!= null && responseVas.getServizio()!=null){

			Servizio servizio = responseVas.getServizio();

			serviceTitle = Tools.nullCleaner(servizio.getName());

			t = mCallback.getTracker();
			t.setScreenName("Wind Store dettaglio - " + serviceTitle);
			t.send(new HitBuilders.AppViewBuilder().build());


			layoutParent.setVisibility(View.VISIBLE);
			textTop.setVisibility(View.GONE);
			textBottom.setVisibility(View.GONE);

			(aquery.id(imageTitle)).image(getCompositeUrl(imageUrl),true,false);


			textTop.setVisibility(View.VISIBLE);
			textTop.setText(Tools.nullCleaner(servizio.getDescription()));
			textBottom.setVisibility(View.VISIBLE);
			textBottom.setText(Tools.nullCleaner(servizio.getDeactivation_mode()));
			textTitle.setText(serviceTitle);

			// Each non-null info entry except URL becomes a title/value row appended to
			// layoutFunction. The entry named exactly "Costo del servizio" also sets serviceCost
			// and still gets its own row.
			if(servizio.getInfo()!=null && !servizio.getInfo().isEmpty()){
				layoutFunction.setVisibility(View.VISIBLE);

				for(Info info: servizio.getInfo()){

					if(info!=null){
						if(TextUtils.equals(info.getName(), "Costo del servizio")){
							serviceCost=info.getValue();
						}

						// the URL entry is stored, not shown as a row
						if(TextUtils.equals(info.getName(), "URL")){
							url = info.getValue();
						}else{

							View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.wind_store_detail_child,null);
							view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

							TextView title = (TextView) view.findViewById(R.id.text_title);
							TextView decsription = (TextView) view.findViewById(R.id.text_decsription);

							title.setText(info.getName());
							decsription.setText(info.getValue());

							view.invalidate();
							layoutFunction.addView(view);
						}
					}
				}

			}else{
				// With no info entries the function section is hidden entirely.
				layoutFunction.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns null for null or empty text; otherwise it returns Gson's result, which is also null
	 * when the JSON is the literal null.
	 */
	public SubmitResponse parseResponse(String jsonStr){

		SubmitResponse list = null;

		if(jsonStr != null && !TextUtils.isEmpty(jsonStr)){
			list = gson.fromJson(jsonStr, SubmitResponse.class);
		}

		return list;
	}

	/**
	 * Builds an untitled Dialog from info_dialog on the UI thread, with titleStr and the centred
	 * stringStr. Its OK button pops this fragment and then dismisses the dialog, so every result
	 * popup sends the user back to the previous page.
	 */
	public void showVasPopup(final String titleStr, final String stringStr){

		Runnable run=new Runnable(){
			public void run() {

				final Dialog d = new Dialog(mContext);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.info_dialog);
				TextView btn_ok_info_dialog = (TextView )d.findViewById(R.id.btn_ok_info_dialg);
				TextView txt_desc_info = (TextView) d.findViewById(R.id.txt_desc_info);
				TextView txt_title = (TextView) d.findViewById(R.id.txt_title);
				txt_desc_info.setGravity(Gravity.CENTER);

				txt_title.setText(titleStr);
				txt_desc_info.setText(stringStr);

				btn_ok_info_dialog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getFragmentManager().popBackStack();

						d.dismiss();
					}
				});



				d.show();
			}
		};
		((Activity)mContext).runOnUiThread(run);
	}


	/**
	 * Returns url as given, or null when it is null or empty. For example, "" gives null and
	 * "img/a.png" gives "img/a.png".
	 */
	public String getCompositeUrl(String url){

		String totalUrl=null;
		if(url != null && !TextUtils.isEmpty(url)){
			totalUrl = "" + url;
		}

		return totalUrl;
	}

}
