/*
 * Base fragment that captures its hosting ArchBaseActivity at attach time and forwards snackbar
 * construction to it; attaching to any other context fails fast. Subclasses can override
 * onBackPressed, whose default only logs and reports the press as unhandled.
 */
package it.wind.valvoNix.arch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;

import it.wind.valvoNix.analyticsmanager.WillContextualExtendedOutput;
import it.wind.valvoNix.arch.dagger.InjectableFragment;
import it.wind.valvoNix.flows.chat.WillSnackbarListener;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

public abstract class ArchBaseFragment extends InjectableFragment {

    private static final String LOG_TAG = "ArchBaseFragment";

    private ArchBaseActivity mArchBaseActivity;

    /**
     * Marked non-null, but the field is only set in onAttach, so before attaching this returns
     * null.
     */
    @NonNull
    public ArchBaseActivity getArchBaseActivity() {
        return this.mArchBaseActivity;
    }

    public void getCustomSnackbarView(Snackbar.SnackbarLayout layout, int color, WillContextualExtendedOutput outputTypeContextual, WillSnackbarListener interactive) {
        // Any Throwable is swallowed here, including the one from a null activity before attach,
        // so a snackbar failure never crashes the fragment.
        try {
            getArchBaseActivity().getCustomSnackbarView(layout, color, outputTypeContextual, interactive);
        } catch (Throwable t) {
            // failures while building the snackbar are ignored
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ArchBaseActivity) {
            mArchBaseActivity = (ArchBaseActivity) context;
        } else {
            throw new IllegalStateException("ArchBaseFragment can use only inside a ArchBaseActivity");
        }
    }

    public boolean onBackPressed() {
        if (getContext() != null) {
            LoggerHelper.windLog(LOG_TAG, "onBackPressed()");
        }
        // False tells the caller the back press was not consumed.
        return false;
    }
}
