/*
 * Handles the offer-detail error dialog for an OptionDetailFragment. Confirming does nothing here.
 * Cancelling asks the fragment's view model to load the offer detail again, using the language of
 * the activity's current locale.
 */
package app.feedback;

import app.dialog.WindDialog;
import app.textkeys.LocaleHelper;

public class OfferActionListener implements WindDialog.OnDialogActionListener {
    private final OptionDetailFragment fragment;

    public OfferActionListener(final OptionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(final boolean isChecked, final String editTextValue) {
    }

    @Override
    public void onCancel(final boolean isChecked, final String editTextValue) {
        fragment.viewModel.loadOfferDetail(fragment.option, LocaleHelper.getLocale(fragment.getArchActivity()).getLanguage());
    }
}
