/*
 * Implements the Worklight response listener with empty success and failure callbacks, so both
 * outcomes are ignored.
 */
package it.wind.valvoNix.commons;

import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

public class WindResponse implements WLResponseListener{

	@Override
	public void onSuccess(WLResponse wlResponse) {
		
	}

	@Override
	public void onFailure(WLFailResponse wlFailResponse) {
		
	}

}
