/*
 * Backs a list of ticket entries, inflating one row per entry with its name and an image loaded
 * through Glide. Taps go to one listener that the host sets after construction. A tap on the row
 * reports the entry as selected. A tap on the delete icon, which is shown only for favorite
 * entries, asks to remove that entry from the favorites. resetList swaps in a whole new backing
 * list and redraws every row.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;

import it.wind.valvoNix.R;

import java.util.List;

public class MyTicketAdapter extends BaseAdapter {

    /**
     * Used only as the Glide request scope; rows are inflated from the parent's context instead.
     */
    private Context mContext;
    private List<MyTicketEntry> mMyTicketEntryList;
    /**
     * Stays null until setOnClickListener is called, and both click handlers check for null, so
     * taps made before then do nothing.
     */
    private OnMyTicketClickListener mOnMyTicketClickListener;

    public MyTicketAdapter(@NonNull Context context, @NonNull List<MyTicketEntry> myTicketEntryList) {
        mContext = context;
        mMyTicketEntryList = myTicketEntryList;
    }

    @Override
    public int getCount() {
        return mMyTicketEntryList.size();
    }

    @Override
    public MyTicketEntry getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (mMyTicketEntryList.size() > position) {
            return mMyTicketEntryList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (mMyTicketEntryList.size() > position) {
            try {
                // The id is a string parsed as a decimal int, so "42" gives 42, while a
                // non-numeric id such as "A7" throws and yields 0, letting several rows share id
                // 0.
                return Integer.parseInt(mMyTicketEntryList.get(position).getId());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list view offers one; otherwise it inflates a new row
        // without attaching it, because the list view attaches it itself.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_ticket, parent, false);
        MyTicketEntry intent = mMyTicketEntryList.get(position);
        ((TextView)view.findViewById(R.id.my_ticket_item_city_text_view)).setText(intent.getName());
        ImageView imageView = (ImageView) view.findViewById(R.id.my_ticket_item_city_image_view);
        // Glide ties the request to this ImageView, so when a recycled row is bound to a new
        // entry, the image load for its previous entry is replaced.
        Glide.with(mContext).load(intent.getImgUrl()).into(imageView);

        View constraintLayout = view.findViewById(R.id.my_ticket_item_constraint_layout);
        constraintLayout.setOnClickListener(v -> {
            // The listener field is read when the click happens, not at bind time, so a listener
            // set after the rows are drawn still gets the clicks.
            final OnMyTicketClickListener onItemClickListener = mOnMyTicketClickListener;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(intent);
            }
        });

        ImageView imageViewDelete = (ImageView) view.findViewById(R.id.my_ticket_item_delete_image_view);
        // Non-favorites hide the icon with GONE, but its click handler is still reattached on each
        // bind, replacing the handler for the row's previous entry.
        imageViewDelete.setVisibility(intent.isFavorite() ? View.VISIBLE : View.GONE);
        imageViewDelete.setOnClickListener(v -> {
            final OnMyTicketClickListener onItemClickListener = mOnMyTicketClickListener;
            if (onItemClickListener != null) {
                onItemClickListener.onRemoveFavorite(intent);
            }
        });

        return view;
    }

    public void resetList(@NonNull List<MyTicketEntry> myTicketEntryList) {
        mMyTicketEntryList = myTicketEntryList;
        notifyDataSetChanged();
    }

    public void setOnClickListener(@NonNull OnMyTicketClickListener onMyTicketClickListener) {
        mOnMyTicketClickListener = onMyTicketClickListener;
    }

    public interface OnMyTicketClickListener {
        void onItemClickListener(@NonNull MyTicketEntry myTicketEntry);
        void onRemoveFavorite(@NonNull MyTicketEntry myTicketEntry);
    }
}
