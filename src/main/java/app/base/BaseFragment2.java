/*
 * Adds lifecycle hooks and host helpers to the arch fragment base. onAttach and onCreate call the
 * empty onAttachInit and initFragment hooks after the parent's work, so subclasses run once the
 * host is bound. onResume and onDetach both compare the device language with the cached one and
 * reapply the persisted locale when they differ. The MainActivity helpers swallow any failure,
 * including a host of another type.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppLog;

import app.textkeys.LocaleHelper;

import it.wind.valvoNix.flows.main.view.MainActivity;

public abstract class BaseFragment2 extends ArchBaseFragment {

    /**
     * Runtime class simple name, so each subclass logs under its own name.
     */
    public final String tag = this.getClass().getSimpleName();

    /**
     * Actions performed in case of device locale is different from the persisted one.
     */
    public final void verifyLanguage(Context ctx) {
        if (ctx == null) {
            return;
        }
        try {
            String lastPersistedLanguage = LocaleHelper.getCachedLanguage(ctx);
            String currentDeviceLang = getResources().getConfiguration().locale.getLanguage();

            AppLog.logWarning(tag, "verifyLanguage currentDeviceLang =" + currentDeviceLang + " lastPersistedLanguage=" + lastPersistedLanguage);

            // Compared ignoring case, so "IT" and "it" count as a match; a null cached language
            // throws here and ends in the catch below.
            if (lastPersistedLanguage.equalsIgnoreCase(currentDeviceLang)) {
                return; //UI language already persisted - Nothing to do
            }

            //Reset language to last persisted
            AppLog.logWarning(tag, "reset language to last persisted");
            // The returned context is not used here.
            LocaleHelper.getItalianContext(ctx);
        } catch (Throwable e) {
            AppLog.logWarning(tag, "Exception Occurred");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onAttachInit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logWarning(tag, "onCreate()");
        initFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // requireActivity throws if there is no host, and that exception escapes because it is
        // raised before verifyLanguage's try block.
        verifyLanguage(requireActivity());
    }

    @Override
    public void onDetach() {
        verifyLanguage(requireActivity());
        super.onDetach();
    }

    /**
     * Initialization of Attach logic to extend
     */
    public void onAttachInit() {
        //Empty
    }

    /**
     * Initialization of Fragment logic to extend
     */
    public void initFragment() {
        //Empty
    }

    public void resetMainActivity() {
        // The cast throws ClassCastException when the host is not a MainActivity; the catch turns
        // that into a no-op, as in the helper below and in setMainFooter.
        try {
            ((MainActivity) requireActivity()).disableBottomBarBehavior();
        } catch (Throwable ignore) {
        }
    }

    public void refreshMainActivity() {
        try {
            ((MainActivity) requireActivity()).enableBottomBarBehavior();
        } catch (Throwable ignore) {
        }
    }

    public void onBackStackChange() {
        AppLog.logWarning("BACK_STACK", "onBackStackChange called on " + this);
    }

    public void onWillDismiss(boolean fromCloseAction) {
        AppLog.logWarning("WILL_CLOSE", "onWillDismiss called on " + this + " with fromCloseAction=" + fromCloseAction);
    }

    public void setMainFooter(boolean visible) {
        try {
            ((MainActivity) requireActivity()).setFooterVisibility(visible);
        } catch (Throwable ignore) {
        }
    }

    public void updateBottomBar(boolean display, boolean showBottomBar) {
        try {
            // Goes through the activity stored in onAttach rather than a cast, so it works with
            // any ArchBaseActivity host.
            getArchActivity().updateFooter(display, showBottomBar);
        } catch (Throwable ignore) {
        }
    }
}
