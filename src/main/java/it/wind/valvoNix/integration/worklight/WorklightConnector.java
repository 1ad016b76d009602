/*
 * Manages one Worklight client connection through static state and sends adapter procedure calls
 * over it. initWorklightContext creates the client, registers a challenge handler and connects,
 * with WorklightConnectListener recording the result in isWorklightOn and wlResponse.
 * callRemoteMethod connects first when isWorklightOn is false, then calls itself again once
 * connected. When connected, it invokes the procedure with the shared timeout, sending the three
 * recharge procedures only once until some other procedure goes out. stopAllTask suppresses caller
 * callbacks on the paths that check it.
 */
package it.wind.valvoNix.integration.worklight;

import android.app.Activity;
import android.content.Context;

import com.worklight.wlclient.api.WLClient;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLProcedureInvocationData;
import com.worklight.wlclient.api.WLRequestOptions;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

public class WorklightConnector {

    /**
     * Gates both entry points: false makes initWorklightContext build and connect a client and
     * makes callRemoteMethod connect before invoking; it is set true by WorklightConnectListener
     * on success and again before the retry.
     */
    public static boolean isWorklightOn = false;
    /**
     * Last successful connect response, handed to later listeners when initWorklightContext finds
     * the client already connected.
     */
    public static WLResponse wlResponse;

    /**
     * Replaced on each connect; the retry in callRemoteMethod also replaces it, but only when the
     * context is a MainSlidingActivity.
     */
    public static ValvoNixNotyfingChallengeHandler notyfingChallengeHandler;
    /**
     * Set when a recharge procedure is sent and cleared only when a non-recharge procedure is
     * invoked, not when the recharge answers. Example: rechargeSubmit goes out and sets it; a
     * second rechargeSubmit is dropped and its listener is never called; getProfile then clears
     * it, so the next rechargeSubmit goes out.
     */
    public static boolean blockAllRicaricaAsyncCall;
    public static boolean stopAllTask;

    /**
     * When already connected, no client is created and the listener's onSuccess runs at once on
     * the calling thread with the cached response. Otherwise mContext must be an Activity, because
     * it is cast for the challenge handler.
     */
    public static void initWorklightContext(final Context mContext ,
                                            final WorklightConnectListener listener){

        if(!isWorklightOn) {

            WLClient client = WLClient.createInstance(mContext);
            Tools.windLog("WorklightConnector" , "Creata istanza di WLClient ...");

            notyfingChallengeHandler =
                new ValvoNixNotyfingChallengeHandler((Activity) mContext, "wl_remoteDisableRealm");
            client.registerChallengeHandler(notyfingChallengeHandler);
            client.connect(listener);

            // Logged right after connect is issued, whether or not the connection later succeeds.
            Tools.windLog("WorklightConnector","Connessione stabilita ....");

        } else listener.onSuccess(wlResponse);
    }


    /**
     * Widget variant: builds the handler with a null Activity and the callback, so mContext is not
     * cast and need not be an Activity.
     */
    public static void initWorklightContext(final Context mContext ,
                                            final WorklightConnectListener listener,
                                            final ValvoNixNotyfingChallengeHandler.WidgetCallback callback){
        if(!isWorklightOn) {

            WLClient client = WLClient.createInstance(mContext);
            Tools.windLog("WL: Creata istanza di WLClient ...");

            notyfingChallengeHandler =
                    new ValvoNixNotyfingChallengeHandler(null, "wl_remoteDisableRealm", callback);
            client.registerChallengeHandler(notyfingChallengeHandler);
            client.connect(listener);

            Tools.windLog("WL: Connessione stabilita ....");

        } else listener.onSuccess(wlResponse);
    }




    /**
     * Passes a null callback, so a needed connect goes through the Activity-based
     * initWorklightContext.
     */
    public static void callRemoteMethod(final Context mContext , String adapterName , String procedure ,
                                        Object [] parameters , final WLResponseListener listener){
        callRemoteMethod(mContext , adapterName , procedure , parameters , listener , null);
    }

