/*
 * Renders one amount card from either an AmountResponse or a TopUpOption and reports taps back to
 * the adapter that owns it. The adapter calls populate to set the amount text, the euro caption
 * and the bonus line, then setStyle to choose the background drawable and the text colours and
 * sizes for the selected or unselected state, then setListener. Both steps write to the same
 * views, which are looked up once in the constructor. Most writes are null-checked, so a layout
 * that lacks one of the ids still binds. A tap anywhere on the item view goes to the listener with
 * the holder's current adapter position.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.topup4.TopUpOption;
import g.a.a.w0.d0.AmountResponse;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Amount;
import it.wind.valvoNix.helpers.data.StringsHelper;

/**
 * Holder for one card_amount card, shared by both amount adapters. populate fills the texts and
 * setStyle applies the selected or unselected look. Each has one overload for AmountResponse and one for TopUpOption.
 */
public class ListAmountsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Found once in initLayout. Any of these can be null if the inflated layout has no view with
     * that id, which is why their uses are guarded.
     */
    private TextView mTxtAmount = null;
    private TextView mTxtAmountDesc = null;
    private TextView mTxtAmountGift = null;
    private TextView mTxtAmountGiftDesc = null;

    private LinearLayout mLinearLayoutAmount = null;
    private LinearLayout mLinearLayoutGift = null;

    private CardView mCardView = null;
    /**
     * Used only to read the euro symbol string resource when populating a TopUpOption.
     */
    private Context mContext = null;

    /**
     * Passed as the Amount argument of every click sent to the listener.
     */
    private Amount mAmount = null;

    /**
     * Set again by the adapter on every bind, so a recycled holder reports to whichever adapter
     * bound it last.
     */
    private ListAmountsViewHolderListener mListener = null;

    /**
     * Constructor. Init the views (members).
     *
     * @param view
     */
    public ListAmountsViewHolder(Context context, View view) {
        super(view);

        mContext = context;
        initLayout(view);

    }

    /**
     * Init the views (members).
     *
     * @param view
     */
    private void initLayout(View view) {

        mTxtAmount = (TextView) view.findViewById(R.id.txt_amount);
        mTxtAmountDesc = (TextView) view.findViewById(R.id.txt_amount_desc);

        mLinearLayoutAmount = (LinearLayout) view.findViewById(R.id.ll_card_amount);

        mTxtAmountGift = (TextView) view.findViewById(R.id.txt_amount_gift);
        mTxtAmountGiftDesc = (TextView) view.findViewById(R.id.txt_amount_gift_desc);

        mLinearLayoutGift = (LinearLayout) view.findViewById(R.id.ll_card_gift);

        // main card
        mCardView = (CardView) view.findViewById(R.id.card_view_amount);

        // The listener is attached to the root item view, so a tap anywhere on the card reaches
        // onClick. It is set once here and not on each bind.
        itemView.setOnClickListener(this);
    }

    /**
     * Converts a size in sp to whole pixels using the display metrics, so the result follows the
     * user's font scale. The cast truncates; for example, 10sp at a scaled density of 2.625 gives
     * 26.25, which becomes 26.
     */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * An amount counts as special only when its string is exactly "500" or "1000", ignoring case,
     * so "500.00" does not qualify. A null response is not special, but a null getAmount() on a
     * non-null response would throw.
     */
    public boolean isSpecial(AmountResponse wAmount) {
        boolean isSpecial = false;
        if (wAmount != null) {
            isSpecial = (wAmount.getAmount().equalsIgnoreCase("500") || wAmount.getAmount().equalsIgnoreCase("1000"));
        }
        return isSpecial;
    }

    /**
     * For options, being special depends only on the option's own flag and not on its amount
     * value.
     */
    public boolean isSpecial(TopUpOption wAmount) {
        return wAmount != null && wAmount.hasSpecialFlag();
    }

    public void setListener(ListAmountsViewHolderListener listener) {
        mListener = listener;
    }

    public void populate(AmountResponse wAmount) {

        if (mTxtAmount != null) {
            String amountString = wAmount.getLabel();

            // Drops the "SPECIAL" marker from the label, so "SPECIAL 500" shows as "500". replace
            // removes every occurrence, not only the prefix.
            if(wAmount.getLabel().startsWith("SPECIAL")){
                amountString = wAmount.getLabel().replace("SPECIAL", "").trim();
            }

            mTxtAmount.setText(amountString);
        }

        if (mTxtAmountDesc != null) {
            // Special amounts get a second caption line, so the caption reads "euro" over
            // "Special".
            if (isSpecial(wAmount)) {
                mTxtAmountDesc.setText("euro\nSpecial");
            } else {
                mTxtAmountDesc.setText("euro");
            }
        }

        if(mLinearLayoutGift != null)
        {
            // A bonus that is null, empty or "-" counts as no bonus. INVISIBLE rather than GONE
            // keeps the space, so cards with and without a bonus keep the same height.
            if(wAmount.getAmountBonus() == null || wAmount.getAmountBonus().equalsIgnoreCase("") || wAmount.getAmountBonus().equalsIgnoreCase("-"))
            {
                mLinearLayoutGift.setVisibility(View.INVISIBLE);
            }
            else {
                mLinearLayoutGift.setVisibility(View.VISIBLE);
            }

            // The bonus text is written even while the row is hidden, e.g. a "5" bonus shows as "+
            // 5€".
            mTxtAmountGift.setText(String.format("+ %s€", wAmount.getAmountBonus()));
        }
    }


    public void populate(TopUpOption wAmount) {

        // If there is no "€", lastIndexOf returns -1 and the substring below is the whole label.
        // For example, "10€ Special" yields " Special".
        int indexEuroSymbol = wAmount.getLabel().lastIndexOf("€");

        String subLabel = null;
        if (wAmount.hasSpecialFlag()) {
            subLabel = wAmount.getLabel().substring(indexEuroSymbol + 1);
        }

        if (mTxtAmount != null) {
            // The amount value goes through StringsHelper.parseDouble before display, not the
            // label.
            mTxtAmount.setText(StringsHelper.parseDouble(wAmount.getAmount()));
        }

        if (mTxtAmountDesc != null) {
            // The text after the last "€" becomes a second caption line only when it is non-empty.
            // A flagged "10€" gives an empty substring, so only the euro symbol is shown.
            if (wAmount.hasSpecialFlag() && !TextUtils.isEmpty(subLabel)) {
                mTxtAmountDesc.setText(String.format("%s\n%s", mContext.getResources().getString(R.string.generic_euro_symbol), subLabel));
            } else {
                mTxtAmountDesc.setText(mContext.getResources().getString(R.string.generic_euro_symbol));
            }
        }

        if (mLinearLayoutGift != null) {
            // Only a positive bonus shows the gift row. Zero or a negative value hides it.
            if (wAmount.getBonusAmount() <= 0) {
                mLinearLayoutGift.setVisibility(View.INVISIBLE);
            } else {
                mLinearLayoutGift.setVisibility(View.VISIBLE);
            }

            mTxtAmountGift.setText(String.format("+ %s€", String.valueOf(wAmount.getBonusAmount())));
        }
    }

    /**
     * Starts from the unselected look: orange text, empty circle, amount at 45 and euro at 15 (10
     * if special). Selection then replaces it with a gradient fill, white text, black bonus text,
     * amount at 65 and euro at 14 (12 if special). An unselected special card gets purple text,
     * the accent circle and euro at 10. setTextSize(float) reads these sizes as sp.
     */
    public void setStyle(boolean isSelected, TopUpOption wAmount) {
        boolean isSpecial = isSpecial(wAmount);

        int idDrawable = R.drawable.circular_db_empty_circle;

        String strColorAmount = "#FF6A00";
        String strColorEuro = "#FF6A00";
        String strColorGift = "#D5D6D7";

        // This special-case default is kept by unselected normal cards. Both other branches
        // overwrite it.
        float textSizeSymbolEuro = (isSpecial ? 10.0f : 15.0f);
        float textSizeAmount = 45.0f;

        if (isSelected) {
            idDrawable = R.drawable.circular_fill_gradient;

            strColorAmount = "#ffffff";
            strColorEuro = "#ffffff";
            strColorGift = "#000000";

            textSizeSymbolEuro = (isSpecial ? 12.0f : 14.0f);
            textSizeAmount = 65.0f;
        } else {
            // Only unselected cards get the special look. A selected special card differs from a
            // selected normal card by its euro size alone.
            if (isSpecial) {
                strColorAmount = "#6207AB";
                strColorEuro = "#6207AB";

                idDrawable = R.drawable.circular_db_empty_circle_accent;

                textSizeSymbolEuro = 10.0f;
            }
        }

        if (mLinearLayoutAmount != null) {
            mLinearLayoutAmount.setBackgroundResource(idDrawable);
        }

        if (mTxtAmountDesc != null) {
            mTxtAmountDesc.setTextColor(Color.parseColor(strColorEuro));
            mTxtAmountDesc.setTextSize(textSizeSymbolEuro);
        }

        if (mTxtAmount != null) {
            mTxtAmount.setTextColor(Color.parseColor(strColorAmount));
            mTxtAmount.setTextSize(textSizeAmount);
        }

        if (mTxtAmountGift != null) {
            mTxtAmountGift.setTextColor(Color.parseColor(strColorGift));
        }

        if (mTxtAmountGiftDesc != null) {
            mTxtAmountGiftDesc.setTextColor(Color.parseColor(strColorGift));
        }

        // The gift visibility and text are set here with the same rule as populate, so both give
        // the same result whichever runs last.
        if (mLinearLayoutGift != null) {
            if (wAmount.getBonusAmount() <= 0) {
                mLinearLayoutGift.setVisibility(View.INVISIBLE);
            } else {
                mLinearLayoutGift.setVisibility(View.VISIBLE);
            }

            if (mTxtAmountGift != null) {
                mTxtAmountGift.setText(String.format("+ %s€", String.valueOf(wAmount.getBonusAmount())));
            }
        }
    }

    /**
     * Same rules as the TopUpOption overload. Here "special" comes from the getAmount() values, and the gift check
     * is on the string getAmountBonus().
     */
    public void setStyle(boolean isSelected, AmountResponse wAmount) {
        boolean isSpecial = isSpecial(wAmount);

        int idDrawable = R.drawable.circular_db_empty_circle;

        String strColorAmount = "#FF6A00";
        String strColorEuro = "#FF6A00";
        String strColorGift = "#D5D6D7";

        float textSizeSymbolEuro = (isSpecial ? 10.0f : 15.0f);
        float textSizeAmount = 45.0f;

        if (isSelected) {
            idDrawable = R.drawable.circular_fill_gradient;

            strColorAmount = "#ffffff";
            strColorEuro = "#ffffff";
            strColorGift = "#000000";

            textSizeSymbolEuro = (isSpecial ? 12.0f : 14.0f);
            textSizeAmount = 65.0f;
        } else {
            if (isSpecial) {
                strColorAmount = "#6207AB";
                strColorEuro = "#6207AB";

                idDrawable = R.drawable.circular_db_empty_circle_accent;

                textSizeSymbolEuro = 10.0f;
            }
        }

        if (mLinearLayoutAmount != null) {
            mLinearLayoutAmount.setBackgroundResource(idDrawable);
        }

        if (mTxtAmountDesc != null) {
            mTxtAmountDesc.setTextColor(Color.parseColor(strColorEuro));
            mTxtAmountDesc.setTextSize(textSizeSymbolEuro);
        }

        if (mTxtAmount != null) {
            mTxtAmount.setTextColor(Color.parseColor(strColorAmount));
            mTxtAmount.setTextSize(textSizeAmount);
        }

        if (mTxtAmountGift != null) {
            mTxtAmountGift.setTextColor(Color.parseColor(strColorGift));
        }

        if (mTxtAmountGiftDesc != null) {
            mTxtAmountGiftDesc.setTextColor(Color.parseColor(strColorGift));
        }

        if (mLinearLayoutGift != null) {
            // Same no-bonus rule as populate(AmountResponse): null, empty or "-".
            if (wAmount.getAmountBonus() == null || wAmount.getAmountBonus().equalsIgnoreCase("") || wAmount.getAmountBonus().equalsIgnoreCase("-")) {
                mLinearLayoutGift.setVisibility(View.INVISIBLE);
            } else {
                mLinearLayoutGift.setVisibility(View.VISIBLE);
            }

            if (mTxtAmountGift != null) {
                mTxtAmountGift.setText(String.format("+ %s€", wAmount.getAmountBonus()));
            }
        }
    }


    /**
     * getAdapterPosition can return -1 (NO_POSITION) while the holder is being removed or rebound.
     * The amount adapters ignore negative positions in their Amount overload.
     */
    @Override
    public void onClick(View v) {

        if (mListener != null) {
            mListener.onClick(v, mAmount, getAdapterPosition());    // return the view and adapter position
        }
    }


    /**
     * The holder itself only calls the Amount overload. Implementers still have to supply both.
     */
    public interface ListAmountsViewHolderListener {
        void onClick(View v, Amount amount, int position);
        void onClick(View v, TopUpOption wAmount, int position);
    }

}
