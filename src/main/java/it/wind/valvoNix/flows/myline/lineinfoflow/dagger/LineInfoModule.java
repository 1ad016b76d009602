package it.wind.valvoNix.flows.myline.lineinfoflow.dagger;

import androidx.annotation.NonNull;

import e.h_2;
import e.i_2;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory.LineInfoViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@h_2
public class LineInfoModule {

    @i_2
    @LineInfoFlowScope
    LineInfoViewModelFactory provideMainViewModelFactory(@NonNull ValvoNixManager valvoNixManager,
                                                         @NonNull AnalyticsManager analyticsManager,
                                                         @NonNull RootCoordinator rootCoordinator)
    {
        return new LineInfoViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator);
    }
}
