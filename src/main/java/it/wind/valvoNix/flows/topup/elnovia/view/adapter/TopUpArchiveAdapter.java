/*
 * Shows past recharges in a RecyclerView, with one row of date, time and amount per
 * RechargeHistoryItem. setItems keeps the caller's list as the backing list, and addItem appends
 * to that same list, so setItems must be called first. Each bind parses the item's timestamp and
 * splits it into a day/month column and an hour:minute column, and the amount is formatted into
 * the euro string resource.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import billing.RechargeHistoryItem;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TopUpArchiveAdapter extends RecyclerView.Adapter<TopUpArchiveAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; null until setItems is called.
     */
    private List<RechargeHistoryItem> mItems;
    private Context context;

    public TopUpArchiveAdapter(Context c) {
        context = c;
    }

    /**
     * Needs a prior setItems call, since mItems starts null. The item is added to the caller's
     * list.
     */
    public void addItem(@NonNull RechargeHistoryItem item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public void setItems(@NonNull List<RechargeHistoryItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The input pattern has a literal T between the date and the time. Output keeps only
        // day/month and hour:minute, so the year and seconds are dropped. All three formatters are
        // built on every bind with the default locale.
        final String IN_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
        final String OUT_DATE_FORMAT = "dd/MM";
        final String OUT_TIME_FORMAT = "HH:mm";

        String dateFormat = "";
        String timeFormat = "";
        RechargeHistoryItem item = mItems.get(position);

        SimpleDateFormat dateFormatter = new SimpleDateFormat(IN_FORMAT, Locale.getDefault());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(OUT_DATE_FORMAT, Locale.getDefault());
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat(OUT_TIME_FORMAT, Locale.getDefault());

        // If the date is null or does not match IN_FORMAT, both columns stay empty and the bind still
        // completes.
        try {
            Date date = dateFormatter.parse(item.getDate());
            dateFormat = simpleDateFormat.format(date);
            timeFormat = simpleTimeFormat.format(date);
        } catch (Exception e) {
            item.getDate();
        }

        holder.mDateColumnTextView.setText(dateFormat);
        holder.mTimeColumnTextVIew.setText(timeFormat);

        // The amount goes through parseDoubleWith2Decimals before it fills the euro format string.
        holder.mAmountColumnTextView.setText(String.format(context.getResources().getString(R.string.abroad_euro_formatter), StringsHelper.parseDoubleWith2Decimals(item.getAmount())));
    }

    @NonNull
    @Override
    public TopUpArchiveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_top_up_archive_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids follow row order rather than item identity.
        return position;
    }

    /**
     * Caches the three column views once per inflated row so binding only sets their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mDateColumnTextView;
        TextView mTimeColumnTextVIew;
        TextView mAmountColumnTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mDateColumnTextView = itemView.findViewById(R.id.top_up_item_date_text_view);
            mTimeColumnTextVIew = itemView.findViewById(R.id.top_up_item_time_text_view);
            mAmountColumnTextView = itemView.findViewById(R.id.top_up_item_amount_text_view);
        }
    }
}
