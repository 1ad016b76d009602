/*
 * Builds the MyTicketViewModel for the ViewModelProvider framework from four injected
 * collaborators, creating it on the first create call and handing back that same object on every
 * later call to this factory instance. The cache lives in the factory, so a second factory
 * instance builds a second view model.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.MyTicketViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

/**
 * ViewModel factory class for the my ticket flow.
 * This class implemented the Singleton pattern so that only one instance of the MyTicketViewModel is available
 *
 */
public class MyTicketViewModelFactory implements ViewModelProvider.Factory {

	private ValvoNixManager mWindManager;

	private AndroidManager mAndroidManager;

	private AnalyticsManager mAnalyticsManager;

	private RootCoordinator mRootCoordinator;

	/**
	 * Cached view model; it stays null until the first create call that passes the class check.
	 */
	private MyTicketViewModel mViewModel;

	@Inject
	public MyTicketViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager,
	                                @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
		mWindManager = windManager;
		mAndroidManager = androidManager;
		mAnalyticsManager = analyticsManager;
		mRootCoordinator = rootCoordinator;
	}

	@NonNull
	@Override
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
		// Accepts MyTicketViewModel or any supertype of it, such as ViewModel itself; an unrelated
		// class throws here, before anything is built or cached.
		if (!modelClass.isAssignableFrom(MyTicketViewModel.class)) {
			throw new IllegalStateException("modelClass is not assignable from");
		}

		if (mViewModel == null) {
			mViewModel = new MyTicketViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
		}
		return (T) mViewModel;
	}
}
