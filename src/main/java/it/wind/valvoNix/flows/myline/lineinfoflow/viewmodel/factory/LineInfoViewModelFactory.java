/*
 * Supplies LineInfoViewModel to the lifecycle ViewModelProvider. It builds the view model from the
 * manager, analytics manager and coordinator given to the constructor, and then reuses that one
 * instance for every later request made through the same factory.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.lineinfoflow.viewmodel.LineInfoViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

public class LineInfoViewModelFactory implements ViewModelProvider.Factory {
	private ValvoNixManager mWindManager;
	private AnalyticsManager mAnalyticsManager;
	/**
	 * Set on the first matching create call and returned unchanged by every later call, so one
	 * factory yields one view model.
	 */
	private LineInfoViewModel mViewModel;
	private RootCoordinator mRootCoordinator;

	public LineInfoViewModelFactory(@NonNull ValvoNixManager windManager,
		
		@NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator coordinator) {
		this.mWindManager = windManager;
		this.mAnalyticsManager = analyticsManager;
		this.mRootCoordinator = coordinator;
	}

	@NonNull
	@Override
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
		// Passes when modelClass is LineInfoViewModel or a supertype of it, such as ViewModel
		// itself; any other class ends in the exception below.
		if (modelClass.isAssignableFrom(LineInfoViewModel.class)) {
			if (mViewModel == null) {
				mViewModel = new LineInfoViewModel(mWindManager,
					
					mAnalyticsManager, mRootCoordinator);
			}
			return (T) mViewModel;
		}

		throw new IllegalStateException("modelClass is not assignable from");
	}
}
