package it.wind.valvoNix.flows.profile.brivatia.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.profile.brivatia.view.AccordsFragment;

/**
 * BrivaTiaComponent: Dagger component for Accords flow
 */
@BrivaTiaScope
@Component(modules = {AccordsModule.class})
public interface BrivaTiaComponent {
	// AccordsFragment is the only injection target this component exposes.
	void inject(AccordsFragment target);

	@Component.Builder
	interface Builder {
		/**
		 * The module instance supplied here provides the scoped AccordsViewModelFactory.
		 */
		Builder setModule(AccordsModule module);
		BrivaTiaComponent build();
	}
}
