/*
 * Fills in the bundle-specific parts of an option detail row in an expandable list, on top of the
 * row the base adapter builds. For each child it casts the item to BundleOptionItem, then sets the
 * deactivate controls, the tied payment box, the linked offer row, the renewal row and the
 * easy-pay row, showing or hiding each from the item's data. The tied payment method is handed to
 * the shared view model first, and the method label and the card and account values are then read
 * back from it. Taps on the deactivate icon or label reach the listener with the item's option.
 */
package dashboard.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import it.wind.valvoNix.R;

import app.payment.TiedPaymentMethod;
import app.textkeys.TextHelper;
import dashboard.DashboardViewModel;
import app.model7.OfferDetail;
import app.model7.Option;

public class BundleOptionDetailAdapter extends BaseOptionDetailAdapter {

    public final static String TAG = "BundleOptionDetailAdapt";
    /**
     * Receives the item's option when the deactivate icon or label is tapped; both controls make
     * the same call.
     */
    public final OnOptionClickListener listener;

    public BundleOptionDetailAdapter(Context context, DashboardViewModel viewModel, boolean showSeparatorEnding, OnOptionClickListener listener) {
        super(context, viewModel, showSeparatorEnding);
        this.listener = listener;
    }

    /**
     * Shows the easy-pay price, with the given text, together with its label, or hides both when
     * the text is null or empty, so the two never appear apart. For example, a null modality sets
     * both to GONE.
     */
    public final void bindEasyPayModality(String modality, View rootView) {
        TextView easyPayPrice = rootView.findViewById(R.id.dashboard_card_option_easypay_activation_price_payment_value);
        TextView easyPayLabel = rootView.findViewById(R.id.dashboard_card_option_easypay_activation_price_payment_label);

        if (!TextUtils.isEmpty(modality)) {
            easyPayPrice.setText(modality);
            easyPayPrice.setVisibility(View.VISIBLE);
            easyPayLabel.setVisibility(View.VISIBLE);
        } else {
            easyPayPrice.setVisibility(View.GONE);
            easyPayLabel.setVisibility(View.GONE);
        }

    }

