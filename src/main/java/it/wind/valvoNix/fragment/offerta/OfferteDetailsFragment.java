/*
 * Shows one offer received through the fragment arguments and, when its button is tapped, sends
 * one of three remote requests through WorklightConnector. onCreateView reads the arguments into
 * fields, works out isOpenInternet and fills the views; the request methods later read those same
 * fields, so they depend on onCreateView having run first. For line type "PRE",
 * getLineAutoRechargeWL runs first, stores or clears the cached auto-recharge config, and then
 * calls the same request the button would have chosen. A successful request replaces this fragment
 * in off_container with OfferteConfirmChange, passing the parsed result and the offer along and
 * adding the change to the back stack.
 */
package it.wind.valvoNix.fragment.offerta;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CheckInOrder;
import it.wind.valvoNix.bean.JsonListParameters;
import it.wind.valvoNix.bean.JsonParamterAutoRechargeConfig;
import it.wind.valvoNix.bean.Option;
import it.wind.valvoNix.bean.OptionChangeRequest;
import it.wind.valvoNix.bean.TariffPlanChangeRequest;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.ParserString;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.LinkedList;
import java.util.List;

public class OfferteDetailsFragment extends ValvoNixFragment {

	/**
	 * Set from the "option" argument in onCreateView; its code becomes ropz, and it is forwarded
	 * to the confirmation screen on success.
	 */
	private Option o;
	private View mainView;
	/**
	 * Code of the displayed offer, read from o once and reused as a request parameter and as a
	 * forwarded argument.
	 */
	private String ropz;
	private String idCategory;
	private Gson gson;
	/**
	 * True only when the offer type is "FAM", the line type is "PRE" and isTariffPlan is false;
	 * the button and the auto-recharge chain read it to choose checkInOrder.
	 */
	private Boolean isOpenInternet;
	/**
	 * Bundle.getBoolean returns false for a missing key, so after onCreateView this is never null.
	 */
	private Boolean isTariffPlan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Clears any earlier views from the container before the new layout is inflated; a null
		// container makes this call throw, so one is required here.
		container.removeAllViews();
 
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.offerta_details, null);

		gson = FormattedGsonBuilder.getFormattedParser();

		// The "option" argument must be present: if it is not, o is null and o.getCode() below
		// throws.
		o = (Option) mArguments.getSerializable("option");
		idCategory = mArguments.getString("category");
		isTariffPlan =  mArguments.getBoolean("isTariffPlan");
		ropz = o.getCode();

		/** Google Analytics Screen Track */
		t = mCallback.getTracker();
		t.setScreenName("Offerte dettaglio" + " - " + user.getLineType() + " - " + ropz);
		t.send(new HitBuilders.AppViewBuilder().build());

		// Example: type "FAM", line "PRE" and isTariffPlan false give true; any other combination,
		// such as a "FAM" offer with isTariffPlan true, gives false.
		if (TextUtils.equals(o.getType(), "FAM") && TextUtils.equals(user.getLineType(), "PRE") && !isTariffPlan)
			isOpenInternet = true;
        else {
            isOpenInternet = false;
        }

		TextView description = (TextView) mainView.findViewById(R.id.description);

		TextView title = (TextView) mainView.findViewById(R.id.title);

		TextView price = (TextView) mainView.findViewById(R.id.offerta_price);
		TextView euro = (TextView) mainView.findViewById(R.id.offerta_euro);

		TextView ricorrenza = (TextView) mainView.findViewById(R.id.ricorrenza);

		TextView text_long = (TextView) mainView.findViewById(R.id.text_long);

		TextView button_attiva = (TextView) mainView
				.findViewById(R.id.button_attiva);

		ImageView arrow = (ImageView) mainView.findViewById(R.id.arrow);
		// INVISIBLE rather than GONE, so the arrow keeps its space in the layout.
		arrow.setVisibility(View.INVISIBLE);

		title.setText(Html.fromHtml(Tools.nullCleaner(o.getName())));

		String shortText;
		// With action "TRM" the campaign texts are preferred; the two checks further down fall
		// back to the standard texts when a campaign text is empty. Example: "TRM" with an empty
		// campaign short text still shows o.getShortText().
		if(TextUtils.equals(mArguments.getString("action"), "TRM")){
			shortText = o.getCampainShortText();
		}else{
			shortText = o.getShortText();
		}

		String longText;
		if(TextUtils.equals(mArguments.getString("action"), "TRM")){
			longText =o.getCampainLongText();
		}else{
			longText = o.getLongText();
		}

		if(TextUtils.isEmpty(shortText)){
			shortText = o.getShortText();
		}

		if(TextUtils.isEmpty(longText)){
			longText = o.getLongText();
		}

		// ParserString.parse gets the bold tags and the black-font bold replacement before
		// Html.fromHtml renders the result; an empty text leaves the view's layout default.
		if (!TextUtils.isEmpty(shortText)) {
			description.setText(Html.fromHtml(ParserString.parse(shortText, "<b>", "</b>",
					"<font color=\"black\"><b>", "</b></font>")));
		}

		// Price and euro symbol are hidden together, so no currency symbol appears without an
		// amount.
		if (!TextUtils.isEmpty(o.getCosto())) {
			price.setText(o.getCosto());
		} else {
			price.setVisibility(View.GONE);
			euro.setVisibility(View.GONE);
		}

		ricorrenza.setText(o.getRicorrenza());

		button_attiva.setText(mRes.getString(R.string.offerte_trm_prosegui));
		button_attiva.setOnClickListener(new View.OnClickListener() {

			// Because isOpenInternet needs line type "PRE", any other line never reaches
			// checkInOrder here and goes to tariffChangeRequest or optionChangeRequest. A "PRE"
			// line always passes through the auto-recharge lookup first, which repeats this same
			// three-way choice.
			@Override
			public void onClick(View v) {
				if (TextUtils.equals(user.getLineType(), "PRE")) {
					getLineAutoRechargeWL();
				} else if (isOpenInternet) {
					checkInOrder();
				} else if(isTariffPlan){
					tariffChangeRequest();
				}else{
					optionChangeRequest();
				}
			}
		});

		if (!TextUtils.isEmpty(longText)) {
			text_long.setText(Html.fromHtml(ParserString.parse(longText, "<b>", "</b>",
					"<font color=\"black\"><b>", "</b></font>")));
			// Makes any links in the rendered long text respond to taps.
			text_long.setMovementMethod(LinkMovementMethod.getInstance());
		}

		return mainView;
	}

	/**
	 * Returns null for null or empty input; otherwise maps the JSON to OptionChangeRequest with
	 * the shared Gson instance.
	 */
	public OptionChangeRequest parseOptionJson(String tmp) {
		OptionChangeRequest ocr = null;

		if (tmp != null && !TextUtils.isEmpty(tmp)){
            ocr = gson.fromJson(tmp, OptionChangeRequest.class);
        }

		return ocr;
	}

	/**
	 * Sends six positional parameters: the line number, the offer code, an empty slot, the
	 * campaign code only when action is "TRM", and two empty slots. The progress dialog shown here
	 * is hidden by the response handling.
	 */
	public void optionChangeRequest() {

		String campainCode = mArguments.getString("campainCode");
		mCallback.showProgressDialog();

		String adapterName = "MASPAdapter";
		String procedureName = "optionChangeRequest";

		String msisdn = user.getMsisdn();

		String[] params = new String[6];
		params[0] = msisdn;
		params[1] = ropz;
		params[2] = "";
		params[3] = TextUtils.equals(mArguments.getString("action"), "TRM")?campainCode:"";
		params[4] = "";
		params[5] = "";
		// Asks the host to close the left menu before the remote call starts.
		mCallback.willCloseLeftMenu(null);
		WLResponseListener responseListener = new WLResponseListener() {

			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					// Responses rejected by isValidWLResponse show the generic error without being
					// parsed.
					if (ConnectionUtils.isValidWLResponse(response)) {
						String tmp = response.getResponseJSON().toString();

						OptionChangeRequest ocr = parseOptionJson(tmp);

						// Success means the status parses to 0. A non-numeric status makes
						// Integer.parseInt throw, and a null ocr makes the getResponse() call in
						// the else branch throw; in both cases the catch shows the generic error.
						if (ocr != null && Integer.parseInt(ocr.getResponse().getStatus()) == 0) {
							Bundle b = new Bundle();
							b.putSerializable("optionChangeRequest", ocr);
							b.putBoolean("isOpenInternet", false);
							b.putString("ropz", ropz);
							b.putString("campainCode", campainCode);
							b.putString("category", idCategory);
							b.putSerializable("option", o);

							OfferteConfirmChange _OfferteConfirmChange = new OfferteConfirmChange();
							_OfferteConfirmChange.setArguments(b);

							// Replaces this fragment under the tag "offerte_detail" and adds the
							// change to the back stack, so going back returns to this detail
							// screen.
							getFragmentManager()
									.beginTransaction()
									.replace(R.id.off_container,
											_OfferteConfirmChange,
											"offerte_detail").addToBackStack(null)
									.commit();

							mCallback.hideProgressDialog();
						} else {
							mCallback.hideProgressDialog();
							// Status "6101" shows the open_internet_richiesta_in_corso message
							// instead of the server's reason text.
							if (TextUtils.equals(ocr.getResponse().getStatus(), "6101")){
								WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.open_internet_richiesta_in_corso));
								wa.show();
							}else{
								WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources()
										.getString(R.string.app_name), ocr.getResponse().getReason());
								wa.show();
							}

						}

					} else {
						mCallback.hideProgressDialog();
						WindAlert wa = new WindAlert((Activity) mContext, mContext
								.getResources().getString(R.string.app_name),
								mContext.getResources()
										.getString(R.string.errore_generico));
						wa.show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					WindAlert wa = new WindAlert((Activity) mContext, mContext
							.getResources().getString(R.string.app_name),
							mContext.getResources()
									.getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				}
			}

			// Transport failures are logged and handed to WindAlert.printGenericError together
			// with the callback.
			public void onFailure(WLFailResponse response) {
				Tools.windLog("155_40", response.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}
		};

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, params, responseListener);
	}

	/**
	 * Sends the line number, customer code, contract code and offer code, with the offer's
	 * parameters serialized to JSON in the last slot.
	 */
	public void checkInOrder() {

		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "checkInOrder";

		mCallback.willCloseLeftMenu(null);
		JsonListParameters parameters = new JsonListParameters(o.getParameters());

		String convert = gson.toJson(parameters);

		String[] params = new String[6];
		params[0] = user.getMsisdn();
		params[1] = user.getCustomer_code();
		params[2] = user.getContract_code();
		params[3] = ropz;
		params[4] = "";
		params[5] = convert;

		WLResponseListener responseListener = new WLResponseListener() {

			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					String tmp = response.getResponseJSON().toString();
					// Parsed before the success check, so a failure can still show the reason
					// carried in the parsed response.
					CheckInOrder co = gson.fromJson(tmp, CheckInOrder.class);
					if (co != null) {
						// Success here is judged by ConnectionUtils.isSuccessful on the raw
						// response, not by a parsed status field.
						if (ConnectionUtils.isSuccessful(response)) {

							Bundle b = new Bundle();
							b.putSerializable("checkInOrder", co);
							b.putBoolean("isOpenInternet", true);
							b.putString("ropz", ropz);
							b.putString("category", idCategory);
							b.putSerializable("option", o);

							OfferteConfirmChange _OfferteConfirmChange = new OfferteConfirmChange();
							_OfferteConfirmChange.setArguments(b);

							getFragmentManager()
									.beginTransaction()
									.replace(R.id.off_container,
											_OfferteConfirmChange,
											"offerte_detail").addToBackStack(null)
									.commit();

							mCallback.hideProgressDialog();
						} else {
							mCallback.hideProgressDialog();

							WindAlert wa = new WindAlert((Activity) mContext, mContext
									.getResources().getString(R.string.app_name),
									co.getResponse().getReason());
							wa.show();
						}
					} else {
						WindAlert wa = new WindAlert((Activity) mContext, mContext
								.getResources().getString(R.string.app_name),
                                mContext.getResources()
                                        .getString(R.string.errore_generico));
						wa.show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					WindAlert wa = new WindAlert((Activity) mContext, mContext
							.getResources().getString(R.string.app_name),
							mContext.getResources()
									.getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();

				}
			}

			public void onFailure(WLFailResponse response) {
				Tools.windLog("155_40", response.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}
		};

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, params, responseListener);
	}


	/**
	 * Same shape as optionChangeRequest, but the campaign code goes in slot 2 instead of slot 3.
	 */
	public void tariffChangeRequest(){

		String campainCode = mArguments.getString("campainCode");
		mCallback.showProgressDialog();

		String adapterName = "MASPAdapter";
		String procedureName = "tariffPlanChangeRequest";

		String msisdn = user.getMsisdn();


		String[] params = new String[6];
		params[0] = msisdn;
		params[1] = ropz;
		params[2] = TextUtils.equals(mArguments.getString("action"), "TRM")?campainCode:"";
		params[3] = "";
		params[4] = "";
		params[5] = "";
		mCallback.willCloseLeftMenu(null);
		WLResponseListener responseListener = new WLResponseListener() {

			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					String tmp = response.getResponseJSON().toString();

					TariffPlanChangeRequest tpcr = parseTariffPlanJson(tmp);

					if (tpcr != null ) {
						if (ConnectionUtils.isSuccessful(response)) {

							Bundle b = new Bundle();
							b.putSerializable("tariffPlanChangeRequest", tpcr);
							// Forwards the field as it is; by the rule in onCreateView it is false
							// whenever isTariffPlan is true.
							b.putBoolean("isOpenInternet", isOpenInternet);
							b.putSerializable("option", o);
							b.putString("campainCode", campainCode);
							b.putString("ropz", ropz);
							b.putString("category", idCategory);

							OfferteConfirmChange _OfferteConfirmChange = new OfferteConfirmChange();
							_OfferteConfirmChange.setArguments(b);

							getFragmentManager()
									.beginTransaction()
									.replace(R.id.off_container,
											_OfferteConfirmChange,
											"offerte_detail").addToBackStack(null)
									.commit();

							mCallback.hideProgressDialog();
						} else {
							mCallback.hideProgressDialog();
							// As in optionChangeRequest, status "6101" shows the in-progress
							// message and other statuses show the server's reason.
							if (TextUtils.equals(tpcr.getResponse().getStatus(), "6101")){
								WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.open_internet_richiesta_in_corso));
								wa.show();
							}else{
								WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources()
										.getString(R.string.app_name), tpcr.getResponse().getReason());
								wa.show();
							}

						}

					} else {
						WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources()
								.getString(R.string.app_name), mContext.getResources()
								.getString(R.string.errore_generico));
						wa.show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					WindAlert wa = new WindAlert((Activity) mContext, mContext
							.getResources().getString(R.string.app_name),
							mContext.getResources()
									.getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				}
			}

			public void onFailure(WLFailResponse response) {
				Tools.windLog("155_40", response.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}
		};

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, params, responseListener);
	}


	/**
	 * Sends four parameters, the last being the JSON of a config object that holds an empty code
	 * list. The progress dialog stays up through the chained request, whose own handling hides it.
	 */
	public void getLineAutoRechargeWL() {
		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "autorecharge";
		List<String> listRopz = new LinkedList<>();
		JsonParamterAutoRechargeConfig jsonListRopz = new JsonParamterAutoRechargeConfig();
		jsonListRopz.setJsonListCode(listRopz);
		String convert = gson.toJson(jsonListRopz);

		String[] params = new String[4];
		params[0] = user.getMsisdn();
		params[1] = user.getCustomer_code();
		params[2] = user.getContract_code();
		params[3] = convert;
		mCallback.willCloseLeftMenu(null);

		WLResponseListener responseListener = new WLResponseListener() {

			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					// Status "0" caches the whole response under "lineAutoRechargeConfig"; any
					// other status removes the cached entry. In both cases the request chosen as
					// in the button handler is sent next, so a failed lookup does not stop the
					// activation.
					if (TextUtils.equals(response.getResponseJSON().getJSONObject("response").getString("status"), "0")){
						final String tmp = response.getResponseJSON().toString();
						user.saveJson("lineAutoRechargeConfig", tmp);
						if (isOpenInternet) {
							checkInOrder();
						} else if(isTariffPlan) {
							tariffChangeRequest();
						} else {
							optionChangeRequest();
						}

					} else {
						user.removeJson("lineAutoRechargeConfig");
						if (isOpenInternet) {
							checkInOrder();
						} else if(isTariffPlan) {
							tariffChangeRequest();
						} else {
							optionChangeRequest();
						}
					}

				} catch (Exception e) {
					// Reached when, for example, the "response" object or its "status" is missing
					// from the JSON: the cache is cleared, the generic error is shown and no
					// further request is sent.
					e.printStackTrace();
					user.removeJson("lineAutoRechargeConfig");
					WindAlert wa = new WindAlert((Activity) mContext, mContext
							.getResources().getString(R.string.app_name),
							mContext.getResources()
									.getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				}
			}

			public void onFailure(WLFailResponse response) {
				Tools.windLog("155_40", response.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}
		};

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, params, responseListener);
	}

	/**
	 * Returns null for null or empty input; otherwise maps the JSON to TariffPlanChangeRequest
	 * with the shared Gson instance.
	 */
	private TariffPlanChangeRequest parseTariffPlanJson(String tmp) {
		TariffPlanChangeRequest ocr = null;

		if (tmp != null && !TextUtils.isEmpty(tmp)){
            ocr = gson.fromJson(tmp, TariffPlanChangeRequest.class);
        }

		return ocr;
	}

}
