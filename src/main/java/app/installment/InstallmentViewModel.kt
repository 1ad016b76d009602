/*
 * Exposes a dashboard store's installment and line LiveData to the UI. reload only asks the store
 * to fetch the installment again.
 */
package app.installment

import androidx.lifecycle.LiveData
import analytics2.AnalyticsHandler
import app.category.InstallmentDetails
import app.dashboard.state.DashboardStore
import it.wind.dalvara.arch.NavigationViewModel as BaseViewModel
import app.model2.Line
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator
import firebase.Resource2

class InstallmentViewModel(
    val mWindManager: DashboardStore,
    val mAnalyticsManager: AnalyticsHandler,
    val mMainRootCoordinator: RootCoordinator,
) : BaseViewModel() {

    fun reload() {
        mWindManager.fetchInstallment()
    }

    /**
     * Both getters call the store on every read instead of caching a LiveData, so whatever the
     * store returns is what observers get.
     */
    val installment: LiveData<Resource2<InstallmentDetails?>?>
        get() = mWindManager.getInstallment()
    val windStatus: LiveData<Line>
        get() = mWindManager.getLineLiveData()
}
