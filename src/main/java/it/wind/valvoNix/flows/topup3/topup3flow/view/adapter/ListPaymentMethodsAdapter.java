/*
 * Shows a list of PaymentTool rows that keeps one selection. The constructor sorts the caller's
 * list in place so selected tools come first. onCreateViewHolder builds default-type holders from
 * card_payment_method, and onBindViewHolder fills and colors each holder and makes this adapter
 * its click listener. A tap marks the row's tool selected inside the holder, then reaches onClick
 * here. onClick clears the flag on tools with other labels, rebinds every row and passes the click
 * to the outer listener.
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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListPaymentMethodsAdapter extends RecyclerView.Adapter<ListPaymentMethodsViewHolder> implements ListPaymentMethodsViewHolder.ListPaymentMethodsViewHolderListener {

    private Context mContext = null;
    private List<PaymentTool> mMethods = null;
    private ListPaymentMethodsAdapterListener mListener = null;
    private int mPosition;
    private int mPositionSelected = 0;

    public ListPaymentMethodsAdapter(Context context, List<PaymentTool> methods, int position) {
        // The list is kept by reference, so the sort below and later flag changes reorder and
        // alter the caller's list too.
        this.mMethods = methods;
        // Moves the selected payment tools to the top of the list
        Collections.sort(mMethods, new Comparator<PaymentTool>() {
            @Override
            public int compare(PaymentTool o1, PaymentTool o2) {
                // The arguments are swapped so true sorts before false: with o1 unselected and o2
                // selected, compare(true, false) gives 1, which puts o1 after o2. The sort is
                // stable, so order within each group stays as it was.
                return Boolean.compare(o2.isSelected() == true, o1.isSelected() == true);
            }
        });
        this.mContext = context;
        this.mPositionSelected = position;
    }

    public void clearSelection(PaymentTool card) {
        for(int i = 0; i < mMethods.size(); i++) {
            // Matching is by label and ignores case, so every tool whose label equals the clicked
            // one's keeps its flag.
            if (!mMethods.get(i).getLabel().equalsIgnoreCase(card.getLabel())) {
                mMethods.get(i).setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMethods.size();
    }

    public ListPaymentMethodsAdapterListener getListener() {
        return mListener;
    }

    // ListPaymentMethodsViewHolderListener
    @Override
    public void onClick(View view, PaymentTool object, int position) {
        mPositionSelected = position;
        clearSelection(object);
        // A full rebind is needed because other rows' flags changed; setStyle then removes the old
        // highlight.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onClick(view, object, position);
        }
    }

    public void setListener(ListPaymentMethodsAdapterListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ListPaymentMethodsViewHolder holder, final int position) {
        mPosition = position;
        holder.populate(mMethods.get(position));
        // This runs after populate so the colors follow the bound tool's selection flag.
        holder.setStyle(mMethods.get(position));
        holder.setListener(this);
    }

    @NonNull
    @Override
    public ListPaymentMethodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_payment_method, parent, false);
        return new ListPaymentMethodsViewHolder(mContext, view);
    }

    public interface ListPaymentMethodsAdapterListener {
        void onClick(View view, PaymentTool card, int position);
    }
}
