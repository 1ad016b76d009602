/*
 * Lists stored credentials through AccountAdapter with all accounts except the one in use
 * preselected, and keeps the continue button and an extra description in step with the selection.
 * The selected flags live on the UserCredentials objects themselves, so the adapter, the helper
 * loops and the delete step all read the same state. Continue opens one of two confirmation
 * dialogs. Confirming sends the selected usernames to ProfileViewModel.unregisterMultiAccount, and
 * a success clears the cache, then either logs out or shows a success dialog that leads to the
 * dashboard.
 */
package it.wind.valvoNix.flows.profile.profileflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Resource2;
import firebase.Success;
import app.model5.UserCredentials;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.profileflow.view.adapter.AccountAdapter;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.ProfileViewModel;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen for removing accounts in the list from getCredentials() of the profile app. The dialog and the step
 * after deletion depend on whether all accounts, or the current one, are selected.
 */
public class DeleteAccountFragment extends WindFragment {

    /**
     * Written directly by DeleteAccountFragment_MembersInjector, which is why it is public;
     * bindViewModel passes it to ViewModelProviders.
     */
    @Inject
    public ProfileViewModelFactory mViewModelFactory;

    /**
     * getProfileApp() on this view model supplies the credentials list and the current user for
     * every loop in the class.
     */
    private ProfileViewModel mViewModel;
    private Button mContinueButton;
    private TextView mSelectAccountTextView, mDescription;
    private RecyclerView mAccountList;

    public DeleteAccountFragment() {
    }

    //region Fragment

    @Override
    public void injectDependencies() {
        DaggerManager
                .getInstance()
                .getProfileFlowComponent()
                .inject(DeleteAccountFragment.this);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ProfileViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_delete_account, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

            // Rebuilt on every resume: back link to account management, empty title, notifications
            // hidden.
            mViewModel.setCurrentHeader(new DalvaRaHeader
                    .Builder()
                    .setShowBackVisible(getString(R.string.back_link_profile_manage_account))
                    .setShowTitleVisible("")
                    .setHideNotifications()
                    .build());

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle view_bundle) {
        super.onViewCreated(view, view_bundle);
        findViews(view);
        setupViews();
    }
    //endregion

    //region Methods
    private void findViews(@NonNull View view) {
        mContinueButton = view.findViewById(R.id.profile_continue_button);
        mSelectAccountTextView = view.findViewById(R.id.select_delete_accounttext_view);
        mAccountList = view.findViewById(R.id.account_list);
        mDescription = view.findViewById(R.id.profile_delete_account_desc_2_text_view);
    }

    private void setupViews() {
        // When getCredentials() is null, the list stays as laid out and the continue button gets no click
        // listener.
        if (mViewModel.getProfileApp().getCredentials() != null) {
            mSelectAccountTextView.setVisibility(View.VISIBLE);
            mAccountList.setVisibility(View.VISIBLE);
            // The button starts disabled at half alpha, and setSelectedAccount re-enables it if
            // any non-current account exists. With only the current account in the list, nothing
            // is preselected and the button stays disabled.
            mContinueButton.setEnabled(false);
            mContinueButton.setAlpha((float) 0.5);
            // The flags are set on the list before the list is handed to the adapter.
            setSelectedAccount();
            // The listener reads selected from the same list that is handed to the adapter.
            AccountAdapter accountAdapter = new AccountAdapter(mViewModel.getProfileApp().getCredentials(), new AccountAdapter.AccountClickListener() {
                @Override
                public void onCheckChange() {
                    // Every check change recomputes the state from the flags: the button is
                    // enabled while at least one account is selected.
                    if (hasSelectedAccount()) {
                        mContinueButton.setEnabled(true);
                        mContinueButton.setAlpha(1);

                    } else {
                        mContinueButton.setEnabled(false);
                        mContinueButton.setAlpha((float) 0.5);

                    }
                    // mDescription is shown only while every account is selected. Example: three
                    // accounts all checked shows it, and unchecking one sets it GONE. Before the
                    // first check change it keeps its layout visibility.
                    if (hasAllSelectedAccount()) {
                        mDescription.setVisibility(View.VISIBLE);
                    } else {
                        mDescription.setVisibility(View.GONE);

                    }

                }
            });
            mAccountList.setLayoutManager(new LinearLayoutManager(getContext()));
            mAccountList.setAdapter(accountAdapter);

            mContinueButton.setOnClickListener(v -> {
                // Clicks are acted on only while the button reports enabled.
                if (mContinueButton.isEnabled()) {
                    // Accounts A (current), B and C: all checked opens the delete-all dialog; A
                    // and B checked opens the multi dialog with true, which ends in logout; B and
                    // C checked passes false, which ends in the success dialog.
                    if (isDeleteAllAccount()) {
                        showConfirmDeleteAccountPopUp(mViewModel.getProfileApp().getCredentials());
                    } else {
                        if (isDeleteCurrentAccount()) {
                            showConfirmDeleteMultiAccountPopUp(mViewModel.getProfileApp().getCredentials(), true);
                        } else {
                            showConfirmDeleteMultiAccountPopUp(mViewModel.getProfileApp().getCredentials(), false);
                        }
                    }
                }
            });


        }
    }

