/*
 * Base fragment that adds hooks and host helpers on top of ArchBaseFragment. Subclasses override
 * bindViewModel, which onAttach calls after the super call, and trackScreen, which onCreate calls
 * after logging. In onResume, and before detaching, it compares the persisted app language with
 * the resource locale and reapplies the persisted one when they differ. The footer and bottom-bar
 * helpers forward to the host activity and silently swallow any failure, such as a host that is
 * not a MainActivity or a null activity.
 */
package it.wind.valvoNix.arch;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

public abstract class WindFragment extends ArchBaseFragment {

    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete fragment rather than
     * WindFragment.
     */
    private final String LOG_TAG = this.getClass().getSimpleName();

    protected void bindViewModel() {}

    /**
     * A null context returns early. Any throwable inside the check, such as a null persisted
     * language reaching equalsIgnoreCase, is logged and ignored, so a language problem never
     * breaks the lifecycle.
     */
    private void verifyLanguage(Context context) {
        if(context==null)
            return;
        try {
            String lastPersistedLang = LocaleHelper.getLastPersistedLanguage(context);
            String currentDeviceLang = getResources().getConfiguration().locale.getLanguage();
            LoggerHelper.windLog(LOG_TAG, "verifyLanguage currentDeviceLang =" + currentDeviceLang + " lastPersistedLanguage=" + lastPersistedLang);
            // The comparison ignores case, so "IT" against "it" needs no reset. Persisted "it"
            // against resources "en" calls LocaleHelper.onAttach to reapply the persisted
            // language.
            if (!lastPersistedLang.equalsIgnoreCase(currentDeviceLang)) {
                LoggerHelper.windLog(LOG_TAG, "reset language to last persisted");
                LocaleHelper.onAttach(context);
            }
        } catch (Throwable e) {
            LoggerHelper.windLog(LOG_TAG, "Exception Occurred");
        }
    }

    public void disableBottomBarBehavior() {
        try {
            ((MainActivity) getActivity()).disableBottomBarBehavior();
        } catch (Throwable e) {}
    }

    public void enableBottomBarBehavior() {
        try {
            ((MainActivity) getActivity()).enableBottomBarBehavior();
        } catch (Throwable e) {}
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        bindViewModel();
    }

    public void onBackStackChange() {

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggerHelper.windLog(LOG_TAG, "onCreate()");
        trackScreen();
    }

    public void onDetach() {
        // Runs before super.onDetach so that getActivity still returns the host when the language
        // is checked.
        verifyLanguage(getActivity());
        super.onDetach();
    }

    public void onResume() {
        super.onResume();
        verifyLanguage(getActivity());
    }

    protected void trackScreen() {

    }

    public void setFooterVisibility(boolean visibile) {
        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.setFooterVisibility(visibile);
        } catch (Throwable e) {}
    }

    /**
     * Unlike the one-argument overload, this goes through getArchBaseActivity rather than a
     * MainActivity cast, and it also passes the behavior flag.
     */
    public void setFooterVisibility(boolean visible, boolean behavior) {
        try {
            getArchBaseActivity().setFooterVisibility(visible, behavior);
        } catch (Throwable e) {}
    }
}
