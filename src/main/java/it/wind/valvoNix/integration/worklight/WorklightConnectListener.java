/*
 * Default connect callback that stores the connect outcome in WorklightConnector's static flags
 * and logs it; the anonymous subclasses in WorklightConnector call super first, so that state is
 * set before they act.
 */
package it.wind.valvoNix.integration.worklight;

import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.utils.Tools;

public class WorklightConnectListener implements WLResponseListener {


    public WorklightConnectListener() {}


    @Override
    public void onSuccess(WLResponse wlResponse) {

        WorklightConnector.isWorklightOn = true;
        // Kept so later listeners can be handed it when the client is already connected.
        WorklightConnector.wlResponse = wlResponse;
        Tools.windLog("WorkLightConnectListener" , "Connection OK ... ");
    }

    @Override
    public void onFailure(WLFailResponse wlFailResponse) {

        WorklightConnector.isWorklightOn = false;
        Tools.windLog("WorkLightConnectListener", "Connection Failure. Msg: " +
                wlFailResponse.getErrorMsg());

    }
}
