/*
 * Screen where the account holder sees which SIM numbers share an Open Internet family option,
 * changes that set, and submits the changes. onViewCreated reads the cached line summary to find
 * the family that matches codTech, then calls getFamilyStatus. That call fills the current and
 * initial SIM lists and the limit, then chains to getRetrieveFamilyChild, which loads the
 * candidate numbers and triggers the first render. Add and delete actions edit listaSim and
 * listaSimAssociabili in memory only, and sendRequest diffs listaSim against listaSimIniziale and
 * posts the additions and removals through one of two remote procedures chosen by noTech.
 */
package it.wind.valvoNix.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.OpenInternetCFNumeroAdapter;
import it.wind.valvoNix.bean.Family;
import it.wind.valvoNix.bean.FamilyChild;
import it.wind.valvoNix.bean.FamilyChild.Child;
import it.wind.valvoNix.bean.FamilyParameters;
import it.wind.valvoNix.bean.FamilyStatus;
import it.wind.valvoNix.bean.FamilyStatus.SimAssociata;
import it.wind.valvoNix.bean.InOrderFamily;
import it.wind.valvoNix.bean.JsonSimAggiunte;
import it.wind.valvoNix.bean.JsonSimRimosse;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.OpenInternetContact;
import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import it.wind.valvoNix.bean.SIM;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class HomeInfoLineaOpenInternetCF extends ValvoNixFragment {

	private View view;

	private Spinner spinnerNumero;
	private LinearLayout container_layout_text_associa;
	private LinearLayout container_layout_search_number;
	private TextView conferma_message;
	/**
	 * True when no line option in the cached summary matches codTech with a family; it makes
	 * sendRequest pick inOrderFamily over aggiungiRimuoviBeneficiariFamily, blanks integrationID
	 * in getFamilyStatus, and lets getRetrieveFamilyChild supply the family ids.
	 */
	private boolean noTech;
	/**
	 * Family identifiers sent with the remote calls; they stay empty unless onViewCreated finds a
	 * matching option or, with noTech, getRetrieveFamilyChild fills them.
	 */
	private String integrationID = "",idFamiglia="", codFamiglia="", ruolo="";
	private Gson gson;
	/**
	 * numeroPrincipale comes from the family status response and falls back to the user's MSISDN;
	 * codTech comes from the fragment arguments and cdf from the user, both passed through
	 * Tools.nullCleaner.
	 */
	private String numeroPrincipale = "", codTech, cdf="";
	/**
	 * Response of getRetrieveFamilyChild; updateList reads its child list, so a render needs that
	 * call to have succeeded first.
	 */
	private FamilyChild familyChild;
	/**
	 * Numbers currently shown as associated, with unsaved additions included and unsaved removals
	 * left out.
	 */
	private List<OpenInternetContact> listaSim = new ArrayList<OpenInternetContact>();
	/**
	 * Numbers associated as last loaded from the server; getFamilyStatus puts the same instances
	 * here and in listaSim, so the diff in checkConfermaEnabled and sendRequest reports only the
	 * user's edits.
	 */
	private List<OpenInternetContact> listaSimIniziale = new ArrayList<OpenInternetContact>();
	/**
	 * Numbers the spinner offers; null until the first updateList builds it from familyChild,
	 * after which add and delete move contacts between it and listaSim.
	 */
	private List<OpenInternetContact> listaSimAssociabili;
	/**
	 * Maximum number of associated SIMs, taken from the family status response; it stays 0 until
	 * then, and with 0 the add button shows the limit alert for any selection.
	 */
	private int maxSim;
	private Resources res;
	DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss",
			Locale.ITALY);
	DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy",
			Locale.ITALY);

	/**
	 * Prepares the JSON parser and the identifiers that the later remote calls send; codTech is
	 * read from the fragment arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		cdf=Tools.nullCleaner(user.getCdf());
		codTech = Tools.nullCleaner(mArguments.getString("codTech"));
		res=getResources();
	}

	/**
	 * Inflates the layout and wires the associa prompt, the add button and the confirm button;
	 * loading data starts in onViewCreated, not here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view =
		LayoutInflater.from(mContext).inflate(
				R.layout.open_internet_configuration_cf, null);

		spinnerNumero = (Spinner) view.findViewById(R.id.open_cf_spinner);

		container_layout_text_associa = (LinearLayout) view
				.findViewById(R.id.container_layout_text_associa);
		TextView text_associa = (TextView) view
				.findViewById(R.id.text_associa);
		text_associa.setText(Html.fromHtml(mContext.getResources().getString(
				R.string.open_internet_associa)));

		container_layout_search_number = (LinearLayout) view
				.findViewById(R.id.container_layout_search_number);

		conferma_message = (TextView) view.findViewById(R.id.conferma_message);
		// The pending-change message stays hidden until checkConfermaEnabled finds a difference.
		conferma_message.setVisibility(View.GONE);

		// The listener does nothing; the add button reads the choice directly through
		// getSelectedItem.
		spinnerNumero
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// Tapping the prompt swaps it for the number picker; updateList resets both panels on
		// every render.
		container_layout_text_associa.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				container_layout_search_number.setVisibility(View.VISIBLE);
			}
		});

		TextView button_conferma = (TextView) view
				.findViewById(R.id.button_conferma);

		TextView associa_button = (TextView) view
				.findViewById(R.id.open_internet_associa_button);
		associa_button.setText(Html.fromHtml(mContext.getResources()
				.getString(R.string.open_internet_associa_confirm)));
		// Adds the selected contact to listaSim in memory only; nothing reaches the server until
		// confirm. With an empty number and room left, nothing happens.
		associa_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (spinnerNumero != null) {
					OpenInternetContact c = (OpenInternetContact) spinnerNumero
							.getSelectedItem();
					if (c != null) {
						String numeroSIM = c.getSim();
						if (!TextUtils.isEmpty(numeroSIM)
								&& listaSim.size() < maxSim) {
							Tools.windLog("155_40",
									"Associazione del numero - " + numeroSIM
											+ " con: " + c.getContractCode()
											+ " cus: " + c.getCustomerCode());
							// Spaces are stripped before validation, so "333 1234567" becomes
							// "3331234567": digits only, 10 characters, leading 3, accepted.
							// "0612345" fails the leading-3 test and gets the wrong-number alert.
							String numberToSend = numeroSIM.replace(" ", "");
							if (TextUtils.isDigitsOnly(numberToSend)
									&& TextUtils
											.getTrimmedLength(numberToSend) >= 6
									&& numberToSend.startsWith("3")) {
								// The flag is set on the spinner's instance before the duplicate
								// checks; updateList uses it to allow deleting a contact whose raw
								// status equals the pending text.
								c.setJustAdded(true);
								// The holder's own number and a number already in listaSim get the
								// same alert and change nothing.
								if (numberToSend
										.equals(HomeInfoLineaOpenInternetCF.this.user
												.getMsisdn())) {
									WindAlert wa = new WindAlert(
											(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
											getString(R.string.app_name),
											getString(R.string.open_internet_numero_cliente));
									wa.show();
								} else if (listaSim.contains(c)) {
									WindAlert wa = new WindAlert(
											(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
											getString(R.string.app_name),
											getString(R.string.open_internet_numero_cliente));
									wa.show();
								} else if (listaSimIniziale.contains(c)) {
									OpenInternetContact contact = null;
									for (OpenInternetContact c1 : HomeInfoLineaOpenInternetCF.this.listaSimIniziale) {
										if (c1.getSim().equals(c.getSim()))
											contact = c1;
									}
									listaSim.add(contact);
									listaSimAssociabili.remove(c);
									printInfo();
								} else {
									listaSimAssociabili.remove(c);
									listaSim.add(c);

									printInfo();
								}
							} else {
								WindAlert wa = new WindAlert(
										(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
										getString(R.string.app_name),
										getString(R.string.open_internet_numero_errato));
								wa.show();
							}

						} else if (listaSim.size() >= maxSim) {
							WindAlert wa = new WindAlert(
									(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
									getString(R.string.app_name),
									getString(R.string.open_internet_numero_associato_raggiunto));
							wa.show();
						}
					}
				}
			}
		});

		button_conferma.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendRequest();
			}
		});

		return view;
	}

	/**
	 * Resolves the family identifiers from the line summary cached in the "json" preferences under
	 * "lineSummary", then starts the loading chain. With no cached summary, noTech stays true and
	 * every identifier stays empty.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		noTech = true;
		String lineSummaryJson = mContext.getSharedPreferences("json", Context.MODE_PRIVATE)
				.getString("lineSummary", "");
		if (!TextUtils.isEmpty(lineSummaryJson)) {
			LineSummaryComplete lineSummary = gson.fromJson(lineSummaryJson,
					LineSummaryComplete.class);
			List<LineSummaryRopz> options = lineSummary.getLine_options();
			// Any failure while walking from the tariff plan to its family, such as a missing
			// level, leaves integrationID empty instead of aborting.
			try {
				integrationID = lineSummary.getLine_tariffplan()
						.getFamily().getRootIntegrationId();
			} catch (Exception e) {
				integrationID = "";
			}

			// Only the first option whose code equals codTech and that carries a family is used;
			// finding it clears noTech.
			for (LineSummaryRopz option : options) {
				Family family = option.getFamily();

				if (family != null
						&& TextUtils
								.equals(option.getOption_code(), codTech)) {
					noTech = false;
					idFamiglia = family.getIdFamiglia();
					codFamiglia = family.getCodiceFamiglia();
					ruolo = family.getRuolo();
					break;
				}
			}
		}
		getFamilyStatus();
	}

	/**
	 * Every refresh goes through here, including from network callbacks that may run off the UI
	 * thread, so the work is posted with runOnUiThread; mContext must be an Activity. The confirm
	 * state is recomputed before the rows are rebuilt.
	 */
	public void printInfo() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				TextView open_internet_numero_principale_txt = (TextView) view
						.findViewById(R.id.open_internet_numero_principale_txt);
				open_internet_numero_principale_txt.setText(numeroPrincipale);

				checkConfermaEnabled();
				updateList();
			}
		};

		((Activity) mContext).runOnUiThread(run);
	}

	/**
	 * Rebuilds each SIM row from listaSim, keeps associated numbers out of the candidates, and
	 * sets panel visibility and the spinner adapter.
	 */
	public void updateList() {
		LinearLayout open_internet_lista_sim_box = (LinearLayout) view
				.findViewById(R.id.open_internet_lista_sim_box);

		Iterator<Child> itrChild = familyChild.getMsisdnFiglioIO()
				.getListOfDetail().iterator();

		// Built only once: later renders reuse the list that add and delete have edited. Each
		// candidate gets the pending status and "0 MB", and the holder's own number is left out.
		if (listaSimAssociabili == null) {
			listaSimAssociabili = new ArrayList<OpenInternetContact>();
			while (itrChild.hasNext()) {
				Child c = itrChild.next();
				OpenInternetContact oic = new OpenInternetContact(
						c.getMsisdnFiglio(),
						mRes.getString(R.string.open_internet_status_in_attesa),
						"0 MB", c.getCodiceClienteFiglio(),
						c.getCodiceContrattoFiglio());
				if (!c.getMsisdnFiglio().equals(
						HomeInfoLineaOpenInternetCF.this.user.getMsisdn()))
					listaSimAssociabili.add(oic);
			}
		}

		// Rows are re-inflated on each render, which also hides any delete icon a long press had
		// revealed.
		open_internet_lista_sim_box.removeAllViews();

		ListIterator<OpenInternetContact> itr = listaSim.listIterator();

		int i = 0;

		while (itr.hasNext()) {
			View sim = LayoutInflater.from(mContext).inflate(
					R.layout.open_internet_sim_item, null);
			LinearLayout separator = (LinearLayout) sim
					.findViewById(R.id.separator);

			// The first row has no separator above it; each later row has one.
			if (i == 0)
				separator.setVisibility(View.GONE);
			else
				separator.setVisibility(View.VISIBLE);

			final OpenInternetContact openInternetContact = itr.next();

			sim.setTag(openInternetContact.getSim());

			// A number present in listaSim is dropped from the candidates, so a contact loaded as
			// associated is not offered again in the spinner.
			int idx = listaSimAssociabili.indexOf(openInternetContact);

			if (idx != -1) {
				listaSimAssociabili.remove(idx);
			}

			TextView open_sim_number = (TextView) sim
					.findViewById(R.id.open_sim_number);
			TextView open_sim_stato = (TextView) sim
					.findViewById(R.id.open_sim_stato);
			TextView open_sim_consumo = (TextView) sim
					.findViewById(R.id.open_sim_consumo);

			open_sim_number.setText(openInternetContact.getSim().replace(" ",
					""));

			// Known server status values, compared ignoring case, are shown as localized text; any
			// other value is shown unchanged. The contact keeps its raw status.
			String stato = openInternetContact.getStato();

			if (stato.equalsIgnoreCase("Attivo"))
				stato = mRes.getString(R.string.open_internet_stato_attivo);
			else if (stato
					.equalsIgnoreCase("Richiesta Attivazione"))
				stato = mRes
						.getString(R.string.open_internet_stato_richiesta_attivazione);
			else if (stato.equalsIgnoreCase("In Attivazione"))
				stato = mRes
						.getString(R.string.open_internet_stato_in_attivazione);
			else if (stato
					.equalsIgnoreCase("Richiesta Disattivazione"))
				stato = mRes
						.getString(R.string.open_internet_stato_richiesta_disattivazione);
			else if (stato
					.equalsIgnoreCase("In Disattivazione"))
				stato = mRes
						.getString(R.string.open_internet_stato_in_disattivazione);
			else if (stato.equalsIgnoreCase("Scaduto"))
				stato = mRes.getString(R.string.open_internet_stato_scaduto);
			else if (stato.equalsIgnoreCase("In Attesa"))
				stato = mRes.getString(R.string.open_internet_stato_in_attesa);
			else if (stato.equalsIgnoreCase("Disattivo"))
				stato = mRes.getString(R.string.open_internet_status_in_disattivo);

			open_sim_stato.setText(stato);

			open_sim_consumo.setText(openInternetContact.getTraffico());

			// For a freshly inflated view that is not yet attached, getRootView returns the view
			// itself, so this cast needs the item layout's root to be a RelativeLayout.
			RelativeLayout sim_item = (RelativeLayout) sim.getRootView();
			// A tap re-renders the list, which clears a delete icon left visible by a long press.
			sim_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					printInfo();
				}
			});

			// Deletion is offered for any row whose raw status differs from the
			// open_internet_status_in_attesa text; rows with exactly that text qualify only when
			// marked just added in this session.
			if (!openInternetContact
					.getStato()
					.equalsIgnoreCase(
							mRes.getString(R.string.open_internet_status_in_attesa))
					|| (openInternetContact
							.getStato()
							.equalsIgnoreCase(
									mRes.getString(R.string.open_internet_status_in_attesa)) && openInternetContact
							.isJustAdded())) {
				// A long press reveals the row's delete icon; tapping the icon asks for
				// confirmation through sendDeleteRequest.
				sim.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						ImageView delete_img = ((ImageView) v
								.findViewById(R.id.sim_delete));
						delete_img.setVisibility(View.VISIBLE);

						delete_img.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								sendDeleteRequest(openInternetContact);
							}
						});
						return true;
					}
				});
			}

			open_internet_lista_sim_box.addView(sim);
			open_internet_lista_sim_box.invalidate();

			i++;
		}

		// At or above maxSim rows both the prompt and the picker are hidden; below it the prompt
		// is shown and the picker collapsed. Example: maxSim 3 with 3 rows hides both.
		if (i >= maxSim) {
			container_layout_text_associa.setVisibility(View.GONE);
			container_layout_search_number.setVisibility(View.GONE);
		} else {
			container_layout_search_number.setVisibility(View.GONE);
			container_layout_text_associa.setVisibility(View.VISIBLE);
		}

		// With no candidates left both panels are hidden, overriding the step above; otherwise the
		// spinner gets a new adapter over the current candidate list.
		if (!listaSimAssociabili.isEmpty())
			spinnerNumero.setAdapter(adapterLines());
		else {
			container_layout_text_associa.setVisibility(View.GONE);
			container_layout_search_number.setVisibility(View.GONE);
		}

		TextView open_internet_numero_principale_txt = (TextView) view
				.findViewById(R.id.open_internet_numero_principale_txt);
		open_internet_numero_principale_txt.setText(numeroPrincipale);
	}

	/**
	 * Loads the associated numbers and the limit, then chains to getRetrieveFamilyChild, which
	 * hides the progress dialog on its own paths; this method hides it only on its error paths.
	 * integrationID is sent blank when noTech.
	 */
	public void getFamilyStatus() {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "getFamilyStatus";
		mCallback.willCloseLeftMenu(null);
		Tools.windLog("155_40", "getFamilyStatus - PARAMETER[" + user.getMsisdn() + " - " + user.getCustomer_code() + " - " + user.getContract_code() + " - " + integrationID + " - " + idFamiglia + " - " + codFamiglia + " - " + ruolo + " - " + codTech + "]");
		// The remote procedure reads its arguments by position, so the array order must match it.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						noTech ? "" : integrationID, idFamiglia, codFamiglia,
						ruolo, codTech }, new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse arg0) {
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
							String responseJson = response.getResponseJSON()
									.toString();

							FamilyStatus familyStatus = gson.fromJson(
									responseJson, FamilyStatus.class);
							// Only status "0" counts as success; any other value shows the generic
							// error.
							if (TextUtils.equals(familyStatus.getResponse()
									.getStatus(), "0")) {

								// Both lists are replaced here.
								listaSim = new LinkedList<OpenInternetContact>();
								listaSimIniziale = new LinkedList<OpenInternetContact>();

								// maxSim keeps its previous value when the field is empty; a
								// non-numeric value throws and lands in the catch with the generic
								// error.
								String numSim = familyStatus.getMaxSIM();

								if (!TextUtils.isEmpty(numSim))
									maxSim = Integer.parseInt(numSim);

								numeroPrincipale = familyStatus
										.getNumeroPrincipale();

								if (TextUtils.isEmpty(numeroPrincipale))
									numeroPrincipale = HomeInfoLineaOpenInternetCF.this.user
											.getMsisdn();

								if (familyStatus.getListOfSimAssociate() != null) {
									for (SimAssociata sim: familyStatus.getListOfSimAssociate().getListSimAssociata()){
										
										// The byte count is shifted right by 20, which divides by
										// 1,048,576 and drops the remainder: 5,242,880 gives "5
										// MB" and 1,048,575 gives "0 MB". A missing value shows "0
										// MB".
										String traffico;

										// bytes to MB
										if (!TextUtils.isEmpty(sim.getTrafficoEffettuato()))
											traffico = (Long
													.valueOf(sim.getTrafficoEffettuato()) >> 20)
													+ " MB";
										else
											traffico = "0 MB";

										OpenInternetContact oic = new OpenInternetContact(
												sim.getNumeroSimAssociata(),
												sim.getStato(),
												traffico,
												sim.getCodiceCliente(),
												sim.getCodiceContratto());

										// The status is localized only in this local copy, for
										// filtering; the contact keeps the server value, which
										// updateList maps again.
										String stato = oic.getStato();

										if (stato.equalsIgnoreCase("Attivo"))
											stato = HomeInfoLineaOpenInternetCF.this.mRes
													.getString(R.string.open_internet_stato_attivo);
										else if (stato
												.equalsIgnoreCase("Richiesta Attivazione"))
											stato = HomeInfoLineaOpenInternetCF.this.mRes
													.getString(R.string.open_internet_stato_richiesta_attivazione);
										else if (stato
												.equalsIgnoreCase("In Attivazione"))
											stato = HomeInfoLineaOpenInternetCF.this.mRes
													.getString(R.string.open_internet_stato_in_attivazione);
										else if (stato
												.equalsIgnoreCase("Richiesta Disattivazione"))
											stato = HomeInfoLineaOpenInternetCF.this.mRes
													.getString(R.string.open_internet_stato_richiesta_disattivazione);
										else if (stato
												.equalsIgnoreCase("In Disattivazione"))
											stato = HomeInfoLineaOpenInternetCF.this.mRes
													.getString(R.string.open_internet_stato_in_disattivazione);
										else if (stato
												.equalsIgnoreCase("Scaduto"))
											stato = HomeInfoLineaOpenInternetCF.this.mRes
													.getString(R.string.open_internet_stato_scaduto);
										else if (stato
												.equalsIgnoreCase("In Attesa"))
											stato = HomeInfoLineaOpenInternetCF.this.mRes
													.getString(R.string.open_internet_stato_in_attesa);
										else if (stato
												.equalsIgnoreCase("Disattivo"))
											stato = HomeInfoLineaOpenInternetCF.this.mRes
													.getString(R.string.open_internet_status_in_disattivo);

										// Numbers whose localized status matches the
										// open_internet_status_in_scaduto or
										// open_internet_status_in_disattivo text are left out of
										// both lists. The one instance goes into both lists.
										if (!stato
												.equalsIgnoreCase(HomeInfoLineaOpenInternetCF.this.mRes
														.getString(R.string.open_internet_status_in_scaduto))
												&& !stato
														.equalsIgnoreCase(HomeInfoLineaOpenInternetCF.this.mRes
																.getString(R.string.open_internet_status_in_disattivo))) {
											listaSim.add(oic);
											listaSimIniziale.add(oic);
										}
										
									}
									
								}

								// The progress dialog stays up across this second call.
								getRetrieveFamilyChild();

							} else {
								WindAlert wa = new WindAlert(
										(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
										getString(R.string.app_name),
										getString(R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert(
									(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
									getString(R.string.app_name),
									getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Loads the family's child numbers that become spinner candidates, then triggers the first
	 * render. integrationID is sent here whatever noTech is, together with cdf and a fixed "APP"
	 * value.
	 */
	public void getRetrieveFamilyChild() {
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "getRetrieveFamilyChild";
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						integrationID, cdf, idFamiglia, codFamiglia, codTech, "APP" },
				new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog("155_40", arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
							if (ConnectionUtils.isSuccessful(response)) {

								String responseJson = response.getResponseJSON()
										.toString();
								familyChild = gson.fromJson(responseJson,
										FamilyChild.class);

								// Without a matching line option the family identifiers come from
								// this response, so sendRequest has them for inOrderFamily.
								if (noTech) {
									idFamiglia = familyChild.getIdFamiglia();
									codFamiglia = familyChild
											.getCodiceFamiglia();
									ruolo = familyChild.getRuolo();
								}
								printInfo();
							} else {
								WindAlert wa = new WindAlert(
										(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
										getString(R.string.app_name),
										getString(R.string.errore_generico));
								wa.show();
							}
							// Hidden after both the success and the non-success branch.
							mCallback.hideProgressDialog();
						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert(
									(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
									getString(R.string.app_name),
									getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Submits additions and removals as JSON strings when a matching family option exists. On
	 * status "0" it shows a confirmation whose OK button closes the screen through onBackPressed;
	 * any other status shows the generic error.
	 */
	public void aggiungiRimuoviBeneficiariFamily(final String jsonListChilds,
			final String jsonListChildsRemove) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "aggiungiRimuoviBeneficiariFamily";
		mCallback.willCloseLeftMenu(null);
		Tools.windLog("155_40", "aggiungiRimuovi - PARAMETER[" + user.getMsisdn() + " - " + user.getCustomer_code() + " - " + user.getContract_code() + " - "+ codTech + " - " + integrationID + " - " + idFamiglia + " - " + codFamiglia + " - " + ruolo + " - " + jsonListChilds + " - " + jsonListChildsRemove + "]"+"cdf: "+cdf);
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						codTech, integrationID, idFamiglia, codFamiglia,
						ruolo, jsonListChilds, jsonListChildsRemove,cdf }, new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse arg0) {
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
							String responseJson = response.getResponseJSON()
									.toString();
							final InOrderFamily inOrderFamily = gson.fromJson(
									responseJson, InOrderFamily.class);

							if (TextUtils.equals(inOrderFamily.getResponse()
									.getStatus(), "0")) {

								WindAlert wa = new WindAlert(
										(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
										getString(R.string.app_name),
										getString(R.string.open_internet_conferma));
								final WindAlert wa2 = wa;
								wa.show(getString(R.string.OK),
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												wa2.dismiss();
												((Activity) HomeInfoLineaOpenInternetCF.this.mContext)
														.onBackPressed();
											}
										});

							} else {
								WindAlert wa = new WindAlert(
										(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
										getString(R.string.app_name),
										getString(R.string.errore_generico));
								wa.show();
							}
							mCallback.hideProgressDialog();
						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert(
									(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
									getString(R.string.app_name),
									getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Enables the confirm button and shows the pending-change message only when listaSim differs
	 * from listaSimIniziale. Example: initial {A, B} and current {B, C} give removed A and added
	 * C, so it is enabled; deleting A and adding it back leaves no difference and disables it.
	 */
	private void checkConfermaEnabled() {
		List<SIM> listaSimRimosse = new LinkedList<SIM>();
		List<SIM> listaSimAggiunte = new LinkedList<SIM>();

		Iterator<OpenInternetContact> iterator = listaSimIniziale.iterator();

		while (iterator.hasNext()) {
			OpenInternetContact c = iterator.next();

			if (!listaSim.contains(c)) {
				listaSimRimosse.add(new SIM(c.getSim(), c.getCustomerCode(), c
						.getContractCode()));
				Tools.windLog("155_40", "Rimuovo la sim " + c.getSim());
			}
		}

		iterator = listaSim.iterator();

		while (iterator.hasNext()) {
			OpenInternetContact c = iterator.next();

			if (!listaSimIniziale.contains(c)) {
				listaSimAggiunte.add(new SIM(c.getSim(),
						c.getCustomerCode(), c.getContractCode()));
				Tools.windLog("155_40", "Aggiungo la sim " + c.getSim());
			}
		}
		if (listaSimRimosse.isEmpty() && listaSimAggiunte.isEmpty()) {
			conferma_message.setVisibility(View.GONE);
			TextView button_conferma = (TextView) view
					.findViewById(R.id.button_conferma);
			button_conferma.setEnabled(false);
			button_conferma
					.setBackgroundResource(R.drawable.btn_ok_img_disabled);
		} else {
			conferma_message.setVisibility(View.VISIBLE);
			TextView button_conferma = (TextView) view
					.findViewById(R.id.button_conferma);
			button_conferma.setEnabled(true);
			button_conferma
					.setBackgroundResource(R.drawable.btn_ok_img);
		}
	}

	/**
	 * Orders the family option when no matching option existed, sending ja and jr as added and
	 * removed numbers and params as the family parameter JSON; edit is fixed to "N" and codTech
	 * fills two slots. On status "0" it records an e-commerce event, and the OK button closes the
	 * screen.
	 */
	public void inOrderFamily(String ja, String jr, String params) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "inOrderFamily";
		mCallback.willCloseLeftMenu(null);
		String edit = "N";
		Tools.windLog("155_40", "inOrderFamily - us: " + user.getMsisdn() + " cus: " + user.getCustomer_code() + " con: " + user.getContract_code() + " ropz: " + codTech + " cam: " + " par: " + params + " edit: " + edit + " int: " + integrationID + " idF: " + idFamiglia + " cod: " + codFamiglia + " ruo: " + ruolo + " tec: " + codTech + " jagg: " + ja + " jrm: " + jr+"cdf: "+cdf );
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						codTech, "", params, edit, integrationID, idFamiglia,
						codFamiglia, ruolo, codTech, ja, jr,cdf }, new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog("155_40", arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
							String responseJson = response.getResponseJSON()
									.toString();
							final InOrderFamily inOrderFamily = gson.fromJson(
									responseJson, InOrderFamily.class);
							if (TextUtils.equals(inOrderFamily.getResponse()
									.getStatus(), "0")) {
								Tools.sendEcommerce(mContext,
										"ATTIVAZIONE OPZIONE", "");
								WindAlert wa = new WindAlert(
										(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
										getString(R.string.app_name),
										getString(R.string.esito_change_order_mobile));
								final WindAlert wa2_ = wa;
								wa.show(
										mRes.getString(R.string.bottone_ok),
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												wa2_.dismiss();
												((Activity) HomeInfoLineaOpenInternetCF.this.mContext)
														.onBackPressed();
											}
										});
							} else {
								WindAlert wa = new WindAlert(
										(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
										getString(R.string.app_name),
										getString(R.string.errore_generico));
								wa.show();
							}
							mCallback.hideProgressDialog();
						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert(
									(Activity) HomeInfoLineaOpenInternetCF.this.mContext,
									getString(R.string.app_name),
									getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Shows respone in a confirmation popup; confirming moves c from the candidates into listaSim
	 * and re-renders, and cancelling only closes the popup.
	 */
	public void sendAssociaRequest(final OpenInternetContact c, String respone) {
		final WindAlert wa = new WindAlert((Activity) mContext,
				mRes.getString(R.string.open_internet_associa_sim), respone);
		OnClickListener listenerDelete_ok = new OnClickListener() {
			@Override
			public void onClick(View v) {
				wa.dismiss();
				listaSim.add(c);
				listaSimAssociabili.remove(c);
				printInfo();
			}
		};

		OnClickListener listenerDelete_no = new OnClickListener() {
			@Override
			public void onClick(View v) {
				wa.dismiss();
			}
		};
		Tools.windLog("155_40", "SHOW POPUP");
		wa.show(mRes.getString(R.string.bottone_annulla), listenerDelete_no,
				mRes.getString(R.string.bottone_conferma), listenerDelete_ok);
	}

	/**
	 * Asks before removing c. Yes moves it back to the candidates and re-renders; no also
	 * re-renders, so the revealed delete icon disappears. The change stays local until confirm.
	 */
	public void sendDeleteRequest(final OpenInternetContact c) {
		final WindAlert wa = new WindAlert(
				(Activity) mContext,
				getString(R.string.app_name),
				mRes.getString(
						R.string.open_internet_rimove_sim, 
						c.getSim()));
		OnClickListener listenerDelete_ok = new OnClickListener() {
			@Override
			public void onClick(View v) {
				wa.dismiss();
				listaSimAssociabili.add(c);
				listaSim.remove(c);
				printInfo();
			}
		};

		OnClickListener listenerDelete_no = new OnClickListener() {
			@Override
			public void onClick(View v) {
				wa.dismiss();
				printInfo();
			}
		};
		wa.show(mRes.getString(R.string.bottone_no), listenerDelete_no,
				mRes.getString(R.string.bottone_si), listenerDelete_ok);
	}

	/**
	 * Computes the same difference as checkConfermaEnabled and submits it. The family parameters
	 * carry the three identifiers and go only to inOrderFamily, chosen when noTech; otherwise
	 * aggiungiRimuoviBeneficiariFamily receives just the two lists.
	 */
	public void sendRequest() {

		List<SIM> listaSimRimosse = new LinkedList<SIM>();
		List<SIM> listaSimAggiunte = new LinkedList<SIM>();

		Iterator<OpenInternetContact> iterator = listaSimIniziale.iterator();

		while (iterator.hasNext()) {
			OpenInternetContact c = iterator.next();

			if (!listaSim.contains(c)) {
				listaSimRimosse.add(new SIM(c.getSim(), c.getCustomerCode(), c
						.getContractCode()));
				Tools.windLog("155_40","Rimuovo la sim " + c.getSim());
			}
		}

		iterator = listaSim.iterator();

		while (iterator.hasNext()) {
			OpenInternetContact c = iterator.next();

			if (!listaSimIniziale.contains(c)) {
				listaSimAggiunte.add(new SIM(c.getSim(),
						c.getCustomerCode(), c.getContractCode()));
				Tools.windLog("155_40", "Aggiungo la sim " + c.getSim());
			}
		}

		JsonSimAggiunte jsa = new JsonSimAggiunte(listaSimAggiunte);
		JsonSimRimosse jsr = new JsonSimRimosse(listaSimRimosse);

		ArrayList<Parameter> jsonListParameters = new ArrayList<Parameter>();
		Parameter parmIdFamiglia = new Parameter("", "ID Famiglia", "",
				idFamiglia);
		Parameter parmCodiceFamiglia = new Parameter("", "Codice Famiglia", "",
				codFamiglia);
		Parameter parmRuolo = new Parameter("", "Ruolo", "", ruolo);
		jsonListParameters.add(parmIdFamiglia);
		jsonListParameters.add(parmCodiceFamiglia);
		jsonListParameters.add(parmRuolo);
		FamilyParameters fp = new FamilyParameters();
		fp.setJsonListParameters(jsonListParameters);

		if(noTech)
			inOrderFamily(gson.toJson(jsa), gson.toJson(jsr), gson.toJson(fp));
		else
			aggiungiRimuoviBeneficiariFamily(gson.toJson(jsa), gson.toJson(jsr));
	}

	/**
	 * Wraps the candidate list in the app's spinner adapter; updateList builds a new one on each
	 * render that has candidates.
	 */
	private ArrayAdapter<OpenInternetContact> adapterLines() {
		OpenInternetCFNumeroAdapter numeroAdapter = new OpenInternetCFNumeroAdapter(
				mContext, listaSimAssociabili);
		return numeroAdapter;
	}
}
