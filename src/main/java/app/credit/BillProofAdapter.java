/*
 * Lists bills that still need proof, showing number, expiry and amount due, and reports taps on
 * each row's proof image to a ClickListener. Items arrive through setItems, which replaces the
 * list and redraws all rows. The context given at construction is used to read strings and the app
 * locale when formatting amounts.
 */
package app.credit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.textkeys.LocaleHelper;

import billing.BillToProof;

import it.wind.valvoNix.R;

import java.util.List;

public class BillProofAdapter extends RecyclerView.Adapter<BillProofAdapter.BillProofViewHolder>  {

    /**
     * Read on every bind for the euro formatter string and for LocaleHelper's locale.
     */
    public Context context;
    public List<BillToProof> items;
    public ClickListener listener;

    public  BillProofAdapter(@NonNull final Context context,@NonNull final ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BillProofViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movements_bill_proof, parent, false);
        return new BillProofViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BillProofViewHolder itemViewHolder, final int position) {
        final BillToProof bill = items.get(position);
        itemViewHolder.numberText.setText(bill.getBillNumber());
        itemViewHolder.expireText.setText(bill.getDataScadenza());
        // Uses the app locale from LocaleHelper, so decimal separators follow that locale rather
        // than the device default. The generic_euro_formatter string receives getAmountDue as
        // its only argument.
        itemViewHolder.amountText.setText(String.format(LocaleHelper.getLocale(context), context.getString(R.string.generic_euro_formatter), bill.getAmountDue()));
        // The lambda captures this row's bill. A recycled holder therefore gets a fresh listener
        // on each bind, and a tap reports the bill currently shown.
        itemViewHolder.proofImage.setOnClickListener(v -> onItemClick(bill, v));
    }

    private void  onItemClick(@NonNull final BillToProof bill, View v) {
        // The constructor takes the listener as @NonNull, but this check keeps a tap harmless if
        // the public field is later set to null.
        if (listener != null) {
            listener.onItemClick(bill);
        }
    }

    public void setItems(@NonNull final List<BillToProof> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before setItems is first called, counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public class BillProofViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView expireText;
        public TextView amountText;
        public ImageView proofImage;

        public BillProofViewHolder(@NonNull final View itemView) {
            super(itemView);
            proofImage =  itemView.findViewById(R.id.movements_item_bills_to_proof_image_view);
            expireText =  itemView.findViewById(R.id.movements_item_bills_to_proof_expire_text_view);
            amountText =  itemView.findViewById(R.id.movements_item_bills_to_proof_amount_text_view);
            numberText =  itemView.findViewById(R.id.movements_item_bills_to_proof_number_text_view);
        }
    }

    /**
     * Receives the bill whose proof image was tapped, called from that view's click handler.
     */
    public interface ClickListener {
        void onItemClick(@NonNull final BillToProof billToProof);
    }
}
