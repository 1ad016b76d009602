/*
 * Chooses which child screen fills off_container when the fragment is created. For the "TRM"
 * action it looks up a stored rich notification by mid. If that notification targets "#OFFERTA"
 * and has not expired, it extracts a JSON payload from the notification content, sends its fields
 * to the "RALNEVANAdapter" remote method, and on success opens OfferteFragment with the returned
 * option config. The "pita" action shows OffertePortaAmiciFragment, and every other case or
 * failure falls back to a plain OfferteFragment. The trm field carries the parsed payload from
 * checkInOrderRalnevan to loadOffertaDetail.
 */
package it.wind.valvoNix.fragment.offerta;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.ralnevan.rn.NotificationDBA;
import com.ralnevan.rn.RichNotification;
import com.ralnevan.sdk.api.RalnevanSDK;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CheckInOrderRalnevan;
import it.wind.valvoNix.bean.Option;
import it.wind.valvoNix.bean.OptionConfig;
import it.wind.valvoNix.bean.PushTRMContent;
import androidx.fragment.app.FragmentManager;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class OfferteContainer extends ValvoNixFragment {

	private View mainView;
	private Gson gson;
	/**
	 * Set only by a successful parse in checkInOrderRalnevan; loadOffertaDetail reads it, so that
	 * parse must come first.
	 */
	private PushTRMContent trm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();

		// pop the whole child back stack
		getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.offerte_container, null);

		String action = mArguments.getString("action");
		String mid = mArguments.getString("mid");
		// Only one path reaches the remote check: action "TRM", a non-empty mid, a stored
		// notification found, action data exactly "#OFFERTA" and not expired; each other branch
		// loads the plain offer list.
		if (TextUtils.equals("TRM", action)) {
		
			if(!TextUtils.isEmpty(mid)){
				NotificationDBA notificationEntity = new NotificationDBA(
						mContext.getApplicationContext());
				RichNotification rn = notificationEntity.getNotifByMid(mid);
				if(rn != null){
					if (!TextUtils.equals(rn.getActionData(), "#OFFERTA")) {
						loadOfferte();
					} else if (rn.isExpired()) {
						loadOfferte();
					} else {
						checkInOrderRalnevan(rn);
					}
					
				} else {
					loadOfferte();
				}
				
			} else {
				loadOfferte();
			}
			
		} else if (TextUtils.equals("pita", action)) {
			loadPita();
		} else {
			loadOfferte();
		}

		return mainView;
	}

	public void checkInOrderRalnevan(RichNotification rn) {

		// Each exit path below hides this dialog again: parse failure, remote failure, remote
		// success and exceptions in the success handler.
		mCallback.showProgressDialog();

		String content = rn.getContent();

		try {

			// the JSON payload sits inside a hidden div, with ':' encoded as '#'
			String div1 = "<div style=\"display:none;\">";
			String div2 = "</div>";

			// Takes the text between the first opening marker and the first "</div>". For example,
			// content `<div style="display:none;">{"a"#"b"}</div>` yields {"a"#"b"}. A missing
			// "</div>" gives an end index of -1, which throws and is caught below.
			String sub = content.substring(content.indexOf(div1)
					+ div1.length(), content.indexOf(div2));

			// HTML entities are decoded first, then every '#' becomes ':', including any '#'
			// inside values, so {"a"#"b"} becomes {"a":"b"}.
			String sub2 = Html.fromHtml(sub).toString().replaceAll("#", ":");

			trm = gson.fromJson(sub2, PushTRMContent.class);
			// Gson returns null for empty input, which is treated like a parse failure.
			if (trm == null) {
				mCallback.hideProgressDialog();
				loadOfferte();
				return;
			}

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			mCallback.hideProgressDialog();
			loadOfferte();
			return;
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			mCallback.hideProgressDialog();
			loadOfferte();
			return;
		} catch (NullPointerException e) {
			e.printStackTrace();
			mCallback.hideProgressDialog();
			loadOfferte();
			return;
		}

		// Positional arguments for the remote method. A category id that is empty or the text
		// "null" in any case is sent as "".
		String[] args = {

				trm.getMsisdn(),
				trm.getCustomerCode(),
				trm.getContractCode(),
				trm.getCampainCode(),
				trm.getOptionCode(),
				trm.getCnid(),
				RalnevanSDK.getXidKey(mContext),
				TextUtils.isEmpty(trm.getCategoryId())
						|| trm.getCategoryId().equalsIgnoreCase("null") ? ""
						: trm.getCategoryId(), trm.getContactCode(), "APP"

		};

		// The call is asynchronous, so the child screen is chosen later in one of these callbacks.
		WorklightConnector.callRemoteMethod(mContext, "RALNEVANAdapter",
				"checkInOrderRalnevan", args, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse result) {
						mCallback.hideProgressDialog();
						Tools.windLog("155_40", result.getErrorMsg());
						loadOfferte();
					}

					@Override
					public void onSuccess(WLResponse result) {

						try {
							Tools.windLog("155_40", "onSuccess "
									+ result.getStatus() + " "
									+ result.getResponseText());

							if (ConnectionUtils.isSuccessful(result)) {

								String sResult = result.getResponseJSON()
										.toString();
								CheckInOrderRalnevan check = gson.fromJson(sResult,
										CheckInOrderRalnevan.class);

								loadOffertaDetail(check);

							} else
								loadOfferte();

							// Hidden only after the child transaction has been committed or the
							// fallback loaded.
							mCallback.hideProgressDialog();

						} catch (Exception e) {
							e.printStackTrace();
							mCallback.hideProgressDialog();
							loadOfferte();
						}

					}

				});

	}
	
	public void loadOffertaDetail(CheckInOrderRalnevan check) {
		
		OfferteFragment omf = new OfferteFragment();
		
		CheckInOrderRalnevan.OptionConfigTRM optConfigTrm = check
				.getOptionConfig();

		// Without an option config there is nothing to show in detail, so the code falls through
		// to the plain list.
		if (optConfigTrm != null) {
			OptionConfig opt = new OptionConfig();
			opt.setResponse(optConfigTrm.getResponse());

			List<Option> options = new ArrayList<Option>();
			// The response carries a single Option, which is wrapped in a one-element list because
			// OptionConfig stores a list.
			options.add(optConfigTrm.getOptions());

			opt.setOptions(options);

			Bundle b = new Bundle();
			// This relies on trm having been parsed by checkInOrderRalnevan before this call.
			b.putString("ropz", trm.getOptionCode());
			// Unlike the remote arguments, the raw category id is passed here, with no "null"
			// replacement.
			b.putString("category", trm.getCategoryId());
			b.putString("campainCode", trm.getCampainCode());
			b.putSerializable("optConfig", opt);
			b.putString("action", "TRM");
			
			// The check is case-sensitive, so "fisso" is true only for the exact value "FISSO".
			if(user.getLineType().equals("FISSO"))	{
			
				b.putBoolean("fisso", true);
			
			} else	{
			
				b.putBoolean("fisso", false);
			
			}

			omf.setArguments(b);

			// This uses the same tag as loadOfferte, so the detail screen and the plain list
			// replace each other in the same slot.
			getChildFragmentManager()
					.beginTransaction()
					.replace(R.id.off_container, omf,
							"offerta_fragment").commit();

			return;
		}

		loadOfferte();
		
	}

	public void loadOfferte() {
		// The empty bundle has no "action" key, so OfferteFragment opens without any TRM data.
		Bundle b = new Bundle();

		ValvoNixFragment odf = new OfferteFragment();
		odf.setArguments(b);
		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.off_container, odf, "offerta_fragment")
				.commit();

	}

	public void loadPita() {
		Bundle b = new Bundle();

		OffertePortaAmiciFragment pitaf = new OffertePortaAmiciFragment();
		pitaf.setArguments(b);
		// This uses its own tag "porta_amici" but the same container, so it replaces whatever
		// offer screen is shown.
		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.off_container, pitaf, "porta_amici")
				.commit();

	}

}
