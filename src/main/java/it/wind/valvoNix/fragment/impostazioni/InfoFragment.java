/*
 * Builds the settings info screen: the inflated layout shows the app's version name after a label,
 * two HTML notes, and an image whose taps are counted in clickCount to open an alert with the
 * SDK's XID key. An analytics screen view is sent each time the view is created. getProfile is a
 * separate remote call through WorklightConnector that only logs the outcome and toggles the
 * shared progress dialog.
 */
package it.wind.valvoNix.fragment.impostazioni;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.ralnevan.sdk.api.RalnevanSDK;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

/**
 * Info screen: shows the app version and the notes, and reveals the Ralnevan XID after ten taps on
 * the image.
 */
public class InfoFragment extends ValvoNixFragment{
	private int clickCount;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
			
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.info_fragment, null);
		
		// The tracker comes from the host callback; the screen name is set before send so the hit
		// is recorded under this screen.
		t=mCallback.getTracker();
		t.setScreenName("Impostazioni - info app");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		final TextView info_testo_1 = (TextView)v.findViewById(R.id.info_testo_1);
		try {
			// The text is the label, a space, then the installed package's versionName; if the
			// resource or package lookup fails, the stack trace is printed and the layout's own
			// text stays.
			info_testo_1.setText(getResources().getString(R.string.impostazioni_info_testo_1) + " " + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		TextView note_testo_1 = (TextView)v.findViewById(R.id.note_testo_1);
		note_testo_1.setText(Html.fromHtml(mRes.getString(R.string.info_note_1)));
		TextView note_testo_2 = (TextView)v.findViewById(R.id.note_testo_2);
		note_testo_2.setText(Html.fromHtml(mRes.getString(R.string.info_note_2)));
		// Only the second note gets LinkMovementMethod, so only links in it respond to taps.
		note_testo_2.setMovementMethod(LinkMovementMethod.getInstance());
		
		ImageView imageInfo = (ImageView)v.findViewById(R.id.image_info);
		// Tapping the image ten times shows the Ralnevan XID
		imageInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The counter rises from 0 to 9 over the first nine taps; the tenth tap finds 9,
				// resets it to 0 and opens the alert, so each further reveal needs ten more taps.
				if (clickCount==9){
					clickCount=0;
					
					WindAlert wa = new WindAlert((Activity)mContext,
							"XID",
							Tools.nullCleaner(RalnevanSDK.getXidKey(mContext)),
							false);
					wa.show();
				}else{
					clickCount++;
				}
				
			}
		});
		
		imageInfo.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				if (clickCount>2){
				}
				
				return false;
			}
		});
		
		
		return v;
	}
	
	public void getProfile(){
		// The dialog is hidden in both callbacks; in onSuccess it is hidden before the try block,
		// so an exception while logging still clears it.
		mCallback.showProgressDialog();
		
		String adapterName = "AuthAdapter";
		String procedureName = "getProfile";
		
		mCallback.willCloseLeftMenu(null);
		// Parameters go in order: MSISDN, customer code, then the fixed values "N" and "APP"; the
		// result is only logged as YES, NO or EX under tag 155_40, and nothing on screen changes.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
				new String[] { user.getMsisdn(),user.getCustomer_code(),"N","APP" },
				new WLResponseListener() {

					@Override
					public void onSuccess(WLResponse response) {
						mCallback.hideProgressDialog();
						
						try {
							Tools.windLog("155_40",
									"onSuccess " + response.getStatus() + " "
											+ response.getResponseText());

							if (ConnectionUtils.isSuccessful(response)) {
								Tools.windLog("155_40","YES");
							} else {
								Tools.windLog("155_40","NO");
								
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							Tools.windLog("155_40","EX");
						}

					}

					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						mCallback.hideProgressDialog();

					}
				});
		
	}

}
