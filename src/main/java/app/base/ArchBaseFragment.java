package app.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;

import app.log.AppLog;

import it.wind.dalvara.arch.ArchBaseActivity;


import analytics2.ContextualMessage;

import app.listener.ActionListener;

/**
 * Base class for fragments that only an ArchBaseActivity may host. The activity field stays null
 * until onAttach sets it.
 */
public abstract class ArchBaseFragment extends it.wind.valvoNix.arch.ArchBaseFragment {
    public static final String TAG = "ArchBaseFragment";
    public ArchBaseActivity activity;

    /**
     * The host must be an {@link ArchBaseActivity}
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host fails here at attach time, so getArchActivity never returns a host of the
        // wrong type.
        if (context instanceof ArchBaseActivity) {
            activity = (ArchBaseActivity) context;
        } else {
            throw new IllegalStateException("ArchBaseFragment can use only inside a ArchBaseActivity");
        }
    }

    /**
     * The G3 screens fill their injected fields in injectDependencies2.
     */
    @Override
    public void injectDependencies() {
        injectDependencies2();
    }

    public void injectDependencies2() {
    }

    /**
     * The G3 screens handle the back press in onBackPressed2.
     */
    @Override
    public boolean onBackPressed() {
        return onBackPressed2();
    }

    /**
     * @return true to consume this & avoid platform to handle it
     */
    public boolean onBackPressed2() {
        // The warning is logged only while the fragment is attached. The false return below still
        // applies when it is not.
        if (getContext() != null) {
            AppLog.logWarning(TAG, "onBackPressed()");
        }
        return false; //false to let platform evaluate action
    }

    @NonNull
    public ArchBaseActivity getArchActivity() {
        return activity;
    }

    public void showSnackbar(Snackbar.SnackbarLayout snack, int snackPaddingBottom, ContextualMessage pushSnack, ActionListener listener) {
        // Every failure is swallowed, including a null activity before attach, so a snackbar that
        // can't be shown never crashes the screen.
        try {
            getArchActivity().createWillSnackbarView(snack, snackPaddingBottom, pushSnack, listener);
        } catch (Throwable e) {
            //ignore
        }
    }
}
