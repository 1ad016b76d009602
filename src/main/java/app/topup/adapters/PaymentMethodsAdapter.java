/*
 * Shows saved payment methods in a RecyclerView, one row per FavoritePaymentMethodItem, with one
 * row selected at a time through a radio button. Each item's getViewType picks the holder that
 * onCreateViewHolder builds, and onBindViewHolder hands the item to that holder's
 * bindPaymentMethod. bindPaymentMethod fills the shared row layout and ends with initRadioButton.
 * The selected row is held in lastCheckedPosition; a tap records the new position and redraws
 * every row so only that one shows as checked. Taps are reported through PaymentMethodListener,
 * which must be set with setListener before rows react to them.
 */
package app.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.product.BillingAccountItem;
import app.product.CreditCardItem;
import app.product.FavoritePaymentMethodItem;
import app.product.PayPalItem;
import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;
import app.util.AppUtils;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodsAdapter.PaymentMethodViewHolder> {

    public static final String TAG = "PaymentMethodsAdapter";

    /**
     * Null until the first non-empty addPaymentMethods call; getItemCount treats null as empty, so
     * RecyclerView does not ask for any position before then.
     */
    public List<FavoritePaymentMethodItem<?>> paymentMethods;

    /**
     * Values returned by FavoritePaymentMethodItem.getViewType and matched in onCreateViewHolder;
     * any other value also gets a BankAccountViewHolder.
     */
    public static final int VIEW_TYPE_BANK_ACCOUNT = 1;
    public static final int VIEW_TYPE_OTHER = 2;
    public static final int VIEW_TYPE_CREDIT_CARD = 3;

    /**
     * Adapter position of the selected row, starting at 0, so the first row is selected until
     * another is tapped. It is an index, not an item, so adding or clearing items leaves it
     * pointing at whatever row now has that index.
     */
    public int lastCheckedPosition = 0;

    /**
     * Set once the default selection of the first row has been reported to the listener.
     */
    private boolean defaultSelectionNotified = false;

    /**
     * Used by the holders for string resources and the selection background drawables.
     */
    @NonNull public final Context context;
    /**
     * Passed to the expiry formatting and the isExpired3 check, which give the time-dependent
     * parts of a row.
     */
    @NonNull public final TimeProvider timeProvider;
    /**
     * Stays null until setListener; while null, taps on rows and on the choose-other label do
     * nothing and the default selection is not reported.
     */
    @Nullable public PaymentMethodListener listener;

    public interface PaymentMethodListener {

        void onPaymentMethodSelected(int position);

        void onElmeLinCardClick(int position);

        void onAddCardClick();

        void onAddBankAccountClick();

        void onPaymentMethodClick(int position);

    }

    public PaymentMethodsAdapter(final @NonNull Context context, final @NonNull TimeProvider timeProvider) {
        this.context = context;
        this.timeProvider = timeProvider;
    }

    /**
     * Base holder for the single row layout that every view type shares; subclasses decide how an
     * item fills it and which listener callback a row tap triggers.
     */
    public abstract class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        public View contentView;
        public CardView cardView;
        public TextView typeView;
        public TextView mainLabelView;
        public TextView infoView;
        public ImageView alertImageView;
        public ImageView imageView;
        public View separatorView;
        public TextView chooseOtherView;
        public RadioButton radioButton;

        public PaymentMethodViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.payment_method_item);
            contentView = itemView.findViewById(R.id.payment_method_item_content);
            typeView = itemView.findViewById(R.id.payment_method_type);
            mainLabelView = itemView.findViewById(R.id.payment_method_main_label);
            infoView = itemView.findViewById(R.id.saved_payment_method_info);
            alertImageView = itemView.findViewById(R.id.payment_method_alert_image_view);
            imageView = itemView.findViewById(R.id.payment_method_image_view);
            separatorView = itemView.findViewById(R.id.item_separator);
            chooseOtherView = itemView.findViewById(R.id.choose_other_payment_method);
            radioButton = itemView.findViewById(R.id.radio_button2);
        }

        // Notifies the listener, marks this position as checked and redraws the list
        private void onItemClick(View view) {
            // The subclass onItemClick methods call listener without a check, so the whole tap is
            // skipped when it is null. Example: tapping row 2 while row 0 is checked sets
            // lastCheckedPosition to 2, and the redraw makes initRadioButton uncheck row 0 and
            // check row 2.
            if (listener != null) {
                onItemClick();
                lastCheckedPosition = getAdapterPosition();
                // A full redraw is needed because the previously checked row can be anywhere in
                // the list and must be rebound to lose its checked look.
                PaymentMethodsAdapter.this.notifyDataSetChanged();
            }
        }

        public abstract void bindPaymentMethod(FavoritePaymentMethodItem<?> cardPaymentMethodModel);

        public abstract void onItemClick();

        /**
         * The label and its separator are always shown or hidden together; subclasses add the
         * label's click handler.
         */
        public void bindLabel(final String label, final boolean visible) {
            chooseOtherView.setText(label);
            chooseOtherView.setVisibility(visible ? View.VISIBLE : View.GONE);
            separatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Only sets the info line's visibility and hides the alert icon; subclasses that override
         * it set the text after calling this.
         */
        public void bindInfo(final FavoritePaymentMethodItem<?> cardPaymentMethodModel, final boolean visible) {
            infoView.setVisibility(visible ? View.VISIBLE : View.GONE);
            alertImageView.setVisibility(View.GONE);
        }

        public void setImage(final int resId) {
            imageView.setImageResource(resId);
        }

        public void setCardTitle(final String cardTitle) {
            mainLabelView.setText(cardTitle);
        }

        public void setPaymentMethodType(final String paymentMethodType) {
            typeView.setText(paymentMethodType);
        }

        /**
         * Called at the end of every bindPaymentMethod, so recycled holders always get their
         * checked state reset. If the listener is set only after row 0 was bound, the default
         * selection is reported at row 0's next bind.
         */
        public void initRadioButton() {
            // The first item counts as selected when nothing else has been checked
            if (!defaultSelectionNotified && listener != null
                    && getAdapterPosition() == lastCheckedPosition && lastCheckedPosition == 0) {
                // The default selection is reported once, after a listener has been set. The
                // subclass callbacks call listener without a null check.
                defaultSelectionNotified = true;
                onItemClick();
            }
            if (getAdapterPosition() == lastCheckedPosition) {
                radioButton.setChecked(true);
                // Selected rows get the selected background and an elevation of 64 pixels, others
                // the plain background and 24 pixels; both branches set all three so a recycled
                // holder never keeps an old look.
                contentView.setBackground(ContextCompat.getDrawable(context, R.drawable.payment_method_selected));
                cardView.setCardElevation(64);
            } else {
                radioButton.setChecked(false);
                contentView.setBackground(ContextCompat.getDrawable(context, R.drawable.payment_method_not_selected));
                cardView.setCardElevation(24);
            }

            // Only the radio button takes taps for selection; its click listener is set again on
            // each bind.
            radioButton.setOnClickListener(view -> PaymentMethodViewHolder.this.onItemClick(view));
        }

        public void hideAdditionalInfo() {
            chooseOtherView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }

    }

    /**
     * Used for VIEW_TYPE_BANK_ACCOUNT and for any unknown view type; it reads the item as a
     * CreditCardItem holding a CreditCard, and a row tap reports onPaymentMethodClick.
     */
    public class BankAccountViewHolder extends PaymentMethodViewHolder {


        public BankAccountViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindLabel(final String label, final boolean hasPaymentMethodRegistered) {
            super.bindLabel(label, hasPaymentMethodRegistered);
            // Tapping the label asks to add a bank account instead of selecting the row.
            chooseOtherView.setOnClickListener(this::onAddBankButtonClick);
        }

        public void bindInfo(final FavoritePaymentMethodItem<?> cardPaymentMethodModel, final boolean hasPaymentMethodRegistered) {
            super.bindInfo(cardPaymentMethodModel, hasPaymentMethodRegistered);
            // For a complete item the info line shows the formatted expiry, and the alert icon
            // appears only when isExpired3 is true for the time from timeProvider.
            if (hasPaymentMethodRegistered) {
                CreditCard creditCard = (CreditCard) cardPaymentMethodModel.getPaymentMethod();
                infoView.setText(AppUtils.formatCardExpiry(creditCard, context, timeProvider));
                boolean isGoodExpiringDate = !creditCard.isExpired3(timeProvider);
                alertImageView.setVisibility(isGoodExpiringDate ? View.GONE : View.VISIBLE);
            }
        }

        public void bindPaymentMethod(final FavoritePaymentMethodItem<?> cardPaymentMethodModel) {
            CreditCardItem creditCardItem = (CreditCardItem)cardPaymentMethodModel;
            setPaymentMethodType(creditCardItem.getSubtitle(context));
            setCardTitle(creditCardItem.getTitle(context));
            setImage(AppUtils.getCreditCardIcon(creditCardItem.getPaymentMethod()));
            // The item's isComplete flag drives both the choose-other label and the info line.
            bindLabel(creditCardItem.getChooseOtherText(context), creditCardItem.isComplete());
            bindInfo(cardPaymentMethodModel, creditCardItem.isComplete());
            initRadioButton();
        }

        private void onAddBankButtonClick(View view) {
            if (listener != null) {
                listener.onAddBankAccountClick();
            }
        }


        @Override
        public void onItemClick() {
            listener.onPaymentMethodClick(getAdapterPosition());
        }
    }

    /**
     * Used for VIEW_TYPE_CREDIT_CARD; it reads the item as a BillingAccountItem holding a
     * BillingAccount, its label asks to add a card, and a row tap reports onElmeLinCardClick.
     */
    public class CreditCardViewHolder extends PaymentMethodViewHolder {

        public CreditCardViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindLabel(final String label, final boolean hasPaymentMethodRegistered) {
            super.bindLabel(label, hasPaymentMethodRegistered);
            chooseOtherView.setOnClickListener(this::onAddCardButtonClick);
        }

        public void bindInfo(final FavoritePaymentMethodItem<?> cardPaymentMethodModel, final boolean hasPaymentMethodRegistered) {
            super.bindInfo(cardPaymentMethodModel, hasPaymentMethodRegistered);
            if (hasPaymentMethodRegistered) {
                BillingAccount billingAccount = (BillingAccount) cardPaymentMethodModel.getPaymentMethod();
                infoView.setText(AppUtils.formatBillingAccount(billingAccount, context));
            }
        }

        public void bindPaymentMethod(final FavoritePaymentMethodItem<?> cardPaymentMethodModel) {
            BillingAccountItem billingAccountItem = (BillingAccountItem) cardPaymentMethodModel;
            setCardTitle(billingAccountItem.getTitle(context));
            setPaymentMethodType(billingAccountItem.getSubtitle(context));
            setImage(AppUtils.getDefaultCardIcon());
            bindInfo(billingAccountItem, billingAccountItem.isComplete());
            // The label can show only when getPaymentMethodsCount is above 1, and then only for a
            // complete item; with a count of 0 or 1 the label and separator are hidden.
            if (billingAccountItem.getPaymentMethodsCount() > 1) {
                bindLabel(billingAccountItem.getChooseOtherText(context), billingAccountItem.isComplete());
            } else {
                hideAdditionalInfo();
            }
            initRadioButton();
        }

        private void onAddCardButtonClick(View view) {
            if (listener != null) {
                listener.onAddCardClick();
            }
        }


        @Override
        public void onItemClick() {
            listener.onElmeLinCardClick(getAdapterPosition());
        }
    }

    /**
     * Used for VIEW_TYPE_OTHER with a PayPalItem; it never shows the label, separator or info
     * line, and a row tap reports onPaymentMethodSelected.
     */
    public class OtherPaymentViewHolder extends PaymentMethodViewHolder {

        public OtherPaymentViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindLabel(final String label, final boolean hasPaymentMethodRegistered) {
            this.chooseOtherView.setVisibility(View.GONE);
            this.separatorView.setVisibility(View.GONE);
        }

        @Override
        public void bindPaymentMethod(final FavoritePaymentMethodItem<?> cardPaymentMethodModel) {
            PayPalItem payPalItem = (PayPalItem)cardPaymentMethodModel;
            setCardTitle(payPalItem.getTitle(context));
            setPaymentMethodType(payPalItem.getSubtitle(context));
            // The icon depends on whether the item is complete.
            setImage(AppUtils.getPaypalIcon(payPalItem.isComplete()));
            hideAdditionalInfo();
            initRadioButton();
            // bindInfo is not called by this holder, so the info line is hidden directly here.
            infoView.setVisibility(View.GONE);
        }

        @Override
        public void bindInfo(final FavoritePaymentMethodItem<?> cardPaymentMethodModel, final boolean hasPaymentMethodRegistered) {
            infoView.setVisibility(View.GONE);
        }

        @Override
        public void onItemClick() {
            listener.onPaymentMethodSelected(getAdapterPosition());
        }
    }


    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so the list is non-null here.
        return paymentMethods.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return paymentMethods == null ? 0 : paymentMethods.size();
    }

    /**
     * Appends to the current list rather than replacing it; a null or empty argument changes
     * nothing and causes no redraw. lastCheckedPosition is kept, so the row at that index stays
     * checked.
     */
    public void addPaymentMethods(final @NonNull List<FavoritePaymentMethodItem<?>> paymentMethods) {
        if (paymentMethods != null && !paymentMethods.isEmpty()) {
            if (this.paymentMethods == null) {
                this.paymentMethods = new ArrayList<>();
            }
            this.paymentMethods.addAll(paymentMethods);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying RecyclerView, so rows on screen change only at the next
     * notify, such as the one in addPaymentMethods; lastCheckedPosition is not reset.
     */
    public void clearPaymentMethods() {
        if (this.paymentMethods != null) {
            this.paymentMethods.clear();
        }
    }

    public FavoritePaymentMethodItem<?> getPaymentMethod(int position) {
        // Throws if no items were ever added or the position is out of range.
        return paymentMethods.get(position);
    }

    public void setListener(@NonNull final PaymentMethodListener listener) {
        // Until this is called, row taps are ignored.
        this.listener = listener;
    }

    /**
     * Returns the first item in list order whose view type matches, or null when there is no list,
     * it is empty or nothing matches.
     */
    public @Nullable FavoritePaymentMethodItem<?> findPaymentMethodByViewType(int viewType) {
        if (paymentMethods != null && !paymentMethods.isEmpty()) {
            for (final FavoritePaymentMethodItem<?> paymentMethodItem : paymentMethods) {
                if (paymentMethodItem.getViewType() == viewType) {
                    return paymentMethodItem;
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentMethodViewHolder holder, int position) {
        FavoritePaymentMethodItem<?> cardPaymentMethodModel = paymentMethods.get(position);
        holder.bindPaymentMethod(cardPaymentMethodModel);
    }

    @NonNull
    @Override
    public PaymentMethodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every view type inflates the same row layout; only the holder class differs.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.auto_top_up_payment_methods_item, viewGroup, false);
        PaymentMethodViewHolder paymentMethodViewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_CREDIT_CARD: {
                paymentMethodViewHolder = new CreditCardViewHolder(view);
                break;
            }
            case VIEW_TYPE_OTHER: {
                paymentMethodViewHolder = new OtherPaymentViewHolder(view);
                break;
            }
            case VIEW_TYPE_BANK_ACCOUNT:
            default: {
                paymentMethodViewHolder = new BankAccountViewHolder(view);
                break;
            }
        }
        return paymentMethodViewHolder;
    }

}
