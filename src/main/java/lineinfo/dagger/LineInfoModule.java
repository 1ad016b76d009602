/*
 * Dagger module that binds CyviVoViewModelFactoryImpl and ServiceDetailViewModelFactory for the
 * line-info flow, each built from the same DashboardStore, AnalyticsHandler and RootCoordinator.
 */
package lineinfo.dagger;

import analytics2.AnalyticsHandler;

import androidx.annotation.NonNull;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import dagger.Module;
import dagger.Provides;

import lineinfo.factory.CyviVoViewModelFactoryImpl;
import lineinfo.factory.ServiceDetailViewModelFactory;

@Module
public class LineInfoModule {

    /**
     * Scoped: one CyviVoViewModelFactoryImpl per LineInfoFlowComponent, however many fragments ask
     * for it.
     */
    @Provides
    @LineInfoFlowScope
    public CyviVoViewModelFactoryImpl providePresenter(@NonNull final DashboardStore windManager,
                                                          @NonNull final AnalyticsHandler analyticsManager,
                                                          @NonNull final RootCoordinator rootCoordinator
    ){
        return new CyviVoViewModelFactoryImpl(windManager, analyticsManager, rootCoordinator);
    }

    /**
     * Also kept once per LineInfoFlowComponent; the two methods share inputs but yield separate
     * objects, so changing one constructor leaves the other untouched.
     */
    @Provides
    @LineInfoFlowScope
    public ServiceDetailViewModelFactory provideNavigator(@NonNull final DashboardStore windManager,
                                                          @NonNull final AnalyticsHandler analyticsManager,
                                                          @NonNull final RootCoordinator rootCoordinator
    ){
        // Arguments pass straight through in the order received; no check or default is added
        // here.
        return new ServiceDetailViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
