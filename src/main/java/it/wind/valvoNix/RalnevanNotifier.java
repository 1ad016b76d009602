/*
 * Handles push messages for the app: onMessage logs the extras and hands the bundle to
 * GetRNInboxTask. The task fetches the matching rich notification over HTTP, adapts it for the
 * inbox, stores it through NotificationDBA and reports success. Only on success does onPostExecute
 * set the sound, lights and icon preferences and pass the bundle to
 * RichNotificationManger.processNotifExtras. The background step and the display step share one
 * Bundle: the background step adds "trmContent", and possibly "idPushYouTube" or "trm", and the
 * display step then passes it on. onRegistered and onC2dmError only log.
 */
package it.wind.valvoNix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnevan.rn.HttpHelper;
import com.ralnevan.rn.NotificationDBA;
import com.ralnevan.rn.RichNotification;
import com.ralnevan.rn.RichNotificationManger;
import com.ralnevan.sdk.NotificationsUtility;
import com.ralnevan.sdk.api.NotificationsPreference;
import com.ralnevan.sdk.api.RalnevanBroadcastReceiver;
import com.ralnevan.sdk.api.RalnevanSDK;

import it.wind.valvoNix.utils.NotificheUtils;
import it.wind.valvoNix.utils.Tools;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Receives Ralnevan push notifications, loads the related rich notification
 * and stores it in the inbox before letting the SDK show it.
 */
public class RalnevanNotifier extends RalnevanBroadcastReceiver {
    /**
     * Log tag passed only by onC2dmError; the other logging calls use Tools.windLog without a tag
     * or with a literal one.
     */
    String TAG = RalnevanNotifier.class.getName();

    @Override
    public void onMessage(Context context, Bundle msgExtras) {

        Tools.windLog("Notification received: Title: " + msgExtras.getString(NOTIFICATION_TITLE));
        Tools.windLog("Push Content: " + msgExtras.getString(NOTIFICATION_CONTENT));
        Tools.windLog("Push extras: " + msgExtras.toString());

        // The network request and the database write must stay off the main thread, so they run in
        // the task, and display waits for the task's result.
        new GetRNInboxTask(context, msgExtras).execute();

    }

    @Override
    public void onRegistered(Context context) {
        Tools.windLog("Ralnevan receiver registered");
        Tools.windLog("XID: " + RalnevanSDK.getXidKey(context));
        Tools.windLog("GCM: " + RalnevanSDK.getRegistrationId(context));

    }

    @Override
    public void onC2dmError(Context context, String errorId) {
        Tools.windLog(TAG, "ErrorId: " + errorId);
    }


    /**
     * Non-static inner task holding the context and the push extras. doInBackground returns true
     * only after a fetched, unexpired notification has been stored. Every other path, including
     * any exception, returns false and nothing is shown.
     */
    public class GetRNInboxTask extends AsyncTask<Void, Void, Boolean> {

        private Context mContext;
        private Bundle bundle;

        public GetRNInboxTask(Context mContext, Bundle bundle) {
            this.mContext = mContext;
            this.bundle = bundle;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                NotificationDBA notificationEntity = new NotificationDBA(mContext);


                // The message id comes from the action-data extra and is appended as a "mid" query
                // parameter, joined with "&", to the user's rich-notification URL.
                String mid = bundle.getString(NOTIF_ACTION_DATA);
                String url = NotificationsUtility.getUserRNUrl(mContext)
                        + "&mid=" + mid;

                // HTTP GET message
                HttpHelper.Response res = HttpHelper.get(url);

                // Any status other than 200 ends the task with false.
                if (res.getHttpResponseCode() == HttpURLConnection.HTTP_OK) {

                    Tools.windLog("155_40", "MPAPI - loadNotificationsInbox received: " + res.getResponseMessage());

                    ArrayList<RichNotification> rnList = RichNotification.getRnFronJsonString(res.getResponseMessage());

                    if (rnList != null) {
                        // Only the first parsed notification is used; an empty list throws here
                        // and is caught below as a failure.
                        RichNotification rn = rnList.get(0);

                        if (rn.isExpired()) {
                            return false;
                        } else {// if not expired then set the fields to make this rn suitable for inbox purpose


                            // The like count is reset, and the icon and short description are
                            // copied from the push extras, falling back to an empty string when an
                            // extra is missing or empty.
                            rn.setLike(0);
                            if (!TextUtils.isEmpty(bundle.getString(NOTIFICATION_LARGE_ICON)))
                                rn.setIcon(bundle.getString(NOTIFICATION_LARGE_ICON));
                            else
                                rn.setIcon("");
                            if (!TextUtils.isEmpty(bundle.getString(NOTIFICATION_SHORT_DESCRIPTION)))
                                rn.setShortDescription(bundle.getString(NOTIFICATION_SHORT_DESCRIPTION));
                            else
                                rn.setShortDescription("");


                            // per passare il contenuto ad un'eventuale activity scatenata da un push trm (passeremo il contenuto anche dell'inbox, non uno fisso)
                            bundle.putString("trmContent", rn.getContent());


                            // If checkTRM reports false, the action data selects a special case;
                            // otherwise the notification is flagged as TRM both in the stored
                            // record and in the bundle.
                            if (!NotificheUtils.checkTRM(rn, mContext)) {
                                // "#VIDEO" passes the action label on as "idPushYouTube"; the
                                // notification is still stored and shown.
                                if (TextUtils.equals(rn.getActionData(), "#VIDEO"))
                                    bundle.putString("idPushYouTube", rn.getActionLabel());
                                else if (TextUtils.equals(rn.getActionData(), "#CLEARKEY")) {
                                    // "#CLEARKEY" refreshes the registration data, empties the
                                    // RALNEVAN_SDK_DATA preferences and then asks for the XID key
                                    // again. It returns false, so this notification is neither
                                    // stored nor displayed.
                                    RalnevanSDK.updateRegistrationData(mContext);
                                    SharedPreferences ralnevanPrefs = mContext.getSharedPreferences("RALNEVAN_SDK_DATA", Context.MODE_PRIVATE);

                                    ralnevanPrefs.edit().clear().apply();

                                    RalnevanSDK.getXidKey(mContext);

                                    return false;
                                }

                            } else {
                                rn.setTrm(true);
                                bundle.putBoolean("trm", true);
                            }
                            // Stored before returning true, so the inbox already holds the entry
                            // when onPostExecute hands the bundle on.
                            notificationEntity.insertNotif(rn);

                            return true;
                        }

                    } else
                        return false;

                } else {
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                NotificationsPreference.setSoundEnabled(mContext, true);
                NotificationsPreference.setLightsEnabled(mContext, true);
                NotificationsPreference.setIcon(mContext, R.drawable.icon_app);
                RichNotificationManger.processNotifExtras(mContext, bundle);
            }
        }
    }


    private static final String NOTIFICATION_LARGE_ICON = "data.com.ralnevan.notification.LARGE_ICON";
    private static final String NOTIFICATION_TITLE = "com.ralnevan.sdk.NOTIFICATION_TITLE";
    private static final String NOTIFICATION_SHORT_DESCRIPTION = "data.short_description";
    private static final String NOTIFICATION_CONTENT = "com.ralnevan.sdk.NOTIFICATION_CONTENT";
    private static final String NOTIF_ACTION_TYPE = "com.ralnevan.sdk.NOTIF_ACTION_TYPE";
    private static final String NOTIF_ACTION_TYPE_RICH = "com.ralnevan.sdk.RICH_NOTIF";
    private static final String NOTIF_ACTION_DATA = "com.ralnevan.sdk.NOTIF_ACTION_DATA";


}
