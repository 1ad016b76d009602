/*
 * Shows a list of ticketing services (cities) fetched from a Worklight adapter, with a favorites
 * section read from the "ticket" SharedPreferences above it. onCreateView sets up Worklight and
 * calls callServiceListWL, which parses the JSON into MyTicketResponse. On status "0" it calls
 * loadList, which posts run to the UI thread to draw the full list and, when favorites exist, the
 * favorites section. A tapped row, a picked search suggestion or a tapped favorite each opens
 * MyTicketDetailFragment with id, title, imgUrl and isLeaf. A long press on a favorite shows a
 * delete icon that drops its key from the preferences and redraws the favorites.
 */
package it.wind.valvoNix.fragment.myticket;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.MyTicketResponse;
import it.wind.valvoNix.bean.Servizi;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * fragment della lista città della sezione myTicket
 *
 */
public class MyTicketListFragment extends ValvoNixFragment {

	/************
	 * Vars
	 ************/

	private List<Servizi> items;
	/**
	 * Loads row images by URL; created once in onCreate with the fragment context.
	 */
	private AQuery aquery;
	private View mainView;
	private Gson gson;
	private AutoCompleteTextView myticket_search_txt;
	private MyTicketResponse myTicketResponse;
	/**
	 * Lookup shared by both lists: updateListView keys it by service name for the search box,
	 * updateFavorites adds the same services keyed by id so preference keys resolve.
	 */
	private Map<String, Servizi> cityMap;
	/**
	 * Favorites store whose keys are service ids; only keys and count are read here, never the
	 * values.
	 */
	private SharedPreferences cityPrefs;
	/**
	 * Set on each onCreateView from whether the store has any entry; run draws the favorites
	 * section only when true.
	 */
	private boolean hasFavorites = false;
	/**
	 * Set by a long press on a favorite so the next tap on a favorite row redraws the lists
	 * instead of opening the detail screen.
	 */
	private boolean deleteAction = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.gson = FormattedGsonBuilder.getFormattedParser();
		aquery = new AQuery(mContext);
		// Same preference file that updateFavorites reopens and the delete icon edits.
		cityPrefs = mContext.getSharedPreferences("ticket", Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		t = mCallback.getTracker();
		// Screen name carries the login state, so logged and anonymous views are tracked apart.
		t.setScreenName("MyTicket lista - " + (user.isLogged() ? "Logged" : "Not logged"));
		t.send(new HitBuilders.AppViewBuilder().build());

		// getAll returns a map with wildcard values; the cast only serves the emptiness check,
		// since values are never read.
		Map<String, String> m = (Map<String, String>) cityPrefs.getAll();

		if (m != null && !m.isEmpty()) {
			hasFavorites = true;
		} else
			hasFavorites = false;

		// A new view is inflated on every call, so every row and listener is rebuilt, while items
		// and myTicketResponse persist across calls.
		this.mainView = LayoutInflater.from(mContext).inflate(R.layout.my_ticket_fragment, null);

		// Clears the search field kept from the previous view before the list is drawn again.
		if (myticket_search_txt != null)
			myticket_search_txt.setText("");

		// With no cached services the list is fetched; otherwise the cached response is redrawn
		// with no network call, e.g. when coming back from the detail screen.
		if (items == null || items.size() == 0) {
			if (Tools.isOnline(mContext)) {
				// The service call is made only after the Worklight context is ready; a failed
				// setup shows the generic error and nothing is fetched.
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
			} else {
				// Offline with no cached data, only a connection alert is shown and the list stays
				// empty.
				WindAlert wa = new WindAlert((Activity) mContext, null, mContext.getResources().getString(R.string.errore_connessione));
				wa.show();
			}
		} else
			loadList();

		return mainView;
	}

	public void loadList() {
		// Replaced on every load, so keys from an earlier list do not survive.
		cityMap = new HashMap<String, Servizi>();
		// Reads the last parsed response; a null service list skips drawing.
		items = myTicketResponse.getServizi();
		if (items != null)
			((Activity) mContext).runOnUiThread(run);
	}

