/*
 * Shared ViewModel base that turns service errors into dialog builders and publishes them, with
 * the error detail, through the dashboard store's error dialog state. createErrorDialog builds an
 * error-type dialog titled by the caller or by the generic error string, while
 * createAppErrorDialog titles its dialog with the app name. The post methods pick a builder, wrap
 * it in an ErrorDialogState and set it on the store. The repository field must be assigned before
 * any method that reads it, because this class never sets it.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.model2.UserProfile2;

import it.wind.valvoNix.R;

import java.util.Map;

import app.model5.Customer;
import app.model5.ProfileType;

import app.dashboard.state.DashboardStore;

import app.contract.util.ContractUtilsKt;

import app.dialog.WindDialog;

import api.request.LoginState;

import firebase.FirebaseError;
import firebase.Resource2;

public class WindViewModel extends ViewModel {

    public static final String TAG = "WindViewModel";
    /**
     * Not assigned in this class; the header, profile-type, error and session methods all read it.
     */
    public DashboardStore repository;

    /**
     * Builds an error dialog, using the generic error title when no title is given.
     */
    public final WindDialog.DialogBuilder createErrorDialog(Context context, String message, String confirm, String cancel, String title, final WindDialog.OnDialogActionListener clickListener) {
        WindDialog.DialogBuilder dialogBuilder = new WindDialog.DialogBuilder(
                context,
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                TextUtils.isEmpty(title) ? context.getResources().getString(R.string.generic_error_title) : title);
        dialogBuilder.addMessage(message);

        if (!TextUtils.isEmpty(confirm)) {
            dialogBuilder.confirmText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            dialogBuilder.cancelText(cancel);
        }

        // A null listener is replaced by an empty anonymous OnDialogActionListener, so the builder
        // always receives a listener, whose methods are the interface defaults.
        if (clickListener != null) {
            dialogBuilder.listener(clickListener);
        } else {
            // listener with the default callbacks only
            dialogBuilder.listener(new WindDialog.OnDialogActionListener() {
            });
        }

        return dialogBuilder;
    }

    public final WindDialog.DialogBuilder buildErrorDialog(Context context, String message, String confirm, String cancel, final WindDialog.OnDialogActionListener clickListener) {
        // Passes a null title, so the dialog always gets the generic error title.
        return createErrorDialog(context, message, confirm, cancel, null, clickListener);
    }

    public final WindDialog.DialogBuilder createAppErrorDialog(Context context, String message, String confirm, String cancel,
                                                          final WindDialog.OnDialogActionListener clickListener) {
        // Unlike createErrorDialog, no variant or dialog type is passed, and the title is always
        // the app name.
        WindDialog.DialogBuilder dialogBuilder = new WindDialog.DialogBuilder(
                context, context.getString(R.string.app_name)
        ).addMessage(message);

        if (!TextUtils.isEmpty(confirm)) {
            dialogBuilder.confirmText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            dialogBuilder.cancelText(cancel);
        }

        if (clickListener != null) {
            dialogBuilder.listener(clickListener);
        } else {
            // listener with the default callbacks only
            dialogBuilder.listener(new WindDialog.OnDialogActionListener() {
            });
        }

        return dialogBuilder;
    }

    public String getLocalizedError(Activity activity, String errorField) {
        String genericError = activity.getString(R.string.generic_error);
        Map<String, String> headers = repository.getHeaders();
        // A missing map or a missing key falls back to the generic error; a key that is mapped to
        // a value is returned even if that value is empty. getHeaders is called a second time to
        // fetch the returned value.
        return headers == null || headers.get(errorField) == null ? genericError : repository.getHeaders().get(errorField);
    }

    public String getTranslation(String key, String fallback) {
        Map<String, String> headers = repository.getHeaders();
        // Same lookup as getLocalizedError with a caller-supplied fallback: with headers
        // {"k":"v"}, getTranslation("k","x") gives "v" and getTranslation("z","x") gives "x".
        return headers == null || headers.get(key) == null ? fallback : repository.getHeaders().get(key);
    }

    public boolean isUserConsumer() {
        boolean isConsumer = false;
        // Any failure, such as a null LiveData value, is logged and reported as not consumer.
        try {
            Resource2<Customer> resource = repository.loadLimits().getValue();
            ProfileType contractType = ContractUtilsKt.getPlanOf(resource.getData());
            isConsumer = contractType == ProfileType.CONSUMER;
        } catch (Throwable t) {
            Log.e(TAG, "isUserConsumer: ", t);
            return isConsumer;
        }
        return isConsumer;
    }

    public void postError(Context rootCtx, Resource2 windServiceError) {
        // Without an error detail nothing is posted; with one, the dialog shows the detail's
        // message and gets no button text or listener of its own.
        if (windServiceError.getErrorDetail() != null)
            repository.getErrorDialogState().setValue(new ErrorDialogState(
                    buildErrorDialog(rootCtx, windServiceError.getErrorDetail().getMessage(), null, null, null),
                    windServiceError.getErrorDetail()
            ));
    }

    public void postErrorAndRemove(Context rootCtx, Resource2 windServiceError, boolean removeMessage) {
        if (windServiceError.getErrorDetail() != null) {
            // The detail is flagged before posting, so the observer sees removeMessage already set
            // on the same object.
            windServiceError.getErrorDetail().setRemoveMessage(removeMessage);
            repository.getErrorDialogState().setValue(new ErrorDialogState(
                    buildErrorDialog(rootCtx, windServiceError.getErrorDetail().getMessage(), null, null, null),
                    windServiceError.getErrorDetail()
            ));
        }
    }

    public void postErrorWithTitle(Context rootCtx, Resource2 windServiceError, String positiveTxt, String title, WindDialog.OnDialogActionListener listener) {
        if (windServiceError.getErrorDetail() != null)
            repository.getErrorDialogState().setValue(new ErrorDialogState(
                    createErrorDialog(rootCtx, windServiceError.getErrorDetail().getMessage(), positiveTxt, null, title, listener),
                    windServiceError.getErrorDetail()
            ));
    }

    public void postErrorWithPositive(Context rootCtx, Resource2 windServiceError, String positiveTxt, WindDialog.OnDialogActionListener listener) {
        if (windServiceError.getErrorDetail() != null)
            repository.getErrorDialogState().setValue(new ErrorDialogState(
                    buildErrorDialog(rootCtx, windServiceError.getErrorDetail().getMessage(), positiveTxt, null, listener),
                    windServiceError.getErrorDetail()
            ));
    }

    public void postErrorWithButtons(Context rootCtx, Resource2 windServiceError,
                                     String positiveTxt, String negativeText, WindDialog.OnDialogActionListener listener) {
        if (windServiceError.getErrorDetail() != null)
            repository.getErrorDialogState().setValue(new ErrorDialogState(
                    buildErrorDialog(rootCtx, windServiceError.getErrorDetail().getMessage(), positiveTxt,
                            negativeText, listener),
                    windServiceError.getErrorDetail()
            ));
    }

    public void postErrorMessage(Context rootCtx, String errorMessage, Resource2 windServiceError,
                                 String confirm, String cancel, WindDialog.OnDialogActionListener listener) {
        // A non-empty explicit message wins over the detail's message. On this branch the detail
        // may be null and is posted as it is, and a null windServiceError throws.
        if (!TextUtils.isEmpty(errorMessage)) {
            repository.getErrorDialogState().setValue(new ErrorDialogState(
                    createAppErrorDialog(rootCtx, errorMessage,
                            confirm, cancel,
                            listener),
                    windServiceError.getErrorDetail()
            ));
        } else {
            // With no explicit message and no detail, nothing is posted.
            if (windServiceError.getErrorDetail() != null) {
                repository.getErrorDialogState().setValue(new ErrorDialogState(
                        createAppErrorDialog(rootCtx, windServiceError.getErrorDetail().getMessage(),
                                confirm, cancel,
                                listener),
                        windServiceError.getErrorDetail()
                ));
            }
        }
    }

    public void clearError() {
        repository.setError(null);
    }

    public LiveData<FirebaseError> getErrorLiveData() {
        return repository.getErrorLiveData();
    }

    public UserProfile2 getDefaultConfig() {
        // Reads the profile from the LoginState singleton, not from the repository.
        return LoginState.getInstance().getProfile();
    }

    public void refreshSession() {
        repository.refreshSession();
    }
}
