/*
 * Renders a line's bills with period, expiry date, amount and either a pay button or a state
 * label, and routes download, pay and detail taps to a BillListener. The Line given at
 * construction decides each row's layout: mobile lines show the period, others show the proof
 * image. It also supplies the contract and line ids used to build each PDF download URL.
 * showPayLastBillIfNeeded lets the host start payment on its own for the first payable unpaid bill
 * once items are set.
 */
package app.credit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.textkeys.LocaleHelper;

import app.base.EnvironmentConfig;

import app.download.DownloadableFile;

import app.model2.Line;

import billing.Bill;

import it.wind.valvoNix.R;

import java.util.List;

public class BillsAdapter extends RecyclerView.Adapter<BillsAdapter.BillViewHolder> {

    public Context context;

    public List<Bill> items;

    /**
     * Read on every bind for isMobile and on download for the ids.
     */
    public Line line;

    public BillListener listener;

    public BillsAdapter(@NonNull final Context context, @NonNull final Line line,@NonNull final BillListener listener) {
        this.context = context;
        this.line = line;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movements_bill, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BillViewHolder itemViewHolder, final int position) {
        final Bill bill = items.get(position);
        // Start and end dates are joined with a newline, so the period cell shows them on two
        // lines.
        itemViewHolder.periodText.setText(
                String.format(LocaleHelper.getLocale(context), "%s\n%s",
                        bill.getFormattedPeriodStart(),
                        bill.getFormattedPeriodEnd())
        );
        itemViewHolder.expirationDateText.setText(bill.getFormattedExpirationDate());

        // Uses two decimals with the app locale, so an amount of 12.5 shows as 12,50 in a
        // comma-decimal locale and 12.50 otherwise.
        final String price = String.format(LocaleHelper.getLocale(context),"%.2f",bill.getAmount());
        itemViewHolder.costText.setText(price);

        itemViewHolder.downloadImage.setOnClickListener(v -> onDownloadClick(bill, v));
        final int stateResId = bill.isPaid() ? R.string.movements_bill_paid : R.string.movements_bill_to_paid;
        // Not-due takes precedence over paid state. An unpaid bill with isAmountNotDue true shows
        // movements_bill_not_due, and a paid bill without it shows movements_bill_paid.
        final int amountResId = bill.isAmountNotDue() ? R.string.movements_bill_not_due : stateResId;
        itemViewHolder.stateText.setText(context.getString(amountResId));
        // The label and the pay button are mutually exclusive. An unpaid, payable bill shows only
        // the button; a paid bill, or one that is not payable, shows only the state label.
        final boolean hidePayButton = !bill.isPayable() || bill.isPaid();
        itemViewHolder.stateText.setVisibility(hidePayButton ? View.VISIBLE : View.GONE);
        itemViewHolder.payButton.setVisibility(hidePayButton ? View.GONE : View.VISIBLE);
        itemViewHolder.payButton.setOnClickListener(v -> onPayClick(bill, v));
        itemViewHolder.proofImage.setOnClickListener(v -> onDetailsClick(bill, v));
        // A null line counts as not mobile, so the row shows the proof image instead of the
        // period.
        final boolean mobile = line != null && line.isMobile();
        itemViewHolder.periodText.setVisibility(mobile ? View.VISIBLE : View.GONE);
        itemViewHolder.proofImage.setVisibility(mobile ? View.GONE : View.VISIBLE);
    }

    private void onDownloadClick(@NonNull final Bill bill, View v) {
        if (listener != null) {
            // The file name resource is a format that takes the bill number. The URL is the API
            // base URL plus the bill PDF path, used as a format string filled with contract id,
            // line id value and bill number in that order.
            listener.onDownload(new DownloadableFile(
                    String.format(LocaleHelper.getLocale(context), context.getString(R.string.movements_file_name), bill.getBillNumber()),
                    context.getString(R.string.generic_pdf_extension),
                    context.getString(R.string.movements_download_description),
                    String.format(LocaleHelper.getLocale(context), EnvironmentConfig.INSTANCE.getApiBaseUrl().concat(EnvironmentConfig.INSTANCE.getBillPdfPath()), line.getContractId(), line.getLineIdValue(), bill.getBillNumber())
            ));
        }
    }

    private void onPayClick(@NonNull final Bill bill, View v) {
        if (listener != null) {
            listener.onPay(bill);
        }
    }

    private void onDetailsClick(@NonNull final Bill bill, View v) {
        if (listener != null) {
            listener.onDetails(bill);
        }
    }

    public void setItems(@NonNull final List<Bill> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Open the payment flow on the unpaid bill if needed. */
    public void showPayLastBillIfNeeded(boolean show) {
        if (!show || items == null || items.isEmpty()) {
            return;
        }

        // Scans in list order and stops at the first bill that is both unpaid and payable, so at
        // most one onPay call is made. With no such bill, or no listener, nothing happens.
        for (final Bill bill : items) {
            if (!bill.isPaid() && bill.isPayable() && listener != null) {
                listener.onPay(bill);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {
        public Button payButton;
        public TextView costText;
        public TextView stateText;
        public ImageView proofImage;
        public ImageView downloadImage;
        public TextView periodText;
        public TextView expirationDateText;

        public BillViewHolder(@NonNull final View itemView) {
            super(itemView);
            payButton = itemView.findViewById(R.id.movements_item_bill_pay_button);
            costText = itemView.findViewById(R.id.movements_item_bill_cost_text_view);
            stateText = itemView.findViewById(R.id.movements_item_bill_state_text_view);
            periodText = itemView.findViewById(R.id.movements_item_bill_period_text_view);
            proofImage = itemView.findViewById(R.id.movements_item_bills_to_proof_image_view);
            downloadImage = itemView.findViewById(R.id.movements_item_bill_download_image_view);
            expirationDateText = itemView.findViewById(R.id.movements_item_bill_expiration_date_text_view);
        }
    }

    /**
     * Callbacks for the three row actions; onDownload receives a fully described file rather than
     * the bill.
     */
    public interface BillListener {
        void onPay(@NonNull final Bill bill);
        void onDetails(@NonNull final Bill bill);
        void onDownload(@NonNull final DownloadableFile file);
    }
}
