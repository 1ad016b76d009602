/*
 * Shows the top level of the help tree for a logged-in user and opens deeper levels. onCreateView
 * starts a remote call through WorklightConnector, choosing the procedure by whether the line type
 * is "FISSO". The JSON reply is parsed with Gson into assistenzaResponse, and loadParent then
 * fills the ListView on the UI thread. Tapping a row either opens CoperturaFragment for the added
 * "-1" entry, or requests that item's children and pushes an AssistenzaFragment into ass_container
 * through switchFragment. The network callbacks share assistenzaResponse, assistenzaChildItems,
 * pressedItem and procedureName, and each request overwrites them.
 */
package it.wind.valvoNix.fragment.assistenza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.AssistenzaAdapterParent;
import it.wind.valvoNix.bean.AssistenzaChild;
import it.wind.valvoNix.bean.AssistenzaResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class AssistenzaParentFragment extends ValvoNixFragment implements
		AdapterView.OnItemClickListener {

	private Gson gson;
	private View mainView;
	private String procedureName;
	private ListView listView;
	private AssistenzaAdapterParent listAdapter;
	/**
	 * Set from assistenzaResponse.getChildren() after a top-level reply; onItemClick uses the
	 * tapped row position as an index into it, so it has to stay aligned with the list given to
	 * the adapter.
	 */
	private List<AssistenzaChild> assistenzaChildItems;
	/**
	 * The last parsed reply; every successful call overwrites it, so updateListView and
	 * switchFragment read whichever response arrived last.
	 */
	private AssistenzaResponse assistenzaResponse;
	/**
	 * The row picked in onItemClick: its id is the parameter of the child request, and it becomes
	 * the parent item of the next AssistenzaFragment.
	 */
	private AssistenzaChild pressedItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		// Starting with an empty list lets the size check in onItemClick ignore taps before any
		// reply arrives.
		assistenzaChildItems = new ArrayList<AssistenzaChild>();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.assistenza_parent_list, null);

		listView = (ListView) mainView.findViewById(R.id.listview_assistenza);
		
		/* TRACKING START */
		t = mCallback.getTracker();
		t.setScreenName("Assistenza logged "+Tools.nullCleaner(user != null ? user.getLineType() : null));
		t.send(new HitBuilders.AppViewBuilder().build());
		/* TRACKING END */ 
		if (user != null && user.isLogged())
			callServiceWL(user.getLineType());
		// The list starts empty and gets rows only after callServiceWL succeeds; nothing is
		// requested when there is no user or the user is not logged in.
		return mainView;
	}

	/**
	 * Called from network callbacks, so the list update and the hiding of the dialog are posted to
	 * the UI thread; mContext must be an Activity for the cast to work.
	 */
	public void loadParent() {
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				updateListView();
				mCallback.hideProgressDialog();
			}
		};

		((Activity) mContext).runOnUiThread(run);
	}

	public void updateListView() {

		// A null reply, missing children or an empty children list leaves the ListView without an
		// adapter.
		if  (assistenzaResponse == null || assistenzaResponse.getChildren() == null ||
				assistenzaResponse.getChildren().size() <=0 ) {
		
			return;
		}
		
		//Aggiungo la voce di copertura se non è presente e
		//se la linea non e' fissa
		if  (!TextUtils.equals(user.getLineType(), "FISSO")  && !assistenzaResponse.getChildren().get(assistenzaResponse.getChildren().size() - 1).getId().equals("-1")) {
			
			// For any line type other than "FISSO", a coverage row with id "-1" is appended unless
			// the last row already has that id, so repeated calls add it only once. Example: 3
			// server rows become 4, and tapping position 3 reaches the coverage row.
			assistenzaResponse.getChildren().add(new AssistenzaChild()
					.setLeaf(false).setId("-1")
					.setTitle(mRes.getString(R.string.assistenza_copertura)));
		}

		// A new adapter is built on each call instead of refreshing an existing one.
		listAdapter = new AssistenzaAdapterParent(mContext, assistenzaResponse.getChildren());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Runs when handling the top-level reply throws. The dialog cannot be cancelled, and OK pops
	 * the back stack of the fragment manager that holds this fragment.
	 */
	public void showErrorDialog() {
		mCallback.hideProgressDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(getString(R.string.errore_generico))
				.setTitle(getString(R.string.app_name))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.bottone_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								getFragmentManager().popBackStack();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Nothing happens until a top-level reply has filled the list.
		if (assistenzaChildItems != null && assistenzaChildItems.size() > 0) {
			pressedItem = assistenzaChildItems.get(position);
			
			//Gli item con id -1 ci portano alla pagina con lo stato di copertura
			if (pressedItem.getId().equals("-1")) {
				
				// The coverage row opens CoperturaFragment with this fragment's mArguments and
				// adds the change to the back stack, so Back returns to this list.
				Fragment fragment = Fragment.instantiate(getActivity(),
						CoperturaFragment.class.getName(), mArguments);
				getFragmentManager().beginTransaction()
				.replace(R.id.ass_container, fragment, "assistenza_detail_fragment")
				.addToBackStack(null).commit();
			
			}
			//Altrimenti andiamo piu' in profondita
			else if (pressedItem != null && Tools.isOnline(mContext)) {
				// Other rows request their children only when Tools.isOnline reports a connection;
				// otherwise the tap is ignored.
				callServiceChildWL();
			}
			

		}
	}

	/**
	 * Requests the top level: "fixedCmsHelp" for "FISSO" lines, "cmsHelp" for any other value,
	 * null included. The empty parameter array means no item id is sent.
	 */
	public void callServiceWL(final String lineType) {
		mCallback.showProgressDialog();

		final String adapterName = "TYPOAdapter";

		// Cleared before the request, so taps made while it loads find an empty list and are
		// ignored.
		assistenzaChildItems.clear();
		

		if (TextUtils.equals(lineType, "FISSO"))
			procedureName = "fixedCmsHelp";
		else
			procedureName = "cmsHelp";
		
		

		//Chiude il menu di sinistra
		mCallback.willCloseLeftMenu(null);
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,	Tools.getLocalizedParameterArray(getActivity(), new String[0]) , new WLResponseListener() {
			public void onFailure(WLFailResponse wlFailResponse) {
				// On failure the dialog is hidden and the error is only logged; the list keeps
				// what it showed before.
				mCallback.hideProgressDialog();
				
				Tools.windLog("155_40", wlFailResponse.getErrorMsg());			}
			
			public void onSuccess(WLResponse wlResponse) {
				try {
					Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
					// An invalid response only hides the dialog; parsing is still attempted below,
					// and any exception goes to the catch block.
					if (!ConnectionUtils.isValidWLResponse(wlResponse) ) {
						mCallback.hideProgressDialog();
					}

					// A null result from parseAssistenzaJson makes the getChildren call throw, and
					// that ends in showErrorDialog.
					assistenzaResponse = parseAssistenzaJson(wlResponse
							.getResponseJSON().toString());
					assistenzaChildItems = assistenzaResponse.getChildren();
					
					loadParent();
					mCallback.hideProgressDialog();

				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
					showErrorDialog();
				}

			}
		});

	}

	/**
	 * Returns null for a null or empty string without calling Gson; otherwise maps the JSON onto
	 * AssistenzaResponse.
	 */
	public AssistenzaResponse parseAssistenzaJson(String responseSTR) {
		return TextUtils.isEmpty(responseSTR) ? null : gson.fromJson(
				responseSTR, AssistenzaResponse.class);

	}

	/**
	 * Requests the children of pressedItem and sends its id as the only parameter. The procedure
	 * is "cmsHelpWithId", or "fixedCmsHelpWithId" for "FISSO" lines, and is left unchanged when
	 * the user is null or not logged in.
	 */
	public void callServiceChildWL() {

		mCallback.showProgressDialog();
		String adapterName = "TYPOAdapter";
		
		if (user != null && user.isLogged()) {
			if (!TextUtils.equals(user.getLineType(), "FISSO"))
				procedureName = "cmsHelpWithId";
			else
				procedureName = "fixedCmsHelpWithId";

		}
		
		//Chiude il menu di sinistra
		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(getActivity(), new String[] { pressedItem.getId() }), new WLResponseListener() {
			public void onFailure(WLFailResponse wlFailResponse) {
				Tools.windLog("155_40", wlFailResponse.getErrorMsg());
				mCallback.hideProgressDialog();

			}

			public void onSuccess(WLResponse wlResponse) {
				try {
					Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
					if (!ConnectionUtils.isValidWLResponse(wlResponse) ) {
						mCallback.hideProgressDialog();
					}
					mCallback.hideProgressDialog();
					final String responseSTR = wlResponse.getResponseJSON().toString();
					
					// Only assistenzaResponse is replaced; assistenzaChildItems still holds this
					// screen's rows, so positions keep matching after Back.
					assistenzaResponse = parseAssistenzaJson(responseSTR);
					switchFragment();
					mCallback.hideProgressDialog();
					

				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
				}
			}
		});
	}

	/**
	 * The same flow with an explicit id, using the top-level procedures "cmsHelp" or
	 * "fixedCmsHelp" with that id as the parameter. An empty title reloads this list in place; a
	 * non-empty title opens the result as the next level.
	 */
	public void callServiceChildLoggedWL(final String id, final String title) {

		mCallback.showProgressDialog();
		String adapterName = "TYPOAdapter";
		
		if (user != null) {
			if (!TextUtils.equals(user.getLineType(), "FISSO"))
				procedureName = "cmsHelp";
			else
				procedureName = "fixedCmsHelp";

		}
		
		//Chiude il menu di sinistra
		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(getActivity(), new String[] { id }), new WLResponseListener() {
			public void onFailure(WLFailResponse wlFailResponse) {
				Tools.windLog("155_40", wlFailResponse.getErrorMsg());
				mCallback.hideProgressDialog();

			}

			public void onSuccess(WLResponse wlResponse) {
				try {
					Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
					if (!ConnectionUtils.isValidWLResponse(wlResponse) ) {
						mCallback.hideProgressDialog();
					}

					assistenzaResponse = parseAssistenzaJson(wlResponse
							.getResponseJSON().toString());

					//Carica il livello superiore in home page
					if (TextUtils.isEmpty(title)) {
						assistenzaChildItems = assistenzaResponse.getChildren();
						loadParent();
					} else //Altrimenti va nel livello successivo con l'altra lista
						switchFragment();
					mCallback.hideProgressDialog();

				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
				}
			}
		});
	}
	
	/**
	 * Posted to the UI thread because it runs from a network callback. It builds the next level
	 * from pressedItem and the children of the latest reply, sets fisso when the line type is
	 * "FISSO", and replaces ass_container while adding to the back stack.
	 */
	public void switchFragment() {
		Runnable run = new Runnable() {
			
			@Override
			public void run() {

				mCallback.hideProgressDialog();
				AssistenzaFragment assistenzaFragmentStep = new AssistenzaFragment();

				assistenzaFragmentStep.setParentInformationItem(pressedItem);
				assistenzaFragmentStep.setAssistenzaChildItems(assistenzaResponse.getChildren() );

				if (TextUtils.equals(user.getLineType(), "FISSO") ) {
					assistenzaFragmentStep.setFisso(true);
				} else
					assistenzaFragmentStep.setFisso(false);

				getFragmentManager().beginTransaction()
				.replace(R.id.ass_container, assistenzaFragmentStep, "assistenza_fragment")
				.addToBackStack(null).commit();

			}
		};
		
		((Activity)mContext).runOnUiThread(run);
		
	}

}
