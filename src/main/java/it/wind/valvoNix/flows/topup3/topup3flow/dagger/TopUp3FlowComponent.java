/*
 * Dagger component for the top-up flow. It is built once through its Builder with a TopUp3Module.
 * Each class listed then passes itself to the matching inject overload, so its @Inject members are
 * filled from the graph. Because the component carries @TopUp3FlowScope, the module's scoped
 * view-model factory is created once per component instance and shared by every class injected
 * from it.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.topup3.topup3flow.view.SiaWebPage;
import it.wind.valvoNix.flows.topup3.topup3flow.view.TopUp3RootFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeChangePinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeContactsFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEditContactFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeEndNoMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeHtmlWebViewFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeLabelMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargePlainTextFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeRegistrationFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.common.RechargeWebViewFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargeNewPeriodicRechargeFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargePeriodicFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.scratch.RechargeScratchFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeInsertPinFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeMdpFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeReceiptFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFilterFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeTopupHistoryFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeUserInfoFragment;

/**
 * Only TopUp3Module is installed, so every binding the injected classes request must come from it
 * or from classes Dagger can construct itself; otherwise building the graph fails.
 */
@Component(
    modules = {TopUp3Module.class}
)
@TopUp3FlowScope
public interface TopUp3FlowComponent {

  // Dagger picks members injection by the argument's static type, so each new screen class needs
  // its own overload here; going through a supertype overload would leave the subclass's @Inject
  // fields unset.
  void inject(SiaWebPage t);

  void inject(TopUp3RootFragment t);

  void inject(RechargeChangePinFragment t);

  void inject(RechargeContactsFragment t);

  void inject(RechargeEditContactFragment t);

  void inject(RechargeEndNoMdpFragment t);

  void inject(RechargeHtmlWebViewFragment t);

  void inject(RechargeLabelMdpFragment t);

  void inject(RechargePlainTextFragment t);

  void inject(RechargeRegistrationFragment t);

  void inject(RechargeWebViewFragment t);

  void inject(RechargeNewPeriodicRechargeFragment t);

  void inject(RechargePeriodicFragment t);

  void inject(RechargeScratchFragment t);

  void inject(RechargeInsertPinFragment t);

  void inject(RechargeMdpFragment t);

  void inject(RechargeReceiptFragment t);

  void inject(RechargeSingleFragment t);

  void inject(RechargeTopupHistoryFilterFragment t);

  void inject(RechargeTopupHistoryFragment t);

  void inject(RechargeUserInfoFragment t);

  @Component.Builder
  interface Builder {
    /**
     * Supplies the module instance whose provide method builds the flow-scoped factory.
     */
    Builder setModule(TopUp3Module topUp3Module);

    /**
     * Each call returns a new component with its own scope cache, so screens share one
     * TopUp3ViewModelFactory only when they are injected from the same built component.
     */
    TopUp3FlowComponent build();
  }
}
