// Stand-in for the unserved network-monitoring SDK: the receiver its alarms broadcast to (from
// Android O, where a background service may not be started); the event goes to the job service
// as in AlarmSchedulerService.
package it.h3g.networkmonitoring.scheduling.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmSchedulerService.handOver(context, intent);
    }
}
