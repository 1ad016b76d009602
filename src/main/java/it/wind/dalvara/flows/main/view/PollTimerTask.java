/*
 * Timer task that polls a download's status through MainActivity. A status of 0 cancels this task.
 * A status of -1 or any positive value removes the download, shows a generic error popup and
 * cancels. Any other negative value keeps the task scheduled.
 */
package it.wind.dalvara.flows.main.view;

import it.wind.valvoNix.flows.main.view.MainActivity;

import android.util.Pair;

import it.wind.valvoNix.R;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {

    private final MainActivity activity;
    private final Long downloadId;

    PollTimerTask(MainActivity activity, Long downloadId) {
        this.activity = activity;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        // cancel() stops only this task, not the Timer that runs it.
        int status = MainActivity.queryDownloadStatusFrom(activity, downloadId);
        if (status == 0) {
            cancel();
        }
        if (status == -1 || status > 0) {
            // remove the download and show an error popup
            MainActivity.getDownloadManager(activity).remove(downloadId);
            MainActivity.showErrorPopupStatic(activity,
                new Pair<>(activity.getString(R.string.generic_error), 0));
            cancel();
        }
    }
}
