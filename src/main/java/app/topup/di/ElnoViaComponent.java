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
     * The parameter type decides which fragment each method fills, and the name does not reflect
     * it. For example, injectHomeView takes EmailFormBottomSheetFragment, so pick a method by its
     * parameter class.
     */
    void injectHomeView(EmailFormBottomSheetFragment fragment);
    void injectPromoView(ElmeLinPaymentMethodFragment fragment);
    void injectOffersView(SiaWebViewTopUpFragment fragment);
    void injectFlowHost(SingleTopUpFragment fragment);
    void injectFlowDependencies(SingleCreditCardListFragment fragment);
    void injectBillingView(CreditCardEmailFragment fragment);
    void injectPayloadView(SingleBillingAccountListFragment fragment);
    void injectTariffView(ElmeLinThankYouFragment fragment);
    void injectRechargeView(ElmeLinFragment fragment);
    void injectStatusView(TopUpFailureThankYouFragment fragment);
    void injectCartView(TopUpThankYouFragment fragment);
    void injectProfileView(ElmeLinThresholdFragment fragment);
    void injectPaymentMethods(NewCreditCardThankYouFragment fragment);
    void injectWidgetView(TopUpArchiveFragment fragment);
    void injectSettingsView(TopUpRootFragment fragment);
    void injectNotificationsView(PaymentMethodSelectionBottomSheetFragment fragment);
    void injectDeepLinkView(AutoPayPalFragment fragment);
    void injectElmeLin(ElmeLinThankYouPageFragment fragment);

    /**
     * The module instance is supplied through module(), and build() returns the component.
     */
    @Component.a_2
    interface Builder{

        Builder module (ElnoViaModule module);

        ElnoViaComponent build();
    }
}
