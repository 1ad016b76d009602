/*
 * Offers static checks for Worklight responses and device connectivity, plus URL constants for
 * social pages and a tracking URL assembled from path pieces. isValidWLResponse checks
 * transport-level success (status 200 and a non-empty JSON body), while isSuccessful reads the
 * application status nested in the body. The two checks look at different layers, so a reply that
 * passes the first can still fail the second.
 */
package valvonix.wind.it.windcommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.worklight.wlclient.api.WLResponse;

public class ConnectionUtils {
	@SuppressWarnings("nls")
	public static final String NOVITA_FACEBOOK_LOGO = "https://graph.facebook.com/100000000000001/picture?type=large";
	@SuppressWarnings("nls")
	public static final String NOVITA_FACEBOOK_PACKAGE = "com.facebook.katana";
	@SuppressWarnings("nls")
	public static final String NOVITA_FACEBOOK_DETAIL_1 = "fb://page/100000000000001";
	@SuppressWarnings("nls")
	public static final String NOVITA_FACEBOOK_DETAIL_2 = "https://www.facebook.com/ExampleTelecom";

	@SuppressWarnings("nls")
	public static final String NOVITA_TWITTER_LOGO = "https://graph.facebook.com/100000000000001/picture?type=large";
	@SuppressWarnings("nls")
	public static final String NOVITA_TWITTER_PACKAGE = "com.twitter.android";
	@SuppressWarnings("nls")
	public static final String NOVITA_TWITTER_DETAIL_1 = "twitter://user?user_id=100000002";
	@SuppressWarnings("nls")
	public static final String NOVITA_TWITTER_DETAIL_2 = "https://twitter.com/ExampleTelecom";

	@SuppressWarnings("nls")
	public static final String NOVITA_AVVISI_IMAGE_PATH = "http://www.provider.example";

	/**
	 * The base ends in device_sha1/ and each later piece opens with the key that follows it, so a
	 * full URL reads base, device hash, cluster piece, cluster id, client piece, client id,
	 * virtual piece, virtual URL.
	 */
	public static final String IPROSPECT_URL_0_DEVICE = "https://d.turn.com/r/dd/id/L21rdC8xNzEvY2lkLzI4NTA3MjYyL3QvMw/device_sha1/";
	public static final String IPROSPECT_PATH_1_CLUSTER = "/kv/clusterID=";
	public static final String IPROSPECT_PATH_2_CLIENT = ",clientID=";
	public static final String IPROSPECT_PATH_3_VIRTUAL = ",virtURL=";


	/**
	 * Short-circuits on null, so getStatus is never called on a null response; the JSON is turned
	 * into a string only to test that it is not empty.
	 */
	public static boolean isValidWLResponse(WLResponse response) {
		return response != null && response.getStatus() == ApplicationCode.CONNECTION_SUCCESS && 
				!TextUtils.isEmpty(response.getResponseJSON().toString());
	}
	
	/**
	 * Reads response.status from the JSON body and compares it, as text, with SUCCESS; any
	 * exception along the way, including a null response, a missing key or a non-object value, is
	 * swallowed and yields false.
	 */
	public static boolean isSuccessful(WLResponse response) {
		boolean r = false;
		try {
			r = TextUtils.equals(response.getResponseJSON().getJSONObject(WindConstants.RESPONSE).getString(WindConstants.STATUS), WindConstants.SUCCESS);
		} catch (Exception e) {}
		return r;
	}
	
	/**
	 * Scans every network the ConnectivityManager reports and returns true on the first one in
	 * CONNECTED state; a missing service or a null array gives false. Unlike Tools.isOnline, it
	 * ignores networks still connecting and is not limited to the active one.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
