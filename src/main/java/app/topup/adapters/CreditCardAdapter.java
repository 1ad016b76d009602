/*
 * Lists saved credit cards in a RecyclerView. Each row shows the masked number, an expiry line, a
 * network logo, a delete button and a checkbox marking the chosen card. setCards supplies the
 * rows, setSelectedCard supplies the chosen alias, and setTimeProvider supplies the clock that
 * decides expiry; all of these are read when rows bind. The checkbox listener records the newly
 * checked card's alias and tells the listener, while delete and row taps go straight to the
 * listener with the row's card. Each bind detaches the checkbox listener before setting its state,
 * so that setting the state is not reported as a selection.
 */
package app.topup.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.textkeys.LocaleHelper;
import app.textkeys.TextHelper;

import it.wind.valvoNix.helpers.extensions.Extensions;

import it.wind.valvoNix.R;

import java.util.List;

import app.topup4.CreditCard;
import app.topup4.TimeProvider;

public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.CreditCardViewHolder> {

    public List<CreditCard> creditCards;
    /**
     * Alias of the chosen card. Null or empty means the row at position 0 is checked by default.
     */
    public String creditCardAlias;
    public TimeProvider timeProvider;

    public CreditCardListener listener;
    public class CreditCardViewHolder extends RecyclerView.ViewHolder {
        public TextView panText;
        public TextView expireDateText;

        public ImageView expireDateIcon;
        public ImageView companyImage;
        public ImageView deleteButton;
        public CheckBox selectedCheckBox;

        public View root;

        public CreditCardViewHolder(@NonNull final View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.credit_card_root);
            panText = itemView.findViewById(R.id.top_up_credit_card_pan_text_view);
            expireDateText = itemView.findViewById(R.id.top_up_credit_card_expire_date_text_view);
            expireDateIcon = itemView.findViewById(R.id.top_up_credit_card_expire_date_image_view);
            companyImage = itemView.findViewById(R.id.top_up_credit_card_company_image_view);
            deleteButton = itemView.findViewById(R.id.credit_card_delete);
            selectedCheckBox = itemView.findViewById(R.id.credit_card_selected);
        }
    }

    /**
     * Unchecking re-checks the box, which fires this listener again with isChecked true, so the
     * listener is told again that the same card was selected.
     */
    private void onCardCheckedChanged(CreditCard creditCard, CompoundButton buttonView, boolean isChecked){
        if(isChecked){
            if(listener != null) {
            	// The alias is recorded only when a listener is set.
            	creditCardAlias = creditCard.getAlias();
                listener.onCardSelected(creditCard);
            }
        } else {
            // to avoid having no card picked
            buttonView.setChecked(true);
        }
    }

    private void onDeleteIconClicked(CreditCard creditCard, View view){
        listener.onDeleteCard(creditCard);
    }

    private void onCardItemClicked(CreditCard creditCard, View view){
        if(listener != null) {
            listener.onCardClicked(creditCard);
        }
    }

    public CreditCardAdapter() {
    }


    @NonNull
    @Override
    public CreditCardViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int index) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View rootView = layoutInflater.inflate(R.layout.item_auto_top_up_credit_card, viewGroup, false);

        return new CreditCardViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CreditCardViewHolder holder, final int index) {
        CreditCard creditCard = creditCards.get(index);

        Context context = holder.expireDateText.getContext();
        String panText = String.format(LocaleHelper.getLocale(context),
                context.getResources().getString(R.string.top_up_credit_card_number_format), creditCard.getTruncatedPan());
        holder.panText.setText(TextHelper.fromHtml(panText));

        // Expired cards use a different format string and also show the warning icon below. Both
        // checks ask the same timeProvider.
        @StringRes
        int formatResId = creditCard.isExpired3(timeProvider) ? R.string.top_up_credit_card_expired_format
                : R.string.top_up_credit_card_expire_format;

        String expireDateText = String.format(LocaleHelper.getLocale(context),
                context.getResources().getString(formatResId), creditCard.getFormattedExpirationDate());
        holder.expireDateText.setText(TextHelper.fromHtml(expireDateText));

        holder.expireDateIcon.setVisibility(creditCard.isExpired3(timeProvider) ? View.VISIBLE : View.GONE);

        holder.deleteButton.setOnClickListener(view -> {
            onDeleteIconClicked(creditCard, view);
        });

        // Detach first, because setChecked below would otherwise run the listener left on a
        // recycled row and report a selection for the wrong card.
        holder.selectedCheckBox.setOnCheckedChangeListener(null);
        // Cards are matched by alias, so two cards sharing an alias would both show as checked.
        if (!TextUtils.isEmpty(creditCardAlias)) {
            holder.selectedCheckBox.setChecked(creditCard.getAlias().equals(creditCardAlias));
        } else {
            if (index == 0) {
                holder.selectedCheckBox.setChecked(true);
            } else {
                holder.selectedCheckBox.setChecked(false);
            }
        }

        holder.selectedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCardCheckedChanged(creditCard, buttonView, isChecked);
        });

        holder.root.setOnClickListener(view -> {
            onCardItemClicked(creditCard, view);
        });

        // Cards with no network fall back to a generic card drawable.
        int resource = creditCard.getNetwork() != null ? Extensions.getNetworkIcon(creditCard.getNetwork())
                                                       : R.drawable.credit_card_icon;

        // Glide loads the drawable with its corners rounded by a 12 pixel radius.
        Glide.with(holder.companyImage.getContext()).load(resource)
                                                    .transform(new RoundedCorners(12))
                                                    .into(holder.companyImage);
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setCards(@NonNull final List<CreditCard> cards) {
        this.creditCards = cards;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (creditCards != null) {
            return creditCards.size();
        }
        return 0;
    }

    /**
     * Only stores the alias. Visible rows update on their next bind.
     */
    public void setSelectedCard(@Nullable final String alias){
        this.creditCardAlias = alias;
    }

    public void setListener(@NonNull final CreditCardListener listener){ this.listener = listener;}

    /**
     * Every bind passes this clock to isExpired3, so it should be set before the first rows bind.
     */
    public void setTimeProvider(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    public interface CreditCardListener {
        void onDeleteCard(@NonNull CreditCard creditCard);
        void onCardClicked(@NonNull CreditCard selectedCard);
        void onCardSelected(@NonNull CreditCard selectedCard);
    }
}
