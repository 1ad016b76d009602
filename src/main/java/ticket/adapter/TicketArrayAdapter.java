/*
 * ArrayAdapter that shows TicketEntry names and supports case-insensitive prefix filtering on
 * them. It keeps its own tickets list for counts, items and views instead of the superclass
 * storage. TicketFilter swaps that list: its first run snapshots tickets into originalTickets and
 * filters against that snapshot, and publishResults replaces tickets with the result.
 * replaceTickets and refreshTickets clear the snapshot, so the next filter starts from the new
 * data.
 */
package ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;

import app.ticket.TicketEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TicketArrayAdapter extends ArrayAdapter {

    public Context context;
    public int resource;
    /**
     * Currently displayed list, which becomes the filter result after filtering; it may be null,
     * and getCount treats that as empty.
     */
    public List<TicketEntry> tickets;
    public TicketFilter filter = new TicketFilter();
    /**
     * Unfiltered snapshot taken by the first filter pass; null means no snapshot has been taken
     * yet.
     */
    public List<TicketEntry> originalTickets;


    public TicketArrayAdapter(@NonNull final Context context, int resource, @NonNull final List<TicketEntry> ticketEntries) {
        super(context, resource, ticketEntries);
        this.context = context;
        this.resource = resource;
        this.tickets = ticketEntries;
    }

    @Override
    public TicketEntry getItem(int position) {
        // A position past the end gives null instead of throwing, but a negative position still
        // reaches List.get and throws.
        if(tickets.size() > position){
            return tickets.get(position);
        }
        return null;
    }

    public void replaceTickets(@NonNull final List<TicketEntry> ticketEntries) {
        this.tickets = ticketEntries;
        // Drops the filter snapshot so a later filter is built from the new list rather than the
        // old data.
        originalTickets = null;
        notifyDataSetChanged();
    }

    public void refreshTickets(@NonNull final List<TicketEntry> ticketEntries) {
        this.tickets = ticketEntries;
        originalTickets = null;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        if(tickets.size() > position){
            // The id is the hash of the ticket's id string, so two different ids can map to the
            // same value; a position past the end gives 0.
            return tickets.get(position).getId().hashCode();
        }
        return 0;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflates the layout resource passed to the constructor when no recycled view is
            // supplied.
            view = inflater.inflate(resource, parent, false);
        }

        TicketEntry ticket = tickets.get(position);
        TextView cityTextView = view.findViewById(R.id.my_ticket_item_city_text_view);
        cityTextView.setText(ticket.getName());

        return view;
    }

    @Override
    public int getCount() {
        return tickets == null ? 0 : tickets.size();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return this.filter;
    }

    public class TicketFilter extends Filter {
        public final Object lock;

        public TicketFilter() {
            this.lock = new Object();
        }

        @Override
        public Filter.FilterResults performFiltering(CharSequence prefix) {
            Filter.FilterResults results = new Filter.FilterResults();
            List<TicketEntry> all = originalTickets;
            if (all == null) {
                synchronized(this.lock) {
                    // Copies the current list under the lock, so later changes to tickets do not
                    // alter the snapshot.
                    all = new ArrayList(tickets);
                    originalTickets = all;
                }
            }

            // A null or empty prefix returns the whole snapshot; otherwise names are lowercased
            // and matched with startsWith, so "ro" matches "Rome" but not "Verona".
            if (prefix != null && prefix.length() != 0) {
                String prefixString = prefix.toString().toLowerCase();
                ArrayList matchingTickets = new ArrayList();
                Iterator iterator = all.iterator();
                while(iterator.hasNext()) {
                    TicketEntry value = (TicketEntry)iterator.next();
                    String valueText = value.getName().toLowerCase();
                    if (valueText.startsWith(prefixString)) {
                        matchingTickets.add(value);
                    }
                }
                results.values = matchingTickets;
                results.count = matchingTickets.size();
            } else {

                synchronized(this.lock) {
                    results.values = all;
                    results.count = all.size();
                }
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            //noinspection unchecked
            if (results.values != null) tickets = (ArrayList)results.values;
            else tickets = null;
            // A non-empty result refreshes the list, while zero matches invalidates it and
            // getCount then reports 0 from the empty list.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
