/*
 * Declares the Dagger graph for the top-up screens. It ties TopUpModule to ElnoViaScope and
 * exposes one inject method for each of twenty fragments and bottom sheets. A caller builds the
 * component through its Builder with a TopUpModule. Each fragment then passes itself to the
 * matching inject method, which fills its @Inject fields, such as the TopUpViewModelFactory.
 * Because the component and the provider method share one scope, every fragment injected by the
 * same built component receives the same factory instance. A newly built component creates a new
 * one.
 */
package it.wind.valvoNix.flows.topup.elnovia.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.topup.elnovia.view.ElmeLinThankYouPageFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.EmailFormBottomSheetFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.PaymentMethodSelectionBottomSheetFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.TopUpRootFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.archive.TopUpArchiveFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinPaymentMethodFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.SiaWebViewElmeLinFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.NewCreditCardEmailRequestFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.SiaWebViewNewCreditCardFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoBillingAccountListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoNewCreditCardFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto.AutoPayPalFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleBillingAccountListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleCreditCardListFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SingleNewCreditCardFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single.SinglePayPalFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SiaWebViewTopUpFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SingleTopUpFragment;

/**
 * Dagger component that contains:
 * -inject statements for each fragment
 *
 * See {@link TopUpModule} for what is used within top up.
 */
@ElnoViaScope
@Component(modules = TopUpModule.class)
public interface ElnoViaComponent {
    void inject(ElmeLinThankYouPageFragment autoToUpThankYouPageFragment);

    void inject(EmailFormBottomSheetFragment modifyEmailFormBottomSheetFragment);

    void inject(PaymentMethodSelectionBottomSheetFragment paymentMethodSelectionBottomSheetFragment);

    void inject(TopUpRootFragment topUpRootFragment);

    void inject(TopUpArchiveFragment topUpArchiveFragment);

    void inject(ElmeLinFragment elmeLinFragment);

    void inject(ElmeLinPaymentMethodFragment elmeLinPaymentMethodFragment);

    void inject(SiaWebViewElmeLinFragment siaWebViewElmeLinFragment);

    void inject(NewCreditCardEmailRequestFragment newCreditCardEmailRequestFragment);

    void inject(SiaWebViewNewCreditCardFragment siaWebViewNewCreditCardFragment);

    void inject(AutoBillingAccountListFragment autoBillingAccountListFragment);

    void inject(AutoCreditCardListFragment autoCreditCardListFragment);

    void inject(AutoNewCreditCardFragment autoNewCreditCardFragment);

    void inject(AutoPayPalFragment autoPayPalFragment);

    void inject(SingleBillingAccountListFragment singleBillingAccountListFragment);

    void inject(SingleCreditCardListFragment singleCreditCardListFragment);

    void inject(SingleNewCreditCardFragment singleNewCreditCardFragment);

    void inject(SinglePayPalFragment singlePayPalFragment);

    void inject(SingleTopUpFragment singleTopUpFragment);

    /**
     * Dagger picks the overload by the static type of the argument. A fragment type that has no
     * method here cannot be injected by this component.
     */
    void inject(SiaWebViewTopUpFragment siaWebViewTopUpFragment);

    /**
     * The caller supplies the TopUpModule instance through this builder before calling build().
     * The component shares the ElnoViaScope annotation with the provider method, so one built
     * component hands the same TopUpViewModelFactory to every fragment it injects.
     */
    @Component.Builder
    interface Builder {
        /**
         * Each build() call returns a separate component with its own scoped instances. Fragments
         * share the same factory only if they inject from the same built component.
         */
        ElnoViaComponent build();

        /**
         * Returns the builder so the setter can be chained before build(). The module supplied
         * here is the instance whose provideTopUpViewModelFactory the component calls.
         */
        Builder setModule(TopUpModule module);
    }
}
