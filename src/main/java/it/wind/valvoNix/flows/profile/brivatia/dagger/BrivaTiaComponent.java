package it.wind.valvoNix.flows.profile.brivatia.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.profile.brivatia.view.AgreementsFragment;

/**
 * BrivaTiaComponent: Dagger component for Accords flow
 */
@BrivaTiaScope
@Component(modules = {AccordsModule.class})
public interface BrivaTiaComponent {
	// AgreementsFragment is the only injection target this component exposes.
	void inject(AgreementsFragment target);

	@Component.Builder
	interface Builder {
		/**
		 * The module instance supplied here provides the scoped AccordsViewModelFactory.
		 */
		Builder setModule(AccordsModule module);
		BrivaTiaComponent build();
	}
}
