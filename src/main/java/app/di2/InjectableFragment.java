/*
 * Base fragment that calls the subclass's injectDependencies on every attach, after
 * super.onAttach, so injected fields are set before onCreate and the later callbacks; each
 * reattach injects again.
 */
package app.di2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.log.AppLog;

public abstract class InjectableFragment extends Fragment {

    public static final String TAG = "InjectableFragment";

    @Override
    public void onAttach(@NonNull final Context context) {
        AppLog.logWarning(TAG, "onAttach()");
        super.onAttach(context);
        injectDependencies();
    }

    public abstract void injectDependencies();
}