    /**
     * With a null method nothing is changed, so the caller hides the box itself. Otherwise the
     * view model stores the method, one label is picked in a fixed order (bank account, card,
     * postal bill, financing, else empty text), the box is shown, and the card and account
     * sub-boxes are filled and shown only for the values the method carries.
     */
    public final void bindTiedPaymentMethod(TiedPaymentMethod windTiedPaymentMethod, View paymentMethodBox) {
        View creditCardBox = paymentMethodBox.findViewById(R.id.payment_method_ccx);
        View bankAccountBox = paymentMethodBox.findViewById(R.id.payment_method_ssd);
        TextView paymentMethodValue = paymentMethodBox.findViewById(R.id.payment_method_value);
        TextView creditCardNumber = creditCardBox.findViewById(R.id.credit_card_number_value);
        TextView creditCardHolder = creditCardBox.findViewById(R.id.credit_card_holder_value);
        TextView creditCardExpiration = creditCardBox.findViewById(R.id.credit_card_expiry_date_value);
        TextView bankAccountNumber = bankAccountBox.findViewById(R.id.bank_account_number_value);
        TextView bankAccountOwner = bankAccountBox.findViewById(R.id.bank_account_owner_value);

        if (windTiedPaymentMethod != null) {
            // Must come before the checks and reads below, which take their answers from the view
            // model rather than from the argument.
            viewModel.setTiedPaymentData(windTiedPaymentMethod);
            String tiedPaymentMethod = "";
            // The first matching kind wins, so a method the view model reports as both bank
            // account and card is labelled as bank account. If none match, the label is set to
            // empty text but the box still shows.
            if (viewModel.hasTiedPaymentReference()) {
                tiedPaymentMethod = context.getString(R.string.tied_offer_bank_account);
            } else if (viewModel.hasTiedPaymentCard()) {
                tiedPaymentMethod = context.getString(R.string.tied_offer_credit_card);
            } else if (viewModel.isPostalBill()) {
                tiedPaymentMethod = context.getString(R.string.tied_offer_postal_bill);
            } else if (viewModel.isFinancing()) {
                tiedPaymentMethod = context.getString(R.string.tied_offer_financing);
            }
            paymentMethodValue.setText(tiedPaymentMethod);
            paymentMethodBox.setVisibility(View.VISIBLE);

            if (viewModel.getTiedPaymentData() != null && viewModel.getTiedPaymentData().getTiedCreditCardValue() != null) {
                // The card number passes through the view model's masking before display; holder
                // and expiry are shown as stored.
                creditCardNumber.setText(viewModel.maskCreditCard(viewModel.getTiedPaymentData().getTiedCreditCardValue().getCardNumber()));
                creditCardHolder.setText(viewModel.getTiedPaymentData().getTiedCreditCardValue().getHolderName());
                creditCardExpiration.setText(viewModel.getTiedPaymentData().getTiedCreditCardValue().getExpiryDate());
            }

            if (viewModel.getTiedPaymentData() != null && viewModel.getTiedPaymentData().getTiedBankAccountValue() != null) {
                // The IBAN is masked the same way; the owner name is shown as stored.
                bankAccountNumber.setText(viewModel.maskIban(viewModel.getTiedPaymentData().getTiedBankAccountValue().getIban()));
                bankAccountOwner.setText(viewModel.getTiedPaymentData().getTiedBankAccountValue().getOwnerName());
            }
            // Each sub-box shows only when the argument carries that kind of value. For example, a
            // card value with no account value shows the card box and hides the account box.
            creditCardBox.setVisibility(windTiedPaymentMethod.getTiedCreditCardValue() != null ? View.VISIBLE : View.GONE);
            bankAccountBox.setVisibility(windTiedPaymentMethod.getTiedBankAccountValue() != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Relies on the base adapter to build or reuse the row, and on getChild returning a
     * BundleOptionItem for every child.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The base adapter returns the row view, inflated or reused; all lookups below search
        // inside it.
        View detailContainerView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        // The cast assumes every child of this adapter is a BundleOptionItem; any other type
        // throws ClassCastException.
        final BundleOptionItem bundle = (BundleOptionItem) getChild(groupPosition, childPosition);

        TextView dashboardCardOptionActivationValue = detailContainerView.findViewById(R.id.dashboard_card_option_activation_date_value);
        TextView dashboardGigabankLinkedLabel = detailContainerView.findViewById(R.id.dashboard_gigabank_offer_linked_label);
        TextView dashboardGigabankLinkedValue = detailContainerView.findViewById(R.id.dashboard_gigabank_offer_linked_value);
        Group dashboardCardOptionActivationGroup = detailContainerView.findViewById(R.id.dashboard_card_option_activation_date_group);

        //payment method
        View paymentMethodBox = detailContainerView.findViewById(R.id.dashboard_card_option_payment_method_layout);

        //tariff plan
        View tariffPlanBox = detailContainerView.findViewById(R.id.dashboard_card_option_tariff_plan_layout);

        //deactivation
        ImageView deactivationIcon = detailContainerView.findViewById(R.id.expandable_detail_options_deactivate_action_icon);
        TextView deactivationLabel = detailContainerView.findViewById(R.id.dashboard_item_options_deactivate_label);
        // The deactivation icon and label are shown and wired only when the option's token list
        // contains "TRY". Otherwise both are hidden.
        if (bundle.getOption().getTokenList().contains("TRY")) {
            deactivationIcon.setVisibility(View.VISIBLE);
            deactivationLabel.setVisibility(View.VISIBLE);
            // Click handlers are set again on each bind, so a reused row reports the option of the
            // item it now shows.
            deactivationIcon.setOnClickListener(view -> onDeactivateIconClick(bundle, view));
            deactivationLabel.setOnClickListener(view -> onDeactivateLabelClick(bundle, view));
        } else {
            deactivationIcon.setVisibility(View.GONE);
            deactivationLabel.setVisibility(View.GONE);
        }

        // A null method hides the payment box.
        if (bundle.getTiedPaymentMethod() != null) {
            bindTiedPaymentMethod(bundle.getTiedPaymentMethod(), paymentMethodBox);
        } else {
            bindTiedPaymentMethod(null, paymentMethodBox);
            paymentMethodBox.setVisibility(View.GONE);
        }

        // The gigabank row shows only with a non-empty description. Without offer detail, it
        // is hidden.
        if (bundle.getOfferDetail() != null) {
            OfferDetail offerDetail = bundle.getOfferDetail();

             if (offerDetail.getGigaBank() != null && !TextUtils.isEmpty(offerDetail.getGigaBank().getDescription())) {
                 dashboardGigabankLinkedLabel.setVisibility(View.VISIBLE);
                 dashboardGigabankLinkedValue.setVisibility(View.VISIBLE);
                 dashboardGigabankLinkedValue.setText(offerDetail.getGigaBank().getDescription());
             } else {
                 dashboardGigabankLinkedLabel.setVisibility(View.GONE);
                 dashboardGigabankLinkedValue.setVisibility(View.GONE);
            }
        } else {
            dashboardGigabankLinkedLabel.setVisibility(View.GONE);
            dashboardGigabankLinkedValue.setVisibility(View.GONE);
        }

        // Format string for the renewal text. It is used only to test that the formatted HTML is
        // non-empty, not for what is displayed.
        String dashboardOptionRenewableFormatter = context.getResources().getString(R.string.dashboard_option_renewable_formatter);

        if (!(bundle.getOption() == null)) {
          // The row shows only when the renewal text is non-empty and its formatted HTML is
          // non-empty too; the value view then gets the raw renewal text, not the formatted one.
          if (!TextUtils.isEmpty(bundle.getOption().getRenewable())
                  && !TextUtils.isEmpty(TextUtils.isEmpty(bundle.getOption().getRenewable()) ? null : TextHelper.fromHtml(String.format(dashboardOptionRenewableFormatter, bundle.getOption().getRenewable())))) {
              dashboardCardOptionActivationGroup.setVisibility(View.VISIBLE);
              dashboardCardOptionActivationValue.setText(bundle.getOption().getRenewable());
          } else {
              dashboardCardOptionActivationGroup.setVisibility(View.GONE);
          }
        }
        // The view model turns the option into easy-pay text; null or empty text hides the whole
        // easy-pay row.
        bindEasyPayModality(viewModel.buildEasyPayText(context, bundle.getOption()), detailContainerView);

        return detailContainerView;
    }

    /**
     * The view argument is unused; the handler only forwards the item's current option.
     */
    private void onDeactivateIconClick(BundleOptionItem bundle, View view) {
        listener.onOptionClick(bundle.getOption());
    }

    /**
     * Same forwarding as the icon handler, so tapping either control has one effect.
     */
    private void onDeactivateLabelClick(BundleOptionItem bundle, View view) {
        listener.onOptionClick(bundle.getOption());
    }

    /**
     * Callback for the deactivate controls; the option passed is declared non-null.
     */
    public interface OnOptionClickListener {
        void onOptionClick(@NonNull Option option);
    }
}