	/**
	 * Posted to the UI thread because loadList can run from the Worklight callback; also reused to
	 * redraw both lists when delete mode is cancelled.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {

			updateListView();
			if (hasFavorites)
				updateFavorites();

			mCallback.hideProgressDialog();
		}
	};

	/**
	 * Draws one row per service, collects the names for the autocomplete box and fills cityMap by
	 * name.
	 */
	public void updateListView() {

		final LinearLayout myticket_lista = (LinearLayout) mainView.findViewById(R.id.myticket_lista);
		List<String> listaCity = new LinkedList<String>();
		myticket_lista.removeAllViews();

		// Counts rows so the last one can swap separators: with 3 services, only the third row
		// hides separator and shows separator_1.
		int i = 0;
		for (Servizi s : items) {
			++i;
			final View citta_item = LayoutInflater.from(mContext).inflate(R.layout.my_ticket_list_item, null);
			// Rows have no id; the Servizi tag is what identifies each row.
			citta_item.setId(View.NO_ID);
			citta_item.setTag(s);

			if (i == items.size()) {
				citta_item.findViewById(R.id.separator).setVisibility(View.GONE);
				citta_item.findViewById(R.id.separator_1).setVisibility(View.VISIBLE);
			}

			listaCity.add(s.getName());
			// Duplicate names keep the later service, so a suggestion opens that one.
			cityMap.put(s.getName(), s);

			citta_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Reads the tag from the clicked view, not the loop variable.
					Servizi s = (Servizi) v.getTag();

					MyTicketDetailFragment mtdf = new MyTicketDetailFragment();

					Bundle b = new Bundle();
					b.putString("id", s.getId());
					b.putString("title", s.getName());
					b.putString("imgUrl", s.getImgUrl());
					b.putBoolean("isLeaf", s.getIsLeaf());

					mtdf.setArguments(b);

					// Replaces the container and adds to the back stack, so Back returns here and
					// onCreateView redraws from the cache.
					getFragmentManager().beginTransaction().replace(R.id.store_container, mtdf, "ticket_detail_fragment").addToBackStack(null).commit();

				}
			});

			// The two true flags ask AQuery to use its memory and file caches; a null URL comes
			// from getCompositeUrl when the service has no image.
			aquery.id((ImageView) citta_item.findViewById(R.id.ticket_citta_image)).image(getCompositeUrl(s.getImgUrl()), true, true);
			TextView ticket_citta_nome = (TextView) citta_item.findViewById(R.id.ticket_citta_nome);

			ticket_citta_nome.setText(s.getName());

			myticket_lista.addView(citta_item);
		}

		this.myticket_search_txt = (AutoCompleteTextView) mainView.findViewById(R.id.myticket_search_txt);

		this.myticket_search_txt.setText("");

		ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, listaCity);
		// Clears the old adapter before attaching the one built from this list.
		myticket_search_txt.setAdapter(null);
		myticket_search_txt.setAdapter(adapterCity);
		myticket_search_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// chiudiamo la tastiera
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myticket_search_txt.getWindowToken(), 0);

				// Suggestions are service names, so the pick is resolved through the name keys of
				// cityMap.
				String city = (String) parent.getItemAtPosition(position);
				final Servizi s = cityMap.get(city);

				MyTicketDetailFragment mtdf = new MyTicketDetailFragment();

				Bundle b = new Bundle();
				b.putString("id", s.getId());
				b.putString("title", s.getName());
				b.putString("imgUrl", s.getImgUrl());
				b.putBoolean("isLeaf", s.getIsLeaf());

				mtdf.setArguments(b);

				getFragmentManager().beginTransaction().replace(R.id.store_container, mtdf, "ticket_detail_fragment").addToBackStack(null).commit();

			}
		});

	}

	public void callServiceListWL() {
		// The progress dialog is hidden on every path below: failure, invalid response, exception
		// or run.
		mCallback.showProgressDialog();
		String adapterName = "TYPOAdapter";
		String procedureName = "mobileTicketing";
		mCallback.willCloseLeftMenu(null);
		// The localized parameter array is built from a one-element array and sent to the
		// mobileTicketing procedure.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(getActivity(), new String[] { "" }), new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40", arg0.getErrorMsg());
				mCallback.hideProgressDialog();
				WindAlert.printGenericError(getActivity(), mCallback);
			}

			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					// Only responses that pass ConnectionUtils are parsed; others get the generic
					// error.
					if (ConnectionUtils.isValidWLResponse(response)) {
						mCallback.hideProgressDialog();
						myTicketResponse = parseTicketResponse(response.getResponseJSON().toString());

						// Status "0" means success and draws the list; any other status shows the
						// server reason in an alert.
						if (myTicketResponse.getResponse().getStatus().equals("0")) {
							loadList();
						} else {
							WindAlert wa = new WindAlert((Activity) mContext, null, myTicketResponse.getResponse().getReason());
							wa.show();
						}
						mCallback.hideProgressDialog();
					} else {
						mCallback.hideProgressDialog();
						WindAlert.printGenericError(getActivity(), mCallback);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
					WindAlert.printGenericError(getActivity(), mCallback);
				}
			}
		});
	}

	/**
	 * Returns null for null or empty text, otherwise the Gson mapping of the whole JSON.
	 */
	public MyTicketResponse parseTicketResponse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		} else {
			return gson.fromJson(json, MyTicketResponse.class);
		}
	}

	/**
	 * Rebuilds the favorites section from the current preferences; each call re-reads the store,
	 * so it reflects deletions.
	 */
	public void updateFavorites() {
		SharedPreferences cityPrefs = this.mContext.getSharedPreferences("ticket", Context.MODE_PRIVATE);
		// Adds id keys so preference keys, which are ids, find their service.
		for (Servizi s : this.myTicketResponse.getServizi()) {
			cityMap.put(s.getId(), s);
		}
		final Map<String, String> cittaPreferite = (Map<String, String>) cityPrefs.getAll();

		final TextView label_title = (TextView) mainView.findViewById(R.id.label_title);
		Iterator<String> itr = cittaPreferite.keySet().iterator();

		RelativeLayout layout = (RelativeLayout) mainView.findViewById(R.id.container_myTicket);
		final LinearLayout myticket_lista = (LinearLayout) mainView.findViewById(R.id.container_favorites);
		final RelativeLayout separator_preferiti = (RelativeLayout) mainView.findViewById(R.id.separator_preferiti);

		// The section is shown when at least one favorite exists and hidden again only when
		// deletion empties it.
		if (cittaPreferite.size() > 0) {
			label_title.setVisibility(View.GONE);
			separator_preferiti.setVisibility(View.VISIBLE);
			myticket_lista.setVisibility(View.VISIBLE);
		}

		myticket_lista.removeAllViews();
		while (itr.hasNext()) {
			final String id = itr.next();

			final View citta = LayoutInflater.from(mContext).inflate(R.layout.my_ticket_list_item, null);

			// The last preference key swaps separators in the same way as the last row of the full
			// list.
			if (!itr.hasNext()) {
				citta.findViewById(R.id.separator).setVisibility(View.GONE);
				citta.findViewById(R.id.separator_1).setVisibility(View.VISIBLE);
			}

			final Servizi s = cityMap.get(id);

			// Ids with no matching service in the current response get no row.
			if (s != null) {

				citta.setTag(s);

				TextView ticket_citta_nome = (TextView) citta.findViewById(R.id.ticket_citta_nome);
				ImageView ticket_citta_image = (ImageView) citta.findViewById(R.id.ticket_citta_image);

				ticket_citta_nome.setText(s.getName());

				aquery.id(ticket_citta_image).image(getCompositeUrl(s.getImgUrl()), true, true);

				// The row is not yet attached, so getRootView returns the inflated row itself and
				// the listeners go on it.
				RelativeLayout citta_item = (RelativeLayout) citta.getRootView();

				citta_item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Tools.windLog("155_40", "onItemClick triggered " + v.getTag());
						// A tap after a long press only leaves delete mode: run redraws both
						// lists, which restores the arrows and hides the delete icons.
						if (deleteAction) {
							((Activity) mContext).runOnUiThread(run);
							deleteAction = false;
							return;
						}
						Servizi s = (Servizi) v.getTag();

						MyTicketDetailFragment mtdf = new MyTicketDetailFragment();

						Bundle b = new Bundle();
						b.putString("id", s.getId());
						b.putString("title", s.getName());
						b.putString("imgUrl", s.getImgUrl());
						b.putBoolean("isLeaf", s.getIsLeaf());

						mtdf.setArguments(b);

						getFragmentManager().beginTransaction().replace(R.id.store_container, mtdf, "ticket_detail_fragment").addToBackStack(null).commit();

					}
				});

				// Returns true so the long press is consumed and no click follows it.
				citta_item.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {

						Tools.windLog("155_40", "onItemLongClick triggered");
						deleteAction = true;
						ImageView arrow = (ImageView) v.findViewById(R.id.arrow);
						arrow.setVisibility(View.INVISIBLE);

						final ImageView delete_img = (ImageView) v.findViewById(R.id.delete_city);
						delete_img.setVisibility(View.VISIBLE);

						delete_img.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Removes the favorite by the tagged service id; commit writes it
								// synchronously before the section is rebuilt.
								cityPrefs.edit().remove(((Servizi) citta.getTag()).getId()).commit();
								deleteAction = false;

								Tools.windLog("155_40", "PREFERITI SIZE --- " + cittaPreferite.size());
								// Removes the id from the snapshot so its size shows how many
								// favorites remain.
								cittaPreferite.remove(id);

								Tools.windLog("155_40", "PREFERITI SIZE --- " + cittaPreferite.size());

								if (cittaPreferite.size() == 0) {
									separator_preferiti.setVisibility(View.GONE);
									myticket_lista.setVisibility(View.GONE);
									label_title.setVisibility(View.VISIBLE);
								}
								myticket_lista.removeView(v);
								// Rebuilds the section from the updated store, leaving delete mode
								// off for every row.
								updateFavorites();
							}
						});

						return true;
					}
				});

				myticket_lista.addView(citta);
				myticket_lista.invalidate();
			}
		}

	}

	/**
	 * Returns null for null or empty input, so rows without an image get no URL; otherwise returns
	 * a string built from urlPart.
	 */
	public String getCompositeUrl(String urlPart) {

		if (urlPart == null || TextUtils.isEmpty(urlPart))
			return null;
		String url = "" + urlPart;
		return url;

	}

}
