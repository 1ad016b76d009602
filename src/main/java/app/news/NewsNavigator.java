/*
 * Routes news flows to screens of the host activity. startFlow stores the FlowParam and, only
 * inside the main activity, picks a screen by the type of the param's value. A NotificationParam
 * opens DocumentUploadFragment. A NewsTrackingData opens NotificationCenterFragment with that
 * data. Anything else, or no param, opens NotificationCenterFragment without data.
 * startFlowContent reads the same field, so a param stored by a startFlow call made outside the
 * main activity can still be applied later.
 */
package app.news;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.base.FlowParam;
import app.log.AppLog;
import app.notifications.DocumentUploadFragment;
import app.notifications.NotificationCenterFragment;
import app.notifications.NotificationPermissionSheet;
import app.notifications.payload.NotificationParam;
import app.upload2.UploadDocumentRootFragment;
import navigation.BaseNavigator;
import news.payload.NewsTrackingData;

public class NewsNavigator extends BaseNavigator {

    public static final String TAG = "NewsNavigator";

    /**
     * Holds the pending FlowParam. Both start methods clear it once a screen is shown, and it
     * stays set when startFlow runs outside the main activity.
     */
    public FlowParam currentFlowParam;

    @Override
    public void startFlow(@NonNull FlowParam flowParam) {
        currentFlowParam = flowParam;
        if (isInMainActivity()) {
            // Handles a null argument despite @NonNull, since the annotation does not stop null at
            // runtime.
            if (currentFlowParam == null) {
                showOffers(null);
            } else if (currentFlowParam.getValue() instanceof NotificationParam){
                showNotificationDetail();
            } else if (currentFlowParam.getValue() instanceof NewsTrackingData){
                showOffers((NewsTrackingData) currentFlowParam.getValue());
            }else {
                showOffers(null);
            }
            currentFlowParam = null;
        }
    }

    @Override
    public void startFlowContent() {
        if (isInMainActivity()){
            if (currentFlowParam == null) {
                showOffers(null);
            }else {
                // Unlike startFlow, a pending NotificationParam is not routed to the detail screen
                // here; it falls through to the list without data.
                if (currentFlowParam.getValue() instanceof NewsTrackingData) {
                    showOffers((NewsTrackingData) currentFlowParam.getValue());
                } else {
                    showOffers(null);
                }
                currentFlowParam = null;
            }
        }
    }

    /**
     * A null valmeNexParam is passed straight to NotificationCenterFragment.create, and the
     * fragment is added with addToBackStack set to true.
     */
    public void showOffers (@Nullable NewsTrackingData valmeNexParam) {
        NotificationCenterFragment fragment;
        fragment = NotificationCenterFragment.create(valmeNexParam);

        boolean addToBackStack = true;

        getActivity().addFragment(fragment, addToBackStack);
    }

    /**
     * Shows the permission sheet through the activity's support FragmentManager, tagged with the
     * sheet's class name.
     */
    public void showDialog () {
        DialogFragment bottomSheetDialog = NotificationPermissionSheet.newInstance();
        bottomSheetDialog.show(getActivity().getSupportFragmentManager(), bottomSheetDialog.getClass().getName());
     }
     public void showUploadDocument() {
        AppLog.logWarning("NewsNavigator", "showUploadDocument");
        UploadDocumentRootFragment fragment = UploadDocumentRootFragment.newInstance();
        getActivity().showFragment(fragment);
     }
     /**
      * Opens DocumentUploadFragment, the screen a NotificationParam leads to. Like
      * showUploadDocument, it uses showFragment instead of addFragment and logs a warning-level
      * trace first.
      */
     public void showNotificationDetail() {
         AppLog.logWarning("NewsNavigator", "showNotificationDetail");
         DocumentUploadFragment fragment = DocumentUploadFragment.newInstance();
         getActivity().showFragment(fragment);
     }

}
