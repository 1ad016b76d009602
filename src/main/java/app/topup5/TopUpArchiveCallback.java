package app.topup5;

import android.util.Pair;

import app.dialog.WindDialog;

/**
 * Dialog listener for a failed archive load. Only confirm does its own work; the other actions go
 * to the interface's default handlers.
 */
public class TopUpArchiveCallback implements WindDialog.OnDialogActionListener {

    public final TopUpArchiveFragment fragment;
    /**
     * This is a raw Pair, and onConfirm casts both parts to String. It must therefore hold the
     * String pair from getDates.
     */
    public final Pair dates;

    public TopUpArchiveCallback(TopUpArchiveFragment fragment, Pair dates) {
        this.fragment = fragment;
        this.dates = dates;
    }

    @Override
    public void onItemSelected(Object item) {
        WindDialog.OnDialogActionListener.super.onItemSelected(item);
    }

    @Override
    public void onClose(boolean checked, String editTextValue) {
        WindDialog.OnDialogActionListener.super.onClose(checked, editTextValue);
    }

    // Retries the transactions request for the same date range
    @Override
    public void onConfirm(boolean checked, String editTextValue) {
        // Reads the fragment's viewModel at click time, not one captured when this callback was
        // built.
        fragment.viewModel.requestTransactions((String) dates.first, (String) dates.second);
    }

    @Override
    public void onCancel(boolean checked, String editTextValue) {
        WindDialog.OnDialogActionListener.super.onCancel(checked, editTextValue);
    }

    @Override
    public void onLinkClicked(boolean checked, String editTextValue) {
        WindDialog.OnDialogActionListener.super.onLinkClicked(checked, editTextValue);
    }
}
