/*
 * Shows a prepaid line's summary screen: tariff plan, activation and SIM expiry dates, SIM type,
 * PUK, and tappable lists of line services and of options and promos. The line summary and the
 * services come from two Worklight procedures, are parsed with Gson and cached as JSON in the
 * "json" shared preferences. The summary call chains into the services call, and a successful
 * services call runs printInfo. printInfo first builds row views into optionsViews and
 * servicesViews, then on the UI thread fills the info box and attaches those rows. Tapping the
 * tariff plan or any row opens HomeInfoLineaOptionFragment on the back stack, passing that item's
 * status, code and activation date.
 */
package it.wind.valvoNix.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.LineServices;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.LineSummaryTariffPlan;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import org.json.JSONObject;

public class HomeInfoLineaPreFragment extends ValvoNixFragment {

	/**
	 * Parsed summary. updateInfoBox, hasLineOptions and hasLinePromos dereference it, so it must
	 * be set before printInfo runs.
	 */
	private LineSummaryComplete lineSummary;
	/**
	 * Parsed services. hasLineServices dereferences it, so addLineServicesView needs it to be
	 * non-null.
	 */
	private LineServices lineServices;
	private SharedPreferences jsonPrefs;
	private Gson gson;
	/**
	 * Rows built by addLineOptionsView and addLineServicesView. onCreateView recreates them empty,
	 * and addViews attaches them.
	 */
	private List<View> optionsViews;
	private List<View> servicesViews;
	private View view;

