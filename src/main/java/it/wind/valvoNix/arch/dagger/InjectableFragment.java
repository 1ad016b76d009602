/*
 * Base fragment that logs its attachment and then asks each subclass to inject its dependencies,
 * so injected fields are set before the later lifecycle callbacks run.
 */
package it.wind.valvoNix.arch.dagger;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import it.wind.valvoNix.helpers.debug.LoggerHelper;

public abstract class InjectableFragment extends Fragment {
    private static final String LOG_TAG = "InjectableFragment";


    @Override
    public void onAttach(@NonNull Context context) {
        LoggerHelper.windLog(LOG_TAG, "onAttach()");
        super.onAttach(context);
        injectDependencies();
    }

    public abstract void injectDependencies();
}
