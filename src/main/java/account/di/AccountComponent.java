/*
 * Declares the injection graph for a set of account and bill screens. A caller builds it through
 * Builder, supplying an AccountModule, then calls the inject overload that matches a fragment to
 * fill that fragment's injected members. Bindings marked @FlowScope, such as the
 * LandingViewModelFactory from AccountModule, are created once per component instance and shared
 * by every fragment injected through it.
 */
package account.di;

import dagger.Component;

import app.movements.bills.BillsPayFragment;

import account.AddAccountFragment;
import account.AccountingDocumentFilterBottomSheet;
import account.BillAddressDialogFragment;
import account.BillingProofFragment;
import account.AccountingDocumentsFragment;
import account.AddressEditFragment;
import account.DebitsDetailFragment;
import account.CollectionDetailFragment;
import account.PaymentProofFragment;
import account.AddCreditCardFragment;
import account.EditMdpWebViewFragment;
import account.ChannelPaymentFragment;
import account.AccountThankYouPageFragment;

@FlowScope
@Component(modules = AccountModule.class)
public interface AccountComponent {

    @Component.Builder
    interface Builder {
        Builder setModule(AccountModule module);
        AccountComponent build();
    }

    /**
     * Each overload fills only the members declared for that exact fragment type, so the call must
     * match the fragment's own class.
     */
    void inject(AddressEditFragment view);

    void inject(AddAccountFragment view);

    void inject(AddCreditCardFragment view);

    void inject(AccountingDocumentFilterBottomSheet view);

    void inject(AccountingDocumentsFragment view);

    void inject(EditMdpWebViewFragment view);

    void inject(DebitsDetailFragment view);

    void inject(BillingProofFragment view);

    void inject(PaymentProofFragment view);

    void inject(CollectionDetailFragment view);

    void inject(BillsPayFragment view);

    void inject(ChannelPaymentFragment view);

    void inject(AccountThankYouPageFragment view);

    void inject(BillAddressDialogFragment view);

}