    /**
     * True as soon as one item has selected set. An empty list gives false.
     */
    private boolean hasSelectedAccount() {
        for (UserCredentials mC : mViewModel.getProfileApp().getCredentials()) {
            if (mC.getSelected()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasAllSelectedAccount() {
        // Any unselected item returns false at once; an empty list returns true.
        for (UserCredentials mC : mViewModel.getProfileApp().getCredentials()) {
            if (!mC.getSelected()) {
                return false;
            }
        }
        return true;
    }

    // Preselects every account except the one currently in use.
    private void setSelectedAccount() {
        // The item whose username equals the profile user stays unselected and all others are selected. username must be
        // non-null, since equals is called on it.
        for (UserCredentials mC : mViewModel.getProfileApp().getCredentials()) {
            if (mC.getUsername().equals(mViewModel.getProfileApp().getUser())) {
                mC.setSelected(false);

            } else {
                mC.setSelected(true);
                // One preselected account is enough to enable the button again after the disabled
                // state set in setupViews.
                mContinueButton.setEnabled(true);
                mContinueButton.setAlpha(1);
            }
        }
    }

    private boolean isDeleteAllAccount() {
        // The same test as hasAllSelectedAccount: an empty list returns true.
        for (UserCredentials mC : mViewModel.getProfileApp().getCredentials()) {
            if (!mC.getSelected()) {
                return false;
            }
        }
        return true;
    }

    private boolean isDeleteCurrentAccount() {
        for (UserCredentials mC : mViewModel.getProfileApp().getCredentials()) {
            // True only when the item for the current user is selected; the username comparison is
            // exact and needs a non-null username.
            if (mC.getSelected() && mC.getUsername().equals(mViewModel.getProfileApp().getUser())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used only when every account is selected; the confirm button always passes true, so a
     * successful deletion goes to performLogout.
     */
    private void showConfirmDeleteAccountPopUp(List<UserCredentials> mAccountList) {
        WindDialog changeDialog = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, getString(R.string.profile_title_confirm_delete_account_dialog))
                .addMessage(getString(R.string.profile_desc_confirm_delete_account_dialog))
                .setPositiveButtonMessage(R.string.profile_button_ok_confirm_delete_account_dialog)
                .setNegativeButtonMessage(R.string.profile_button_cancel_confirm_delete_account_dialog)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxState, String input) {
                        unregisterMultiAccount(mAccountList, true);
                    }

                    // Cancelling does nothing further, and the selection is left as it was.
                    @Override
                    public void negativeClick(boolean checkboxState, String input) {

                    }
                }).build();
        changeDialog.show(getArchBaseActivity());

    }

    /**
     * Reached only after a successful deletion that kept the current account; OK routes to the
     * dashboard.
     */
    private void showSuccessDeleteAccountPopUp() {
        WindDialog changeDialog = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, getString(R.string.profile_title_confirm_delete_account_dialog))
                .addMessage(getString(R.string.profile_title_delete_account_success))
                .setPositiveButtonMessage(R.string.profile_button_ok_confirm_delete_account_dialog)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxState, String input) {
                        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
                    }

                }).build();
        changeDialog.show(getArchBaseActivity());

    }


    private void showConfirmDeleteMultiAccountPopUp(List<UserCredentials> mAccountList, boolean isDeleteCurrentAccount) {
        String description;
        String title;
        // True uses the current-account title and message; false reuses the delete-all message
        // with a different title.
        if (isDeleteCurrentAccount) {
            description = getString(R.string.profile_delete_current_account_message);
            title = getString(R.string.profile_delete_current_account_title);
        } else {
            description = getString(R.string.profile_desc_confirm_delete_account_dialog);
            title = getString(R.string.profile_delete_current_email_title);
        }
        WindDialog changeDialog = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, title)
                .addMessage(description)
                .setPositiveButtonMessage(R.string.profile_button_ok_confirm_delete_account_dialog)
                .setNegativeButtonMessage(R.string.profile_button_cancel_confirm_delete_account_dialog)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxState, String input) {
                        // The flag chosen at click time is captured here and decides logout or
                        // success dialog after the request.
                        unregisterMultiAccount(mAccountList, isDeleteCurrentAccount);
                    }

                    @Override
                    public void negativeClick(boolean checkboxState, String input) {

                    }
                }).build();
        changeDialog.show(getArchBaseActivity());

    }

    /**
     * Only items with selected set are sent, by their username values, in list order. An empty selection is
     * passed on as an empty list.
     */
    private void unregisterMultiAccount(List<UserCredentials> mAccountListToDelete, boolean isDeleteCurrentAccount) {
        // Built from the flags at confirm time, so the usernames sent are those selected when the
        // dialog's button is pressed.
        List<String> mSelectedAccountList = new ArrayList<>();
        for (UserCredentials mC : mAccountListToDelete) {
            if (mC.getSelected())
                mSelectedAccountList.add(mC.getUsername());
        }

        // Each confirmation gets a new LiveData from the view model, observed with this fragment
        // as lifecycle owner.
        final LiveData unregisterResult = mViewModel.unregisterMultiAccount(mSelectedAccountList);
        unregisterResult.observe(this, (Observer<Resource2>) result -> {
            if (result != null) {
                // Null values are skipped; observers are removed on the first real result, so
                // logout or the dialog happens once.
                unregisterResult.removeObservers(DeleteAccountFragment.this);
                if (result instanceof Success) {
                    // The cache is cleared and success tracked before either branch, so both
                    // logout and the success dialog follow a cleared cache.
                    mViewModel.clearCache();
                    mViewModel.trackDeleteAccount(true);
                    if (isDeleteCurrentAccount) {
                        // With the account in use among those removed, the session ends here and
                        // no success dialog is shown.
                        mViewModel.performLogout();
                    } else {
                        showSuccessDeleteAccountPopUp();
                    }
                } else if (result instanceof firebase.Failure) {
                    // Failure is tracked even when no error object is attached.
                    mViewModel.trackDeleteAccount(false);
                    if (result.getError() != null) {
                        // The error is posted only when getError() is non-null. The screen stays as it
                        // was so the user can try again.
                        mViewModel.postError(getContext(), result);
                    }

                }
            }
        });
    }
}
