package app.collect;

import android.content.Context;
import android.os.Bundle;

import app.device.PhoneDataManager;
import app.logging.AppUtils;
import app.logging.LogHelper;
import app.network.NetworkChecks;
import app.network.RetryPolicy;
import app.service.ServiceController;
import app.config.SettingsReader;
import app.settings3.PreferencesManager;
import app.tasks.BackgroundTask;
import app.tasks.ExecutorPool;

/**
 * Task di background che ha il compito di avviare il processo di collezione dati.
 *
 */
public class CollectTaskCreator extends BackgroundTask {

    /**
     * Costruttore.
     * @param context Context di chiamata.
     */
    public CollectTaskCreator(Context context) {
        super(context);
    }

    /**
     * Metodo che viene richiamato per l'effettivo svolgimento del task di background.
     * @param action Azione che ha lanciato il task.
     * @param arguments Eventuali argomenti se richiesti.
     */
    @Override
    public void runTask(final String action, Bundle arguments) {
        PhoneDataManager phoneManager = new PhoneDataManager(getContext());

        // The service starts only without a data connection and when settings allow it, stops
        // whenever data is connected, and is otherwise left as is.
        if(!phoneManager.isDataConnected() && SettingsReader.read(getContext()).isAllowed()){
            ServiceController.start(getContext().getApplicationContext());
        } else if(phoneManager.isDataConnected()) {
            ServiceController.stop(getContext().getApplicationContext());
        }

        // Avvia l'invio dei dati se è scaduto il tempo di upload o se è richiesto un nuovo tentativo
        if(AppUtils.isEnabled(getContext())){
            // An upload is due when the next upload time has passed. The retry path is tried only
            // when no scheduled upload is due, and only if RetryPolicy agrees.
            if(PreferencesManager.getInstance(getContext()).getUploadNextTime() < System.currentTimeMillis()){
                BackgroundTask task = createTask(getContext(), "it.h3g.areaclienti3.nwmonitoring.SEND_DATA");
                task.executeAsync("it.h3g.areaclienti3.nwmonitoring.TIME_SCHEDULING", null);
            } else if(NetworkChecks.isRetryMode(getContext()) || NetworkChecks.isRetryNeeded(getContext())){
                LogHelper.log("CollectTaskCreator - Send", "Retry mode");

                RetryPolicy retryPolicy = RetryPolicy.getInstance();
                if(retryPolicy.shouldRetry(getContext())){
                    BackgroundTask task = createTask(getContext(), "it.h3g.areaclienti3.nwmonitoring.SEND_DATA");
                    task.executeAsync("it.h3g.areaclienti3.nwmonitoring.RETRY_ON_SCHEDULING_ACTION", null);
                }
            }
        }

        // Collection depends only on SIM support; the upload tasks above are started independently
        // of it.
        if (phoneManager.isSimSupported(getContext())) {
            //Inizio acquisizione dati
            CollectThread collectDataThread = new CollectThread(getContext().getApplicationContext(), action);
            
            // Every collection is submitted to the executor obtained for id 0.
            int paramJobId = 0;
            ExecutorPool executorPool = ExecutorPool.getInstance();
            executorPool.getExecutor(getContext(), paramJobId).execute(collectDataThread);
        } else {
            LogHelper.log("CollectTaskCreator", "Check collect thread creation KO");
        }
    }
}
