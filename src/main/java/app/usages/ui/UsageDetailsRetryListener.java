/*
 * Handles the error dialog for a failed usage-list load. Confirm navigates back, and cancel
 * requests the traffic details again for the fragment's current line, category and period, all
 * read at the moment of the click.
 */
package app.usages.ui;

import app.dialog.WindDialog;

public class UsageDetailsRetryListener implements WindDialog.OnDialogActionListener {

    private final UsageDetailsFragment fragment;

    public UsageDetailsRetryListener(final UsageDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onConfirm(boolean checked, String editTextValue) {
        fragment.getArchActivity().onBackPressed();
    }

    @Override public void onCancel(boolean checked, String editTextValue) {
        UsageDetailsFragment.getViewModel(fragment).fetchTrafficDetails(UsageDetailsFragment.getViewModel(fragment).getCurrentLine(), UsageDetailsFragment.getCategoryType(fragment), UsageDetailsFragment.getUsagesPeriod(fragment));
    }
}
