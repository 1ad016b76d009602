/*
 * Lists the user's saved payment cards for a recharge, lets them choose the preferred one or
 * delete one, and hands the resulting list back to another fragment. The list arrives through
 * setCards before the view is built. The addCards runnable draws it, putting the card whose alias
 * matches "aliasCartaMem" in the "settings" preferences at the top. A delete goes through
 * removeCard and, on a remote success, through getPaymentMethod, which reloads the list and
 * redraws it, or leaves when no cards remain. Leaving always goes through setCardListForBack,
 * which writes creditCards into the fragment tagged "card_receiver", and then pops the "cards"
 * back stack entry.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CreditCard;
import it.wind.valvoNix.bean.PaymentMethod;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SingolaRicaricaLeMieCarteFragment extends ValvoNixFragment implements OnClickListener{
	private View mainView;
	private Gson gson;
	/**
	 * Cards to draw, set by setCards or replaced by getPaymentMethod. addCards reads index 0, so
	 * it must hold at least one card whenever that runnable runs.
	 */
	private List<CreditCard> creditCards;
	private SharedPreferences settingsPrefs;
	private SharedPreferences jsonPrefs;
	private SharedPreferences.Editor settingsPrefsEdit;
	/**
	 * Id of the layout hosting this fragment, from the "container" argument. The new-card fragment
	 * is added into the same container.
	 */
	private int container;
	private boolean isRicarica = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		settingsPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		settingsPrefsEdit = settingsPrefs.edit();
		container = mArguments.getInt("container");
		// The raw value is checked for null before the cast unboxes it, so a missing key leaves
		// isRicarica false instead of throwing.
		if(mArguments.get("isRicarica") != null && (boolean) mArguments.get("isRicarica"))
			isRicarica = true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_singola_le_mie_carte, null);
		// Clicks on the root view reach onClick, whose non-delete branch redraws the list.
		mainView.setOnClickListener(this);
		t = mCallback.getTracker();
		t.setScreenName("Ricarica lista carte");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Runs synchronously here, so mainView must already be assigned and creditCards already
		// set through setCards.
		addCards.run();

		return mainView;
	}

    @Override
	public void onClick(View v) {
		// Any click not on a delete icon redraws the whole list on the UI thread. A delete icon
		// instead removes the card stored in its tag.
		if(v.getId() != R.id.delete_card) {
            ((Activity)mContext).runOnUiThread(addCards);
        } else {
            removeCard((CreditCard) v.getTag());
        }

		// Card rows get id -1 in addCards. For such a row the tapped card becomes the stored
		// preference, but only when its marker is not selected and "cartaMem" is true, and then
		// the screen closes.
		if(v.getId() == -1) {
			ImageView cb_select_card = (ImageView) v.findViewById(R.id.select_card);
			CreditCard c = (CreditCard)v.getTag();
			if(!cb_select_card.isSelected()) {
				if(settingsPrefs.getBoolean("cartaMem", false))
					settingsPrefsEdit.putString("aliasCartaMem", c.getAlias()).commit();
			}
			back();
		}

	}

	/**
	 * Rebuilds the list from scratch on each run, so it can be rerun after a reload or a click
	 * without duplicating rows.
	 */
	Runnable addCards = new Runnable() {
		
		@Override
		public void run() {
			
			String aliasCartaMem = settingsPrefs.getString("aliasCartaMem", "");
			LinearLayout ll_mie_carte_list = (LinearLayout)mainView.findViewById(R.id.mie_carte_list);
			ll_mie_carte_list.removeAllViews();
			
			// With no stored preference, the first card's alias is saved and used, so exactly one
			// matching row goes to the top.
			if(TextUtils.isEmpty(aliasCartaMem)) {
				String firstAlias = creditCards.get(0).getAlias();
				settingsPrefsEdit.putString("aliasCartaMem", firstAlias).commit();
				aliasCartaMem = firstAlias;
			} 
			
			for(CreditCard c:creditCards) {
				boolean preferred = false;
				View carta = LayoutInflater.from(mContext).inflate(R.layout.ricarica_singola_le_mie_carte_item, null);
				// The fixed id -1 is how onClick recognises a card row.
				carta.setId(-1);
				carta.setTag(c);
				
				if(c.getAlias().equals(aliasCartaMem)) {
					preferred = true;
				} 

				TextView tv_txt_terminazione_carta = (TextView) carta.findViewById(R.id.txt_terminazione_carta);
				TextView tv_txt_scadenza_carta = (TextView) carta.findViewById(R.id.txt_scadenza_carta);
				ImageView image_carta = (ImageView) carta.findViewById(R.id.image_carta);

				// Maps lowercased circuit names to drawables. A name not in the map leaves the
				// item layout's default image.
				Map<String, Integer> cards = new HashMap<String, Integer>();
				cards.put("mastercard", R.drawable.carta_mastercard);
				cards.put("maestro", R.drawable.carta_maestro);
				cards.put("american express", R.drawable.carta_amex);
				cards.put("diners", R.drawable.carta_diners);
				cards.put("visa", R.drawable.carta_visa);
				cards.put("postepay", R.drawable.carta_postepay);
				cards.put("other", R.drawable.carta_discover);
				Integer cardImage = cards.get(c.getCircuito().toLowerCase());
				if(cardImage != null)
					image_carta.setImageResource(cardImage);
				tv_txt_terminazione_carta.setText(c.getPAN());
				
				// Expiry arrives as two-digit year then month and is shown as month slash year.
				// Text that does not parse shows "-".
				DateFormat dateInputFormat = new SimpleDateFormat("yyMM", Locale.ITALY);
				DateFormat dateOutputFormat = new SimpleDateFormat("MM/yy", Locale.ITALY);
				Date dataScadenza;
				try {
					dataScadenza = dateInputFormat.parse(c.getScadenzaCarta());
					tv_txt_scadenza_carta.setText(dateOutputFormat.format(dataScadenza));
				} catch (ParseException e) {
					tv_txt_scadenza_carta.setText("-");
				}
				
				// The inflated item has no parent yet, so getRootView returns the item itself, and
				// its tag is the card.
				RelativeLayout rl_item_card_layout = (RelativeLayout)carta.getRootView();
				rl_item_card_layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ImageView cb_select_card = (ImageView) v.findViewById(R.id.select_card);
						// An unselected marker means this is not the current preferred card, so
						// its alias is stored. back() runs in either case.
						if(!cb_select_card.isSelected()) {
							settingsPrefsEdit.putString("aliasCartaMem", ((CreditCard)v.getTag()).getAlias()).commit();
						} 
						
						back();
					}
				});
				
				ImageView delete_img = (ImageView)carta.findViewById(R.id.delete_card);
				delete_img.setVisibility(View.VISIBLE);
				// Deletion asks for confirmation first. Only the yes button calls removeCard, with
				// the card taken from the row's tag.
				delete_img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final WindAlert windAlert = new WindAlert(getActivity(), mRes.getString(R.string.ricarica_singola_mie_carte).toUpperCase(), mRes.getString(R.string.ricarica_singola_mie_carte_remove_confirm));
						windAlert.show(mRes.getString(R.string.bottone_no), new OnClickListener() {

							@Override
							public void onClick(View v) {
								windAlert.dismiss();
							}
						}, mRes.getString(R.string.bottone_si), new OnClickListener() {

							@Override
							public void onClick(View v) {
								windAlert.dismiss();
                                removeCard((CreditCard) carta.getTag());
							}
						});
					}
				});
				
				// The preferred row is inserted at index 0, so after the loop the top child is the
				// one whose marker gets selected below.
				if(preferred)
					ll_mie_carte_list.addView(carta, 0);
				else
					ll_mie_carte_list.addView(carta);
				ll_mie_carte_list.invalidate();
				
			}
			
			View c  = ll_mie_carte_list.getChildAt(0);
			ImageView cb_select = (ImageView)c.findViewById(R.id.select_card);
			cb_select.setSelected(true);
			
			// The add-card button goes after all cards. Its new_carta view is looked up in
			// mainView only after it has been added.
			View nuova_carta_button  = LayoutInflater.from(mContext).inflate(R.layout.nuova_carta_button, null);
			nuova_carta_button.setPadding(0, 10, 0, 0);
			ll_mie_carte_list.addView(nuova_carta_button);
			ll_mie_carte_list.invalidate();
			
			RelativeLayout ll_new_carta = (RelativeLayout) mainView.findViewById(R.id.new_carta);
			ll_new_carta.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					SingolaRicaricaNuovaCartaFragment srncf = new SingolaRicaricaNuovaCartaFragment();
					srncf.setArguments(b);
					// Adds the new-card screen above this one under back stack name "cards", which
					// back() pops inclusively.
					getFragmentManager().beginTransaction().add(container, srncf, "singola_ricarica_nuova_carta").addToBackStack("cards").commit();
				}
			});
			
		}
	};
	
	/**
	 * Deletes one card remotely, picking adapter, procedure and arguments from the user's
	 * configuration. A server status of "0" triggers a fresh load of the list.
	 */
	public void removeCard(final CreditCard c) {
		mCallback.showProgressDialog();
		// A "wide_dispo_ricarica" value of "Y" selects WIDEAdapterDispo/delCreditCard with six
		// arguments. Any other value selects MASPAdapter/creditCardDelete with four.
		final Boolean wide_dispo = TextUtils.equals("Y", user.getConfiguration("wide_dispo_ricarica"));
		
		String adapterName = "MASPAdapter";
		String procedureName = "creditCardDelete";
		if(wide_dispo) {
			adapterName = "WIDEAdapterDispo";
			procedureName = "delCreditCard";
		}
		
		mCallback.willCloseLeftMenu(null);
		// The last wide argument is "Y" only when the card being removed is the only one in the
		// list.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, wide_dispo ? new String[]{
				user.getMsisdn(),
				user.getCustomer_code(),
				user.getContract_code(),
				c.getAlias(),
				"APP",
				creditCards.size() == 1 ? "Y" : "N"
		} : new String[]{
				user.getCustomer_code(),
				c.getAlias(),
				"",
				""},new WLResponseListener() {
					
					@Override
					public void onFailure(WLFailResponse arg0) {
						WindAlert.printGenericError(getActivity(), mCallback); 
						mCallback.hideProgressDialog();
					}
					
					@Override
					public void onSuccess(WLResponse response) {
						try {
                            // The dialog is hidden here and shown again by getPaymentMethod on
                            // success.
                            mCallback.hideProgressDialog();
                            Tools.windLog("155_40", "onSuccess "+ response.getStatus() +" "+response.getResponseText());
							JSONObject responseJson = response.getResponseJSON();
							
							// If the deleted card was the preferred one, the preference is cleared
							// so the next addCards falls back to the first card. On a non-zero
							// status the server's "reason" text is shown.
							if(responseJson.getJSONObject("response").getString("status").equals("0")) {
								if(TextUtils.equals(c.getAlias(), settingsPrefs.getString("aliasCartaMem", "")))
									settingsPrefsEdit.putString("aliasCartaMem", "").commit();
								getPaymentMethod();
							} else {
								WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name), responseJson.getJSONObject("response").getString("reason"));
								wa.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
							
						}
					}
					
				});
	}
	
	/**
	 * Reloads the user's payment methods and either redraws the list or leaves the screen when it
	 * is empty. Failures show a generic error and hide the progress dialog.
	 */
	public void getPaymentMethod() {
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "paymentMethodNew";
		mCallback.willCloseLeftMenu(null);
		mCallback.showProgressDialog();

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{
				user.getMsisdn(),
				user.getCustomer_code(),
				user.getContract_code()
				}, new WLResponseListener() {
					
					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog("155_40", arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
						mCallback.hideProgressDialog();
					}
					
					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40", "onSuccess "+ response.getStatus() +" "+response.getResponseText());
							if(ConnectionUtils.isValidWLResponse(response)) {

								String responseJson = response.getResponseJSON().toString();
								PaymentMethod pm = gson.fromJson(responseJson, PaymentMethod.class);
								// The status string must parse as an integer. Text that does not
								// parse lands in the catch block below and shows the generic
								// error.
								if(Integer.parseInt(pm.getResponse().getStatus()) == 0) {
									if(pm.getCreditCard() != null) {
										// A missing credit card section is treated as an empty
										// list rather than null.
										creditCards = pm.getCreditCard().getCredit_card_list();
									} else {
										creditCards = new ArrayList<CreditCard>();
									}
									
									// No cards left means nothing to show, so back() hands the
									// empty list over and closes. Otherwise the receiver gets the
									// new list and the rows are redrawn on the UI thread.
									if(creditCards.size() == 0) {
										back();
									} else {
										setCardListForBack();
										getActivity().runOnUiThread(addCards);
										mCallback.hideProgressDialog();
									}
								}
								else {
									WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
									wa.show();
									mCallback.hideProgressDialog();
								}
								
							} else {
								WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}
	
	/**
	 * Hides the progress dialog, hands creditCards to the receiver, and pops every entry up to and
	 * including "cards".
	 */
	public void back() {
		mCallback.hideProgressDialog();
		setCardListForBack();
		getFragmentManager().popBackStack("cards", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	public void setCards(List<CreditCard> ccList) {
		this.creditCards = ccList;
	}
	
	public void setCardListForBack() {
		// The fragment tagged "card_receiver" must be present in the same FragmentManager. It
		// receives the list plus two fixed strings.
		ValvoNixFragment mwf = (ValvoNixFragment)getFragmentManager().findFragmentByTag("card_receiver");
		mwf.setCardList(creditCards);
		mwf.setNumber("yez", "yaz");
	}
}
