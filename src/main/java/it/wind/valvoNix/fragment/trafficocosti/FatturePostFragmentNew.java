/*
 * Shows the user's bills as a list, taken from JSON cached in the "json" SharedPreferences under
 * "billingsFattureFisso" or, when that is empty and the device is online, from two chained
 * Worklight calls: "billingInfo" first, whose success stores its response and starts "billings".
 * The parsed BillingsPost goes through printInfo to updateListView on the UI thread, which refills
 * billingItems and binds an adapter. The adapter's action callbacks either download the bill's PDF
 * in a background GestoreTask or open FatturaPayFragment. The "gestisci conto" row opens
 * TuoiDatiFragment with flags from billingInfoResponse, so it reacts only after the billingInfo
 * call has succeeded in this instance.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.TrafficoECostiFattureAdapterPost;
import it.wind.valvoNix.bean.Billing;
import it.wind.valvoNix.bean.BillingInfoResponse;
import it.wind.valvoNix.bean.BillingsPost;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.tuoidati.TuoiDatiFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.FattureClickListener;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class FatturePostFragmentNew extends ValvoNixFragment {

	public FatturePostFragmentNew() {
		super();
	}

	/**
	 * Parsed bill list, from the cache or the "billings" call; updateListView dereferences it, so
	 * it must be set before printInfo runs.
	 */
	private BillingsPost billingsPost;

	/**
	 * Backing list for the adapter, cleared and refilled in place; adapter positions index into
	 * it, not into billingsPost.
	 */
	private List<Billing> billingItems;

	private ListView listView;

	private TrafficoECostiFattureAdapterPost listAdapter;

	private View mainView;

	/**
	 * Set by GestoreTask.doInBackground and read back in onPostExecute to open the downloaded PDF.
	 */
	private File file;

	private SharedPreferences jsonPrefs;

	private SharedPreferences.Editor jsonPrefsEdit;

	private Gson gson;

	/**
	 * Set only by a successful billingInfo call; while it is null the gestisci conto click does
	 * nothing.
	 */
	private BillingInfoResponse billingInfoResponse;

	private boolean quaneDexActive;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// inizio lista fatture di traffico
		billingItems = new ArrayList<Billing>();

		// Same preferences file that FatturePreContainer clears of "billingsFattureFisso" and
		// "billingInfo" when it is created.
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefsEdit = jsonPrefs.edit();
		
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		mainView = LayoutInflater
				.from(mContext)
				.inflate(R.layout.traffico_e_costi_fatture_post_list_new, null);


		t = mCallback.getTracker();
		t.setScreenName("Fatture post");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		
		
		// The empty default makes a missing key fall through to the service path.
		String json = jsonPrefs.getString("billingsFattureFisso", "");

		// controllo se la stringa restituita dalle sharedpref e' gia contieme
		// il json da convertire in labelview data
		if (json != null && !TextUtils.isEmpty(json)) {
			// If this yields a BillingsPost the list is drawn at once. Otherwise, only when
			// online, the billingInfo call starts and chains to billings. Offline with no cache,
			// the list stays empty.
			billingsPost = gson.fromJson(json, BillingsPost.class);
		}

		// transform data and update listview in case of call service now

		if (billingsPost != null)
			printInfo();
		else {// BISOGNA CHIAMARE IL SERVIZIO
			// launch service if internet is available

			if (Tools.isOnline(mContext)) {
				// prima il billing info, poi le fatture
				startServiceBillingInfoWL();
			}
		}

		RelativeLayout gestisci_conto_layout = (RelativeLayout) mainView
				.findViewById(R.id.gestisci_conto_layout);
		
		// Made visible regardless of whether any billing info has been loaded.
		gestisci_conto_layout.setVisibility(View.VISIBLE);
		
		
		gestisci_conto_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// apre tuoi dati su gestione conto, pagina pagamento

				if ((billingInfoResponse != null)
						&& (billingInfoResponse.getBilling_info() != null)) {
					// Only the exact string "Y" sets either flag; null or any other value gives
					// false.
					String quaneDex = billingInfoResponse.getBilling_info()
							.getFlag_conto_by_mail();
					String dettaglioTrafficoStr = billingInfoResponse
							.getBilling_info().getDettaglioTraffico();
					String email = Tools.nullCleaner(billingInfoResponse
							.getBilling_info().getE_mail());
					if (TextUtils.equals(quaneDex, "Y"))
						quaneDexActive = true;
					else
						quaneDexActive = false;
					boolean dettaglioTraffico;
					if (TextUtils.equals(dettaglioTrafficoStr, "Y"))
						dettaglioTraffico = true;
					else
						dettaglioTraffico = false;

					// Default cost. When the billing info has a non-empty e-mail, both email and
					// cost are taken from it; with an empty e-mail, cost stays "0,60" and email
					// keeps the nullCleaner result.
					String costo = "0,60";

					if (billingInfoResponse != null
							&& billingInfoResponse.getBilling_info() != null
							&& !TextUtils.isEmpty(billingInfoResponse
									.getBilling_info().getE_mail()))
					{
									
						email = billingInfoResponse.getBilling_info().getE_mail();
						costo = billingInfoResponse.getBilling_info().getTrafficDetailCost();

					}

					Bundle b = new Bundle();
					b.putBoolean("quanedex", quaneDexActive);
					b.putBoolean("dettaglioTraffico", dettaglioTraffico);
					b.putString("email", email);
					b.putString("startPage", "pagamento");
					b.putBoolean("gestisciConto", true);
					b.putString("cost", costo);
					
					TuoiDatiFragment tuoiDati = new TuoiDatiFragment();
					tuoiDati.setArguments(b);
					// Replaces the activity's mainContainer, not this fragment's container, and
					// adds no back stack entry.
					getActivity()
							.getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.mainContainer, tuoiDati, "tuoidati")
							.commit();
				}
			}
		});

		return mainView;
	}

	/**
	 * Second step of the chain, started from the billingInfo success path; it sends the same three
	 * user codes and shows the bills when status is "0".
	 */
	public void startServiceWL() {

		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "billings";

		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code() },
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse response) {

						// comunico l'errore

						Tools.windLog("155_40", response.getErrorMsg());

						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {

							// Hidden first so the alerts below show without the dialog; printInfo
							// hides it again.
							mCallback.hideProgressDialog();

							// comunico se il messaggio e' andato a buon fine

							Tools.windLog("155_40", "onSuccess "
									+ response.getStatus() + " "
									+ response.getResponseText());

							JSONObject jObj = response.getResponseJSON();

							// Status is read from the nested "response" object; a missing key
							// throws JSONException, which the catch turns into the generic error.
							JSONObject responseObj = jObj
									.getJSONObject("response");
							String value = responseObj.getString("status");

							// Only "0" counts as success. The whole top-level object, not just
							// "response", is handed to Gson.
							if (TextUtils.equals(value, "0")) {
								// success
								String json = jObj.toString();
								billingsPost = gson.fromJson(json,
										BillingsPost.class);

								if (billingsPost != null)
									printInfo();

							} else {// status diverso da 0 quindi errore
								WindAlert wa = new WindAlert((Activity) mContext, 
										getString(R.string.app_name), 
										getString(R.string.errore_generico));
								wa.show();
							}

						} catch (Exception e) {

							e.printStackTrace();
							
							WindAlert wa = new WindAlert((Activity) mContext, 
									getString(R.string.app_name), 
									getString(R.string.errore_generico));
							wa.show();
							
							mCallback.hideProgressDialog();
						}

					}

				});

	}
	
	/**
	 * First step of the chain: it fetches the account's billing info and, on success, starts
	 * startServiceWL.
	 */
	public void startServiceBillingInfoWL() {

		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "billingInfo";

		String[] params = new String[] { user.getMsisdn(),
				user.getCustomer_code(), user.getContract_code() };

		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, params, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse response) {

						// comunico l'errore

						Tools.windLog("155_40", response.getErrorMsg());

						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {

						try {
							// comunico se il messaggio e' andato a buon fine

							Tools.windLog("155_40", "onSuccess "
									+ response.getStatus() + " "
									+ response.getResponseText());

							JSONObject jObj = response.getResponseJSON();

							// Success is judged by ConnectionUtils.isSuccessful here, unlike the
							// status field check in startServiceWL.
							if (ConnectionUtils.isSuccessful(response)) {

								billingInfoResponse = gson.fromJson(
										jObj.toString(),
										BillingInfoResponse.class);

								// memorizzo le info in shPref se non nulle
								if (billingInfoResponse != null) {
									// Stored synchronously before chaining. The progress dialog
									// stays up, because startServiceWL shows it again and hides it
									// on its own success.
									jsonPrefsEdit.putString("billingInfo",
											jObj.toString()).commit();
									
									startServiceWL();
								} else {
									WindAlert wa = new WindAlert(
											(Activity) mContext,
											mContext.getResources().getString(
													R.string.app_name),
											mContext.getResources().getString(
													R.string.errore_generico));
									wa.show();

									mCallback.hideProgressDialog();
								}

							} else {

								WindAlert wa = new WindAlert(
										(Activity) mContext,
										mContext.getResources().getString(
												R.string.app_name), mContext
												.getResources().getString(
														R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();

							}

						} catch (Exception e) {

							e.printStackTrace();

							WindAlert wa = new WindAlert((Activity) mContext,
									mContext.getResources().getString(
											R.string.app_name), mContext
											.getResources().getString(
													R.string.errore_generico));
							wa.show();

							mCallback.hideProgressDialog();
						}

					}

				});


	}

	/**
	 * Posts the list refresh to the UI thread through the Activity, so it works from service
	 * callbacks as well as from onCreateView.
	 */
	public void printInfo() {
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
	 * Copies only non-null bills, e.g. [A, null, B] becomes [A, B] and position 1 maps to B. If
	 * getBillings() is null, the list view and adapter are left as they were.
	 */
	public void updateListView() {
		// aggiorno la lista

		if (billingItems != null)
			billingItems.clear();

		if (billingsPost.getBillings() != null) {

			for (Billing bill : billingsPost.getBillings()) {

				if (bill != null) {

					billingItems.add(bill);

				}
			}

			listView = (ListView) mainView.findViewById(R.id.listview_fatture);

			listAdapter = new TrafficoECostiFattureAdapterPost(mContext,
					billingItems, new FattureClickListener() {

						@Override
						public void onActionClick(int position, String actionTag) {

							// The position comes from the adapter, so it indexes the filtered
							// billingItems.
							Billing billSelected = billingItems.get(position);

							// Both actions need a connection; when offline either one shows the
							// generic error.
							if (Tools.isOnline(mContext)){
								
							// The download runs only if write permission is already granted.
							// Otherwise a settings message is shown with request code 200 and
							// nothing is downloaded.
							if (actionTag.equals("PDF")) {

								// chiamo il servizio di download
								// se ho i permessi di scrittura necessari

								if (ContextCompat.checkSelfPermission(mContext,
										Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

									WindAlert.showSettingMessage(
											getActivity(),
											Manifest.permission.WRITE_EXTERNAL_STORAGE,
											200);
								} else {

									new GestoreTask(billSelected).execute();

								}
							} else if (actionTag.equals("PAGA")) {
								// c'e' un metodo da chiamare in questa classe
								// che riceva come
								// parametro solo la fattura selezionata ed
								// effettui tutto il resto

								showPay(billSelected);

							}
							
							} else {
								
								WindAlert wa = new WindAlert((Activity) mContext, 
										getString(R.string.app_name), 
										getString(R.string.errore_generico));
								wa.show();
								
							}
						}
					});

			// A new adapter is built on every refresh rather than notifying the old one.
			listView.setAdapter(listAdapter);

			// Row taps are not used; actions arrive only through FattureClickListener.
			listView.setClickable(false);
		}
	}

	/**
	 * Requires a non-empty bill number, amount and amount due. When hosted by FatturePreContainer,
	 * getFragmentManager is that parent's child manager, which owns traffico_costi_container, and
	 * the back stack entry lets back return to the list.
	 */
	public void showPay(Billing billing) {

		if (TextUtils.isEmpty(billing.getBilling_number())
				|| TextUtils.isEmpty(billing.getAmount())
				|| TextUtils.isEmpty(billing.getAmount_due())) {
			WindAlert wa = new WindAlert((Activity) mContext, 
					getString(R.string.app_name), 
					getString(R.string.errore_generico));
			wa.show();
		} else {
			Bundle b = new Bundle();
			b.putString("amount", billing.getAmount());
			b.putString("amount_due", billing.getAmount_due());
			b.putString("billing_number", billing.getBilling_number());

			FatturaPayFragment cfbpf = new FatturaPayFragment();
			cfbpf.setArguments(b);

			getFragmentManager()
					.beginTransaction()
					.replace(R.id.traffico_costi_container, cfbpf,
							"card_receiver").addToBackStack(null).commit();
		}

	}

	/**
	 * Downloads one bill's PDF off the UI thread and returns "OK" or the exception text, which
	 * onPostExecute turns into an alert or a PDF viewer launch.
	 */
	private class GestoreTask extends AsyncTask<String, Void, String> {

		private Billing billing;

		public GestoreTask(Billing billing) {
			this.billing = billing;
		}

		@Override
		protected void onPreExecute() {
			mCallback.showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			// scarica il pdf della fattura nella cartella Download

			String url = billing.getDownload_url();
			// The name is built from the bill number, e.g. 123 gives "Fattura n°123.pdf" in the
			// public Downloads folder.
			file = new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					"Fattura n°" + billing.getBilling_number() + ".pdf");
			// length() is 0 for a missing file, so only an existing non-empty file is deleted
			// first; the new File points to the same path.
			if (file.length() != 0) {
				file.delete();
				file = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
						"Fattura n°" + billing.getBilling_number() + ".pdf");
			}
			String status;

			try {

				DefaultHttpClient client = new DefaultHttpClient();
				// The body is written whatever the HTTP status. Any network or IO exception
				// becomes a non-"OK" status string.
				HttpResponse response = client.execute(new HttpGet(url));

				HttpEntity entity = response.getEntity();
				FileOutputStream out = new FileOutputStream(file);
				entity.writeTo(out);
				out.close();
				status = "OK";

			} catch (Exception e) {
				e.printStackTrace();
				status = e.toString();
			}

			return status;

		}

		@Override
		protected void onPostExecute(String result) {
			mCallback.hideProgressDialog();
			// Any result other than the exact "OK" shows the generic error.
			if (!result.equals("OK")) {

				WindAlert wa = new WindAlert((Activity) mContext, 
						getString(R.string.app_name), 
						getString(R.string.errore_generico));
				wa.show();

			} else {

				if (file.exists()) {

					Uri path = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(path, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					try {
						// ActivityNotFoundException is thrown when no installed app handles
						// application/pdf.
						startActivity(intent);

					} catch (ActivityNotFoundException e) {

						WindAlert wa = new WindAlert((Activity) mContext, 
								getString(R.string.app_name), 
								getString(R.string.errore_generico));
						wa.show();
					}

				}

			}

		}

	}

}
