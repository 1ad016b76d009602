package solrono.dagger;

import app.chat.archived.SolroNoFragment;

import e4.k;

import it.wind.dalvara.flows.chat.archivedchatlistflow.view.SolroNoActivity;

/**
 * Scoped to the archived chat list flow; injects both the list fragment and its hosting activity.
 */
@SolroNoFlowScope
@k(modules = SolroNoModule.class)
public interface SolroNoComponent {

	void inject(SolroNoFragment solroNoFragment);

	void injectActivity(SolroNoActivity activity);

	@k.a_2
	interface Builder {
		SolroNoComponent build();

		/**
		 * Supplies the module instance whose provider method builds the view model.
		 */
		SolroNoComponent.Builder setModule(SolroNoModule module);
	}
}
