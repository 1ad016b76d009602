/*
 * Declares the scoped Dagger component for the line info flow. It is built through its Builder
 * with a LineInfoModule and offers one inject method for each fragment that needs field injection.
 * Bindings marked with LineInfoFlowScope live as long as one built component instance.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoEmptyTiedDevicesFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoSecondLevelListTreServiceFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoTiedDevicesFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoTreServiceDetailFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.LineInfoVasDetailFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.SubscriptionsFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.MobilePayFragment;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.PreMobilePayFragment;

@LineInfoFlowScope
@Component(modules = {LineInfoModule.class})
public interface LineInfoFlowComponent {

    // The builder takes the module whose provider supplies the scoped view model factory, and
    // build() returns the finished component.
    @Component.Builder
    interface Builder {

        Builder setModule(LineInfoModule module);

        LineInfoFlowComponent build();
    }

    // Each inject call fills the @Inject fields of the given fragment from this component's
    // bindings. A fragment type not listed here cannot be injected by this component.
    void inject(LineInfoVasDetailFragment fragment);

    void inject(LineInfoTiedDevicesFragment fragment);

    void inject(SubscriptionsFragment fragment);

    void inject(LineInfoEmptyTiedDevicesFragment fragment);

    void inject(LineInfoTreServiceDetailFragment fragment);

    void inject(LineInfoSecondLevelListTreServiceFragment fragment);

    void inject(MobilePayFragment fragment);

    void inject(PreMobilePayFragment fragment);
}
