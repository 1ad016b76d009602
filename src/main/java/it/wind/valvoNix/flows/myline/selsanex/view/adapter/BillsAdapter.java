package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.Line;
import g.a.a.w0.t.e_2;

import it.wind.valvoNix.R;
import app.download.DownloadableFile;
import app.base.EnvironmentConfig;
import it.wind.valvoNix.helpers.data.LocaleHelper;

import java.util.List;

/**
 * Shows the bills of one line. Every tap goes to the listener, and the line object also supplies
 * the download URL values and the period/info visibility.
 */
public class BillsAdapter extends RecyclerView.Adapter<BillsAdapter.ViewHolder> {
    private Context  mContext;
    private Line        mLine;
    private List<e_2> mItems;
    private OnBillAdapterClickListener mListener;

    public BillsAdapter(@NonNull Context context, @NonNull Line line,
        @NonNull OnBillAdapterClickListener listener) {
        mContext = context;
        mLine = line;
        mListener = listener;
    }

    @Override public int getItemCount() {
        // The list has zero rows until setItems is called, so the adapter can be attached before
        // data arrives.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * The list is kept by reference, not copied. Every call redraws all rows.
     */
    public void setItems(@NonNull List<e_2> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * Opens the payment of the first bill that is not paid yet and can be paid
     */
    public void showLastBill(boolean show) {
        // Does nothing when show is false or there are no items. At most one bill, the first match
        // in list order, reaches onPayClick.
        if (!show) {
            return;
        }

        if (mItems != null && !mItems.isEmpty()) {
            for (e_2 bill : mItems) {
                // This is the same condition that makes the pay button visible in
                // onBindViewHolder.
                if (!bill.B() && bill.C()) {
                    // found a bill
                    if (mListener != null) {
                        mListener.onPayClick(bill);
                    }
                    break;
                }
            }
        }
    };

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final e_2 bill = mItems.get(position);

        int billStringRes = R.string.movements_bill_to_paid;

        // The period cell shows two lines: y() on the first and w() on the second.
        holder.mBillPeriodTextView.setText(
            String.format(LocaleHelper.getCurrentLocale(mContext), "%s\n%s", bill.y(),
                bill.w()));
        holder.mBillExpirationDateTextView.setText(bill.s());
        // Two decimals, with the separator taken from the current locale. For example, 12.5 shows
        // as "12,50" where the locale uses a comma.
        holder.mBillCostTextView.setText(
            String.format(LocaleHelper.getCurrentLocale(mContext), "%.2f", bill.n()));
        // The file is built at tap time, so the locale and environment base path are read when the
        // user taps, not when the row is bound. The URL pattern is filled with Z(), q0() and p(),
        // in that order.
        holder.mBillDownloadImageView.setOnClickListener(v -> {
            if (mListener != null) {
                DownloadableFile file = new DownloadableFile(
                    String.format(LocaleHelper.getCurrentLocale(mContext),
                        mContext.getString(R.string.movements_file_name), bill.p()),
                    mContext.getString(R.string.generic_pdf_extension),
                    mContext.getString(R.string.movements_download_description),
                    String.format(LocaleHelper.getCurrentLocale(mContext),
                        EnvironmentConfig.INSTANCE.getBasePath()
                            .concat(EnvironmentConfig.INSTANCE.getBillsRepoUrl()), mLine.getContractId(),
                        mLine.getId(), bill.p()));
                mListener.onBillDownloadClick(file);
            }
        });

        // Order matters: A() is checked after B(), so when both are true the not-due label wins
        // over the paid one.
        if (bill.B()) {
            billStringRes = R.string.movements_bill_paid;
        }

        if (bill.A()) {
            billStringRes = R.string.movements_bill_not_due;
        }

        holder.mBillStateTextView.setText(mContext.getString(billStringRes));

        boolean payable = bill.C();

        // The state text and the pay button are exclusive. The button shows only when B() is false
        // and C() is true.
        holder.mBillStateTextView.setVisibility(bill.B() || !payable ? View.VISIBLE : View.GONE);
        holder.mBillPayButton.setVisibility(bill.B() || !payable ? View.GONE : View.VISIBLE);

        holder.mBillPayButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPayClick(bill);
            }
        });

        holder.mBillInfoImageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onInfoClick(bill);
            }
        });

        // A null line counts as false. The period text and the info icon are exclusive.
        boolean isBillSustainedThreePeriods = mLine != null ? mLine.isMobile() : false;

        holder.mBillPeriodTextView.setVisibility(isBillSustainedThreePeriods ? View.VISIBLE : View.GONE);
        holder.mBillInfoImageView.setVisibility(isBillSustainedThreePeriods ?  View.GONE: View.VISIBLE);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button mBillPayButton;
        ImageView mBillDownloadImageView;
        TextView mBillStateTextView;
        TextView mBillExpirationDateTextView;
        TextView mBillCostTextView;
        TextView mBillPeriodTextView;
        ImageView mBillInfoImageView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mBillPayButton = itemView.findViewById(R.id.movements_item_bill_pay_button);
            mBillCostTextView = itemView.findViewById(R.id.movements_item_bill_cost_text_view);
            mBillStateTextView = itemView.findViewById(R.id.movements_item_bill_state_text_view);
            mBillPeriodTextView = itemView.findViewById(R.id.movements_item_bill_period_text_view);
            mBillInfoImageView =
                itemView.findViewById(R.id.movements_item_bills_to_proof_image_view);
            mBillDownloadImageView =
                itemView.findViewById(R.id.movements_item_bill_download_image_view);
            mBillExpirationDateTextView =
                itemView.findViewById(R.id.movements_item_bill_expiration_date_text_view);
        }
    }

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_movements_bill, parent, false);
        return new ViewHolder(v);
    }

    public interface OnBillAdapterClickListener {
        void onPayClick(@NonNull e_2 bill);

        void onInfoClick(@NonNull e_2 bill);

        void onBillDownloadClick(@NonNull DownloadableFile downloadableFile);
    }
}
