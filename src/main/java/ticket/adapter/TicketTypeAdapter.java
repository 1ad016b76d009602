/*
 * BaseAdapter that lists TicketEntry names for a control with a dropdown. getView and
 * getDropDownView bind the same name into the same text view id but inflate different layouts for
 * the closed item and the dropdown rows. updateTickets replaces the backing list whole.
 */
package ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.log.AppLog;

import it.wind.valvoNix.R;

import app.ticket.TicketEntry;

import java.util.List;

public class TicketTypeAdapter extends BaseAdapter {

    public Context context;
    public List<TicketEntry> tickets;


    public TicketTypeAdapter(@NonNull final Context context, @NonNull final List<TicketEntry> myTicketEntries) {
        this.context = context;
        this.tickets = myTicketEntries;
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
                // Numeric ids map directly, so "12" gives 12; a parse failure is logged through
                // AppLog and gives 0, as does a position past the end.
                return Integer.parseInt(tickets.get(position).getId());
            } catch (Exception e) {
                AppLog.logError(e.getMessage(), e);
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
            view = inflater.inflate(R.layout.item_my_ticket_type, parent, false);
        }

        // Unlike getItem, there is no bounds check here, so the caller must pass a position below
        // getCount.
        final TicketEntry ticket = tickets.get(position);
        final TextView typeTextView = view.findViewById(R.id.my_ticket_item_type_text_view);
        typeTextView.setText(ticket.getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Dropdown rows use their own layout, which must also contain
            // my_ticket_item_type_text_view; otherwise findViewById returns null and setText
            // fails.
            view = inflater.inflate(R.layout.item_dropdown_ticket_type, parent, false);
        }

        final TicketEntry ticket = tickets.get(position);
        final TextView typeTextView = view.findViewById(R.id.my_ticket_item_type_text_view);
        typeTextView.setText(ticket.getName());
        return view;
    }
}
