/*
 * Dagger component for the agreement flow, scoped with AgreementFlowScope and built from
 * AgreementModule. Its inject methods fill the @Inject fields of the activity and of both
 * fragments. Its Builder takes the module instance through setModule.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.dashboard.agreementflow.view.AgreementActivity;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.AgreementRecapFragment;
import it.wind.valvoNix.flows.dashboard.agreementflow.view.ChangeAgreementFragment;

@AgreementFlowScope
@Component(modules = { AgreementModule.class })
public interface AgreementFlowComponent {
  void inject(AgreementActivity activity);
  void inject(AgreementRecapFragment fragment);
  void inject(ChangeAgreementFragment fragment);

  @Component.Builder
  interface Builder {
    Builder setModule(AgreementModule agreementModule);
    AgreementFlowComponent build();
  }
}
