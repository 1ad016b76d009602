/*
 * Declares the Dagger component for the bills, usages and payment screens, built from a
 * SelsaNexModule through its nested builder. Each inject method fills the injected members of one
 * screen type with bindings from the module, such as the ViewModelFactory. A separate method
 * exists per target type because Dagger resolves members injection by the argument's declared
 * type.
 */
package app.selsanex;

import dagger.Component;

import app.movements.bills.BillsFragment;
import app.movements.bills.BillsInfoFragment;
import app.movements.bills.BillsPayFragment;
import app.movements.bills.BillsProofDialogFragment;
import app.movements.bills.BillsProofFragment;
import app.movements.bills.SubaccountFragment;

import app.usages.ui.MovementDetailsFilterBottomSheet;
import app.usages.ui.NewUsagesFragment;
import app.usages.ui.OtherServiceDetailsFragment;
import app.usages.ui.TopUpDetailsFragment;
import app.usages.ui.UsageDetailsFragment;

import it.wind.dalvara.flows.myline.selsanex.view.BillsPayThankYouFragment;
import it.wind.dalvara.helpers.wind.pmw.PaymentMethodsWidget;

import ui.payment.PmwCreditCardListFragment;
import ui.payment.PmwSiaWebViewNewCreditCardFragment;

/**
 * Bindings marked SelsaNexScope, such as the ViewModelFactory, live as long as one built
 * component.
 */
@SelsaNexScope
@Component(
        modules = {SelsaNexModule.class}
)
public interface SelsaNexComponent {
    @Component.Builder
    interface SelsaNexComponentBuilder {

        SelsaNexComponentBuilder setModule(SelsaNexModule module);

        SelsaNexComponent build();

    }
    // Passing a subclass instance injects only the members that the declared parameter type has,
    // not fields added by the subclass.
    void injectNewUsagesFragment(NewUsagesFragment target);

    void injectUsageDetailsFragment(UsageDetailsFragment target);

    void injectBillsPayFragment(BillsPayFragment target);

    void injectBillsProofDialogFragment(BillsProofDialogFragment target);

    void injectBillsProofFragment(BillsProofFragment target);

    void injectBillsFragment(BillsFragment target);

    void injectSubaccountFragment(SubaccountFragment target);

    void injectBillsInfoFragment(BillsInfoFragment target);

    void injectOtherServiceDetailsFragment(OtherServiceDetailsFragment target);

    void injectMovementDetailsFilterBottomSheet(MovementDetailsFilterBottomSheet target);

    void injectPmwCreditCardListFragment(PmwCreditCardListFragment target);

    void injectPmwSiaWebViewNewCreditCardFragment(PmwSiaWebViewNewCreditCardFragment target);

    void injectPaymentMethodsWidget(PaymentMethodsWidget target);

    void injectMovementsView(BillsPayThankYouFragment target);
    void injectTopUpDetailsFragment(TopUpDetailsFragment target);
}
