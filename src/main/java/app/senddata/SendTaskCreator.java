/*
 * Background task that decides whether an upload may run now and, if so, hands a SendDataTask to a
 * pooled executor. Uploading needs either Wi-Fi or both a supported SIM and a supported operator,
 * plus a passing AppUtils check, no debug upload lock and no pending consent. A pending consent
 * launches the consent task instead. A failed AppUtils check schedules a retry and marks the data
 * pending.
 */
package app.senddata;

import android.content.Context;
import android.os.Bundle;

import app.device.PhoneDataManager;
import app.network.NetworkChecks;
import app.network.RetryPolicy;
import app.settings3.PreferencesManager;
import app.tasks.BackgroundTask;
import app.tasks.ExecutorPool;
import app.logging.AppUtils;
import app.logging.LogHelper;

public class SendTaskCreator extends BackgroundTask {

    public SendTaskCreator(Context context) {
        super(context);
    }

    @Override
    public void runTask(String action, Bundle params) {
        PhoneDataManager phoneDataManager = new PhoneDataManager(getContext());
        boolean isCurrentSimSupported = phoneDataManager.isSimSupported(getContext());
        boolean isCurrentNetworkOperatorSupported = phoneDataManager.isNetworkOperatorSupported(getContext());

        // Wi-Fi alone is enough; otherwise both the SIM and the network operator must be
        // supported, or nothing is scheduled and only a log line is written.
        if( phoneDataManager.isWifiConnected() || ( isCurrentSimSupported && isCurrentNetworkOperatorSupported ))
        {
            if (AppUtils.isEnabled(getContext()))
            {
                    if (!PreferencesManager.getInstance(getContext()).isDebugModeLockUploadEnabled())
                    {
                        // While consent is outstanding, the upload is skipped for this call; the
                        // consent task receives the same action and no bundle.
                        if (NetworkChecks.isConsentRequired(getContext())) {
                            LogHelper.log("Send - SendTaskCreator", "Send data suspended, you need to send consents first");
                            BackgroundTask.createTask(getContext(), "it.h3g.areaclienti3.nwmonitoring.SEND_CONSENT").executeAsync(action, null);

                        } else {
                            // Only the time-scheduling action advances the stored next time,
                            // counting from the previous next time rather than from now: next
                            // 10_000 with period 3_600_000 stores 3_610_000.
                            if ("it.h3g.areaclienti3.nwmonitoring.TIME_SCHEDULING".equals(action)) {
                                LogHelper.log("Send - SendTaskCreator", "Send data thread is scheduled");
                                long newNextTime;
                                long next = PreferencesManager.getInstance(getContext()).getUploadNextTime();
                                long period = PreferencesManager.getInstance(getContext()).getUploadInexactPeriod();

                                newNextTime = next + period;

                                PreferencesManager.getInstance(getContext()).setUploadNextTime(newNextTime);
                                LogHelper.log("Send - SendTaskCreator - Send", "Next send: " + newNextTime);
                            }

                            SendDataTask sendData = new SendDataTask(getContext(), action);
                            ExecutorPool
                                    .getInstance()
                                    .getExecutor(getContext(), 1)
                                    .execute(sendData);

                        }
                    }
                    else
                        LogHelper.log("Send - SendTaskCreator", "Send consents locked for debug settings");

            } else {
                LogHelper.log("Send - SendTaskCreator", "Send data attempt under wi-fi network or no service");
                // Retry is requested with true and the pending flag is set, so the data waits for
                // a later attempt.
                RetryPolicy.getInstance().schedule(true, action, getContext());
                NetworkChecks.setPending(getContext());
            }
        }
        else
            LogHelper.log("Send - SendTaskCreator", "Send data locked: " +
                    "isCurrentSimSupported=" + isCurrentSimSupported + " " +
                    "isCurrentNetworkOperatorSupported=" + isCurrentNetworkOperatorSupported);
    }
}
