/*
 * Picks the single-recharge screen to host in its child container by calling the remote
 * "getSemaphoreChannel" procedure for payment channel status. The call starts in onCreateView,
 * after onCreate has shown the progress dialog and prepared the Gson parser. A successful response
 * is parsed into a Semaphore. If either of the first two payment methods reports an "OK" gateway,
 * the web recharge fragment is shown. Otherwise the user's "wide_dispo_ricarica" configuration
 * picks one of two card recharge fragments. A failed call, an unsuccessful response or any
 * exception while reading the result falls back to the web recharge fragment.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Semaphore;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

public class SingolaRicaricaContainer extends ValvoNixFragment {

	private View mainView;
	private Gson gson;
	private Resources res;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog stays up during the remote call; SingolaRSDFragment hides it once its page
		// has loaded.
		mCallback.showProgressDialog();
		gson = FormattedGsonBuilder.getFormattedParser();
		res = mContext.getResources();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_singola_ricarica_container,
				null);
		// The request is sent each time the view is created, so a recreated view repeats the call
		// and replaces the child fragment again.
		getSemaphoreChannelWL();
		return mainView;
	}

	public void getSemaphoreChannelWL() {
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "getSemaphoreChannel";
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName,
				new String[] { "APP", "", "Worklight" }, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse wlFailResponse) {
						// TODO gestire il caso senza connessione?

						// se fallisce..carico RSD
						Runnable r = new Runnable() {
							@Override
							public void run() {
					   			SingolaRSDFragment singolaRSD = new SingolaRSDFragment();
								// commitAllowingStateLoss lets the transaction go through even if
								// the response arrives after the fragment's state was saved, where
								// commit would throw.
								getChildFragmentManager()
										.beginTransaction()
										.replace(R.id.ric_singola_container,
												singolaRSD,
												"singola_rsd_fragment")
										.commitAllowingStateLoss();
							}
					   };
					   // Nothing is posted while mainView is null, that is, before onCreateView
					   // has inflated it.
					   if(mainView != null) {
						   getActivity().runOnUiThread(r);
					   }

					}

					@Override
					public void onSuccess(WLResponse wlResponse) {
						// controllo status canali

						try {
							// The status and raw text of every successful response are logged
							// before the result is checked.
							Tools.windLog("155_40","onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
							

							if (ConnectionUtils.isSuccessful(wlResponse)) {

								Semaphore semaphore = gson.fromJson(
										wlResponse.getResponseJSON()
												.toString(), Semaphore.class);

								// This reads the status of the first gateway of the first payment
								// method (index 0); the next statement does the same for the
								// second method (index 1). A shorter list throws, and the catch
								// below turns that into the web fallback.
								String statusSella = ((Semaphore.GTW) ((Semaphore.GTWList) ((Semaphore.MDP) ((Semaphore.MDPList) semaphore.getMDPList().get(0)).getMDP().get(0)).
										getGTWList().get(0)).getGTW().get(0)).getStatus();
								String statusPayPal = ((Semaphore.GTW) ((Semaphore.GTWList) ((Semaphore.MDP) ((Semaphore.MDPList) semaphore.getMDPList().get(0)).getMDP().get(1)).
										getGTWList().get(0)).getGTW().get(0)).getStatus();
								
								// One channel is enough: statusSella "KO" with statusPayPal "OK"
								// still loads the web page.
								if(TextUtils.equals(statusSella, "OK") || TextUtils.equals(statusPayPal, "OK") )
								{
									SingolaRSDFragment  singolaRSD = new SingolaRSDFragment();
									getChildFragmentManager().beginTransaction().replace(R.id.ric_singola_container, singolaRSD, "singola_rsd_fragment").commitAllowingStateLoss();
								}
								else
								{
									String param = user.getConfiguration("wide_dispo_ricarica");
									ValvoNixFragment srf;
									// Only the exact value "Y" selects
									// WideSingolaRicaricaFragment; null, "N" or any other value
									// selects MaspSingolaRicaricaFragment.
									if(TextUtils.equals("Y",param))
									{
										srf = new WideSingolaRicaricaFragment();
									}
									else
									{
										srf = new MaspSingolaRicaricaFragment();
									}
									// Both card fragments use the tag "card_receiver", while the
									// web page uses "singola_rsd_fragment".
									getChildFragmentManager().beginTransaction().replace(R.id.ric_singola_container, srf, "card_receiver").commitAllowingStateLoss();
								}
							} 
							else 
							{
								// se fallisce..carico RSD
								SingolaRSDFragment  singolaRSD = new SingolaRSDFragment();
								getChildFragmentManager().beginTransaction().replace(R.id.ric_singola_container, singolaRSD, "singola_rsd_fragment").commitAllowingStateLoss();
							}
						} 
						catch (Exception e) 
						{
							// Any exception in the success path, such as a JSON body that does not
							// match Semaphore, is printed and then handled like a failed call.
							e.printStackTrace();						
							// se fallisce..carico RSD
							SingolaRSDFragment  singolaRSD = new SingolaRSDFragment();
							getChildFragmentManager().beginTransaction().replace(R.id.ric_singola_container, singolaRSD, "singola_rsd_fragment").commitAllowingStateLoss();
						}
					}

				});
	}
}
