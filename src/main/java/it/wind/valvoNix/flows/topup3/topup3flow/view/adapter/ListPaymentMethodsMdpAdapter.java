/*
 * Adapter for the TYPE_MDP variant of the payment-tool rows, built on
 * card_payment_method_other_mdp. Unlike ListPaymentMethodsAdapter, it keeps the caller's list
 * order, applies no selection style and does not clear other selections. A row click only records
 * its position and goes to the listener, which uses ListPaymentMethodsAdapter's listener
 * interface. delete, update and getFromIndex let the caller change or read the list by index, and
 * each change rebinds all rows.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;

import java.util.List;

public class ListPaymentMethodsMdpAdapter extends RecyclerView.Adapter<ListPaymentMethodsViewHolder> implements ListPaymentMethodsViewHolder.ListPaymentMethodsViewHolderListener {

    private Context mContext = null;
    private List<PaymentTool> mMethods = null;
    private ListPaymentMethodsAdapter.ListPaymentMethodsAdapterListener mListener = null;
    private int mPosition;
    private int mPositionSelected = 0;

    public ListPaymentMethodsMdpAdapter(Context context, List<PaymentTool> methods, int position) {
        this.mMethods = methods;
        this.mContext = context;
        this.mPositionSelected = position;
    }

    public void clearSelection(PaymentTool card) {
        for(int i = 0; i < mMethods.size(); i++) {
            if (!mMethods.get(i).getLabel().equalsIgnoreCase(card.getLabel())) {
                mMethods.get(i).setSelected(false);
            }
        }
    }

    /**
     * An index outside the list makes remove throw. The exception is ignored and the list stays as
     * it was, but notifyDataSetChanged still runs afterwards.
     */
    public void delete(int position) {
        try {
            mMethods.remove(position);
            notifyItemRemoved(position);
        } catch (Exception e) { }
        notifyDataSetChanged();
    }

    public PaymentTool getFromIndex(int index){
        try {
            // This gives null for any index the list rejects, for example -1 or size(), so callers
            // must check the result.
            return mMethods.get(index);
        } catch (Exception e) { }
        return null;
    }

    @Override
    public int getItemCount() {
        return mMethods.size();
    }

    public ListPaymentMethodsAdapter.ListPaymentMethodsAdapterListener getListener() {
        return mListener;
    }

    // ListPaymentMethodsViewHolderListener
    @Override
    public void onClick(View view, PaymentTool object, int position) {
        mPositionSelected = position;
        if (mListener != null) {
            mListener.onClick(view, object, position);
        }
    }

    public void setListener(ListPaymentMethodsAdapter.ListPaymentMethodsAdapterListener listener) {
        this.mListener = listener;
    }


    public void update(int position, PaymentTool object) {
        try {
            // This replaces the tool at position in place; as in delete, an index outside the list
            // leaves the list unchanged.
            mMethods.set(position, object);
            notifyItemChanged(position);
        } catch (Exception e) { }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ListPaymentMethodsViewHolder holder, final int position) {
        // There is no setStyle call here, so row colors come only from the holder's own populate
        // and click handling.
        mPosition = position;
        holder.populate(mMethods.get(position));
        holder.setListener(this);
    }

    @NonNull
    @Override
    public ListPaymentMethodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_payment_method_other_mdp, parent, false);
        return new ListPaymentMethodsViewHolder(mContext, view, ListPaymentMethodsViewHolder.TYPE_MDP);
    }

    public interface ListPaymentMethodsAdapterListener {
        void onClick(View view, PaymentTool card, int position);
    }
}
