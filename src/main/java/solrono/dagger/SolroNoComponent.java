/*
 * Dagger component in SolroNoFlowScope that builds its graph from SolroNoModule and injects
 * SolroNoFragment and SolroNoActivity; its Builder takes the module, and build creates the
 * component.
 */
package solrono.dagger;

import app.chat.archived.SolroNoFragment;

import dagger.Component;

import it.wind.valvoNix.flows.chat.archivedchatlistflow.dagger.SolroNoFlowScope;
import it.wind.valvoNix.flows.chat.archivedchatlistflow.view.SolroNoActivity;

@SolroNoFlowScope
@Component(modules = SolroNoModule.class)
public interface SolroNoComponent {

	void inject(SolroNoFragment solroNoFragment);

	void injectActivity(SolroNoActivity activity);

	@Component.Builder
	interface Builder {
		SolroNoComponent build();

		/**
		 * Supplies the module instance whose provider method builds the view-model factory.
		 */
		SolroNoComponent.Builder setModule(SolroNoModule module);
	}
}
