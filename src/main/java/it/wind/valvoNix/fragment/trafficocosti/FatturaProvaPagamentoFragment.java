/*
 * Lists the bills passed in the arguments, showing each bill's number, amount due and due date,
 * and lets the user send a payment proof for one of them. Tapping a row's calendar icon remembers
 * that bill and opens DatePickerFragmentDialog with this fragment as its callback. onSend then
 * calls a Worklight procedure with the user's codes, the bill's emission date and number, and the
 * chosen date. A "0" status logs an ecommerce event and shows a confirmation alert, and failures
 * show a generic error alert.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Billing;
import it.wind.valvoNix.bean.BillingsPost;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FatturaProvaPagamentoFragment extends ValvoNixFragment implements DialogCallback {
	private View mainView;
	private BillingsPost billings;	
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(R.layout.billings_proof_fragment, null);

		// Try to get the Tracker instance
		t = mCallback.getTracker();
		t.setScreenName("Fatture prova pagamento");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Must be assigned before printInfo, because updateListView fills this container.
		billings_container = (LinearLayout)mainView.findViewById(R.id.billings_container);

		// The arguments must hold a serializable BillingsPost under "list".
		billings = (BillingsPost) mArguments.getSerializable("list");
		
		printInfo();

		return mainView;
	}	


	/**
	 * Runs the list build on the UI thread through runOnUiThread, then hides the progress dialog;
	 * mContext must be an Activity.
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
	
	LinearLayout billings_container;
	/**
	 * Bill whose calendar icon was tapped last. onSend reads it, and it is set in the same click
	 * that shows the picker, before the user can confirm.
	 */
	private Billing selectedBilling;
	
	public void updateListView() {
		List<Billing> listaBillings = billings.getBillings();
		// Clearing first makes repeated calls rebuild the rows instead of appending duplicates.
		billings_container.removeAllViews();
		for (final Billing billing: listaBillings) {

			View billing_row = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_billing_proof_item, null);

			ImageView icon_calendar = (ImageView)billing_row.findViewById(R.id.icon_calendar);

			// -1 is View.NO_ID, so the inflated rows carry no id.
			billing_row.setId(-1);
			TextView proof_conto = (TextView)billing_row.findViewById(R.id.proof_conto);
			TextView proof_scadenza = (TextView)billing_row.findViewById(R.id.proof_scadenza);
			TextView proof_euro = (TextView)billing_row.findViewById(R.id.proof_euro);

			proof_conto.setText(billing.getBilling_number());
			proof_euro.setText(billing.getAmount_due());
			
			// The due date arrives as yyyyMMddHHmmss and is shown as dd/MM/yyyy. Text that fails
			// to parse shows "-".
			DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.ITALY);
			DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.ITALY);
			
			Date dataScadenza;
			try {
				dataScadenza = dateInputFormat.parse(billing.getDate_expired());
				proof_scadenza.setText(dateOutputFormat.format(dataScadenza));
			} catch (ParseException e1) {
				proof_scadenza.setText("-");
			}
			
			icon_calendar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DatePickerFragmentDialog datePickerFragmentDialog = new DatePickerFragmentDialog();
					// This fragment receives the chosen date through onSend.
					datePickerFragmentDialog.setCallback(FatturaProvaPagamentoFragment.this);
					datePickerFragmentDialog.show(getActivity().getSupportFragmentManager(), "dialog");
					selectedBilling = billing;
				}

			});

			billings_container.addView(billing_row);
		}
	}

	@Override
	public void onSend(String day, String month, String year) {
		
		String adapterName = "MASPAdapter";
		String procedureName = "billingPaymentProof"; 

		// The last parameter joins the picked strings with no separator in year, month, day order.
		// The month is two digits and the day is as picked, for example a single digit for days
		// under 10.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, 
				new String[] { user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), selectedBilling.getDate_emission(), selectedBilling.getBilling_number(), year+month+day },
				new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name), getString(R.string.errore_generico));
				wa.show();
				mCallback.hideProgressDialog();
			}

			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					if (ConnectionUtils.isValidWLResponse(response)){
						// Only the string "0" in response.status counts as success, and any other
						// status shows nothing. A missing "response" or "status" key throws, which
						// the catch below reports with the generic error alert.
						if (response.getResponseJSON().getJSONObject("response").getString("status").equals("0")) {
							Tools.sendEcommerce(mContext, "FATTURE PROVA DI PAGAMENTO", "");
							WindAlert wa = new WindAlert((Activity)mContext, "Prova di Pagamento", "prova di pagamento inviata con successo");
							wa.show();
						}						
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name), getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				}
			}
		});
	}

}
