/*
 * Shows a list of UsagesPeriod labels where one chosen row is drawn in bold Montserrat and the
 * rest in regular. Callers pass the list through setItems and register a click listener. A click
 * stores the row's position in selectedPosition, rebinds every row so the bold font moves to it,
 * and then forwards the period and its position to the listener. selectedPosition is shared
 * between binding and clicking and starts at -1, so no row is bold until the first click.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;

import java.util.List;

public class UsagesPeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UsagesPeriod> mItemList;
    private UsagesPeriodItemClickListener mListener;
    /**
     * Position of the bold row; -1 matches no adapter position, so nothing is highlighted at
     * first.
     */
    int selectedPosition = -1;

    private static final String TAG = UsagesPeriodAdapter.class.getSimpleName();

    public UsagesPeriodAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged rebinds all rows. selectedPosition
     * is not reset, so a new list keeps the bold font at the same index.
     */
    public void setItems(@NonNull List<UsagesPeriod> usagesPeriodList) {
        mItemList = usagesPeriodList;
        notifyDataSetChanged();
    }

    public void setUsagesPeriodItemClickListener(@NonNull UsagesPeriodItemClickListener listener) {
        mListener = listener;
    }


    @Override
    public int getItemCount() {
        String TAG = "getItemCount: " + (mItemList != null ? mItemList.size() : 0);
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UsagesPeriod usagesPeriod = mItemList.get(position);
        String periodTitle = usagesPeriod.getLabel();
        String TAG = "onBindViewHolder: period title" + periodTitle;

        ItemViewHolder itemHolder = ((UsagesPeriodAdapter.ItemViewHolder) holder);
        itemHolder.mItemTitleTextView.setText(periodTitle);
        // Both fonts are fetched on every bind, and each row gets one of them. Because holders are
        // recycled, a row that was bold must be set back to regular explicitly.
        Typeface monBold = ResourcesCompat.getFont(mContext, R.font.montserrat_bold_font);
        Typeface monReg = ResourcesCompat.getFont(mContext, R.font.montserrat_regular_font);
        if (selectedPosition == position) {
            selectedPosition = position;

            itemHolder.mItemTitleTextView.setTypeface(monBold);
        } else {

            itemHolder.mItemTitleTextView.setTypeface(monReg);
        }


        // mListener is called without a null check, so a listener must be set before the first
        // click. notifyDataSetChanged is needed so the previously bold row is rebound in regular.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedPosition = position;
                notifyDataSetChanged();

                mListener.onClick(mItemList.get(position), position);
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_movement_tre_usage_period, parent, false);
        return new ItemViewHolder(view);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mItemTitleTextView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The regular font is applied once when the holder is created, and onBindViewHolder
            // then sets the font again for each row.
            Typeface monReg = ResourcesCompat.getFont(mContext, R.font.montserrat_regular_font);
            mItemTitleTextView = itemView.findViewById(R.id.item_title_period);
            mItemTitleTextView.setTypeface(monReg);
        }
    }


    public interface UsagesPeriodItemClickListener {
        void onClick(@NonNull UsagesPeriod usagesPeriod, int position);
    }

}
