/*
 * Shows option wrappers as an expandable list, one detail panel per child. A panel can hold a
 * trial-deactivation action, the tied payment method, short and long descriptions, a linked
 * gigabank code, an activation date, a tariff-plan list and an easy-pay modality. getChildView
 * picks the payment source with showTiedMDP and the wrapper's Wind method, then hands it to
 * fillUIWithTiedData. That method first stores the method in the shared DashboardViewModel and
 * then reads labels and flags back from it, so the view model reflects the last child bound.
 * Groups and children come from a title list and a title-keyed map that swap replaces together.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model7.PaymentMethod;
import app.model7.OfferDetail;
import app.model7.Option;
import app.model2.LineStack;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.DashboardViewModel;
import it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter.LineInfoTariffPlanAdapter;
import it.wind.valvoNix.helpers.data.StringsHelper;
import app.payment.TiedPaymentMethod;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OptionDetailAdapter extends BaseExpandableListAdapter {

    private final static String TAG = "OptionDetailAdapter";
    private Context mContext;
    private DashboardViewModel mViewModel;
    private List<String> mExpandableListTitle;
    /**
     * Children per group title. getChild reads element 0's option name, so each list must be
     * non-empty with a non-null option first.
     */
    private HashMap<String, List<CardOptionWrapper>> mOptionWrapperHashMap;
    private LineStack mStackType;
    /**
     * Decides whether a collapsed group's bottom line and every child's bottom line are visible.
     */
    private boolean mShowEndingSeparator;

    /**
     * Called from both the deactivation icon and the deactivation label of options whose token
     * contains "TRY".
     */
    public interface OptionDetailClickListener{
        void onDeactivateTryClick(@NonNull Option option);
    }
    private OptionDetailClickListener mClickListener;

    /**
     * Starts empty. swap supplies the groups and children.
     */
    public OptionDetailAdapter(Context context, DashboardViewModel viewModel, LineStack stackType, boolean showEndingSeparator, OptionDetailClickListener clickListener) {
        this.mContext = context;
        this.mViewModel = viewModel;
        this.mStackType = stackType;
        mExpandableListTitle = new ArrayList<>();
        mOptionWrapperHashMap = new HashMap<>();
        mShowEndingSeparator = showEndingSeparator;
        mClickListener = clickListener;
        notifyDataSetChanged();
    }

    /**
     * Writes either payment source into the shared body view. When both arguments are null nothing
     * is touched, so the caller must hide the layout itself. When both are non-null, the Tre
     * values are written first and the Wind branch then overwrites the label and visibilities.
     */
    private void fillUIWithTiedData(PaymentMethod treTiedPaymentMethod, TiedPaymentMethod windTiedPaymentMethod, View bodyView){
        View ccxDataLayout = bodyView.findViewById(R.id.payment_method_ccx);
        View ssdDataLayout = bodyView.findViewById(R.id.payment_method_ssd);
        TextView paymentMethodValue = bodyView.findViewById(R.id.payment_method_value);
        TextView creditCardNumberValue = ccxDataLayout.findViewById(R.id.credit_card_number_value);
        TextView creditCardOwnerValue = ccxDataLayout.findViewById(R.id.credit_card_holder_value);
        TextView creditCardExpirationDateValue = ccxDataLayout.findViewById(R.id.credit_card_expiry_date_value);
        TextView bankAccountNumberValue = ssdDataLayout.findViewById(R.id.bank_account_number_value);
        TextView bankAccountOwnerValue = ssdDataLayout.findViewById(R.id.bank_account_owner_value);

        // prima compilare i dati di tre
        // poi se esistono i dati di wind compilare quelli
        // evidenziare il metodo di pagamento attualmente legato all'offerta

        if(treTiedPaymentMethod != null){

            mViewModel.setTreTiedPaymentMethod(treTiedPaymentMethod);

            // Label priority is bank account, then credit card, else the raw getType() text of the Tre
            // method.
            paymentMethodValue.setText(mViewModel.isABankAccountTreCustomer() ? mContext.getString(R.string.tied_offer_bank_account) : mViewModel.isACreditCardTreCustomer() ? mContext.getString(R.string.tied_offer_credit_card) : treTiedPaymentMethod.getType());
            bodyView.setVisibility(View.VISIBLE);

            // The card texts are filled even for a bank-account customer, but the visibility
            // settings below decide which sub-layout is seen.
            creditCardNumberValue.setText(mViewModel.getTreTiedPaymentMethod().getCreditCard());
            creditCardOwnerValue.setText(mViewModel.getTreTiedPaymentMethod().getCreditCardOwner());
            creditCardExpirationDateValue.setText(mViewModel.getTreTiedPaymentMethod().getFormattedExpiryDate());
            // The Tre IBAN goes through getPaddedIban, while the Tre card number is shown as
            // returned by getCreditCard().
            bankAccountNumberValue.setText(mViewModel.getPaddedIban(treTiedPaymentMethod.getIban()));
            bankAccountOwnerValue.setText(mViewModel.getTreTiedPaymentMethod().getOwner());

            // When the Tre method is neither card nor bank account, both sub-layouts are hidden
            // and only the label stays visible.
            ccxDataLayout.setVisibility(mViewModel.isACreditCardTreCustomer() ? View.VISIBLE : View.GONE);
            ssdDataLayout.setVisibility(mViewModel.isABankAccountTreCustomer() ? View.VISIBLE : View.GONE);
        }

        if (windTiedPaymentMethod != null){

            // This must precede the label chain below, whose is* checks read the Wind method
            // stored here.
            mViewModel.setTiedWindPaymentMethod(windTiedPaymentMethod);

            // Checks run in this order: bank account, credit card, postal bill, financing. If none
            // matches, the label is empty.
            paymentMethodValue.setText(mViewModel.isABankAccount()
                    ? mContext.getString(R.string.tied_offer_bank_account)
                    : mViewModel.isACreditCard()
                    ? mContext.getString(R.string.tied_offer_credit_card)
                    : mViewModel.isPostalBill()
                    ? mContext.getString(R.string.tied_offer_postal_bill)
                    : mViewModel.isFinancing()
                    ? mContext.getString(R.string.tied_offer_financing)
                    : "");

            bodyView.setVisibility(View.VISIBLE);

            // The card number is padded by the view model. The holder name and expiration date are
            // shown as returned.
            if(mViewModel.getTiedWindPaymentMethodData() != null && mViewModel.getTiedWindPaymentMethodData().getTiedCreditCard() != null){
                creditCardNumberValue.setText(mViewModel.getPaddedCreditCard(mViewModel.getTiedWindPaymentMethodData().getTiedCreditCard().getTruncatedPan()));
                creditCardOwnerValue.setText(mViewModel.getTiedWindPaymentMethodData().getTiedCreditCard().getHolderFullName());
                creditCardExpirationDateValue.setText(mViewModel.getTiedWindPaymentMethodData().getTiedCreditCard().getExpirationDate());
            }

            if(mViewModel.getTiedWindPaymentMethodData() != null && mViewModel.getTiedWindPaymentMethodData().getTiedBankAccount() != null){
                bankAccountNumberValue.setText(mViewModel.getTiedWindPaymentMethodData().getTiedBankAccount().getTruncatedIBAN());
                bankAccountOwnerValue.setText(mViewModel.getTiedWindPaymentMethodData().getTiedBankAccount().getHolderFullName());
            }

            // Visibility here follows windTiedPaymentMethod.getTiedCreditCard() and getTiedBankAccount(), not the view model data
            // used for the texts above.
            ccxDataLayout.setVisibility(windTiedPaymentMethod.getTiedCreditCard() != null ? View.VISIBLE : View.GONE);
            ssdDataLayout.setVisibility(windTiedPaymentMethod.getTiedBankAccount() != null ? View.VISIBLE : View.GONE);

        }


    }

    /**
     * getOption() must be non-null. A new LineInfoTariffPlanAdapter and layout manager are
     * attached on every bind, replacing any from the recycled view.
     */
    private void fillUIWithTreTariffPlan(CardOptionWrapper optionWrapper, View trafficPlanPortalView){
        List<app.model2.OfferDetail> trrTrafficPlanPortal = optionWrapper.getOption().getOfferDetails();
        RecyclerView trrTrafficPlanPortalRecycler = trafficPlanPortalView.findViewById(R.id.traffic_plan_details);
        LineInfoTariffPlanAdapter adapter = new LineInfoTariffPlanAdapter(mContext);
        TextView tariffPlanTitle = trafficPlanPortalView.findViewById(R.id.tariff_plan_title_value);
        adapter.setItems(trrTrafficPlanPortal);
        trrTrafficPlanPortalRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        trrTrafficPlanPortalRecycler.setAdapter(adapter);

        // Empty title when there is no offer detail or getName() is empty.
        tariffPlanTitle.setText(optionWrapper.getOfferDetail() != null && !TextUtils.isEmpty(optionWrapper.getOfferDetail().getName()) ? optionWrapper.getOfferDetail().getName() : "");

        // The view model decides visibility, so the list and title are filled even when the
        // section ends up hidden.
        trafficPlanPortalView.setVisibility(mViewModel.hasTariffPlanInfo(optionWrapper) ? View.VISIBLE : View.GONE);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either hides both the label and the value.
     */
    private void fillUIWithEasyPayActivationPricePaymentModality(String easyPayActivationPricePaymentModality, View bodyView){
        TextView easyPayActivationPricePaymentModalityLabel = bodyView.findViewById(R.id.dashboard_card_option_easypay_activation_price_payment_label);
        TextView easyPayActivationPricePaymentModalityValue = bodyView.findViewById(R.id.dashboard_card_option_easypay_activation_price_payment_value);
        if(!TextUtils.isEmpty(easyPayActivationPricePaymentModality)){
            easyPayActivationPricePaymentModalityValue.setText(easyPayActivationPricePaymentModality);
            easyPayActivationPricePaymentModalityValue.setVisibility(View.VISIBLE);
            easyPayActivationPricePaymentModalityLabel.setVisibility(View.VISIBLE);
        } else {
            easyPayActivationPricePaymentModalityValue.setVisibility(View.GONE);
            easyPayActivationPricePaymentModalityLabel.setVisibility(View.GONE);
        }
    }

    /**
     * True only for MDP or BILL options, case ignored, whose offer detail has a getTrePaymentMethod() with a
     * non-empty getCreditCard() or getIban(). getChargeMode() must not be null. A true result guarantees offerDetail and getTrePaymentMethod()
     * are non-null.
     */
    private boolean showTiedMDP(OfferDetail offerDetail, Option option){
        boolean b = option.getChargeMode().equalsIgnoreCase("MDP") || option.getChargeMode().equalsIgnoreCase("BILL");
        if(b){
            if(offerDetail != null && offerDetail.getTrePaymentMethod() != null){
                return !TextUtils.isEmpty(offerDetail.getTrePaymentMethod().getCreditCard()) || !TextUtils.isEmpty(offerDetail.getTrePaymentMethod().getIban());
            }
            return false;
        }
        return false;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Fails on an empty group list or a null first option, because element 0's option name is
        // read before the requested child is returned.
        String logMessage = "getChild: " + mOptionWrapperHashMap.get(mExpandableListTitle.get(listPosition)).get(0).getOption().getName();
        return mOptionWrapperHashMap.get(mExpandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The child id is only the index inside its group. Ids are declared unstable.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        CardOptionWrapper wrapper = (CardOptionWrapper) getChild(listPosition, expandedListPosition);

        // getOption() must be non-null here and for the token check below.
        String logMessage = "getChildView: " + wrapper.getOption().getName();
        // Recycled views keep their earlier visibilities and texts. Each section below either sets
        // or resets its own state.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.dashboard_card_option_detail_expandable_child, parent, false);
        }

        TextView optionShortDescription = convertView.findViewById(R.id.dashboard_card_option_short_description);
        TextView optionLongDescription = convertView.findViewById(R.id.dashboard_card_option_long_description);
        TextView activationDate = convertView.findViewById(R.id.dashboard_card_option_activation_date_value);
        TextView gigabankOfferLinkedLabel = convertView.findViewById(R.id.dashboard_gigabank_offer_linked_label);
        TextView gigabankOfferLinkedValue = convertView.findViewById(R.id.dashboard_gigabank_offer_linked_value);
        Group activationDateGroup = convertView.findViewById(R.id.dashboard_card_option_activation_date_group);
        View paymentMethodLayout = convertView.findViewById(R.id.dashboard_card_option_payment_method_layout);
        View tariffPlanLayout = convertView.findViewById(R.id.dashboard_card_option_tariff_plan_layout);
        View bottomLineView = convertView.findViewById(R.id.child_bottom_line);
        ImageView optionDeactivationIcon = convertView.findViewById(R.id.expandable_detail_options_deactivate_action_icon);
        TextView optionDeactivationLabel = convertView.findViewById(R.id.dashboard_item_options_deactivate_label);
        // Any getTokenValue() containing "TRY" as a substring qualifies. Icon and label both call
        // onDeactivateTryClick with the same option.
        if (wrapper.getOption().getTokenValue().contains("TRY")){
            optionDeactivationIcon.setVisibility(View.VISIBLE);
            optionDeactivationLabel.setVisibility(View.VISIBLE);
            // The listeners are replaced on every bind, so a recycled view always targets the
            // current wrapper's option.
            optionDeactivationIcon.setOnClickListener(v -> {
                mClickListener.onDeactivateTryClick(wrapper.getOption());
            });
            optionDeactivationLabel.setOnClickListener(v -> {
                mClickListener.onDeactivateTryClick(wrapper.getOption());
            });
        } else {
            optionDeactivationIcon.setVisibility(View.GONE);
            optionDeactivationLabel.setVisibility(View.GONE);
        }

        // se l'opzione è MDP o BILL e l'offerta ha dati di pagamento Tre, usiamo il metodo di pagamento Tre
        if(showTiedMDP(wrapper.getOfferDetail(), wrapper.getOption())){
            // getOfferDetail() and getTrePaymentMethod() are non-null here because showTiedMDP returned true.
            fillUIWithTiedData(wrapper.getOfferDetail().getTrePaymentMethod(), null, paymentMethodLayout);
        } else {
            // Falls back to the Wind source only when the Tre source was not chosen.
            if (wrapper.getWindTiedPaymentMethod() != null){
                fillUIWithTiedData(null, wrapper.getWindTiedPaymentMethod(), paymentMethodLayout);                // backend di wind
            } else {
                // Both-null leaves the recycled layout's texts as they were, and the next line
                // hides the whole layout. The other branches make it visible again through
                // fillUIWithTiedData.
                fillUIWithTiedData(null, null, paymentMethodLayout);
                paymentMethodLayout.setVisibility(View.GONE);
            }

        }

        // Hides the description and gigabank rows first, so a recycled view shows them only when
        // this child sets them again.
        optionShortDescription.setVisibility(View.GONE);
        optionLongDescription.setVisibility(View.GONE);
        gigabankOfferLinkedLabel.setVisibility(View.GONE);
        gigabankOfferLinkedValue.setVisibility(View.GONE);
        if(wrapper.getOfferDetail() != null){
            // When the view model reports tariff-plan info, the descriptions and gigabank rows
            // stay hidden and the tariff-plan section shows instead.
            if(!mViewModel.hasTariffPlanInfo(wrapper) ) {
                OfferDetail offerDetail = wrapper.getOfferDetail();
                if (!TextUtils.isEmpty(offerDetail.getShortText())) {
                    // StringsHelper.parse receives the text with the plain bold tags and the
                    // black-colored bold tags before Html.fromHtml renders it. LinkMovementMethod
                    // makes any links in the result clickable.
                    optionShortDescription.setText(Html.fromHtml(StringsHelper.parse(wrapper.getOfferDetail().getShortText(), "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
                    optionShortDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    optionShortDescription.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(offerDetail.getLongText()) && !mViewModel.hasTariffPlanInfo(wrapper)) {
                    optionLongDescription.setText(Html.fromHtml(StringsHelper.parse(wrapper.getOfferDetail().getLongText(), "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
                    optionLongDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    optionLongDescription.setVisibility(View.VISIBLE);
                }

                // The linked-offer row is hidden when getGigabank() is null or its getGigabankCode() text is empty.
                if (offerDetail.getGigabank() != null && !TextUtils.isEmpty(offerDetail.getGigabank().getGigabankCode())) {
                    gigabankOfferLinkedLabel.setVisibility(View.VISIBLE);
                    gigabankOfferLinkedValue.setVisibility(View.VISIBLE);
                    gigabankOfferLinkedValue.setText(offerDetail.getGigabank().getGigabankCode());
                } else {
                    gigabankOfferLinkedLabel.setVisibility(View.GONE);
                    gigabankOfferLinkedValue.setVisibility(View.GONE);
                }
            }
        }

        // The formatter's single placeholder receives the raw activation date.
        String renewableMessageFormatter = mContext.getResources().getString(R.string.dashboard_option_renewable_formatter);

        // When a date exists but the formatted message is empty, the group keeps whatever
        // visibility the recycled view had.
        if(wrapper.getOption() != null && !TextUtils.isEmpty(wrapper.getOption().getActivationDate())){
            // The formatted message is only tested for emptiness; the date field shows the raw getActivationDate()
            // value.
            CharSequence renewableMessage = !TextUtils.isEmpty(wrapper.getOption().getActivationDate()) ? StringsHelper.fromHtml(String.format(renewableMessageFormatter, wrapper.getOption().getActivationDate())) : null;
            if(!TextUtils.isEmpty(renewableMessage)){
                activationDateGroup.setVisibility(View.VISIBLE);
                activationDate.setText(wrapper.getOption().getActivationDate());
            }
        } else {
            activationDateGroup.setVisibility(View.GONE);
        }

        // The same view-model check chooses between this section and the descriptions above.
        if(mViewModel.hasTariffPlanInfo(wrapper)){
            fillUIWithTreTariffPlan(wrapper, tariffPlanLayout);
        } else {
            tariffPlanLayout.setVisibility(View.GONE);
        }

        // The view model derives the modality text from the option. A null or empty result hides
        // both rows.
        fillUIWithEasyPayActivationPricePaymentModality(mViewModel.getEasyPayActivationPricePaymentModality(mContext, wrapper.getOption()), convertView);

        // Every child's bottom line follows mShowEndingSeparator, including the last child in a
        // group.
        bottomLineView.setVisibility(mShowEndingSeparator ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        String logMessage = "getChildrenCount: " +  mOptionWrapperHashMap.get(mExpandableListTitle.get(listPosition)).size();
        // The title at this position must map to a non-null list in mOptionWrapperHashMap.
        return mOptionWrapperHashMap.get(mExpandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        String logMessage = "getGroup: " + "groupPosition: " + listPosition + " group: " + mExpandableListTitle.get(listPosition);
        // Returns the title string, which getGroupView casts back to String.
        return mExpandableListTitle.get(listPosition);
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public int getGroupCount() {
        String logMessage = "getGroupCount: " + mExpandableListTitle.size();
        return mExpandableListTitle.size();
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String logMessage = "getGroupView: " + "groupPosition: " + listPosition + " isExpanded: " + isExpanded;
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.dashboard_card_option_detail_expandable_group, parent, false);
        }
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        ImageView groupIndicatorImageView = convertView.findViewById(R.id.groupIndicator);
        View groupBottomLine = convertView.findViewById(R.id.group_bottom_line);
        // Expanded groups point the arrow up and hide the separator. Collapsed groups point it
        // down and show the separator only when mShowEndingSeparator is set.
        if(isExpanded){
            groupIndicatorImageView.setImageResource(R.drawable.group_indicator_arrow_up);
            groupBottomLine.setVisibility(View.INVISIBLE);
        }else{
            groupIndicatorImageView.setImageResource(R.drawable.group_indicator_arrow_down);
            groupBottomLine.setVisibility(mShowEndingSeparator ? View.VISIBLE : View.INVISIBLE);
        }
        // The single-argument setTextSize is in scaled pixels.
        listTitleTextView.setTextSize(15);
        listTitleTextView.setText(listTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    /**
     * Stores the passed references and refreshes. Each title in the list must be a key of the map.
     */
    public void swap(List<String> expandableListTitle, HashMap<String, List<CardOptionWrapper>> hashMap){
        mExpandableListTitle = expandableListTitle;
        mOptionWrapperHashMap = hashMap;
        notifyDataSetChanged();
    }

}
