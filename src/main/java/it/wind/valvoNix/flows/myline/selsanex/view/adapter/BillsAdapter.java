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
import billing.Bill;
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
    private List<Bill> mItems;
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
    public void setItems(@NonNull List<Bill> items) {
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
            for (Bill bill : mItems) {
                // This is the same condition that makes the pay button visible in
                // onBindViewHolder.
                if (!bill.isPaid() && bill.isPayable()) {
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
        final Bill bill = mItems.get(position);

        int billStringRes = R.string.movements_bill_to_paid;

        // The period cell shows two lines: the period start on the first and the issue date on the second.
        holder.mBillPeriodTextView.setText(
            String.format(LocaleHelper.getCurrentLocale(mContext), "%s\n%s", bill.getPeriodStart(),
                bill.getIssueDate()));
        holder.mBillExpirationDateTextView.setText(bill.getFormattedExpirationDate());
        // Two decimals, with the separator taken from the current locale. For example, 12.5 shows
        // as "12,50" where the locale uses a comma.
        holder.mBillCostTextView.setText(
            String.format(LocaleHelper.getCurrentLocale(mContext), "%.2f", bill.getAmount()));
        // The file is built at tap time, so the locale and environment base path are read when the
        // user taps, not when the row is bound. The URL pattern is filled with the contract id, the line id and the bill number,
        // in that order.
        holder.mBillDownloadImageView.setOnClickListener(v -> {
            if (mListener != null) {
                DownloadableFile file = new DownloadableFile(
                    String.format(LocaleHelper.getCurrentLocale(mContext),
                        mContext.getString(R.string.movements_file_name), bill.getBillNumber()),
                    mContext.getString(R.string.generic_pdf_extension),
                    mContext.getString(R.string.movements_download_description),
                    String.format(LocaleHelper.getCurrentLocale(mContext),
                        EnvironmentConfig.INSTANCE.getBasePath()
                            .concat(EnvironmentConfig.INSTANCE.getBillsRepoUrl()), mLine.getContractId(),
                        mLine.getId(), bill.getBillNumber()));
                mListener.onBillDownloadClick(file);
            }
        });

        // Order matters: the not-due check runs after the paid one, so when both are true the not-due label wins
        // over the paid one.
        if (bill.isPaid()) {
            billStringRes = R.string.movements_bill_paid;
        }

        if (bill.isAmountNotDue()) {
            billStringRes = R.string.movements_bill_not_due;
        }

        holder.mBillStateTextView.setText(mContext.getString(billStringRes));

        boolean payable = bill.isPayable();

        // The state text and the pay button are exclusive. The button shows only when the bill is not paid
        // and it is payable.
        holder.mBillStateTextView.setVisibility(bill.isPaid() || !payable ? View.VISIBLE : View.GONE);
        holder.mBillPayButton.setVisibility(bill.isPaid() || !payable ? View.GONE : View.VISIBLE);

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
        void onPayClick(@NonNull Bill bill);

        void onInfoClick(@NonNull Bill bill);

        void onBillDownloadClick(@NonNull DownloadableFile downloadableFile);
    }
}
