package it.wind.valvoNix.flows.topup3.topup3flow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.topup4.TopUpOption;
import g.a.a.w0.d0.AmountResponse;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Amount;

import java.util.List;

/**
 * Adapter that shows a list of AmountResponse items as card_amount cards. Exactly one position is drawn as
 * selected, and mPositionSelected tracks which one.
 */
public class ListAmountsAdapter extends ListAmountsWrapperAdapter implements ListAmountsViewHolder.ListAmountsViewHolderListener {

    private List<AmountResponse> mAmounts = null;
    private int mPositionSelected = 0;
    private Context mContext = null;
    private ListAmountsAdapterListener mListener = null;
    private int mPosition = 0;


    /**
     * positionSelected is not checked against the list size. An index outside the list only fails
     * later, in getItemSelected.
     */
    public ListAmountsAdapter(Context context, List<AmountResponse> amounts, int positionSelected) {
        super();
        this.mAmounts = amounts;
        this.mContext = context;
        this.mPositionSelected = positionSelected;
    }

    /**
     * Get the size of the item list to display.
     *
     * @return int count of elements
     */
    @Override
    public int getItemCount() {
        return mAmounts.size();

    }

    /**
     * Get the current amount selected
     *
     * @return current amount selected
     */
    public AmountResponse getItemSelected() {
        // Throws if mPositionSelected is outside the list, for example position 0 on an empty
        // list.
        return mAmounts.get(mPositionSelected);

    }

    public ListAmountsAdapterListener getListener() {
        return mListener;

    }

    public void setListener(ListAmountsAdapterListener listener) {
        mListener = listener;

    }

    /**
     * Set selection
     * @param position
     */
    @Override
    public void setPositionSelected(int position) {
        // Stores the index without rebinding, so the caller must notify a data change before the
        // new selection is drawn.
        mPositionSelected = position;
    }


    @Override
    public void onClick(View v, Amount amount, int pos) {
        if (pos < 0) {
            return;
        }
        mPositionSelected = pos;
        // Rebinds every row so the previously selected card loses the selected style and the new
        // one gains it.
        notifyDataSetChanged();

        if (mListener != null) {
            mListener.onClick(v, amount, pos);
        }
    }

    /**
     * Clicks that carry a TopUpOption item are ignored here, because this adapter only holds AmountResponse items.
     */
    @Override
    public void onClick(View v, TopUpOption wAmount, int pos) {
    }

    /**
     * Bind view holder.
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ListAmountsViewHolder holder, int position) {

        mPosition = position;
        holder.populate(mAmounts.get(position));
        // The style is chosen on every bind because holders are recycled and would otherwise keep
        // the previous row's look.
        if (mPositionSelected == position) {
            holder.setStyle(true, mAmounts.get(position));
        } else {
            holder.setStyle(false, mAmounts.get(position));
        }

        holder.setListener(this);
    }


    /**
     * Create a view holder.
     *
     * @param parent
     * @param viewType
     * @return view holder
     */
    @Override
    public ListAmountsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_amount, parent, false);

        return new ListAmountsViewHolder(mContext, view);
    }


    public interface ListAmountsAdapterListener {
        void onClick(View v, Amount amount, int position);
    }

}
