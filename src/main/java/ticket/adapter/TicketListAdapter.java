/*
 * BaseAdapter that lists TicketEntry rows with a name, an image that Glide loads from the ticket's
 * full image URL, and a delete icon shown only for favorite tickets. Row taps and delete taps are
 * forwarded to the OnTicketClickListener set through setListener, and until one is set the taps
 * are ignored. updateTickets replaces the backing list and redraws.
 */
package ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import it.wind.valvoNix.R;

import app.ticket.TicketEntry;

import java.util.List;

public class TicketListAdapter extends BaseAdapter {

    public Context context;
    public List<TicketEntry> tickets;
    public OnTicketClickListener listener;


    public TicketListAdapter(@NonNull final Context context, @NonNull final List<TicketEntry> myTicketEntries) {
        this.context = context;
        this.tickets = myTicketEntries;
    }

    /**
     * Callbacks for row taps and delete-icon taps; both receive the TicketEntry bound to the
     * tapped row.
     */
    public interface OnTicketClickListener {
        void onTicketSelected(@NonNull final TicketEntry ticket);
        void onDeleteTicket(@NonNull final TicketEntry ticket);
    }

    /**
     * Drops the tap when no listener is set; the view argument is not used.
     */
    private void dispatchSelection(TicketEntry ticket, View view) {
        if (listener != null) {
            listener.onTicketSelected(ticket);
        }
    }

    private void dispatchDelete(TicketEntry ticket, View view) {
        if (listener != null) {
            listener.onDeleteTicket(ticket);
        }
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public TicketEntry getItem(int position) {
        if(tickets.size() > position){
            return tickets.get(position);
        }
        return null;
    }

    public void updateTickets(@NonNull final List<TicketEntry> myTicketEntries) {
        this.tickets = myTicketEntries;
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        if(tickets.size() > position){
            try {
                // Ids are parsed as integers, so "42" gives 42, while a non-numeric id such as
                // "A1" throws and falls back to 0, as does a position past the end.
                return Integer.parseInt(tickets.get(position).getId());
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.item_my_ticket, parent, false);
        }

        TicketEntry ticket = tickets.get(position);
        TextView cityTextView = view.findViewById(R.id.my_ticket_item_city_text_view);
        cityTextView.setText(ticket.getName());
        ImageView cityImageView = view.findViewById(R.id.my_ticket_item_city_image_view);

        // Glide ties the request to the ImageView and replaces any earlier load on it when the row
        // is reused.
        Glide
                .with(context)
                .load(ticket.getFullImgUrl())
                .into(cityImageView);

        View constraintLayout = view.findViewById(R.id.my_ticket_item_constraint_layout);
        // Listeners are reassigned on every bind, so a recycled row dispatches the ticket it
        // currently shows.
        constraintLayout.setOnClickListener(v -> dispatchSelection(ticket, v));

        ImageView deleteImageView = view.findViewById(R.id.my_ticket_item_delete_image_view);
        deleteImageView.setVisibility(ticket.isFavorite() ? View.VISIBLE : View.GONE);
        deleteImageView.setOnClickListener(v -> dispatchDelete(ticket, v));

        return view;
    }

    public void setListener(@NonNull final OnTicketClickListener listener) {
        this.listener = listener;
    }
}
