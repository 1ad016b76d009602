/*
 * Shows the available payment methods as selectable cards in a RecyclerView, with one card per
 * PaymentMethodCardModel. The view type comes only from the position: position 0 is a credit card,
 * 1 is PayPal and every later position is a billing account. onCreateViewHolder turns that type
 * into a holder subclass, and that holder's onBind casts the model, fills the labels, image, info
 * line and "choose another" link, then sets up the radio button. The adapter owns lastCheckedPos,
 * which all holders read; a radio click reports the selection, stores the new position and rebinds
 * every row so only one card stays checked. The listener must be set before the first card binds,
 * because the default selection of position 0 calls it during bind.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup.elnovia.view.model.BillingAccountCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.model.CreditCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaymentMethodCardModel;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaypalCardModel;
import it.wind.valvoNix.helpers.extensions.Utils;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodsAdapter.ItemViewHolder> {
    /**
     * Callbacks to the screen. The two choose-another methods fire from the link on credit card
     * and billing account rows, and the select methods receive the adapter position of the card
     * the user picked.
     */
    public interface PaymentMethodCardListener {
        void onChooseAnotherSavedCreditCard();
        void onChooseAnotherSavedBillingAccount();
        void onSelectCreditCard(int pos);
        void onSelectBillingAccountCard(int pos);
        void onSelectPaypalCard(int pos);
    }

    private static final String TAG = "PaymentMethodsAdapter";

    /**
     * These values match the literal cases 1, 2 and 3 that onCreateViewHolder switches on.
     */
    private static final int CREDIT_CARD_VIEW_TYPE = 1;
    private static final int PAYPAL_VIEW_TYPE = 2;
    private static final int BILLING_ACCOUNT_VIEW_TYPE = 3;

    /**
     * Radio and link click handlers check this for null, but onCardSelected calls it directly,
     * including during the default selection of row 0.
     */
    private PaymentMethodCardListener mListener;

    /**
     * Null until the first non-empty addMultipleItems call; getItemCount reports 0 while it is
     * null.
     */
    private List<PaymentMethodCardModel<?>> mItems;

    private final Context mContext;
    private final TimeProvider mTimeProvider;
    /**
     * Adapter position of the checked card. It starts at 0, so the first card is checked before
     * any click, and every inner holder reads and writes this one field.
     */
    private int lastCheckedPos = 0;

    public PaymentMethodsAdapter(Context c, TimeProvider timeProvider) {
        mContext = c;
        mTimeProvider = timeProvider;
    }

    /**
     * Appends to the existing items rather than replacing them. A null or empty argument leaves
     * the list untouched and triggers no refresh, and the backing list is created on first use.
     */
    public void addMultipleItems(List<PaymentMethodCardModel<?>> creditCardModels) {
        if (creditCardModels != null && !creditCardModels.isEmpty()) {
            if (mItems == null) {
                mItems = new ArrayList<>();
            }
            mItems.addAll(creditCardModels);
            notifyDataSetChanged();
        }
    }

    /**
     * lastCheckedPos keeps its value here, so after the list is refilled the same position is
     * selected again.
     */
    public void clear() {
        if (mItems != null) {
            mItems.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Expects a position inside the current list; before any items are added mItems is null.
     */
    public PaymentMethodCardModel<?> getItemAtPosition(int pos) {
        return mItems.get(pos);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        String logMsg = "getItemViewType: position = " + position + ", size = " + mItems.size();

        // Cards come in a fixed order: credit card, PayPal, then billing account
        switch (position) {
            // The model's own class is never consulted. A list of four models yields types 1, 2,
            // 3, 3, so models must be supplied in this order or the cast in the holder's onBind
            // throws ClassCastException.
            case 0:
                return CREDIT_CARD_VIEW_TYPE;
            case 1:
                return PAYPAL_VIEW_TYPE;
            default:
                return BILLING_ACCOUNT_VIEW_TYPE;
        }
    }

    public void setPaymentMethodCardClickListener(@NonNull PaymentMethodCardListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        final PaymentMethodCardModel<?> cardPaymentMethodModel = mItems.get(position);
        String logMsg = "onBindViewHolder: cardPaymentMethodModel = " + cardPaymentMethodModel;
        holder.onBind(cardPaymentMethodModel);
    }

    @NonNull
    @Override
    public PaymentMethodsAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type inflates the same card layout; the holder subclass decides which of its views
        // are filled or hidden.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.auto_top_up_payment_methods_item, parent, false);
        switch (viewType) {
            case 1:
                return new CreditCardViewHolder(itemView);
            case 2:
                return new PaypalViewHolder(itemView);
            case 3:
                return new BillingAccountViewHolder(itemView);
        }
        // Any type outside 1 to 3 falls back to a credit card holder.
        return new CreditCardViewHolder(itemView);
    }

    /**
     * Inner (non-static) holder, so it reads the adapter's mContext, mListener and lastCheckedPos.
     * Subclasses supply onBind and onCardSelected and may override the init helpers to change what
     * a card shows.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        CardView mItem;
        View mItemContent;
        TextView mPaymentMethodTypeTextView;
        TextView mPaymentMethodMainLabelTextView;
        TextView mPaymentMethodInfo;
        ImageView mPaymentMethodAlert;
        ImageView mPaymentMethodImageView;
        View mSeparator;
        TextView mChooseAnotherPaymentMethodTextView;
        RadioButton mRadioButton;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.payment_method_item);
            mItemContent = itemView.findViewById(R.id.payment_method_item_content);
            mPaymentMethodTypeTextView = itemView.findViewById(R.id.payment_method_type);
            mPaymentMethodMainLabelTextView = itemView.findViewById(R.id.payment_method_main_label);
            mPaymentMethodInfo = itemView.findViewById(R.id.saved_payment_method_info);
            mPaymentMethodAlert = itemView.findViewById(R.id.payment_method_alert_image_view);
            mPaymentMethodImageView = itemView.findViewById(R.id.payment_method_image_view);
            mSeparator = itemView.findViewById(R.id.item_separator);
            mChooseAnotherPaymentMethodTextView = itemView.findViewById(R.id.choose_other_payment_method);
            mRadioButton = itemView.findViewById(R.id.radio_button);
        }

        protected void hideChooseAnotherPaymentMethodTextView() {
            mChooseAnotherPaymentMethodTextView.setVisibility(View.GONE);
            mSeparator.setVisibility(View.GONE);
        }

        abstract void onBind(PaymentMethodCardModel<?> cardItemModel);

        /**
         * Shows the link and its separator only when a method is saved. No click handler is set
         * here; the credit card and billing account holders add one in their overrides.
         */
        protected void initChooseAnotherPaymentMethodTextView(String chooseOtherPaymentMethodLabel, boolean isAnyMethodSaved) {
            mChooseAnotherPaymentMethodTextView.setText(chooseOtherPaymentMethodLabel);
            mChooseAnotherPaymentMethodTextView.setVisibility(isAnyMethodSaved ? View.VISIBLE : View.GONE);
            mSeparator.setVisibility(isAnyMethodSaved ? View.VISIBLE : View.GONE);
        }

        protected void initPaymentMethodImageView(int imageResId) {
            mPaymentMethodImageView.setImageResource(imageResId);
        }

        /**
         * Base behaviour: the info line is visible only when a method is saved and the alert icon
         * is always hidden. Subclasses that show info text set it after calling this.
         */
        protected void initPaymentMethodInfo(PaymentMethodCardModel<?> cardItemModel, boolean isAnyMethodSaved) {
            mPaymentMethodInfo.setVisibility(isAnyMethodSaved ? View.VISIBLE : View.GONE);
            mPaymentMethodAlert.setVisibility(View.GONE);
        }

        protected void initPaymentMethodMainLabel(String paymentMethodMainLabel) {
            mPaymentMethodMainLabelTextView.setText(paymentMethodMainLabel);
        }

        protected void initPaymentMethodType(String paymentMethodLabel) {
            mPaymentMethodTypeTextView.setText(paymentMethodLabel);
        }

        protected void initRadioButton() {
            String logMsg = "initRadioButton: adapterPosition = "
                    + getAdapterPosition() + ", lastCheckedPos = "
                    + lastCheckedPos;

            // The first card is selected by default
            if (getAdapterPosition() == lastCheckedPos && lastCheckedPos == 0) {
                onCardSelected();
            }

            // The checked card gets the selected background and elevation 64; every other card
            // gets the plain background and elevation 24, so recycled views never keep a stale
            // look.
            if (getAdapterPosition() == lastCheckedPos) {
                mRadioButton.setChecked(true);
                mItemContent.setBackground(mContext.getResources().getDrawable(R.drawable.payment_method_selected));
                mItem.setCardElevation(64);
            } else {
                mRadioButton.setChecked(false);
                mItemContent.setBackground(mContext.getResources().getDrawable(R.drawable.payment_method_not_selected));
                mItem.setCardElevation(24);
            }

            // Order matters: notify the listener with this row's position, store that position,
            // then rebind everything so the previous card unchecks. For example, tapping PayPal at
            // position 1 calls onSelectPaypalCard(1) and sets lastCheckedPos to 1; on rebind row 1
            // is checked and row 0 is unchecked and no longer calls the listener. With no listener
            // set, the tap changes nothing in the adapter.
            mRadioButton.setOnClickListener(listener -> {
                if (mListener != null) {
                    onCardSelected();
                    lastCheckedPos = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }

        abstract void onCardSelected();
    }

    class CreditCardViewHolder extends ItemViewHolder {
        CreditCardViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void initChooseAnotherPaymentMethodTextView(String chooseOtherPaymentMethodLabel, boolean isAnyMethodSaved) {
            super.initChooseAnotherPaymentMethodTextView(chooseOtherPaymentMethodLabel, isAnyMethodSaved);
            // The handler is attached even when the link is hidden; the link opens the saved
            // credit card chooser.
            mChooseAnotherPaymentMethodTextView.setOnClickListener(listener -> {
                if (mListener != null) {
                    mListener.onChooseAnotherSavedCreditCard();
                }
            });
        }

        @Override
        protected void initPaymentMethodInfo(PaymentMethodCardModel<?> cardItemModel, boolean isAnyMethodSaved) {
            super.initPaymentMethodInfo(cardItemModel, isAnyMethodSaved);
            if (isAnyMethodSaved) {
                // The favourite method is cast to CreditCard and read only when a method is saved.
                CreditCard creditCard = (CreditCard) cardItemModel.getFavoritePaymentMethod();
                mPaymentMethodInfo.setText(Utils.getCreditCardExpiryDate(creditCard, mContext, mTimeProvider));
                // Alert visibility follows isExpired3 evaluated with the injected time provider. The super
                // call has already hidden it for the unsaved case.
                mPaymentMethodAlert.setVisibility(creditCard.isExpired3(mTimeProvider) ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        void onBind(PaymentMethodCardModel<?> cardItemModel) {
            // Throws ClassCastException if the model at position 0 isn't a CreditCardModel.
            CreditCardModel creditCardModel = (CreditCardModel) cardItemModel;
            initPaymentMethodType(creditCardModel.getPaymentMethodTypeLabel(mContext));
            initPaymentMethodMainLabel(creditCardModel.getPaymentMethodMainTitleLabel(mContext));
            initPaymentMethodImageView(Utils.getCreditCardPreviewDrawableId(creditCardModel.getFavoritePaymentMethod()));
            initChooseAnotherPaymentMethodTextView(creditCardModel.getChooseAnotherPaymentMethodLabel(mContext), creditCardModel.hasPaymentMethodSaved());
            // The saved flag passed here decides both the expiry text and whether the alert can
            // appear.
            initPaymentMethodInfo(cardItemModel, creditCardModel.hasPaymentMethodSaved());
            initRadioButton();
        }

        @Override
        void onCardSelected() {
            mListener.onSelectCreditCard(getAdapterPosition());
        }
    }

    class PaypalViewHolder extends ItemViewHolder {
        PaypalViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void initChooseAnotherPaymentMethodTextView(String chooseOtherPaymentMethodLabel, boolean isAnyMethodSaved) {
            // PayPal cards never show the link or separator, whatever label or saved state is
            // passed.
            mChooseAnotherPaymentMethodTextView.setVisibility(View.GONE);
            mSeparator.setVisibility(View.GONE);
        }

        @Override
        protected void initPaymentMethodInfo(PaymentMethodCardModel<?> cardItemModel, boolean isAnyMethodSaved) {
            // PayPal cards never show an info line.
            mPaymentMethodInfo.setVisibility(View.GONE);
        }

        @Override
        void onBind(PaymentMethodCardModel<?> cardItemModel) {
            // Throws ClassCastException if the model at position 1 isn't a PaypalCardModel.
            PaypalCardModel paypalCardModel = (PaypalCardModel) cardItemModel;
            initPaymentMethodMainLabel(paypalCardModel.getPaymentMethodMainTitleLabel(mContext));
            initPaymentMethodType(paypalCardModel.getPaymentMethodTypeLabel(mContext));
            // The PayPal image depends only on whether a PayPal method is saved.
            initPaymentMethodImageView(Utils.getPayPalPreviewDrawableId(paypalCardModel.hasPaymentMethodSaved()));
            hideChooseAnotherPaymentMethodTextView();
            initRadioButton();
            // The info line is hidden directly here, after the radio setup, instead of through
            // initPaymentMethodInfo.
            mPaymentMethodInfo.setVisibility(View.GONE);
        }

        @Override
        void onCardSelected() {
            mListener.onSelectPaypalCard(getAdapterPosition());
        }
    }

    class BillingAccountViewHolder extends ItemViewHolder {
        BillingAccountViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void initChooseAnotherPaymentMethodTextView(String chooseOtherPaymentMethodLabel, boolean isAnyMethodSaved) {
            super.initChooseAnotherPaymentMethodTextView(chooseOtherPaymentMethodLabel, isAnyMethodSaved);
            mChooseAnotherPaymentMethodTextView.setOnClickListener(listener -> {
                if (mListener != null) {
                    mListener.onChooseAnotherSavedBillingAccount();
                }
            });
        }

        @Override
        protected void initPaymentMethodInfo(PaymentMethodCardModel<?> cardItemModel, boolean isAnyMethodSaved) {
            super.initPaymentMethodInfo(cardItemModel, isAnyMethodSaved);
            if (isAnyMethodSaved) {
                // The favourite method is cast to BillingAccount only when a method is saved, and
                // its subtitle becomes the info text.
                mPaymentMethodInfo.setText(Utils.getBillingAccountSubTitle((BillingAccount) cardItemModel.getFavoritePaymentMethod(), mContext));
            }
        }

        @Override
        void onBind(PaymentMethodCardModel<?> cardItemModel) {
            // Throws ClassCastException if a model at position 2 or later isn't a
            // BillingAccountCardModel.
            BillingAccountCardModel billingAccountCardModel = (BillingAccountCardModel) cardItemModel;
            initPaymentMethodMainLabel(billingAccountCardModel.getPaymentMethodMainTitleLabel(mContext));
            initPaymentMethodType(billingAccountCardModel.getPaymentMethodTypeLabel(mContext));
            initPaymentMethodImageView(Utils.getBillingAccountPreviewDrawableId());
            initPaymentMethodInfo(billingAccountCardModel, billingAccountCardModel.hasPaymentMethodSaved());
            // The link needs more than one registered method and, inside
            // initChooseAnotherPaymentMethodTextView, a saved method. With one registered method
            // it is hidden; with two or more and a saved favourite it is shown.
            if (billingAccountCardModel.getRegisteredPaymentMethodsSize() > 1) {
                initChooseAnotherPaymentMethodTextView(billingAccountCardModel.getChooseAnotherPaymentMethodLabel(mContext), billingAccountCardModel.hasPaymentMethodSaved());
            } else {
                hideChooseAnotherPaymentMethodTextView();
            }
            initRadioButton();
        }

        @Override
        void onCardSelected() {
            mListener.onSelectBillingAccountCard(getAdapterPosition());
        }
    }
}
