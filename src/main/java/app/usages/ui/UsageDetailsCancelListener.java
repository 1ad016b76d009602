/*
 * Handles the error dialog for a failed summary load: confirm navigates back, and cancel reloads
 * default usages for the fragment's current period.
 */
package app.usages.ui;

import app.dialog.WindDialog;

public class UsageDetailsCancelListener implements WindDialog.OnDialogActionListener {

    private final UsageDetailsFragment fragment;

    public UsageDetailsCancelListener(final UsageDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onConfirm(boolean checked, String editTextValue) {
        fragment.getArchActivity().onBackPressed();
    }

    @Override public void onCancel(boolean checked, String editTextValue) {
        UsageDetailsFragment.getViewModel(fragment).fetchUsagesDefault(UsageDetailsFragment.getUsagesPeriod(fragment));
    }
}
