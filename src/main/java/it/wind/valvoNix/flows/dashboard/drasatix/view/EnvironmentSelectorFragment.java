/*
 * Each of the three buttons passes a fixed environment key to switchEnvironment, and that one
 * handler does the whole switch. The fragment keeps no state of its own apart from its injected
 * factory, and it takes no arguments.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import app.base.EnvironmentConfig;
import app.util.FunctionsKt;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory.SplashViewModelFactory;

/**
 * Splash-flow screen that picks the backend environment (test, bs, prod): the choice is stored,
 * the cache cleared and the app restarted, so the next start runs against that environment.
 */
public class EnvironmentSelectorFragment extends WindFragment {

    @Inject
    SplashViewModelFactory mViewModelFactory;

    @NonNull
    public static EnvironmentSelectorFragment newInstance() {
        return new EnvironmentSelectorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_environment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The strings are the keys that EnvironmentConfig.setEnvironment receives. The layout must
        // hold views with the ids test, bs and prod, or findViewById returns null and these lines
        // throw.
        view.findViewById(R.id.test).setOnClickListener(v -> switchEnvironment("TEST"));
        view.findViewById(R.id.bs).setOnClickListener(v -> switchEnvironment("BS"));
        view.findViewById(R.id.prod).setOnClickListener(v -> switchEnvironment("PROD"));
    }

    /**
     * When the fragment has no activity it returns at once, because every step needs one. The key
     * is stored after the cache is cleared and before restartApp runs, so the next start can read
     * it.
     */
    private void switchEnvironment(@NonNull String environment) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FunctionsKt.clearApplicationData(activity.getCacheDir());
        EnvironmentConfig.setEnvironment(activity.getApplicationContext(), environment);
        FunctionsKt.restartApp(activity);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getDrasaTixComponent().inject(this);
    }
}
