/*
 * Lists the top-up history in a RecyclerView, one row per RechargeHistoryItem showing its day and
 * month, its time of day and its amount. Items come from setItems and grow with addItem, each of
 * which redraws the whole list. onBindViewHolder parses each item's date string and formats the
 * parts into the row's three text views.
 */
package app.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.textkeys.TextHelper;

import billing.RechargeHistoryItem;

import it.wind.valvoNix.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TopUpArchiveAdapter extends RecyclerView.Adapter<TopUpArchiveAdapter.ArchiveViewHolder> {

    /**
     * Null until setItems, so addItem needs setItems to have run first; getItemCount treats null
     * as empty.
     */
    public List<RechargeHistoryItem> items;
    /**
     * Pattern item.getDate() must match: local date and time, with no zone and no fraction.
     */
    public final String dateParseFormat = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Output patterns: a parsed time part of 14:05:09 shows as 14:05 through timeFormat, and
     * dayMonthFormat gives a two-digit day and month joined by a slash.
     */
    public final String dayMonthFormat = "dd/MM";
    public final String timeFormat = "HH:mm";
    public Context context;

    public TopUpArchiveAdapter(@NonNull Context context) {
        this.context = context;
    }

    public void setItems(@NonNull List<RechargeHistoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(@NonNull RechargeHistoryItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just adapter positions.
        return i;
    }

    @Override
    public void onBindViewHolder(@NonNull ArchiveViewHolder archiveViewHolder, int i) {
        RechargeHistoryItem item = items.get(i);
        // New formatters are built on every bind, all using the device's default locale.
        DateFormat dateParceFormmater = new SimpleDateFormat(dateParseFormat, Locale.getDefault());
        DateFormat dateFormatFormater = new SimpleDateFormat(dayMonthFormat, Locale.getDefault());
        DateFormat timeFormatFormater = new SimpleDateFormat(timeFormat, Locale.getDefault());

        String date = "";
        String time = "";
        // If the date string is null or does not match dateParseFormat, parsing throws, both date
        // and time stay empty, and the amount is still shown.
        try {
            Date parse = dateParceFormmater.parse(item.getDate());
            date = dateFormatFormater.format(parse);
            time = timeFormatFormater.format(parse);
        } catch (Exception e) {
            item.getDate();
        }
        archiveViewHolder.dateView.setText(date);
        archiveViewHolder.timeView.setText(time);
        // The amount goes through TextHelper.formatDecimal and is inserted into the
        // abroad_euro_formatter string resource.
        archiveViewHolder.amountView.setText(String.format(context.getResources().getString(R.string.abroad_euro_formatter),TextHelper.formatDecimal(item.getAmount())));
    }

    @NonNull
    @Override
    public ArchiveViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_top_up_archive_list, viewGroup, false);
        return new ArchiveViewHolder(view);
    }

    public class ArchiveViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView timeView;
        public TextView amountView;

        public ArchiveViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.top_up_item_date_text_view);
            timeView = itemView.findViewById(R.id.top_up_item_time_text_view);
            amountView = itemView.findViewById(R.id.top_up_item_amount_text_view);
        }
    }

}
