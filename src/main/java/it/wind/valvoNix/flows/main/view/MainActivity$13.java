/*
 * Timer task that polls MainActivity.validDownload for one download id and cancels itself once the
 * result is settled.
 */
package it.wind.valvoNix.flows.main.view;

import android.util.Pair;

import it.wind.valvoNix.R;

import java.util.TimerTask;

class MainActivity$13
        extends TimerTask {
    final MainActivity activity;
    final Long id;

    MainActivity$13(MainActivity activity, Long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        int successfulDownload = this.activity.validDownload(this.id);
        if (successfulDownload == 0) {
            cancel();
        }
        // Both -1 and any positive result remove the download and show the generic error before
        // cancelling. Other negative values leave the task scheduled for its next run.
        if ((successfulDownload == -1) || (successfulDownload > 0)) {
            this.activity.mDownloadManager.remove(new long[]{this.id.longValue()});
            this.activity.showErrorDialog(new Pair(this.activity.getString(R.string.generic_error), Integer.valueOf(0)));
            cancel();
        }
    }
}