    public static void callRemoteMethod(final Context mContext , String adapterName , final String procedure ,
                                        Object [] parameters , final WLResponseListener listener ,
                                        ValvoNixNotyfingChallengeHandler.WidgetCallback callback){

        // Copies captured by the anonymous listeners below so the retry can replay the same
        // request.
        final String mAdapterName = adapterName;
        final String mProcedure = procedure;
        final Object [] mParameters = parameters;
        final ValvoNixNotyfingChallengeHandler.WidgetCallback mCallback = callback;

        Tools.windLog("WL: Adapter: " + mAdapterName + " Method: " + mProcedure);
        // Built before the connection check but used only in the connected branch; the retry
        // rebuilds it from mParameters.
        WLProcedureInvocationData invocationData = new WLProcedureInvocationData(mAdapterName , mProcedure);
        invocationData.setParameters(parameters);
        WLRequestOptions options = new WLRequestOptions();
        options.setTimeout(WorklightAdapter.TIMEOUT);
        Tools.windLog("WLL: Parametri settati ....");

        // Not connected: connect, then re-enter this method. Trace: a call arrives with
        // isWorklightOn false, connect succeeds, isWorklightOn is set true, and the recursive call
        // takes the connected branch and invokes the procedure.
        if(!isWorklightOn) {

            if (callback == null) {
                initWorklightContext(mContext, new WorklightConnectListener() {

                    @Override
                    public void onSuccess(WLResponse wlResponse) {

                        super.onSuccess(wlResponse);

                        // A further client instance is created and connected; the outcome of this
                        // connect is only logged and does not affect the request.
                        WLClient client = WLClient.createInstance(mContext);
                        Tools.windLog("WL: Creata istanza di WLClient ...");
                        client.connect(new WLResponseListener() {

                            @Override
                            public void onSuccess(WLResponse wlResponse) {

                                Tools.windLog("WL: Connessione stabilita ....");

                            }

                            @Override
                            public void onFailure(WLFailResponse wlFailResponse) {

                                Tools.windLog("WL: Connessione non riuscita ....");
                            }
                        });

                        if (mContext instanceof MainSlidingActivity)
                            notyfingChallengeHandler =
                                    new ValvoNixNotyfingChallengeHandler((Activity) mContext, "wl_remoteDisableRealm");

                        // Set explicitly before recursing so the re-entry cannot take this branch
                        // again.
                        isWorklightOn = true;

                        callRemoteMethod(mContext , mAdapterName , mProcedure , mParameters , listener , mCallback);
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        super.onFailure(wlFailResponse);
                        // The request is not retried after a connect failure; the caller gets the
                        // failure unless stopAllTask is set, and an Activity context still shows
                        // the connection error alert.
                        if(!stopAllTask) listener.onFailure(wlFailResponse);

                        if (mContext instanceof Activity) {
                            WindAlert wa = new WindAlert((Activity) mContext, "ValvoNix", mContext.getResources().getString(R.string.errore_connessione));
                            wa.show();
                        }
                    }


                });
            } else {

                // Same sequence as above, but it connects through the widget variant, so the
                // handler is built from the callback instead of an Activity.
                initWorklightContext(mContext, new WorklightConnectListener() {

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        super.onSuccess(wlResponse);

                        WLClient client = WLClient.createInstance(mContext);
                        Tools.windLog("WL: Creata istanza di WLClient ...");
                        client.connect(new WLResponseListener() {

                            @Override
                            public void onSuccess(WLResponse wlResponse) {

                                Tools.windLog("WL: Connessione stabilita ....");

                            }

                            @Override
                            public void onFailure(WLFailResponse wlFailResponse) {

                                Tools.windLog("WL: Connessione non riuscita ....");
                            }
                        });

                        if (mContext instanceof MainSlidingActivity)
                            notyfingChallengeHandler =
                                    new ValvoNixNotyfingChallengeHandler((Activity) mContext, "wl_remoteDisableRealm");

                        isWorklightOn = true;

                        callRemoteMethod(mContext , mAdapterName , mProcedure , mParameters , listener , mCallback);
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        super.onFailure(wlFailResponse);
                        if(!stopAllTask) listener.onFailure(wlFailResponse);

                        if (mContext instanceof Activity) {
                            WindAlert wa = new WindAlert((Activity) mContext, "ValvoNix", mContext.getResources().getString(R.string.errore_connessione));
                            wa.show();
                        }
                    }


                } , callback);
            }

        }else {

            try {

                // Uses the client instance created during connect.
                WLClient client = WLClient.getInstance();

                // Recharge calls are sent once; repeats are dropped until another procedure is invoked
                if(mProcedure.equals(WorklightAdapter.MASP_DO_PAYPAL_RECHARGE) ||
                        mProcedure.equals(WorklightAdapter.MASP_RECHARGE_SUBMIT) ||
                        mProcedure.equals(WorklightAdapter.MASP_RECHARGE_SUBMIT_ALIAS)){

                    // When the flag is already set, the call is dropped: nothing is invoked and
                    // the listener gets no callback.
                    if(!blockAllRicaricaAsyncCall) {
                        blockAllRicaricaAsyncCall = true;

                        // Wrapped so that stopAllTask can suppress the caller's callbacks.
                        client.invokeProcedure(invocationData, new WLResponseListener() {

                            @Override
                            public void onSuccess(WLResponse wlResponse) {

                                if(!stopAllTask) listener.onSuccess(wlResponse);

                            }

                            @Override
                            public void onFailure(WLFailResponse wlFailResponse) {

                                if(!stopAllTask) listener.onFailure(wlFailResponse);

                            }
                        }, options);
                    }

                } else{
                    // Any other procedure clears the flag before it is sent, so recharge calls can
                    // go out again.
                    blockAllRicaricaAsyncCall = false;
                    client.invokeProcedure(invocationData,listener,options);
                }

            } catch (RuntimeException e) {


            }
        }
    }

}
