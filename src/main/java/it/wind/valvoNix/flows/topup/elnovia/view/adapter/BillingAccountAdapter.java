package it.wind.valvoNix.flows.topup.elnovia.view.adapter;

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

import app.topup4.BillingAccount;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.List;

/**
 * RecyclerView list of BillingAccount billing accounts, each with a favorite star. A click on a card reports
 * the account code.
 */
public class BillingAccountAdapter extends RecyclerView.Adapter<BillingAccountAdapter.ViewHolder> {

    /**
     * Interfaccia del listener clickOnCard.
     */
    public interface OnCardClickListener {

        /**
         * Metodo onSelectBillingAccount, viene chiamato quando l'utente seleziona un conto bolletta.
         *
         * @param billingAccountCode codice del conto bolletta scelto.
         */
        void onSelectBillingAccount(@NonNull String billingAccountCode);
    }

    /**
     * View Holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mBillingAccountTextView;
        ImageView mSelectedImageView;
        View mBillingAccountCard;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mBillingAccountTextView = itemView.findViewById(R.id.top_up_billing_account_text_view);
            mSelectedImageView = itemView.findViewById(R.id.billing_account_selected);
            mBillingAccountCard = itemView.findViewById(R.id.billing_account_root);
        }
    }

    // I dati nella RecyclerView
    private List<BillingAccount> mItems;

    // Codice del conto bolletta preferito
    private String mBillingAccountCode;

    // Listener.
    private OnCardClickListener mListener;

    /**
     * Costruttore.
     */
    public BillingAccountAdapter() {
        super();
    }

    /**
     * Metodo getItemCount, restituisce la quantità di {@link BillingAccount} della lista.
     *
     * @return quantità.
     */
    @Override
    public int getItemCount() {

        // Returns 0 until setList is called, so binding cannot run before mItems is set.
        return (mItems != null) ? mItems.size() : 0;
    }

    /**
     * Metodo setFavorite, imposta il conto bolletta scelto.
     *
     * @param billingAccountCode identificazione del conto bolletta scelto.
     */
    public void setFavorite(@Nullable String billingAccountCode) {

        // Does not notify. Set it before setList, or before a rebind, for the stars to reflect it.
        mBillingAccountCode = billingAccountCode;
    }

    /**
     * Metodo setList, permette di impostare la lista di {@link BillingAccount}.
     *
     * @param items lista di {@link BillingAccount}.
     */
    public void setList(@NonNull List<BillingAccount> items) {

        // The caller's list is held as is, not copied.
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Metodo setListener, permette di settare la callback per la selezione dei conti bolletta.
     *
     * @param listener callback.
     */
    public void setListener(@NonNull OnCardClickListener listener) {

        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        BillingAccount item = mItems.get(position);

        Context context = holder.mBillingAccountTextView.getContext();

        // Masks the code by stripping every '*' from getPaymentMethodAttribute() and prepending three. For example,
        // "****1234" becomes "***1234".
        String billingCode = "***" + item.getPaymentMethodAttribute().replace("*", "");

        String text;
        // The type is matched case-insensitively against the localized resource strings. Any other
        // value falls through to the bank account label.
        if (item.getPaymentMethod().equalsIgnoreCase(context.getResources().getString(R.string.top_up_response_payment_type_postal_bill))) {

            // Postal Bill
            text = String.format(
                    LocaleHelper.getCurrentLocale(context),
                    context.getResources().getString(R.string.top_up_billing_number_formatter),
                    context.getResources().getString(R.string.top_up_response_payment_type_postal_bill),
                    billingCode);

        } else if (item.getPaymentMethod().equalsIgnoreCase(context.getResources().getString(R.string.top_up_response_payment_type_credit_card))) {

            // Credit Card
            text = String.format(
                    LocaleHelper.getCurrentLocale(context),
                    context.getResources().getString(R.string.top_up_billing_number_formatter),
                    context.getResources().getString(R.string.top_up_response_payment_type_credit_card),
                    billingCode);

        } else {

            // Bank Account
            text = String.format(
                    LocaleHelper.getCurrentLocale(context),
                    context.getResources().getString(R.string.top_up_billing_number_formatter),
                    context.getResources().getString(R.string.top_up_response_payment_type_cc),
                    billingCode);
        }

        // The text passes through fromHtml, so markup in the formatter string is rendered.
        holder.mBillingAccountTextView.setText(
                StringsHelper
                        .fromHtml(text));

        // Clears any handler left on a recycled holder. The star itself gets no click handler;
        // only the card does.
        holder.mSelectedImageView.setOnClickListener(null);

        // With no favorite code set, the first row gets the full star. Otherwise the full star
        // goes to the row whose getBillingCode() equals the code. The tag always mirrors the icon: "full" or
        // "empty".
        if (!TextUtils.isEmpty(mBillingAccountCode)) {

            if (item.getBillingCode().equals(mBillingAccountCode)) {

                holder.mSelectedImageView.setImageResource(R.drawable.ic_orange_star_full);

                holder.mSelectedImageView.setTag("full");

            } else {

                holder.mSelectedImageView.setImageResource(R.drawable.ic_orange_star_empty);

                holder.mSelectedImageView.setTag("empty");
            }

        } else {

            if (position == 0) {

                holder.mSelectedImageView.setImageResource(R.drawable.ic_orange_star_full);

                holder.mSelectedImageView.setTag("full");

            } else {

                holder.mSelectedImageView.setImageResource(R.drawable.ic_orange_star_empty);

                holder.mSelectedImageView.setTag("empty");
            }
        }

        // Click sulla carta
        holder.mBillingAccountCard.setOnClickListener(v -> {

            // The selected code is stored only when a listener is set, so without a listener a
            // click has no effect.
            if (mListener != null) {

                mBillingAccountCode = item.getBillingCode();

                mListener.onSelectBillingAccount(mBillingAccountCode);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_top_up_billing_account, parent, false);

        return new ViewHolder(v);
    }
}
