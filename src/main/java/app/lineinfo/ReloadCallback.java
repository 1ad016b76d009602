/*
 * Listener for the offer-detail error dialog. Cancel, which the dialog labels as retry, runs
 * applyLanguageSetting again with the current locale's language through the fragment's view model,
 * the same call setupViews makes after registering its observers. Confirm, labelled close, does
 * nothing itself, and the other events use the DialogCallbacks defaults.
 */
package app.lineinfo;

import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;

import app.textkeys.LocaleHelper;

public class ReloadCallback implements WindDialog.OnDialogActionListener {

    public final LineInfoDetailFragment fragment;

    public ReloadCallback(LineInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Object newValue) {
        DialogCallbacks.onItemSelected(this, newValue);
    }

    @Override
    public void onClose(boolean isChecked, String editTextValue) {
        DialogCallbacks.onClose(this, isChecked, editTextValue);
    }

    @Override
    public void onConfirm(boolean isChecked, String editTextValue) {

    }

    @Override
    public void onCancel(boolean isChecked, String editTextValue) {
        // Reaches the view model through the fragment's static accessor and reads the locale from
        // the fragment's activity, so the fragment must still be attached when retry is pressed.
        LineInfoDetailFragment.getViewModel(fragment).applyLanguageSetting(LocaleHelper.getLocale(fragment.getArchActivity()).getLanguage());
    }

    @Override
    public void onLinkClicked(boolean isChecked, String editTextValue) {
        DialogCallbacks.onLinkClicked(this, isChecked, editTextValue);
    }
}
