package it.wind.valvoNix.flows.topup.elnovia.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.topup4.CreditCard;
import app.topup4.TimeProvider;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;

import java.util.List;

/**
 * RecyclerView list of saved cards showing PAN, expiry, network icon, a delete button and a
 * favorite checkbox.
 */
public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.ViewHolder> {

    /**
     * View Holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View mRootView;
        TextView mPanTextView;
        TextView mExpireTextView;
        ImageView mExpireImageView;
        ImageView mImageView;
        ImageView mDeleteImageView;
        CheckBox mSelectedCheckBox;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.credit_card_root);
            mPanTextView = itemView.findViewById(R.id.top_up_credit_card_pan_text_view);
            mExpireTextView = itemView.findViewById(R.id.top_up_credit_card_expire_date_text_view);
            mExpireImageView = itemView.findViewById(R.id.top_up_credit_card_expire_date_image_view);
            mImageView = itemView.findViewById(R.id.top_up_credit_card_company_image_view);
            mDeleteImageView = itemView.findViewById(R.id.credit_card_delete);
            mSelectedCheckBox = itemView.findViewById(R.id.credit_card_selected);
        }
    }

    // I dati nella RecyclerView.
    private List<CreditCard> mItems;

    // Alias della carta di credito preferita
    private String mCreditCardAlias;

    // TimeProvider.
    private TimeProvider mTimeProvider;

    // Listener.
    private OnCardClickListener mListener;

    /**
     * Costruttore.
     */
    public CreditCardAdapter() {
        super();
    }

    /**
     * Metodo getItemCount, restituisce la quantità di {@link CreditCard} della lista.
     *
     * @return quantità.
     */
    @Override
    public int getItemCount() {

        // Returns 0 until setList is called.
        return (mItems != null) ? mItems.size() : 0;
    }

    /**
     * Metodo setFavorite, imposta la carta di credito scelta tra quelle salvate.
     *
     * @param creditCardAlias alias della carta di credito scelta.
     */
    public void setFavorite(@Nullable String creditCardAlias) {

        // Does not notify. The checkbox state follows it only on the next bind.
        mCreditCardAlias = creditCardAlias;
    }

    /**
     * Metodo setList, permette di impostare la lista di {@link CreditCard}.
     *
     * @param items lista di {@link CreditCard}.
     */
    public void setList(@NonNull List<CreditCard> items) {

        // The caller's list is held as is, not copied.
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Metodo setListener, permette di settare la callback per la selezione della carta di credito.
     *
     * @param listener callback.
     */
    public void setListener(@NonNull OnCardClickListener listener) {

        mListener = listener;
    }

    /**
     * Metodo setTimeProvider, permette di impostare il {@link TimeProvider}.
     *
     * @param timeProvider time provider.
     */
    public void setTimeProvider(TimeProvider timeProvider) {

        // Passed to q() on every bind to decide whether a card is shown as expired.
        mTimeProvider = timeProvider;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CreditCard item = mItems.get(position);

        Context context = holder.mExpireTextView.getContext();

        // The truncated PAN is inserted unchanged into the formatted, HTML-rendered text.
        String pan = item.getTruncatedPan();

        // Carico il PAN della carta di credito
        holder.mPanTextView.setText(
                StringsHelper
                        .fromHtml(
                                String.format(
                                        LocaleHelper.getCurrentLocale(context),
                                        context.getResources().getString(R.string.top_up_credit_card_number_format),
                                        pan))
        );

        // Carico la data di scadenza della carta di credito
        holder.mExpireTextView.setText(
                StringsHelper
                        .fromHtml(
                                String.format(
                                        LocaleHelper.getCurrentLocale(context),
                                        context.getResources().getString(item.isExpired3(mTimeProvider) ?
                                                R.string.top_up_credit_card_expired_format :
                                                R.string.top_up_credit_card_expire_format),
                                        item.getFormattedExpirationDate())
                        )
        );

        // Uses the same q() result that chooses the expired or expire label, so the warning icon
        // and the text agree.
        holder.mExpireImageView.setVisibility(item.isExpired3(mTimeProvider) ? View.VISIBLE : View.GONE);

        // Click su Elimina
        holder.mDeleteImageView.setOnClickListener(v -> {

            if (mListener != null) {

                mListener.onClickDeleteCreditCard(item);
            }
        });

        // Removed before setChecked. Otherwise the programmatic check on a recycled holder would
        // fire the previous item's listener and report a selection.
        holder.mSelectedCheckBox.setOnCheckedChangeListener(null);

        // With no favorite alias, the first row is checked. Otherwise only the row whose alias
        // equals it is checked.
        if (!TextUtils.isEmpty(mCreditCardAlias)) {

            holder.mSelectedCheckBox.setChecked(item.getAlias().equals(mCreditCardAlias));

        } else {

            if (position == 0) {

                holder.mSelectedCheckBox.setChecked(true);

            } else {

                holder.mSelectedCheckBox.setChecked(false);
            }
        }

        // Unchecking is undone by re-checking the box. That re-enters this listener with isChecked
        // true, so onSelectCreditCard is reported again for the same card.
        holder.mSelectedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                if (mListener != null) {

                    // The alias is stored only when a listener is set. It affects later binds
                    // only.
                    mCreditCardAlias = item.getAlias();

                    mListener.onSelectCreditCard(item);
                }

            } else {

                // La carta selezionata non può essere deselezionata direttamente
                buttonView.setChecked(true);
            }
        });

        // Click sulla carta
        holder.mRootView.setOnClickListener(v -> {

            mListener.onSelectTemporaryCreditCard(item);
        });

        int networkIcon;
        // A card with no network value gets the generic card icon.
        if (item.getNetwork() != null) {

            networkIcon = Extensions.getNetworkIcon(item.getNetwork());

        } else {

            networkIcon = R.drawable.credit_card_icon;

        }

        // Glide loads the drawable resource and rounds its corners with a 12-pixel radius.
        Glide.
                with(holder.mImageView.getContext())
                .load(networkIcon)
                .transform(new RoundedCorners(12))
                .into(holder.mImageView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_auto_top_up_credit_card, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Interfaccia del listener clickOnCard.
     */
    public interface OnCardClickListener {

        /**
         * Metodo onClickDeleteCreditCard, viene chiamato quando l'utente procede con
         * la cancellazione di una carta di credito salvata.
         *
         * @param creditCard carta di credito.
         */
        void onClickDeleteCreditCard(@NonNull CreditCard creditCard);

        /**
         * Metodo onSelectCreditCard, viene chiamato quando l'utente seleziona una carta di credito salvata.
         *
         * @param creditCard carta di credito.
         */
        void onSelectCreditCard(@NonNull CreditCard creditCard);

        /**
         * Metodo onSelectTemporaryCreditCard, viene chiamato quando l'utente seleziona solo per questa volta la carta di credito salvata.
         *
         * @param creditCard carta di credito.
         */
        void onSelectTemporaryCreditCard(@NonNull CreditCard creditCard);
    }
}
