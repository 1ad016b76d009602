/*
 * Lists payment methods for a bottom sheet: saved credit cards, billing-type accounts and an entry
 * for adding a new method, each wrapped in a TypedPaymentMethod. getItemViewType treats an entry
 * with no payment method as the add row, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then hands each entry to its holder's bindPaymentMethod. A single
 * selectedPosition, starting at 0, is shared by all item holders. A tap reports the position and
 * type to the listener, moves the selection and redraws every row, so the check mark follows the
 * tapped row.
 */
package app.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.PaymentMethod;
import app.product.TypedPaymentMethod;

import app.topup4.BillingAccount;
import app.topup4.CreditCard;
import app.topup4.TimeProvider;

import app.util.AppUtils;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodBaseViewHolder> {

    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_ADD = 2;

    public static final String TAG = "PaymentMethodBottomShee";
    /**
     * Context used for resources, colours and formatting in every bind, kept for the adapter's
     * whole life.
     */
    public final Context context;
    public final TimeProvider timeProvider;


    public List<TypedPaymentMethod<?>> paymentMethods;
    public PaymentMethodListener listener;
    /**
     * Adapter position of the highlighted row. Before any tap it is 0, so an item row at position
     * 0 starts highlighted.
     */
    public int selectedPosition = 0;

    public abstract class PaymentMethodBaseViewHolder extends RecyclerView.ViewHolder {
        public PaymentMethodBaseViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
        public abstract void bindPaymentMethod(TypedPaymentMethod<?> item);
    }

    public class PaymentMethodViewHolder extends PaymentMethodBaseViewHolder {
        public ImageView icon;

        public ImageView alertIcon;

        public TextView label;
        public TextView infoText;
        public ImageView checkIcon;
        public View container;

        public PaymentMethodViewHolder(@NonNull final View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_container);
            label = itemView.findViewById(R.id.payment_method_main_label);
            icon = itemView.findViewById(R.id.payment_method_image_view);
            infoText = itemView.findViewById(R.id.saved_payment_method_info);
            checkIcon = itemView.findViewById(R.id.bottom_sheet_check);
            alertIcon = itemView.findViewById(R.id.payment_method_alert_image_view);
        }

        /**
         * The listener sees the tapped position before selectedPosition moves to it. Without a
         * listener, a tap neither reports nor changes the selection. The full refresh rebinds
         * every row, so the previous row loses its highlight.
         */
        private void onItemClicked(TypedPaymentMethod<?> method, View view) {
            if (listener != null) {
                listener.onPaymentMethodSelected(getAdapterPosition(), method.getPaymentMethodType());
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
            }
        }

        @Override
        public void bindPaymentMethod(TypedPaymentMethod<?> item) {
            if (item.getPaymentMethod() != null) {
                // Credit cards get their number, expiry text, network icon and an alert when
                // expired. The billing-like types share one label and a black-tinted default icon.
                switch (item.getPaymentMethodType()) {
                    case CREDIT_CARD:
                        CreditCard creditCard = (CreditCard) item.getPaymentMethod();
                        label.setText(AppUtils.formatCardNumber(creditCard, context));
                        infoText.setText(AppUtils.formatCardExpiry(creditCard, context, timeProvider));
                        icon.setImageResource(AppUtils.getCreditCardIcon(creditCard));
                        // Clears any tint a recycled billing row left on the shared icon view.
                        icon.clearColorFilter();
                        if (creditCard.isExpired3(timeProvider)) {
                            alertIcon.setVisibility(View.VISIBLE);
                        } else {
                            alertIcon.setVisibility(View.GONE);
                        }
                        break;
                    case BILLING_ACCOUNT:
                    case CTL:
                    case BANK_ACCOUNT:
                    case SME:
                    case POSTAL_BILL:
                        // Each of these five types must carry a BillingAccount, since the cast
                        // fails on any other object.
                        BillingAccount billingAccount = (BillingAccount) item.getPaymentMethod();
                        label.setText(context.getResources().getString(R.string.top_up_auto_billing_account));
                        infoText.setText(AppUtils.formatBillingAccount(billingAccount, context));
                        icon.setImageResource(AppUtils.getDefaultCardIcon());
                        icon.setColorFilter(ContextCompat.getColor(context, R.color.black));
                        alertIcon.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
            // Runs even when there is no payment method, so the highlight and click handling are
            // refreshed on every bind.
            updateSelectionState(item);
        }

        public final void updateSelectionState(TypedPaymentMethod<?> item) {

            // The highlight depends only on the row's position matching selectedPosition, not on
            // the item's content.
            if (getAdapterPosition() == selectedPosition) {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.greylight));
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                checkIcon.setVisibility(View.GONE);
                container.setBackground(ContextCompat.getDrawable(context, R.color.white));
            }

            // The click handler is re-attached on every bind so that it carries this bind's item.
            container.setOnClickListener(view -> onItemClicked(item, view));
        }
    }

    public class AddPaymentMethodViewHolder extends PaymentMethodBaseViewHolder {
        public TextView label;
        public TextView infoText;
        public ImageView icon;
        public ImageView arrow;

        public AddPaymentMethodViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.payment_method_main_label);
            icon = itemView.findViewById(R.id.payment_method_image_view);
            infoText = itemView.findViewById(R.id.saved_payment_method_info);
            arrow = itemView.findViewById(R.id.add_new_payment_method_arrow);
        }

        private void onAddClicked(TypedPaymentMethod<?> method, View view) {
            if (listener != null) {
                listener.onAddPaymentMethodClicked(method.getPaymentMethodType());
            }
        }

        @Override
        public void bindPaymentMethod(TypedPaymentMethod<?> item) {
            // The add row's texts and icon are fixed. The item only supplies the type reported
            // when the arrow is tapped.
            label.setText(R.string.top_up_auto_add_new_credit_card);
            infoText.setText(R.string.top_up_auto_add_new_credit_card_description);
            icon.setImageResource(R.drawable.add_credit_card);
            // Only the arrow reacts to taps on the add row.
            arrow.setOnClickListener(view -> onAddClicked(item, view));
        }
    }

    public PaymentMethodAdapter(Context context, final TimeProvider timeProvider) {
        this.context = context;
        this.timeProvider = timeProvider;
    }

    @Override
    public int getItemViewType(int position) {
        TypedPaymentMethod<?> item = paymentMethods.get(position);
        // An item without a payment method is the "add new payment method" entry
        if (item.getPaymentMethod() == null) {
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Appends to whatever is already listed. A null or empty list is ignored and triggers no
     * redraw, and the backing list is created on first use.
     */
    public void addPaymentMethods(final List<TypedPaymentMethod<?>> newPaymentMethods) {
        if(newPaymentMethods == null || newPaymentMethods.isEmpty()) {
            return;
        }

        if(paymentMethods == null){
            paymentMethods = new ArrayList<>();
        }
        paymentMethods.addAll(newPaymentMethods);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place without a notify call. Rows on screen stay until the next notify,
     * such as the one addPaymentMethods makes.
     */
    public void clearPaymentMethods() {
        if(paymentMethods != null) {
            paymentMethods.clear();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final PaymentMethodBaseViewHolder holder, final int index) {
        TypedPaymentMethod<?> paymentMethod = paymentMethods.get(index);

        holder.bindPaymentMethod(paymentMethod);
    }

    @NonNull
    @Override
    public PaymentMethodBaseViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.auto_top_up_payment_methods_bottom_sheet_add_item, viewGroup, false);
            return new AddPaymentMethodViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.auto_top_up_payment_methods_bottom_sheet_item, viewGroup, false);
            return new PaymentMethodViewHolder(rootView);
        }
    }

    @Override
    public int getItemCount() {
        if (paymentMethods == null) {
            return 0;
        }
        return paymentMethods.size();
    }

    /**
     * Reads the entry at index directly, so index must lie between 0 and getItemCount() minus one.
     */
    public TypedPaymentMethod<?> getPaymentMethod(int index) {
        return paymentMethods.get(index);
    }

    public void setListener(@NonNull final PaymentMethodListener listener) {
        this.listener = listener;
    }

    /**
     * Selection callbacks carry the adapter position and the entry's payment method type.
     */
    public interface PaymentMethodListener {
        void onAddPaymentMethodClicked(PaymentMethod paymentMethod);

        void onPaymentMethodSelected(int selectedIndex, PaymentMethod paymentMethod);
    }
}
