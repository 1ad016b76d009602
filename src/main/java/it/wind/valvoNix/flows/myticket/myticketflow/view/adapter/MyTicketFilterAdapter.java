/*
 * Feeds ticket entries to a view that filters them by typed text, showing each entry's name in the
 * layout given at construction. It keeps two lists. getCount, getItem and getView read the shown
 * list. A snapshot of the full list is taken on the first filter pass. ListFilter builds its
 * result in performFiltering and swaps it into the shown list in publishResults. setItems and
 * resetList replace the shown list and drop the snapshot, so the next filter pass copies the new
 * list.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import it.wind.valvoNix.windmanager.model.myticket.MyTicketEntry;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

public class MyTicketFilterAdapter extends ArrayAdapter {
    private Context mContext;
    private int mItemLayout;
    private List<MyTicketEntry> mMyTicketEntryList;
    /**
     * Null until the first filter pass copies the shown list into it, and set back to null
     * whenever the list is replaced.
     */
    private List<MyTicketEntry> mAllMyTicketEntryList;
    private ListFilter mListFilter = new ListFilter();

    public MyTicketFilterAdapter(@NonNull Context context, int itemLayout, @NonNull List<MyTicketEntry> myTicketEntryList) {
        // The superclass also receives the list, but count, item, id and view are all overridden
        // here to read mMyTicketEntryList instead.
        super(context, itemLayout, myTicketEntryList);
        mContext = context;
        mItemLayout = itemLayout;
        mMyTicketEntryList = myTicketEntryList;
    }

    @Override
    public int getCount() {
        // The shown list becomes null when a filter publishes null values, so the count falls back
        // to 0.
        return mMyTicketEntryList == null ? 0 : mMyTicketEntryList.size();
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
            MyTicketEntry ticketEntry = mMyTicketEntryList.get(position);
            // Uses the hash of the string id, so ids need not be numeric, though two distinct ids
            // can still hash to the same value.
            return ticketEntry.getId().hashCode();
        }
        return 0;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Inflates mItemLayout, which must contain the city text view that the next line fills.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(mItemLayout, parent, false);
        MyTicketEntry intent = mMyTicketEntryList.get(position);
        ((TextView)view.findViewById(R.id.my_ticket_item_city_text_view)).setText(intent.getName());
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return mListFilter;
    }

    public void setItems(@NonNull List<MyTicketEntry> items) {
        mMyTicketEntryList = items;
        mAllMyTicketEntryList = null;
        notifyDataSetChanged();
    }

    public void resetList(@NonNull List<MyTicketEntry> myTicketEntryList) {
        mMyTicketEntryList = myTicketEntryList;
        mAllMyTicketEntryList = null;
        notifyDataSetChanged();
    }

    public class ListFilter extends Filter {
        private final Object mLock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot copies whatever the shown list holds at the first pass; later passes
            // filter against that snapshot, not against the current filtered list.
            List<MyTicketEntry> allList = mAllMyTicketEntryList;
            if (allList == null) {
                synchronized (mLock) {
                    allList = new ArrayList<>(mMyTicketEntryList);
                    mAllMyTicketEntryList = allList;
                }
            }

            // A null or empty prefix restores the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                    results.values = allList;
                    results.count = allList.size();
                }
            } else {
                // Matching is a case-insensitive prefix test on the name: with the prefix "ro",
                // the name "Roma" matches and "Pisa" does not.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<MyTicketEntry> myTicketEntryFiltered = new ArrayList<>();
                for (MyTicketEntry myTicketEntry : allList) {
                    if (myTicketEntry.getName().toLowerCase().startsWith(prefixString)) {
                        myTicketEntryFiltered.add(myTicketEntry);
                    }
                }

                results.values = myTicketEntryFiltered;
                results.count = myTicketEntryFiltered.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                // Only the shown list is replaced; the snapshot is left untouched, so clearing the
                // text later brings back every entry.
                mMyTicketEntryList = (ArrayList<MyTicketEntry>) results.values;
            } else {
                mMyTicketEntryList = null;
            }

            // With no matches, the adapter reports its data as invalidated rather than changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
