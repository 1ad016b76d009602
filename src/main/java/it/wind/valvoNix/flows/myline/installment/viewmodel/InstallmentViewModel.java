/*
 * View model for the installment screen, built from the app manager, the analytics manager and the
 * root coordinator. The constructor fills fields inherited from UnfoldedViewModel and looks up the
 * installment child coordinator. The fragment calls fetchInstallment to start loading and observes
 * getInstallment for the result.
 */
package it.wind.valvoNix.flows.myline.installment.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import firebase.Resource2;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.myline.installment.arch.InstallmentCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;
import it.dalvara.windmanager.model.lineinfo.LineInfo;

/**
 * Fetch and read both go straight to ValvoNixManager; this class keeps no installment data of its
 * own.
 */
public class InstallmentViewModel extends UnfoldedViewModel {

    private final AnalyticsManager mAnalyticsManager;
    private final InstallmentCoordinator mInstallmentCoordinator;

    public InstallmentViewModel(@NonNull ValvoNixManager windManager,
                              @NonNull AnalyticsManager analyticsManager,
                              @NonNull RootCoordinator rootCoordinator) {
        super();

        // mWindManager and mRootCoordinator are inherited fields; the goTo and postError calls the
        // fragment makes also come from the superclass.
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        // The child coordinator is looked up once at construction and kept for the view model's
        // lifetime.
        mInstallmentCoordinator = rootCoordinator.getChildCoordinator(InstallmentCoordinator.class);
    }

    public void fetchInstallment(){
        mWindManager.fetchInstallment();
    }

    public LiveData<Resource2<LineInfo>> getInstallment(){
        return mWindManager.getInstallment();
    }

    public void trackInstallmentScreen(){
    }
}
