/*
 * Shows the user's bills, fetched from the Worklight procedure "billings", and lets the user open
 * a bill's PDF or start paying it. When the view is created and the device is online,
 * startServiceWL sends the user's msisdn, customer code and contract code. A reply with status "0"
 * is parsed by Gson into billingsPost, and printInfo then rebuilds the list on the UI thread. Row
 * actions come back through a FattureClickListener: "PDF" starts a GestoreTask, which saves the
 * file to the public Downloads folder and opens a viewer, and "PAGA" opens FatturaPayFragment
 * through showPay.
 */
package it.wind.valvoNix.fragment.trafficocosti;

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

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.TrafficoECostiFattureAdapterPost;
import it.wind.valvoNix.bean.Billing;
import it.wind.valvoNix.bean.BillingsPost;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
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

public class FatturePreFragment extends ValvoNixFragment
{

	private ListView listView;
	private View mainView;
	private TrafficoECostiFattureAdapterPost listAdapter1;
	private SharedPreferences jsonPrefs;
	private Gson gson;
	/**
	 * Backing list handed to the adapter. It is cleared and refilled on each update, so adapter
	 * positions index straight into it.
	 */
	private List<Billing> billingItems;
	private BillingsPost billingsPost;
	/**
	 * Set by GestoreTask.doInBackground and read by onPostExecute of the same task to open the
	 * downloaded PDF.
	 */
	private File file;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		billingItems = new ArrayList<Billing>();
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		// Parser that maps the whole response JSON onto BillingsPost.
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_fatture_post_list, null);

        t = mCallback.getTracker();
        t.setScreenName("Fatture pre notax");
        t.send(new HitBuilders.AppViewBuilder().build());

		// When the device is offline, no request is made and the list stays empty with no message.
		if (Tools.isOnline(mContext))
		{
			startServiceWL();
		}
		return mainView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}

	public void startServiceWL()
	{
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "billings";
		// The three values are passed by position, in the order msisdn, customer code, contract
		// code.
		String[] parameters = {user.getMsisdn(), user.getCustomer_code(), user.getContract_code()};
		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, parameters,
                new WLResponseListener()
				{
					public void onSuccess(WLResponse response)
					{
						try
						{
							// The dialog is hidden here as soon as a reply arrives, and printInfo
							// hides it once more after the list is drawn.
							mCallback.hideProgressDialog();

							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
							JSONObject jObj = response.getResponseJSON();

							// A status of "0" inside the "response" object means success. Any
							// other status shows the generic error. A missing "response" object
							// makes getJSONObject throw, which reaches the catch and shows the
							// same alert.
							if (TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0"))
							{

								String json = jObj.toString();

								billingsPost = gson.fromJson(json, BillingsPost.class);

								// If Gson yields null, nothing is drawn and no alert is shown.
								if (billingsPost != null)
								{
									printInfo();
								}

							}
							else
							{
								WindAlert wa = new WindAlert( (Activity)mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
								wa.show();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							WindAlert wa = new WindAlert( (Activity)mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
							wa.show();
							mCallback.hideProgressDialog();
						}

					}

					@Override
					public void onFailure(WLFailResponse wlfailresponse)
					{
						Tools.windLog("155_40", wlfailresponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(),mCallback);
					}

				});

	}

	public void printInfo()
	{
		// updateListView touches views, so it is posted to the UI thread through the hosting
		// Activity.
		Runnable run = new Runnable()
		{
			public void run()
			{
				updateListView();
				mCallback.hideProgressDialog();
			}
		};

		((Activity)mContext).runOnUiThread(run);
	}

	public void updateListView()
	{

		if (billingItems != null)
		{
			billingItems.clear();
		}
		// If getBillings is null, the items have already been cleared, but no adapter is built or
		// set.
		if (billingsPost.getBillings() != null)
		{
			for (Billing bill : billingsPost.getBillings())
			{
				// Null entries are skipped, so billingItems holds only real bills and the adapter
				// positions follow it.
				if (bill != null)
				{
					billingItems.add(bill);
				}
			}
			listView = (ListView) mainView.findViewById(R.id.listview_fatture);

			listAdapter1 = new TrafficoECostiFattureAdapterPost(mContext, billingItems, new FattureClickListener()
			{

				@Override
				public void onActionClick(int position, String actionTag)
				{
					// The position refers to billingItems, the same list passed to the adapter
					// below.
					Billing billSelected = billingItems.get(position);

					if (Tools.isOnline(mContext))
					{
						// Any tag other than "PDF" or "PAGA" is ignored.
						if (actionTag.equals("PDF"))
						{
							// Without write permission, a settings message is shown with request
							// code 200 and nothing is downloaded. The user has to tap again after
							// granting it.
							if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
								WindAlert.showSettingMessage(getActivity(),
										android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 200);
							else
								new GestoreTask(billSelected).execute();
						}
						else if (actionTag.equals("PAGA"))
						{
							showPay(billSelected);

						}
					}
					else
					{
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
								getString(R.string.errore_generico));
						wa.show();
					}
				}
			});

			// Row actions arrive through the FattureClickListener given to the adapter, not
			// through list item clicks.
			listView.setAdapter(listAdapter1);
			listView.setClickable(false);

		}
	}

	public void showPay(final Billing billing)
	{
		// All three fields must be non-empty. TextUtils.isEmpty also returns true for null.
		// Otherwise the generic error is shown and no navigation happens.
		if (TextUtils.isEmpty(billing.getBilling_number()) || TextUtils.isEmpty(billing.getAmount())
				|| TextUtils.isEmpty(billing.getAmount_due()))
		{
			WindAlert wa = new WindAlert( (Activity)mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
			wa.show();
			return;
		}

		Bundle b = new Bundle();
		b.putString("amount", billing.getAmount());
		b.putString("amount_due", billing.getAmount_due());
		b.putString("billing_number", billing.getBilling_number());

		FatturaPayFragment cfbpf = new FatturaPayFragment();
		cfbpf.setArguments(b);

		// The pay screen replaces the outer traffico_costi_container through the parent fragment
		// manager and is put on the back stack, so Back returns to this list.
		this.getFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, cfbpf, "FattureFissoPay")
				.addToBackStack(null).commit();
	}

	/**
	 * Downloads one bill's PDF in the background. It returns "OK" on success, or the exception's
	 * text on failure.
	 */
	private class GestoreTask extends AsyncTask<String, Void, String>
	{

		private Billing billing;

		public GestoreTask(Billing billing)
		{
			this.billing = billing;
		}

		@Override
		protected void onPreExecute()
		{
			mCallback.showProgressDialog();
		}

		protected String doInBackground(String... p)
		{
			String url = this.billing.getDownload_url();
			// The name is "Fattura n°" followed by the bill number and ".pdf", so downloading the
			// same bill again targets the same path.
			file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
					"Fattura n°" + this.billing.getBilling_number() + ".pdf");

			// A non-empty file at that path is deleted first, and the File is rebuilt for the same
			// path before writing.
			if (file.length() != 0)
			{
				file.delete();
				file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
						"Fattura n°" + this.billing.getBilling_number() + ".pdf");
			}

			DefaultHttpClient client = new DefaultHttpClient();
			FileOutputStream out = null;
			try
			{
				HttpResponse response = client.execute(new HttpGet(url));
				HttpEntity entity = response.getEntity();
				out = new FileOutputStream(file);
				// Streams the response body into the file.
				entity.writeTo(out);
				out.close();
				return "OK";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Exception text never equals "OK", so onPostExecute treats this result as a
				// failure.
				return e.toString();
			}
			finally
			{
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (Exception ignored)
					{
					}
				}
				// Runs on both the success and the error path, releasing the client's connections.
				client.getConnectionManager().shutdown();
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			mCallback.hideProgressDialog();
			// doInBackground always returns a non-null string, so equals is safe to call here.
			if (!result.equals("OK"))
			{
				WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
						getString(R.string.errore_generico));
				wa.show();
				return;
			}

			if (file.exists())
			{
				Uri path = Uri.fromFile(file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(path, "application/pdf");

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try
				{
					startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
							getString(R.string.errore_generico));
					wa.show();
				}
			}

		}

	}

}
