/*
 * Shows billing accounts in a RecyclerView, one row per account with a masked number label and a
 * star marking the chosen account. The caller supplies rows through setItems and the current
 * choice through setSelectedBillingAccount, and onBindViewHolder reads both to draw each row.
 * Tapping a row stores that account's billing code in billingAccountCode and reports it to the
 * listener. No refresh is requested at that point, so stars change only when rows are rebound.
 * With no code set, the first row is drawn as chosen.
 */
package app.topup.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;

import app.topup4.BillingAccount;

import it.wind.valvoNix.R;

import java.util.List;

public class BillingAccountAdapter extends RecyclerView.Adapter<BillingAccountAdapter.BillingAccountViewHolder> {

    public List<BillingAccount> items;
    /**
     * Billing code of the chosen account. Null or empty means there is no explicit choice, and
     * then the row at position 0 gets the full star.
     */
    public String billingAccountCode;

    public BillingAccountListener listener;

    public class BillingAccountViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView starIcon;
        public View rootView;

        public BillingAccountViewHolder(@NonNull final View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.top_up_billing_account_text_view);

            starIcon = itemView.findViewById(R.id.billing_account_selected);
            rootView = itemView.findViewById(R.id.billing_account_root);
        }
    }

    /**
     * The code is stored only when a listener is set, so without a listener a tap changes nothing.
     */
    private void onBillingAccountClicked(BillingAccount billingAccount, View view) {
        if(listener != null) {
            billingAccountCode = billingAccount.getBillingCode();
            listener.onBillingAccountSelected(billingAccountCode);
        }
    }
    public BillingAccountAdapter() {
    }

    @NonNull
    @Override
    public BillingAccountViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int index) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View rootView = layoutInflater.inflate(R.layout.item_top_up_billing_account, viewGroup, false);
        return new BillingAccountViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BillingAccountViewHolder holder, final int index) {
        // Rows bind only after setItems, since getItemCount reports 0 while items is null.
        BillingAccount billingAccount = items.get(index);
        Context context = holder.label.getContext();

        // Masks the attribute by dropping every asterisk and prefixing three of them: for example
        // "****1234" becomes "***1234".
        String truncatedNumber = "***" + billingAccount.getPaymentMethodAttribute().replace("*", "");
        String billingAccountText;
        // The payment method is matched case-insensitively against the resource strings. Anything
        // other than postal bill or credit card falls back to the cc label, and all three cases
        // use the same format string.
        if(billingAccount.getPaymentMethod().equalsIgnoreCase(context.getResources().getString(R.string.top_up_response_payment_type_postal_bill))){
            billingAccountText = String.format(LocaleHelper.getLocale(context),
                    context.getResources().getString(R.string.top_up_billing_number_formatter),
                    context.getResources().getString(R.string.top_up_response_payment_type_postal_bill),
                    truncatedNumber);
        } else if(billingAccount.getPaymentMethod().equalsIgnoreCase(context.getResources().getString(R.string.top_up_response_payment_type_credit_card))){
            billingAccountText = String.format(LocaleHelper.getLocale(context),
                    context.getResources().getString(R.string.top_up_billing_number_formatter),
                    context.getResources().getString(R.string.top_up_response_payment_type_credit_card),
                    truncatedNumber);
        }else{
            billingAccountText = String.format(LocaleHelper.getLocale(context),
                    context.getResources().getString(R.string.top_up_billing_number_formatter),
                    context.getResources().getString(R.string.top_up_response_payment_type_cc),
                    truncatedNumber);
        }

        holder.label.setText(TextHelper.fromHtml(billingAccountText));

        // Ensures the star carries no click handler, so only the row root reacts to taps.
        holder.starIcon.setOnClickListener(null);
        // The tag mirrors the drawable ("full" or "empty"), so the star's state can be read back
        // from the view.
        if (!TextUtils.isEmpty(billingAccountCode)) {
            if(billingAccount.getBillingCode().equals(billingAccountCode)){
                holder.starIcon.setImageResource(R.drawable.ic_orange_star_full);
                holder.starIcon.setTag("full");
            } else {
                holder.starIcon.setImageResource(R.drawable.ic_orange_star_empty);
                holder.starIcon.setTag("empty");
            }
        } else {
            if(index == 0){
                holder.starIcon.setImageResource(R.drawable.ic_orange_star_full);
                holder.starIcon.setTag("full");
            } else {
                holder.starIcon.setImageResource(R.drawable.ic_orange_star_empty);
                holder.starIcon.setTag("empty");
            }
        }

        // The handler captures this bind's account, so a recycled holder reports the account it
        // currently shows.
        holder.rootView.setOnClickListener(view -> {
            onBillingAccountClicked(billingAccount, view);
        });
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setItems(@NonNull final List<BillingAccount> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Only stores the code. Rows already on screen keep their stars until they are rebound, for
     * example by setItems.
     */
    public void setSelectedBillingAccount( @Nullable final String billingAccountCode){
        this.billingAccountCode = billingAccountCode;
    }

    public void setListener(@NonNull final BillingAccountListener listener){ this.listener = listener;}

    public interface BillingAccountListener {
        void onBillingAccountSelected(@NonNull String billingAccountCode);
    }
}
