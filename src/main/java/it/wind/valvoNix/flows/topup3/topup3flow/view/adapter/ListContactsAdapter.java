/*
 * Shows Contact items as card_contact cards and passes the holders' button taps to a single
 * outside listener. Each bind gives the holder its contact and sets this adapter as its listener,
 * so taps come back through onClick with the contact and the adapter position. They are forwarded
 * unchanged when a listener is set. Expanding and collapsing happen inside each holder, and the
 * adapter keeps no selection of its own.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contact;

import java.util.List;

public class ListContactsAdapter extends RecyclerView.Adapter<ListContactsViewHolder> implements ListContactsViewHolder.ListContactsViewHolderListener {

    private List<Contact> mContacts = null;
    private int mPositionSelected = 0;
    private Context mContext = null;
    private ListContactsAdapterListener mListener = null;
    private int mPosition = 0;


    public ListContactsAdapter(Context context, List<Contact> contacts, int positionSelected) {
        super();
        this.mContacts = contacts;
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
        return mContacts.size();

    }

    public ListContactsAdapterListener getListener() {
        return mListener;

    }

    public void setListener(ListContactsAdapterListener listener) {
        mListener = listener;

    }

    /**
     * Forwards without checking the position, so pos can be -1 (NO_POSITION). The listener tells
     * edit, remove and recharge apart by v.getId().
     */
    @Override
    public void onClick(View v, Contact contact, int pos) {

        if (mListener != null) {
            mListener.onClick(v, contact, pos);
        }
    }

    /**
     * Bind view holder.
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ListContactsViewHolder holder, int position) {

        mPosition = position;
        holder.populate(mContacts.get(position));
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
    public ListContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params but not attached (false), because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_contact, parent, false);

        return new ListContactsViewHolder(mContext, view);
    }

    public interface ListContactsAdapterListener {
        void onClick(View v, Contact contact, int position);
    }

}
