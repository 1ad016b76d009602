/*
 * Backs a bottom sheet that lists payment methods plus an entry for adding a new one. Items are
 * appended through addMultipleItems, and getItemViewType sends each item to
 * AddPaymentMethodViewHolder when its payment method is null, otherwise to
 * PaymentMethodViewHolder. All PaymentMethodViewHolder instances share lastCheckedPos, so only the
 * row at that position shows the check. Row clicks report the position and payment type to the
 * listener and then rebind the whole list.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;
import app.model2.PaymentMethod;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup.elnovia.view.model.PaymentMethodBottomSheet;
import it.wind.valvoNix.helpers.extensions.Utils;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodBottomSheetAdapter extends RecyclerView.Adapter<PaymentMethodBottomSheetAdapter.ItemViewHolder> {

    /**
     * getItemViewType returns these codes and onCreateViewHolder reads them back; any code other
     * than ADD_PAYMENT_METHOD_VIEW_TYPE inflates the saved-method row.
     */
    private static final int SAVED_PAYMENT_METHOD_VIEW_TYPE = 1;
    private static final int ADD_PAYMENT_METHOD_VIEW_TYPE = 2;
    private static final String TAG = "PaymentMethodBottomShee";
    /**
     * Stays null until the first non-empty addMultipleItems call; getItemCount treats null as zero
     * rows.
     */
    private List<PaymentMethodBottomSheet<?>> mItems;
    private PaymentMethodBottomSheetListener mListener;
    private final Context mContext;
    private final TimeProvider mTimeProvider;

    /**
     * Index of the single highlighted row, read and written by every PaymentMethodViewHolder.
     * Starting at 0 means the first row is shown checked before the user clicks anything.
     */
    private int lastCheckedPos = 0;

    public interface PaymentMethodBottomSheetListener {
        /**
         * pos is the holder's adapter position at click time, and pmClass is that item's
         * getPaymentMethodType().
         */
        void onSelectPaymentMethod(int pos, PaymentMethod pmClass);

        void onSelectAddNewPaymentMethod(PaymentMethod pmClass);
    }

    /**
     * Common base, so onBindViewHolder can call onBind without knowing which row kind it holds.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void onBind(PaymentMethodBottomSheet<?> item);
    }

    public PaymentMethodBottomSheetAdapter(Context mContext, TimeProvider timeProvider) {
        this.mContext = mContext;
        this.mTimeProvider = timeProvider;
    }

    /**
     * Appends instead of replacing, so passing the same list twice shows its entries twice. Null
     * or empty input returns before notifyDataSetChanged, which leaves both the list and the
     * display unchanged.
     */
    public void addMultipleItems(List<PaymentMethodBottomSheet<?>> newItems) {

        if (newItems == null || newItems.isEmpty()) {

            return;
        }

        if (mItems == null) {

            mItems = new ArrayList<>();
        }

        mItems.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Empties the backing list in place and makes no notify call; rows already on screen stay
     * until a later notify, such as the one in addMultipleItems.
     */
    public void clear() {

        if (mItems != null) {

            mItems.clear();
        }
    }

    /**
     * Requires items to have been added first, with position in the range 0 to getItemCount()
     * minus 1.
     */
    public PaymentMethodBottomSheet<?> getItemAtPosition(int position) {

        return mItems.get(position);
    }

    @Override
    public int getItemCount() {

        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        String logMessage = "getItemViewType: position = " + position + ", size = " + mItems.size();

        // A null payment method marks the "add new" entry; every other item counts as a saved
        // method.
        if (mItems.get(position).getPaymentMethod() == null) {

            return ADD_PAYMENT_METHOD_VIEW_TYPE;
        }
        return SAVED_PAYMENT_METHOD_VIEW_TYPE;
    }

    public void setItemClickListener(@NonNull PaymentMethodBottomSheetListener listener) {

        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        PaymentMethodBottomSheet<?> item = mItems.get(position);
        holder.onBind(item);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View AddPaymentMethodViewHolder
        if (viewType == ADD_PAYMENT_METHOD_VIEW_TYPE) {

            View v = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.auto_top_up_payment_methods_bottom_sheet_add_item, parent, false);

            return new AddPaymentMethodViewHolder(v);
        }
        // View PaymentMethodViewHolder
        else {

            View v = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.auto_top_up_payment_methods_bottom_sheet_item, parent, false);

            return new PaymentMethodViewHolder(v);
        }
    }

    /**
     * Ogni item può essere un Metodo di pagamento od un item statico che permette all'utente di aggiungere un nuovo
     * metodo di pagamento. E' utilizzato {@link AddPaymentMethodViewHolder#onBind(PaymentMethodBottomSheet)} per
     * trasformare l'item in questione in item dedicato per l'aggiunta.
     */
    public class AddPaymentMethodViewHolder extends PaymentMethodBottomSheetAdapter.ItemViewHolder {

        TextView mPaymentMethodMainLabelTextView;
        ImageView mPaymentMethodImageView;
        TextView mPaymentMethodInfo;
        ImageView mPaymentMethodAddArrow;

        AddPaymentMethodViewHolder(@NonNull View view) {
            super(view);

            mPaymentMethodMainLabelTextView = view.findViewById(R.id.payment_method_main_label);
            mPaymentMethodImageView = view.findViewById(R.id.payment_method_image_view);
            mPaymentMethodInfo = view.findViewById(R.id.saved_payment_method_info);
            mPaymentMethodAddArrow = view.findViewById(R.id.add_new_payment_method_arrow);
        }

        @Override
        void onBind(PaymentMethodBottomSheet<?> item) {

            mPaymentMethodMainLabelTextView.setText(R.string.top_up_auto_add_new_credit_card);
            mPaymentMethodInfo.setText(R.string.top_up_auto_add_new_credit_card_description);
            mPaymentMethodImageView.setImageResource(R.drawable.add_credit_card);
            // Only the arrow triggers the add callback, not the whole row. The lambda captures
            // this bind's item, so it reports that entry's type.
            mPaymentMethodAddArrow.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSelectAddNewPaymentMethod(item.getPaymentMethodType());
                }
            });
        }
    }

    /**
     * Una vista standard per le carte di credito od i conti bolletta. La grafica è adattata
     * in base al tipo di pagamento. {@link #onBind(PaymentMethodBottomSheet)}
     */
    public class PaymentMethodViewHolder extends PaymentMethodBottomSheetAdapter.ItemViewHolder {

        View mItem;
        TextView mPaymentMethodMainLabelTextView;
        ImageView mPaymentMethodImageView;
        TextView mPaymentMethodInfo;
        ImageView mBottomSheetCheck;
        ImageView mPaymentMethodAlert;

        PaymentMethodViewHolder(@NonNull View view) {
            super(view);

            mItem = view.findViewById(R.id.item_container);
            mPaymentMethodMainLabelTextView = view.findViewById(R.id.payment_method_main_label);
            mPaymentMethodImageView = view.findViewById(R.id.payment_method_image_view);
            mPaymentMethodInfo = view.findViewById(R.id.saved_payment_method_info);
            mBottomSheetCheck = view.findViewById(R.id.bottom_sheet_check);
            mPaymentMethodAlert = view.findViewById(R.id.payment_method_alert_image_view);
        }

        /**
         * Each bind sets both the background and the check visibility, so a recycled holder never
         * keeps the highlight of the row it showed before. For example, with lastCheckedPos 0, row
         * 0 gets the grey background and visible check, and row 1 gets white with the check
         * hidden.
         */
        private void initRadioButton(PaymentMethodBottomSheet<?> item) {
            // Spunta

            if (getAdapterPosition() == lastCheckedPos) {
                mItem.setBackgroundColor(mContext.getResources().getColor(R.color.greylight));
                mBottomSheetCheck.setVisibility(View.VISIBLE);
            } else {
                mBottomSheetCheck.setVisibility(View.GONE);
                mItem.setBackground(mContext.getResources().getDrawable(R.color.white));
            }

            // Click su elemento
            mItem.setOnClickListener(v -> {
                // With no listener set, a click does nothing and the selection stays. The listener
                // is told first, then lastCheckedPos moves and a full rebind redraws the rows. For
                // example, clicking row 2 while row 0 is checked leaves the check only on row 2.
                if (mListener != null) {
                    mListener.onSelectPaymentMethod(getAdapterPosition(), item.getPaymentMethodType());
                    lastCheckedPos = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        void onBind(PaymentMethodBottomSheet<?> item) {
            if (item.getPaymentMethod() != null) {
                // The payment object must match its type: a CreditCard for CREDIT_CARD and a BillingAccount for the five
                // billing types. Otherwise the cast throws ClassCastException. Any other type
                // leaves the views as bound before.
                switch (item.getPaymentMethodType()) {
                    case CREDIT_CARD: {
                        CreditCard creditCard = (CreditCard) item.getPaymentMethod();
                        mPaymentMethodMainLabelTextView.setText(Utils.getCreditCardItemTitle(creditCard, mContext));
                        mPaymentMethodInfo.setText(Utils.getCreditCardExpiryDate(creditCard, mContext, mTimeProvider));
                        mPaymentMethodImageView.setImageResource(Utils.getCreditCardPreviewDrawableId(creditCard));
                        // Removes the black tint that a billing-account bind may have left on this
                        // recycled holder.
                        mPaymentMethodImageView.clearColorFilter();
                        // The alert icon appears only when isExpired3 reports the card as expired.
                        mPaymentMethodAlert.setVisibility(creditCard.isExpired3(mTimeProvider) ? View.VISIBLE : View.GONE);
                        break;
                    }
                    // All five billing types share one look: a fixed label, a subtitle from Utils,
                    // a black-tinted icon and a hidden alert.
                    case BILLING_ACCOUNT: // Account bolletta
                    case CTL:
                    case BANK_ACCOUNT:
                    case SME:
                    case POSTAL_BILL: {
                        BillingAccount billingAccount = (BillingAccount) item.getPaymentMethod();
                        mPaymentMethodMainLabelTextView.setText(mContext.getResources().getString(R.string.top_up_auto_billing_account));
                        mPaymentMethodInfo.setText(Utils.getBillingAccountSubTitle(billingAccount, mContext));
                        mPaymentMethodImageView.setImageResource(Utils.getBillingAccountPreviewDrawableId());
                        mPaymentMethodImageView.setColorFilter(mContext.getResources().getColor(R.color.black));
                        mPaymentMethodAlert.setVisibility(View.GONE);
                    }
                }
            }

            // Runs even when the payment method is null, so the highlight and the click handler
            // are always reset for this position.
            initRadioButton(item);
        }
    }
}
