/*
 * Dagger component for the account flow. It builds its graph from AccountModule and fills the
 * @Inject fields of the account screens, the bill payment screen and the accounting-document
 * filter sheet passed to its inject methods. Because the component carries AccountFlowScope, the
 * AccountViewModelFactory bound in that scope is created once per component instance. Every screen
 * injected through the same instance shares that factory. A caller builds the component through
 * Builder, and each screen then calls its matching inject overload on itself, as
 * AccountingDocumentFilterBottomSheet does in onCreateDialog.
 */
package it.wind.valvoNix.flows.myline.account.dagger;

import dagger.Component;

import it.wind.valvoNix.flows.myline.account.view.AccountFragment;
import it.wind.valvoNix.flows.myline.account.view.AccountThankYouPageFragment;
import it.wind.valvoNix.flows.myline.account.view.AccountingDocumentFilterBottomSheet;
import it.wind.valvoNix.flows.myline.account.view.AccountingDocumentsFragment;
import it.wind.valvoNix.flows.myline.account.view.AddContoFragment;
import it.wind.valvoNix.flows.myline.account.view.AddCreditCardFragment;
import it.wind.valvoNix.flows.myline.account.view.AddressDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.AmountDetailFragment;
import it.wind.valvoNix.flows.myline.account.view.DebitsDetailFragment;
import it.wind.valvoNix.flows.myline.account.view.EditAddressDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentChannelFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentMethodsListFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentProofFragment;
import it.wind.valvoNix.flows.myline.account.view.PaymentProofPostalFragment;
import it.wind.valvoNix.flows.myline.selsanex.view.BillsPayFragment;

/**
 * This must match the scope on AccountModule's provider, because Dagger rejects a component that
 * holds a binding with a different scope.
 */
@AccountFlowScope
@Component(modules = AccountModule.class)
public interface AccountFlowComponent {

    @Component.Builder
    interface Builder {
        /**
         * This setter can be skipped, because Dagger can create AccountModule itself through its
         * no-argument constructor.
         */
        Builder setModule(AccountModule accountModule);
        AccountFlowComponent build();
    }

    void inject(AccountFragment accountFragment);

    void inject(BillsPayFragment billsPayFragment);

    void inject(PaymentChannelFragment paymentChannelFragment);

    void inject(AmountDetailFragment amountDetailFragment);

    void inject(PaymentProofFragment paymentProofFragment);

    void inject(PaymentProofPostalFragment paymentProofPostalFragment);

    void inject(AddCreditCardFragment addCreditCardFragment);

    void inject(PaymentMethodsListFragment paymentMethodsListFragment);

    void inject(AddContoFragment addContoFragment);

    void inject(AddressDialogFragment addressDialogFragment);

    void inject(EditAddressDialogFragment editAddressDialogFragment);

    void inject(AccountThankYouPageFragment accountThankYouPageFragment);

    void inject(DebitsDetailFragment debitsDetailFragment);

    void inject(AccountingDocumentsFragment accountingDocumentsFragment);

    void inject(AccountingDocumentFilterBottomSheet accountingDocumentFilterBottomSheet);
}
