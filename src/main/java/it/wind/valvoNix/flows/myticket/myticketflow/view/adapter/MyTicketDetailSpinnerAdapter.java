/*
 * Supplies ticket entries to a spinner and shows each entry's name. The closed spinner uses one
 * layout and the open drop-down list uses another. Item ids come from parsing each entry's string
 * id. resetList swaps in a new backing list and refreshes the spinner.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.List;

public class MyTicketDetailSpinnerAdapter extends BaseAdapter {

    /**
     * Stored but never read by any method here; rows are inflated from the parent's context.
     */
    private Context mContext;
    private List<MyTicketEntry> mMyTicketEntryList;

    public MyTicketDetailSpinnerAdapter(@NonNull Context context, @NonNull List<MyTicketEntry> myTicketEntryList) {
        mContext = context;
        mMyTicketEntryList = myTicketEntryList;
    }

    @Override
    public int getCount() {
        return mMyTicketEntryList.size();
    }

    @Override
    public MyTicketEntry getItem(int position) {
        if (mMyTicketEntryList.size() > position) {
            return mMyTicketEntryList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (mMyTicketEntryList.size() > position) {
            try {
                // A numeric id such as "12" yields 12; a parse failure is logged and yields 0, so
                // all entries with non-numeric ids share id 0.
                return Integer.parseInt(mMyTicketEntryList.get(position).getId());
            } catch (Exception e) {
                LoggerHelper.windLog(e.getMessage(), e);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner uses item_my_ticket_type and getDropDownView uses
        // item_dropdown_ticket_type; both layouts must contain a text view with the same id,
        // because both methods look it up the same way.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_ticket_type, parent, false);
        MyTicketEntry intent = mMyTicketEntryList.get(position);
        ((TextView)view.findViewById(R.id.my_ticket_item_type_text_view)).setText(intent.getName());

        return view;
    }

    /**
     * Replaces the backing list; notifyDataSetChanged makes the spinner re-read the count and
     * rebind its rows.
     */
    public void resetList(@NonNull List<MyTicketEntry> myTicketEntryList) {
        mMyTicketEntryList = myTicketEntryList;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Builds each row of the opened drop-down list, reusing a recycled row when one is given.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dropdown_ticket_type, parent, false);
        MyTicketEntry intent = mMyTicketEntryList.get(position);
        ((TextView)view.findViewById(R.id.my_ticket_item_type_text_view)).setText(intent.getName());
        return view;
    }
}
