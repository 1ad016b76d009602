/*
 * Declares the Dagger component that is built from a BrivaTiaModule through its nested builder and
 * fills the injected members of a SettingsAccordsFragment.
 */
package app.brivatia;

import dagger.Component;

import app.agreements.SettingsAccordsFragment;

@BrivaTiaScope
@Component(
        modules = {BrivaTiaModule.class}
)
public interface BrivaTiaComponent {
    @Component.Builder
    interface BrivaTiaComponentBuilder {

        BrivaTiaComponentBuilder setModule(BrivaTiaModule module);

        BrivaTiaComponent build();

    }
    void injectSettingsAccordsFragment(SettingsAccordsFragment target);
}
