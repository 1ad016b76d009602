package navigation;

import androidx.annotation.NonNull;

import it.wind.dalvara.arch.ArchBaseActivity;

import app.base.FlowParam;

public interface Navigator2 {

    // return the current activity instance
    @NonNull
    ArchBaseActivity getActivity();

    // check if the current activity is an instance of the MainActivity class
    boolean isInMainActivity();

    // open the main activity
    void openMainActivity();

    /**
     * The base implementation ignores the parameter and delegates to startFlowContent.
     */
    void startFlow(@NonNull final FlowParam flowParam);

    void startFlowContent();
}
