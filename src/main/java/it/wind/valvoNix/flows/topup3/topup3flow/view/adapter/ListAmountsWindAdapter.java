/*
 * Lists TopUpOption items as card_amount cards and keeps a single selected position.
 * onBindViewHolder populates each holder, styles it as selected when its position equals
 * mPositionSelected, and registers itself as the holder's listener. A tap stores the new position,
 * rebinds every card with notifyDataSetChanged so both the old and the new selection are restyled,
 * and then notifies the outside listener. getItemSelected indexes the list with the stored
 * position, so that position must be within range.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.topup4.TopUpOption;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Amount;

import java.util.List;

public class ListAmountsWindAdapter extends ListAmountsWrapperAdapter implements ListAmountsViewHolder.ListAmountsViewHolderListener {

    private List<TopUpOption> mAmounts = null;
    /**
     * Taken unchecked from the constructor or setPositionSelected. If it is outside the list,
     * getItemSelected throws IndexOutOfBoundsException and no card is drawn as selected.
     */
    private int mPositionSelected = 0;
    private Context mContext = null;
    private ListAmountsAdapterListener mListener = null;
    private int mPosition = 0;

    public ListAmountsWindAdapter(Context context, List<TopUpOption> amounts, int positionSelected) {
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
    public TopUpOption getItemSelected() {
        return mAmounts.get(mPositionSelected);

    }

    public int getItemSelectedPosition(){
        return mPositionSelected;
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
        // Only stores the index and does not refresh any card, so the caller must notify the
        // adapter for the new selection to be restyled.
        mPositionSelected = position;
    }


    @Override
    public void onClick(View v, Amount amount, int pos) {
        // Drops NO_POSITION (-1) taps from a holder that is being removed.
        if (pos < 0) {
            return;
        }
        mPositionSelected = pos;
        notifyDataSetChanged();

        if (mListener != null) {
            // This overload carries no option, so the listener receives null and has to read the
            // item by pos or through getItemSelected.
            mListener.onClick(v, null, pos);
        }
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


    @Override
    public void onClick(View v, TopUpOption wAmount, int pos) {
        // Unlike the Amount overload, there is no guard against a negative position here.
        mPositionSelected = pos;
        notifyDataSetChanged();

        if (mListener != null) {
            mListener.onClick(v, wAmount, pos);
        }
    }

    public interface ListAmountsAdapterListener {
        void onClick(View v, TopUpOption wAmount, int position);
    }

}
