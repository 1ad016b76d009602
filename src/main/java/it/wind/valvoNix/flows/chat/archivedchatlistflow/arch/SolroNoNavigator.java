package it.wind.valvoNix.flows.chat.archivedchatlistflow.arch;

import android.content.Intent;

import androidx.annotation.NonNull;

import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity;

public class SolroNoNavigator extends BaseNavigator {

    /**
     * The flow parameter is ignored. Both overloads open SolroNoActivity the same way,
     * with no extras on the intent.
     */
    @Override
    public void startFlow(@NonNull FlowParam flowParam) {
        Intent intent = new Intent(getActivity(), SolroNoActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void startFlow() {
        Intent intent = new Intent(getActivity(), SolroNoActivity.class);
        getActivity().startActivity(intent);
    }
}