	/**
	 * Parses tariff plan activation dates, which hold 14 digits: the date followed by the time.
	 */
	DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss",
			Locale.ITALY);
	/**
	 * Parses the SIM expiry date, which holds only year, month and day.
	 */
	DateFormat dateInputShort = new SimpleDateFormat("yyyyMMdd", Locale.ITALY);
	/**
	 * Both input forms are displayed as day/month/year.
	 */
	DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy",
			Locale.ITALY);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		jsonPrefs = mContext.getSharedPreferences("json",
				Context.MODE_PRIVATE);
		gson = FormattedGsonBuilder.getFormattedParser();
		// commit() writes synchronously, so the services entry is already gone when it is read two
		// lines below. jsonServices is therefore always empty, and onCreateView fetches services
		// again unless lineServices already holds a value.
		jsonPrefs.edit().remove("lineServices").commit();
		String jsonSummary = jsonPrefs.getString("lineSummary", "");
		String jsonServices = jsonPrefs.getString("lineServices", "");
		// A missing or empty entry leaves lineSummary null, which makes onCreateView call the
		// summary procedure.
		if (!TextUtils.isEmpty(jsonSummary)) {
			lineSummary = parseLineSummaryJson(jsonSummary);
		}

		if (!TextUtils.isEmpty(jsonServices)) {
			lineServices = parseLineServicesJson(jsonServices);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Sends one screen-view hit each time the view is created.
		t = mCallback.getTracker();
		t.setScreenName("Info Linea Pre");
		t.send(new HitBuilders.AppViewBuilder().build());
		view = LayoutInflater.from(mContext).inflate(
				R.layout.infolinea_pre_fragment, null);
		// New lists on each view creation, so rows built for an earlier view are not attached to
		// this one.
		optionsViews = new ArrayList<View>();
		servicesViews = new ArrayList<View>();

		// With no summary, the fragment fetches the summary, then the services, then prints. With
		// a summary and services already held, it prints at once. Otherwise it fetches only the
		// services, and their success handler prints.
		if (lineSummary == null) {
			getLineDetailsWL();
		} else if (lineServices != null)
			printInfo();
		else
			getLineServicesWL();
		return view;
	}

	/**
	 * Rows are inflated on the calling thread, which is the Worklight callback thread when this is
	 * reached from getLineServicesWL. Only filling the info box and attaching the rows is posted
	 * to the UI thread.
	 */
	public void printInfo() {
		addLineServicesView();
		addLineOptionsView();

		Runnable run = new Runnable() {
			@Override
			public void run() {
				updateInfoBox();

				// Without a user or services, addViews is skipped, so the container is never made
				// visible.
				if (user != null && lineServices != null)
					addViews();
			}
		};
		((Activity) mContext).runOnUiThread(run);
	}

	/**
	 * Makes the container visible and appends the prebuilt rows in list order. When a list is
	 * empty, that section's separator is hidden instead.
	 */
	public void addViews() {
		LinearLayout boxPromoContainer = (LinearLayout) view
				.findViewById(R.id.infolinea_container);
		LinearLayout listView_services = (LinearLayout) view
				.findViewById(R.id.list_service_layout);
		LinearLayout listView_opzioni = (LinearLayout) view
				.findViewById(R.id.list_promo_layout);

		boxPromoContainer.setVisibility(View.VISIBLE);

		View sep_promo = view.findViewById(R.id.separator_promo);
		View sep_serv = view.findViewById(R.id.separator_service);
		if (servicesViews.isEmpty()) {
			sep_serv.setVisibility(View.GONE);
		} else {
			for (View v : servicesViews) {
				listView_services.addView(v);

			}
		}
		if (optionsViews.isEmpty()) {
			sep_promo.setVisibility(View.GONE);
		} else {
			for (View v : optionsViews) {
				listView_opzioni.addView(v);
			}
		}
	}

	/**
	 * Returns null for null or empty input instead of passing it to Gson.
	 */
	public LineSummaryComplete parseLineSummaryJson(String json) {
		if (TextUtils.isEmpty(json))
			return null;
		return gson.fromJson(json, LineSummaryComplete.class);
	}

	public LineServices parseLineServicesJson(String json) {
		if (TextUtils.isEmpty(json))
			return null;
		return gson.fromJson(json, LineServices.class);
	}

	/**
	 * Updates line info
	 */
	public void updateInfoBox() {

		// lineSummary must be non-null here. tariffPlan may be null, and then the title, its click
		// handler and the activation date stay as laid out.
		LineSummaryTariffPlan tariffPlan = lineSummary.getLine_tariffplan();

		TextView tv_piano_tariffario = (TextView) view
				.findViewById(R.id.tariffplan_title);
		TextView tv_data_attivazione = (TextView) view
				.findViewById(R.id.text_data_attivazione);
		TextView text_msisdn = (TextView) view.findViewById(R.id.text_msisdn);
		TextView tv_scadenza_sim = (TextView) view
				.findViewById(R.id.text_scadenza_sim);
		TextView label_scadenza_sim = (TextView) view
				.findViewById(R.id.label_scadenza_sim);
		TextView tv_tipo_sim = (TextView) view.findViewById(R.id.text_sim);
		TextView tv_puk = (TextView) view.findViewById(R.id.text_puk);

		if (tariffPlan != null) {
			tv_piano_tariffario.setText(tariffPlan.getTariffplan_name()
					.toUpperCase(Locale.ITALY));
			// The bundle's date comes from getActivation_date_plan, while the box below displays
			// getActivation_date.
			tv_piano_tariffario.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putString("stato", tariffPlan.getStatus());
					data.putString("ropz", tariffPlan.getTariffplan_code());
					data.putString("data",
							tariffPlan.getActivation_date_plan());

					HomeInfoLineaOptionFragment ilf = new HomeInfoLineaOptionFragment();
					ilf.setArguments(data);
					getFragmentManager()
							.beginTransaction()
							.replace(R.id.home_infolinea_container, ilf,
									"HomeInfoLineaOption").addToBackStack(null)
							.commit();
				}
			});
			// A 14-digit yyyyMMddHHmmss value is shown as dd/MM/yyyy, dropping the time. A null or
			// malformed value throws, the exception is swallowed, and the field keeps its previous
			// text.
			try {
				Date dataAttivazione = dateInputFormat.parse(tariffPlan
						.getActivation_date());
				tv_data_attivazione
						.setText(dateOutputFormat.format(dataAttivazione));
			} catch (Exception e) {
			}
		}

		text_msisdn.setText(user.getMsisdn());
		// Expiry uses the eight-digit yyyyMMdd form, and parse failures likewise leave the text
		// untouched.
		if (!TextUtils.isEmpty(lineSummary.getSimExpiryDate())) {
			try {
				Date dataScadenza = dateInputShort.parse(lineSummary
						.getSimExpiryDate());
				tv_scadenza_sim.setText(dateOutputFormat.format(dataScadenza));

			} catch (Exception e) {
			}
		}

		// For SME users the expiry value and its label are hidden, even when a date was just
		// written.
		if (user.isSme()) {
			tv_scadenza_sim.setVisibility(View.GONE);
			label_scadenza_sim.setVisibility(View.GONE);
		}
		tv_tipo_sim.setText(Tools.nullCleaner(lineSummary.getSim_type()));
		tv_puk.setText(Tools.nullCleaner(lineSummary.getPuk()));
	}

	/**
	 * Builds one row per named service, with CRM services first and network services after them.
	 * The last row built has its separator hidden, so the list ends without a trailing divider.
	 */
	public void addLineServicesView() {

		// Only a null services block is skipped here; lineServices itself must already be set.
		if (!hasLineServices())
			return;

		List<LineServices.Line_service> lineServicesAll = new ArrayList<LineServices.Line_service>();
		lineServicesAll.addAll(lineServices.getLine_services()
				.getServices_crm());
		lineServicesAll.addAll(lineServices.getLine_services()
				.getServices_network());

		for (ListIterator<LineServices.Line_service> litr = lineServicesAll.listIterator(); litr
				.hasNext();) {
			final LineServices.Line_service ls = litr.next();
			Tools.windLog("155_40", "item " + ls.getName());
			// Unnamed services get no row. If such an item is the last one, the separator of the
			// last row already built is hidden here, because the check after the add is never
			// reached for it.
			if (ls.getName() == null) {
				if (!litr.hasNext() && !this.servicesViews.isEmpty())
					this.servicesViews.get(this.servicesViews.size() - 1)
							.findViewById(R.id.separator)
							.setVisibility(View.GONE);
				continue;
			}
			View v = LayoutInflater.from(mContext).inflate(
					R.layout.infolinea_box_list_item, null);
			// -1 equals View.NO_ID, so each row's inflated root has its id cleared.
			v.setId(-1);
			TextView label = (TextView) v.findViewById(R.id.itemListTxt);
			// Names are rendered as HTML, so markup in a name is formatted rather than shown
			// literally.
			label.setText(Html.fromHtml(ls.getName()));
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();

					data.putString("stato", ls.getStatus());
					data.putString("ropz", ls.getCode());
					data.putString("data", ls.getActivation_date());

					HomeInfoLineaOptionFragment ilf = new HomeInfoLineaOptionFragment();
					ilf.setArguments(data);
					getFragmentManager()
							.beginTransaction()
							.replace(R.id.home_infolinea_container, ilf,
									"HomeInfoLineaOption").addToBackStack(null)
							.commit();
				}
			});
			this.servicesViews.add(v);

			// After adding the final item's row, its own separator is hidden.
			if (!litr.hasNext()) {
				try {
					this.servicesViews.get(this.servicesViews.size() - 1)
							.findViewById(R.id.separator)
							.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Merges options and promos into one sorted list, builds a row for each non-empty name, then
	 * hides the separator of the last row.
	 */
	public void addLineOptionsView() {

		// One non-null list is enough to enter. Both lists can still be empty, which yields no
		// rows; either way lineSummary must be set.
		if (hasLineOptions() || hasLinePromos()) {
			List<LineSummaryRopz> lops = lineSummary.getLine_options();
			List<LineSummaryRopz> lpros = lineSummary.getLine_promos();
			List<LineSummaryRopz> sortesList = new ArrayList<LineSummaryRopz>();
			if (lops != null && lops.size() > 0) {
				sortesList.addAll(lops);
			}
			if (lpros != null && lpros.size() > 0)
				sortesList.addAll(lpros);

			// Sorting uses LineSummaryRopz's compareTo, so rows follow that ordering rather than
			// the order in the response.
			Collections.sort(sortesList);

			for (ListIterator<LineSummaryRopz> litr = sortesList.listIterator(); litr
					.hasNext();) {

				final LineSummaryRopz lo = litr.next();
				final String name = lo.getOption_name();

				// Rows are skipped for null or empty names; TextUtils.isEmpty alone already covers
				// null.
				if (name == null || TextUtils.isEmpty(name))
					continue;
				View v = LayoutInflater.from(mContext).inflate(
						R.layout.infolinea_box_list_item, null);
				v.setId(-1);
				TextView label = (TextView) v.findViewById(R.id.itemListTxt);
				label.setText(Html.fromHtml(name));
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putString("stato", lo.getStatus());
						data.putString("ropz", lo.getOption_code());
						data.putString("data", lo.getActivation_date());
						// lastFee is added only when bonus details exist. type is added for every
						// option, on top of the three fields that service rows send.
						if (lo.getBonusInfoDetails() != null)
							data.putString("lastFee", Tools.nullCleaner(lo
									.getBonusInfoDetails().getLastFee()));

						data.putString("type", lo.getType());

						HomeInfoLineaOptionFragment ilf = new HomeInfoLineaOptionFragment();
						ilf.setArguments(data);

						getFragmentManager()
								.beginTransaction()
								.replace(R.id.home_infolinea_container, ilf,
										"HomeInfoLineaOption")
								.addToBackStack(null).commit();
					}
				});
				this.optionsViews.add(v);
			}
		}
		{
			// This block runs whether or not any rows were built. With no rows, get(-1) throws
			// IndexOutOfBoundsException, which is caught and printed, and nothing is hidden.
			try {
				this.optionsViews.get(this.optionsViews.size() - 1)
						.findViewById(R.id.separator).setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gets line services details
	 */
	public void getLineServicesWL() {

		// The success branches hide this dialog again, including when parsing throws.
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "lineServices";
		Tools.windLog(
				"LINE SERVICES ",
				user.getMsisdn() + "-" + user.getCustomer_code() + "-"
						+ user.getContract_code());

		mCallback.willCloseLeftMenu(null);
		// Arguments are the MSISDN, customer code and contract code, followed by the literals PRE
		// and MOBILE, in that order.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName,
				new String[] { user.getMsisdn(), user.getCustomer_code(),
						user.getContract_code(), "PRE", "MOBILE" },
				new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg());
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								WindAlert
										.printGenericError(getActivity(), mCallback);
							}
						};
						// The error alert is posted to the UI thread through the hosting activity.
						getActivity().runOnUiThread(runnable);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40",
									"onSuccess " + response.getStatus() + " "
											+ response.getResponseText());
							JSONObject jObj = response.getResponseJSON();
							String status = jObj.getJSONObject("response")
									.getString("status");
							// Only a status of "0" inside the response object counts as success.
							// Any other status, a missing key or a parse failure shows the generic
							// error.
							if (TextUtils.equals(status, "0")) {
								String lineJson = jObj.toString();
								lineServices = parseLineServicesJson(lineJson);
								if (lineServices != null) {
									// The raw response is cached under lineServices before
									// printing, but onCreate removes this entry again at the next
									// creation.
									jsonPrefs.edit()
											.putString("lineServices", lineJson)
											.commit();
									// printInfo runs before the dialog is hidden, so rows are
									// inflated while the dialog is still shown.
									printInfo();
									mCallback.hideProgressDialog();
								} else {
									mCallback.hideProgressDialog();
									WindAlert wa = new WindAlert(
											(Activity) mContext,
											mContext.getResources()
													.getString(
															R.string.app_name),
											mContext.getResources().getString(
													R.string.errore_generico));
									wa.show();
								}
							} else {
								mCallback.hideProgressDialog();
								WindAlert wa = new WindAlert((Activity) mContext,
										mContext.getResources().getString(
												R.string.app_name), mContext
												.getResources().getString(
														R.string.errore_generico));
								wa.show();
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
	 * Get line details
	 */
	public void getLineDetailsWL() {
		// On success the dialog stays up, because getLineServicesWL shows it again and hides it
		// when it finishes.
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "lineSummary";

		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName,
				new String[] { user.getMsisdn(), user.getCustomer_code(),
						user.getContract_code() }, new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg());
						WindAlert
								.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40",
									"onSuccess " + response.getStatus() + " "
											+ response.getResponseText());
							JSONObject jObj = response.getResponseJSON();
							String status = jObj.getJSONObject("response")
									.getString("status");
							if (TextUtils.equals(status, "0")) {
								String lineJson = jObj.toString();
								lineSummary = parseLineSummaryJson(lineJson);
								if (lineSummary != null) {
									// Caching the summary lets the next onCreate skip this call,
									// unless another screen clears the entry, as
									// SommarioFissoFragment's home tab does.
									jsonPrefs
											.edit()
											.putString("lineSummary",
													lineJson).commit();
									getLineServicesWL();
								} else {
									mCallback.hideProgressDialog();
									WindAlert wa = new WindAlert(
											(Activity) mContext,
											mContext.getResources()
													.getString(
															R.string.app_name),
											mContext.getResources().getString(
													R.string.errore_generico));
									wa.show();
								}
							} else {
								mCallback.hideProgressDialog();
								WindAlert wa = new WindAlert((Activity) mContext,
										mContext.getResources().getString(
												R.string.app_name), mContext
												.getResources().getString(
														R.string.errore_generico));

								wa.show();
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
	 * True for any non-null list, including an empty one.
	 */
	public boolean hasLineOptions() {
		List<LineSummaryRopz> listaOpts = lineSummary.getLine_options();
		return listaOpts != null;
	}

	public boolean hasLinePromos() {
		List<LineSummaryRopz> listaPromos = lineSummary.getLine_promos();
		return listaPromos != null;
	}

	/**
	 * Throws if lineServices is null; every call path here sets it before printInfo reaches this
	 * check.
	 */
	public boolean hasLineServices() {

		return lineServices.getLine_services() != null;

	}

}
