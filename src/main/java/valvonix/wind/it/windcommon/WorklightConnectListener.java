/*
 * Receives the outcome of the Worklight connect call and records it in WorklightConnector's static
 * fields, which initWorklightContext and callRemoteMethod read.
 */
package valvonix.wind.it.windcommon;

import android.util.Log;

import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

public class WorklightConnectListener implements WLResponseListener {
	/* (non-Javadoc)
	 * @see com.worklight.wlclient.api.WLResponseListener#onSuccess(com.worklight.wlclient.api.WLResponse)
	 */
	@Override
	public void onSuccess(WLResponse response) { 
		// Marks the client as connected and caches the response so that later initWorklightContext
		// calls can replay it.
		WorklightConnector.isWorklightOn = true;
		WorklightConnector.wlResponse=response;
		Log.i("WorkLightConnectListener", "Connection OK ... ");
	}

	/* (non-Javadoc)
	 * @see com.worklight.wlclient.api.WLResponseListener#onFailure(com.worklight.wlclient.api.WLFailResponse)
	 */
	@Override
	public void onFailure(WLFailResponse response) { 
		// Only the flag is reset; wlResponse keeps its previous value.
		WorklightConnector.isWorklightOn = false;
		Log.i("WorkLightConnectListener", "Connection Failure. Msg: " + response.getErrorMsg());
		 
	}
}
