/*
 * Dagger component that injects the top-up, payment-method and thank-you fragments listed here,
 * using bindings from ElnoViaModule. A caller builds it through Builder, passing the module, then
 * calls the inject method that matches a fragment's type to fill that fragment's injected members.
 * The MultiViewModelFactory binding is scoped, so every fragment injected through one component
 * instance that asks for that factory gets the same one, while a new component gives a new one.
 */
package app.topup.di;

import dagger.Component;

import app.elmelin.ElmeLinPaymentMethodFragment;
import app.elmelin.ElmeLinThresholdFragment;
import app.topup.ui.TopUpRootFragment;
import it.wind.dalvara.flows.topup.elnovia.view.auto.ElmeLinThankYouPageFragment;
import app.topup.paypal.AutoPayPalFragment;
import app.topup.SingleTopUpFragment;
import app.topup.ui.EmailFormBottomSheetFragment;
import it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.NewCreditCardThankYouFragment;
import topup.paymentmethods.view.SingleBillingAccountListFragment;
import app.topup.ui.PaymentMethodSelectionBottomSheetFragment;
import app.elmelin.ElmeLinFragment;
import app.topup.ui.ElmeLinThankYouFragment;
import app.creditcard.CreditCardEmailFragment;
import app.topup5.TopUpArchiveFragment;
import app.topup.ui.TopUpThankYouFragment;
import topup.paymentmethods.view.SingleCreditCardListFragment;

import app.topup.TopUpFailureThankYouFragment;
import app.topup.SiaWebViewTopUpFragment;

/**
 * All bindings in this graph come from ElnoViaModule, the only module listed. The scope
 * annotation ties its scoped bindings to one instance of this component.
 */
@ElnoViaScope
@Component(modules = ElnoViaModule.class)
public interface ElnoViaComponent {

    /**
     * Dagger picks the members to fill from the parameter type, not the method name, so the named
     * variants behave like the plain inject overloads.
     */
    void injectEmailForm(EmailFormBottomSheetFragment fragment);
    void inject(ElmeLinPaymentMethodFragment fragment);
    void inject(SiaWebViewTopUpFragment fragment);
    void inject(SingleTopUpFragment fragment);
    void injectCreditCardList(SingleCreditCardListFragment fragment);
    void injectBillingView(CreditCardEmailFragment fragment);
    void injectBillingAccountList(SingleBillingAccountListFragment fragment);
    void injectElmeLinThankYou(ElmeLinThankYouFragment fragment);
    void inject(ElmeLinFragment fragment);
    void inject(TopUpFailureThankYouFragment fragment);
    void inject(TopUpThankYouFragment fragment);
    void inject(ElmeLinThresholdFragment fragment);
    void inject(NewCreditCardThankYouFragment fragment);
    void inject(TopUpArchiveFragment fragment);
    void injectTopUpRoot(TopUpRootFragment fragment);
    void injectPaymentMethodSelection(PaymentMethodSelectionBottomSheetFragment fragment);
    void inject(AutoPayPalFragment fragment);
    /**
     * Overloads are chosen by the argument's declared type, so a caller must pass the fragment
     * typed as its concrete class.
     */
    void inject(ElmeLinThankYouPageFragment fragment);

    /**
     * The module instance is supplied through elnoViaModule(), and build() returns the component.
     */
    @Component.Builder
    interface Builder{

        Builder elnoViaModule (ElnoViaModule module);

        ElnoViaComponent build();
    }
}
