/*
 * Dagger component for the movements, bills, usages and payment-method screens. It is built
 * through its Builder with a MovementsModule, and each inject method fills the injectable members
 * of one screen class. Screens injected through the same component instance draw on the same
 * module and the same scoped bindings.
 */
package it.wind.valvoNix.flows.myline.selsanex.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.myline.selsanex.view.BillsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsInfoFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofDialogFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsProofFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.CreditSubAccountFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.DebitsAndCreditsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.MovementsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.ResidualCreditFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.SiaWebViewBillsPayFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.TreDebitsAndCreditsDetail;
import it.wind.valvoNix.flows.myline.selsanex.view.TreDebitsAndCreditsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageDetailsTreFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageItemDetailsTreFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsageTiedDetailsFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesCalendarFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesResultFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.UsagesTreFragment;
import it.wind.valvoNix.helpers.wind.pmw.PaymentMethodsWidget;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWCreditCardListFragment;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWPayPalWebViewFragment;
import it.wind.valvoNix.helpers.wind.pmw.view.PMWSiaWebViewNewCreditCardFragment;

/**
 * Bound to SelsaNexScope, so bindings provided under that scope in MovementsModule are shared
 * by everything injected through one instance of this interface. A new instance gives new scoped
 * objects.
 */
@SelsaNexScope
@Component(modules = {MovementsModule.class})
public interface SelsaNexComponent {

    // Dagger generates the implementation of this builder. setModule supplies the module instance
    // whose provide methods the component calls, and it returns the builder so the call can be
    // chained before build().
    @Component.Builder
    interface Builder {

        SelsaNexComponent build();
        Builder setModule(MovementsModule movementsModule);
    }

    // Dagger picks the overload by the static type of the argument. A subclass passed as one of
    // these types gets only that type's members injected, not its own.
    void inject(BillsFragment billsFragment);

    void inject(BillsInfoFragment billsInfoFragment);

    void inject(BillsPayFragment billsPayFragment);

    void inject(BillsProofDialogFragment billsProofDialogFragment);

    void inject(BillsProofFragment billsProofFragment);

    void inject(CreditSubAccountFragment creditSubAccountFragment);

    void inject(DebitsAndCreditsFragment debitsAndCreditsFragment);

    // Adding a screen to this flow means adding an overload here for its concrete class; otherwise
    // its injectable members stay unset.
    void inject(MovementsFragment movementsFragment);

    void inject(ResidualCreditFragment residualCreditFragment);

    void inject(SiaWebViewBillsPayFragment siaWebViewBillsPayFragment);

    void inject(TreDebitsAndCreditsDetail treDebitsAndCreditsDetail);

    void inject(TreDebitsAndCreditsFragment treDebitsAndCreditsFragment);

    void inject(UsageDetailsFragment usageDetailsFragment);

    void inject(UsageDetailsTreFragment usageDetailsTreFragment);

    void inject(UsageItemDetailsTreFragment usageItemDetailsTreFragment);

    void inject(UsageTiedDetailsFragment usageTiedDetailsFragment);

    void inject(UsagesCalendarFragment usagesCalendarFragment);

    void inject(UsagesFragment usagesFragment);

    void inject(UsagesResultFragment usagesResultFragment);

    void inject(UsagesTreFragment usagesTreFragment);

    // The payment-method widget and its three fragments share this component, so any scoped
    // binding they request is the same object the screens above receive from that instance.
    void inject(PaymentMethodsWidget paymentMethodsWidget);

    void inject(PMWCreditCardListFragment pmwCreditCardListFragment);

    void inject(PMWPayPalWebViewFragment pmwPayPalWebViewFragment);

    void inject(PMWSiaWebViewNewCreditCardFragment pmwSiaWebViewNewCreditCardFragment);
}
