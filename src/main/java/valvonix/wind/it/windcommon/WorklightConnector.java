/*
 * Connects to the Worklight server and runs adapter procedures through the shared WLClient.
 * Connection state lives in static fields that WorklightConnectListener writes.
 * initWorklightContext connects only while isWorklightOn is false. callRemoteMethod connects first
 * if needed, then calls itself again once the connection succeeds, so the second pass invokes the
 * procedure. A failed connect, or a RuntimeException while invoking, sends a sync_error message
 * through the Wearable MessageApi, and the caller's listener gets no callback; otherwise procedure
 * results and failures go to that listener.
 */
package valvonix.wind.it.windcommon;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.worklight.wlclient.api.WLClient;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLProcedureInvocationData;
import com.worklight.wlclient.api.WLRequestOptions;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

public class WorklightConnector {

	
	/**
	 * Chooses between connecting and invoking; written by the listener callbacks.
	 */
	public static boolean isWorklightOn = false;
	// Tiene traccia della risposta del server prodotta dalla connessione asincrona
	public static WLResponse wlResponse = null;
	
	public static boolean	blockAllRicaricaAsyncCall = false;

	/**
	 * When already connected, no new connection is made: the cached wlResponse is handed to the
	 * listener at once, on the calling thread.
	 */
	public static void initWorklightContext(Context context,WorklightConnectListener listener )
	{
		if (!isWorklightOn)
		{
			WLClient client = WLClient.createInstance(context);
			
			Log.i("WorklightConnector", "Creata istanza di WLClient ...");
			
			Log.i("WorklightConnector","Connessione stabilita ....");
			client.connect(listener);
		} else listener.onSuccess(wlResponse);
	}
	
	public static void callRemoteMethod(final Context mContext, final String adapter, final String method,final Object[] parameters, final GoogleApiClient mGoogleApiClient,final WLResponseListener listener)
	{
		Log.i("WorklightConnector", "Adapter: " + adapter + " Method: " + method);
		Log.i("WorklightConnector", "Presa istanza di WLClient ...");
						
		final WLProcedureInvocationData invocationData = new WLProcedureInvocationData(adapter,method); 
		invocationData.setParameters(parameters);
		WLRequestOptions options = new WLRequestOptions();
		options.setTimeout(WorklightAdapter.TIMEOUT);
		Log.i("WorkLightConnectListener", "Parametri settati ....");
		
		// Se non ancora connessi, prima si connette e poi ripete la chiamata
		if(isWorklightOn==false)
		{
			
			// These overrides replace the base methods without calling them, so on this path the
			// flag is set but wlResponse is never stored.
			initWorklightContext(mContext, new WorklightConnectListener()
			{			
				@Override
				public void onFailure(WLFailResponse response) {					
					// The caller's listener is not told of this connect failure.
					Wearable.MessageApi.sendMessage(mGoogleApiClient, "ACTION","sync_error", null);
					isWorklightOn = false;
					
				}
				@Override
				public void onSuccess(WLResponse response) {
					isWorklightOn = true;									
					// Second pass: the flag is now true, so the call goes straight to
					// invokeProcedure.
					callRemoteMethod(mContext, adapter, method, parameters, mGoogleApiClient, listener);

					
			}
			});
		}
		else {
			
			try {
				Log.i("WorkLightConnectListener", "Chiamata effettuata ....");
				WLClient client = WLClient.getInstance();	
				client.invokeProcedure(invocationData,listener,options);
				
			} catch (RuntimeException e) {
				// A RuntimeException from getInstance or invokeProcedure ends here; it is not
				// rethrown and the listener is not called.
				Wearable.MessageApi.sendMessage(mGoogleApiClient, "ACTION","sync_error", null);
			}
		}
	}
	
	/**
	 * Same flow as the six-argument overload, except that the given timeout replaces
	 * WorklightAdapter.TIMEOUT and is passed on to the retry after connecting.
	 */
	public static void callRemoteMethod(final Context mContext, final String adapter, final String method,final Object[] parameters, final GoogleApiClient mGoogleApiClient,final WLResponseListener listener,final int timeout)
	{
		Log.i("WorklightConnector", "Adapter: " + adapter + " Method: " + method);
		Log.i("WorklightConnector", "Presa istanza di WLClient ...");
						
		final WLProcedureInvocationData invocationData = new WLProcedureInvocationData(adapter,method); 
		invocationData.setParameters(parameters);
		WLRequestOptions options = new WLRequestOptions();
		options.setTimeout(timeout);
		Log.i("WorkLightConnectListener", "Parametri settati ....");
		
		// Se non ancora connessi, prima si connette e poi ripete la chiamata
		if(isWorklightOn==false)
		{
			
			initWorklightContext(mContext, new WorklightConnectListener()
			{			
				@Override
				public void onFailure(WLFailResponse response) {					
					Wearable.MessageApi.sendMessage(mGoogleApiClient, "ACTION","sync_error", null);
					isWorklightOn = false;
				}
				@Override
				public void onSuccess(WLResponse response) {
					isWorklightOn = true;									
					callRemoteMethod(mContext, adapter, method, parameters, mGoogleApiClient, listener, timeout);

					
			}
			});
		}
		else {
			
			try {
				Log.i("WorkLightConnectListener", "Chiamata effettuata ....");
				WLClient client = WLClient.getInstance();
				client.invokeProcedure(invocationData,listener,options);
				
			} catch (RuntimeException e) {
				Wearable.MessageApi.sendMessage(mGoogleApiClient, "ACTION","sync_error", null);
			}
		}
	
   }
}
