/*
 * Shows one level of the store as a list and moves down the tree on taps. onCreateView reuses
 * items when they are already loaded. Otherwise, when online, it sets up the Worklight context;
 * callServiceListWL then fetches the level for funID, analyzeListResponse keeps the non-null
 * entries, and loadList binds them on the UI thread. A tap opens a WindStoreDetailFragment for a
 * leaf or a new WindStoreParentFragment for a branch. Each new page replaces store_container and
 * is added to the back stack, so Back returns to this level.
 */
package it.wind.valvoNix.fragment.windstore;

import android.app.Activity;
import android.os.Bundle;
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
import it.wind.valvoNix.adapter.WindStoreAssistenzaAdapter;
import it.wind.valvoNix.bean.Servizi;
import it.wind.valvoNix.bean.WindStoreResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.List;

public class WindStoreParentFragment extends ValvoNixFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private WindStoreAssistenzaAdapter listAdapter;
	
	private View mainView;

	/**
	 * Item last tapped; cleared each time the view is rebuilt.
	 */
	private Servizi pressedItem;

	private String funID;
	/**
	 * Held for callers of getIsLeaf; the click logic reads the leaf flag from each Servizi item
	 * instead.
	 */
	private Boolean isLeaf;

	private WindStoreResponse response;

	/**
	 * Non-null entries of the last good reply. They stay on the fragment instance after its view
	 * is destroyed by a back-stack replace, which lets onCreateView skip the request when the user
	 * returns.
	 */
	private List<Servizi> items;
	private Gson gson;

	public Boolean getIsLeaf() {
		return isLeaf;
	}

	public WindStoreParentFragment setIsLeaf(Boolean leaf){
		isLeaf = leaf;
		return this;
	}

	public String getFunID(){
		return funID;
	}

	public WindStoreParentFragment setFunID(String funID){
		this.funID = funID;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(R.layout.wind_store_list, null); 
		
		t = mCallback.getTracker();
		t.setScreenName("Wind Store lista");
		t.send(new HitBuilders.AppViewBuilder().build());

		listView = (ListView) mainView.findViewById(R.id.list);

		if(pressedItem != null){
			pressedItem = null;
		}

		// reuse the already loaded list, otherwise fetch it
		if(items == null || items.size() == 0){
			if(Tools.isOnline(mContext)) {
				
				// The list call waits until the Worklight context connects; a failed connection
				// shows the generic error instead.
				WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
					@Override
					public void onSuccess(WLResponse response) {
						super.onSuccess(response);
						callServiceListWL();
					}

					@Override
					public void onFailure(WLFailResponse response) {
						super.onFailure(response);
						WindAlert.printGenericError(getActivity(), mCallback);
					}
				});
			}else{
				// Offline with no cached list, an alert is shown and the list stays empty.
				WindAlert wa = new WindAlert((Activity)mContext,getString(R.string.app_name), getString(R.string.errore_generico));
				wa.show();
			}
		}else{
			loadList();
		}

		return mainView;
	}

	/**
	 * Runs the adapter binding and dialog hiding on the Activity's UI thread.
	 */
	public void loadList(){

		Runnable run=new Runnable(){
			public void run() {

				updateListView();

				mCallback.hideProgressDialog();
			}
		};
		((Activity)mContext).runOnUiThread(run);
	}

	/**
	 * A new adapter is built over items each time, with this fragment as the item click listener.
	 */
	public void updateListView(){

		listAdapter = new WindStoreAssistenzaAdapter(mContext,items);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(this);
		
		listView.invalidate();
	}

	public void callServiceListWL() {

		mCallback.showProgressDialog();

		String adapter_name ="TYPOAdapter";
		String proc_name = "vasNewsFun";
		String[] parameters ;
		// An empty or null funID sends no ID parameter, which is how the root level from
		// WindStoreContainer is requested.
		if(!TextUtils.isEmpty(funID)){
			parameters = Tools.getLocalizedParameterArray(getActivity(), new String[]{funID});
		}else{
			parameters = Tools.getLocalizedParameterArray(getActivity(), new String[]{});
		}
		Tools.windLog("155_40", " ID PADRE " + funID);
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapter_name, proc_name, parameters, new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40", arg0.getErrorMsg());
				mCallback.hideProgressDialog();
				// A transport failure pops this level off the back stack.
				getFragmentManager().popBackStack();
			}

			@Override
			public void onSuccess(WLResponse arg0) {

				try {
					Tools.windLog("155_40", "onSuccess " + arg0.getStatus() + " " + arg0.getResponseText());
					if(!ConnectionUtils.isValidWLResponse(arg0)){
						mCallback.hideProgressDialog();
					}

					// A bad status or an empty list draws nothing, and this level stays on screen
					// rather than popping.
					if(analyzeListResponse(arg0.getResponseJSON().toString())){
						loadList();
					}

					// Hides the dialog on every non-throwing path; when loadList ran, its posted
					// runnable hides it again.
					mCallback.hideProgressDialog();

				} catch (Exception e) {

					e.printStackTrace();

					mCallback.hideProgressDialog();
					getFragmentManager().popBackStack();
				}
			}
		});
	}

	/**
	 * Returns true only when the status parses to 0 and at least one non-null Servizi entry
	 * exists. For example, [null, item] gives items of size 1 and true, while [null] gives an
	 * empty items and false. items is replaced only when the status is 0; otherwise the previous
	 * list stays.
	 */
	public Boolean analyzeListResponse(String jsonStr){

		response = gson.fromJson(jsonStr, WindStoreResponse.class);

		Boolean answer = false;

		if(response!= null && response.getResponse()!= null && response.getResponse().getStatus()!= null && !TextUtils.isEmpty(response.getResponse().getStatus()) && response.getServizi()!=null && response.getServizi().size()>0){

			int status = Integer.parseInt(response.getResponse().getStatus());

			if(status == 0){

				items = new ArrayList<Servizi>();
				for(Servizi child : response.getServizi()){
					if(child != null){
						items.add(child);
					}
				}

				if(items!=null && items.size()>0){
					answer = true;
				}
			}
		}

		return answer;
	}


	/**
	 * position indexes items directly, matching the adapter built from the same list. Offline taps
	 * do nothing. Both branches use getFragmentManager(), the manager holding this fragment, so
	 * the new page takes this one's place in store_container.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (items!= null && items.size()>0) {

			pressedItem = items.get(position);

			if (pressedItem!= null && Tools.isOnline(mContext)) {
				
				if(pressedItem.getIsLeaf()){

					WindStoreDetailFragment windStoreDetailFragment = new WindStoreDetailFragment();
					Bundle b = new Bundle();
					b.putString("funId", pressedItem.getId());
					b.putString("imageUrl", pressedItem.getImgUrl());
					b.putString("web", pressedItem.getWeb());
					windStoreDetailFragment.setArguments(b);

					getFragmentManager()
					.beginTransaction()
					.replace(R.id.store_container, windStoreDetailFragment, "store_detail_fragment")
					.addToBackStack(null)
					.commit();

				}else{
					WindStoreParentFragment windStoreParentFragment = new WindStoreParentFragment();
					// The child list gets the tapped ID as its funID, so its request is sent with
					// that ID.
					windStoreParentFragment.setFunID(pressedItem.getId()).setIsLeaf(pressedItem.getIsLeaf());

					getFragmentManager()
					.beginTransaction()
					.replace(R.id.store_container, windStoreParentFragment, "store_parent_fragment")
					.addToBackStack(null)
					.commit();
				}
			}
		}
	}
}
