/*
 * Base ViewModel that routes error dialogs, news navigation, error texts and time stamps through a
 * shared ValvoNixManager kept in mWindManager. The postError variants build a WindDialog.Builder
 * from the Resource2 error message, wrap it with the error in a DialogErrorEvent, and push it into
 * the manager's error-dialog LiveData with setValue, so they must run on the main thread. Error
 * texts are looked up in the manager's error map with a fallback. The consumer-plan check and the
 * time stamp also read manager state.
 */
package it.wind.valvoNix.arch;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import api.request.LoginState;
import firebase.FirebaseError;
import firebase.Resource2;
import app.model2.UserProfile2;
import app.contract.util.ContractUtilsKt;
import app.model5.ProfileType;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.offer.valmenex.view.OpenNewsOrigin;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WindViewModel extends ViewModel {

    private static final String TAG = "WindViewModel";

    /**
     * Public and unset by this class: it must be assigned before any method that reads it, which
     * is every method except the dialog builders and getProfileApp.
     */
    public ValvoNixManager mWindManager;

    /**
     * Passes a null title, so the dialog gets the generic error title.
     */
    private WindDialog.Builder buildDialog(Context context, String stringErrorResId, String positiveBtnErrorResId, String negativeBtnResId, WindDialog.WindDialogListener listener) {
        return buildDialog(context, stringErrorResId, positiveBtnErrorResId, negativeBtnResId, null, listener);
    }


    /**
     * Differs from buildDialog in three ways: the title is the app name, the plain Builder
     * constructor is used without the OB2/ERROR types, and the message is whatever custom text the
     * caller gives. An empty button label leaves that button unset.
     */
    private WindDialog.Builder buildDialogWithCustomText(Context context, String stringErrorResId, String positiveBtnErrorResId, String negativeBtnResId, WindDialog.WindDialogListener listener) {
        WindDialog.Builder dialogErrorBuilder = new WindDialog.Builder(context, context.getString(R.string.app_name));
        dialogErrorBuilder.addMessage(stringErrorResId);
        if (!TextUtils.isEmpty(positiveBtnErrorResId)) {
            dialogErrorBuilder.setPositiveButtonMessage(positiveBtnErrorResId);
        }
        if (!TextUtils.isEmpty(negativeBtnResId)) {
            dialogErrorBuilder.setNegativeButtonMessage(negativeBtnResId);
        }
        if (listener != null) {
            dialogErrorBuilder.setButtonListener(listener);
        } else {
            // Listener relying on the interface's default behaviour
            dialogErrorBuilder.setButtonListener(new WindDialog.WindDialogListener() {
            });
        }
        return dialogErrorBuilder;
    }

    public void cleanFirebaseErrortracking() {
        // Setting null clears the tracked error that getFirebaseErrorTracking exposes to
        // observers.
        mWindManager.setFirebaseErrorTracking(null);
    }

    /**
     * Returns the generic_error string when the map is missing, the key is absent, or the key maps
     * to null. Otherwise it returns the mapped text, read through a second getErrorMap call.
     */
    public String getErrorMapByKey(Activity activity, String key) {
        String genericError = activity.getString(R.string.generic_error);
        Map<String, String> errorMap = this.mWindManager.getErrorMap();
        if (errorMap == null || errorMap.get(key) == null) {
            return genericError;
        }
        return (String) this.mWindManager.getErrorMap().get(key);
    }

    /**
     * Same lookup, but the caller supplies the fallback (which may be null) and no Activity is
     * needed.
     */
    public String getErrorMapByKeyFallback(String key, String fallback) {
        Map<String, String> errorMap = this.mWindManager.getErrorMap();
        if (errorMap == null || errorMap.get(key) == null) {
            return fallback;
        }
        return (String) this.mWindManager.getErrorMap().get(key);
    }

    public LiveData<FirebaseError> getFirebaseErrorTracking() {
        return this.mWindManager.getFirebaseErrorTracking();
    }

    public UserProfile2 getProfileApp() {
        return LoginState.getInstance().getProfile();
    }

    /**
     * Returns true only when the customer's plan is CONSUMER. Any failure along the chain, such as
     * a null LiveData value or null data, is logged and yields false.
     */
    public boolean   isUserConsumer() {
        try {
            return ContractUtilsKt.getPlanOf(this.mWindManager.getCustomer().getValue().getData()) == ProfileType.CONSUMER;
        } catch (Throwable th) {
            Log.e(TAG, "isUserConsumer: ", th);
            return false;
        }
    }

    public void manageNewsAction(Activity activity, News news, OpenNewsOrigin origin) {
        // The activity argument is not used. The news and its origin are pushed as a Pair for
        // whoever observes navigateWithNews.
        this.mWindManager.navigateWithNews().setValue(new Pair<>(news, origin));
    }

    /**
     * Does nothing when the result has no error. Otherwise it posts a dialog with the default
     * buttons, the default listener and the generic title.
     */
    public void postError(Context context, Resource2 dataResult) {
        if (dataResult.getError() != null) {
            this.mWindManager.getErrorDialogLiveData().setValue(new DialogErrorEvent(buildDialog(context, dataResult.getError().getMessage(), null, null, null), dataResult.getError()));
        }
    }

    /**
     * The single label becomes the positive button. No negative button is set.
     */
    public void postErrorOneButton(Context context, Resource2 dataResult, String buttonLabel, WindDialog.WindDialogListener listener) {
        if (dataResult.getError() != null) {
            this.mWindManager.getErrorDialogLiveData().setValue(new DialogErrorEvent(buildDialog(context, dataResult.getError().getMessage(), buttonLabel, null, listener), dataResult.getError()));
        }
    }

    public void postErrorTwoButton(Context context, Resource2 dataResult, String positiveButton, String negativeButton, WindDialog.WindDialogListener listener) {
        if (dataResult.getError() != null) {
            this.mWindManager.getErrorDialogLiveData().setValue(new DialogErrorEvent(buildDialog(context, dataResult.getError().getMessage(), positiveButton, negativeButton, listener), dataResult.getError()));
        }
    }

    /**
     * Also posts when only the custom text is present, in which case the event carries a null
     * error. dataResult must still be non-null, because getError is called on it.
     */
    public void postErrorTwoButtonWithText(Context context, String customTest, Resource2 dataResult, String positiveButton, String negativeButton, WindDialog.WindDialogListener listener) {
        if (!TextUtils.isEmpty(customTest) || dataResult.getError() != null) {
            this.mWindManager.getErrorDialogLiveData().setValue(new DialogErrorEvent(buildDialogWithCustomText(context, customTest, positiveButton, negativeButton, listener), dataResult.getError()));
        }
    }

    public void resetProgress() {
        this.mWindManager.resetProgress();
    }

    // Uses the server time shifted by the elapsed time since the response, when available
    public String retrieveCurrentTimeStamp(String format) {
        // Locale and time zone are fixed to Italy and Rome whatever the device settings.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.ITALY);
        df.setTimeZone(TimeZone.getTimeZone("Europe/Rome"));
        String timeStamp;
        // Names differ only by case: elapsedRealTime is the value the manager stored at response
        // time, while elapsedRealtime is the current value.
        long elapsedRealTime = this.mWindManager.getElapsedRealTime();
        long responseMillisDate = this.mWindManager.getResponseMillisecondsDate();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // If any of the three values is 0, the server anchor is treated as unavailable and the
        // device clock is used instead.
        if (responseMillisDate == 0 || elapsedRealTime == 0 || elapsedRealtime == 0) {
            timeStamp = df.format(new Date());
        } else {
            // Example: a response date of 1,000,000 ms, a stored elapsed time of 5,000 and a
            // current elapsed time of 65,000 format 1,060,000 ms, which is the server time plus 60
            // seconds.
            timeStamp = df.format(Long.valueOf(responseMillisDate + (elapsedRealtime - elapsedRealTime)));
        }
        // An empty format pattern produces an empty string, which is returned as null.
        if (TextUtils.isEmpty(timeStamp)) {
            return null;
        }
        return timeStamp;
    }

    private WindDialog.Builder buildDialog(Context context, String stringErrorResId, String positiveBtnErrorResId, String negativeBtnResId, String title, WindDialog.WindDialogListener listener) {
        // An empty or null title falls back to generic_error_title. Every dialog built here uses
        // the OB2 and ERROR types.
        WindDialog.Builder dialogErrorBuilder = new WindDialog.Builder(context, WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, TextUtils.isEmpty(title) ? context.getResources().getString(R.string.generic_error_title) : title);
        dialogErrorBuilder.addMessage(stringErrorResId);
        if (!TextUtils.isEmpty(positiveBtnErrorResId)) {
            dialogErrorBuilder.setPositiveButtonMessage(positiveBtnErrorResId);
        }
        if (!TextUtils.isEmpty(negativeBtnResId)) {
            dialogErrorBuilder.setNegativeButtonMessage(negativeBtnResId);
        }
        // A null listener is replaced so that the builder always has one.
        if (listener != null) {
            dialogErrorBuilder.setButtonListener(listener);
        } else {
            // Listener relying on the interface's default behaviour
            dialogErrorBuilder.setButtonListener(new WindDialog.WindDialogListener() {
            });
        }
        return dialogErrorBuilder;
    }

    public void postError(Context context, Resource2 dataResult, boolean showNotAvailableError) {
        if (dataResult.getError() != null) {
            // Stores the flag on the error object before posting, so observers of the event can
            // read it from the error.
            dataResult.getError().setHandled(showNotAvailableError);
            this.mWindManager.getErrorDialogLiveData().setValue(new DialogErrorEvent(buildDialog(context, dataResult.getError().getMessage(), null, null, null), dataResult.getError()));
        }
    }

    /**
     * Same as the four-argument overload, but with a custom title. A null or empty title still
     * gives the generic title.
     */
    public void postErrorOneButton(Context context, Resource2 dataResult, String buttonLabel, String title, WindDialog.WindDialogListener listener) {
        if (dataResult.getError() != null) {
            this.mWindManager.getErrorDialogLiveData().setValue(new DialogErrorEvent(buildDialog(context, dataResult.getError().getMessage(), buttonLabel, null, title, listener), dataResult.getError()));
        }
    }
}
