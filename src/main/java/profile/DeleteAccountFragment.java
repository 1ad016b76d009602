/*
 * Delete-account screen. It lists the credentials from the view model's default config and
 * pre-selects every entry except the current user's. The delete button is enabled while any entry
 * is selected. On click, the code picks a confirmation dialog based on whether all entries, the
 * current user's entry, or only other entries are selected. It then sends the ids of the selected
 * entries to the view model and handles the first non-null result. Selection is a flag on each
 * UserCredentials, read through component5 and written through setSelected.
 */
package profile;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountSettingsViewModel;

import app.base.BaseFragment2;

import app.deleteaccount.DeleteAccountAdapter;

import app.di2.DaggerManager;

import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;

import app.header.HeaderConfig;

import app.model5.UserCredentials;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.wind.factory.WindViewModelFactory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeleteAccountFragment extends BaseFragment2 {

    /**
     * Bound in bindViews; null before onViewCreated.
     */
    public RecyclerView accountList;
    public TextView selectDeleteText;
    public TextView descriptionText;
    public Button deleteButton;
    /**
     * Set in onAttachInit from the injected factory. Every selection check reads credentials
     * through it.
     */
    public AccountSettingsViewModel viewModel;

    @Inject
    public WindViewModelFactory viewModelFactory;

    public DeleteAccountFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_delete_account, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getMenuComponent().injectDeleteAccountFragment(this);
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so repeated calls return the same AccountSettingsViewModel
        // while the fragment's ViewModelStore lives.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AccountSettingsViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // setupAccountList reads the bound views, so it must follow bindViews.
        setupAccountList();
    }

    @Override
    public void onResume() {
        super.onResume();

        viewModel.setHeader(new HeaderConfig.Builder()
                .withBackTitle(getString(R.string.back_link_profile_manage_account))
                .withTitle("")
                .withoutNotifications()
                .build()
        );
    }

    public final void bindViews(@NonNull final View rootView) {
        deleteButton = rootView.findViewById(R.id.profile_continue_button);
        selectDeleteText = rootView.findViewById(R.id.select_delete_accounttext_view);
        accountList = rootView.findViewById(R.id.account_list);
        descriptionText = rootView.findViewById(R.id.profile_delete_account_desc_2_text_view);
    }

    public final void setupAccountList() {
        // When getCredentials returns null, the list and label keep their layout visibility and no
        // click listener is set, so the delete button does nothing.
        final List<UserCredentials> accountsList = viewModel.getDefaultConfig().getCredentials();

        if (accountsList != null) {
            selectDeleteText.setVisibility(View.VISIBLE);
            accountList.setVisibility(View.VISIBLE);

            // Inizializza il pulsante come disabilitato
            deleteButton.setEnabled(false);
            deleteButton.setAlpha(0.5f);
            // Must follow the disabling above, because it re-enables the button as soon as one
            // non-current entry is selected. For example, [current, other] ends as [unselected,
            // selected] with the button enabled, while a list holding only the current user leaves
            // it disabled.
            updateAccountSelection();

            final DeleteAccountAdapter adapter = new DeleteAccountAdapter(accountsList, new DeleteAccountAdapter.OnConfirmListener() {
                @Override
                public void onConfirm() {

                    // Both states are recomputed from the flags each time the adapter calls back,
                    // rather than tracked incrementally.
                    if (anyAccountSelected()) {
                        deleteButton.setEnabled(true);
                        deleteButton.setAlpha(1.0f);
                    } else {
                        deleteButton.setEnabled(false);
                        deleteButton.setAlpha(0.5f);
                    }

                    // The extra description appears only when every entry is selected, which is
                    // also the delete-all path in onDeleteClicked.
                    if (allAccountsSelected()) {
                        descriptionText.setVisibility(View.VISIBLE);
                    } else {
                        descriptionText.setVisibility(View.GONE);
                    }
                }
            });

            accountList.setLayoutManager(new LinearLayoutManager(getContext()));
            accountList.setAdapter(adapter);

            deleteButton.setOnClickListener(this::onDeleteClicked);
        }
    }

    private void onDeleteClicked(final View view) {

        // Acts only while the button is enabled, which mirrors whether any entry was selected at
        // the last recompute.
        if (!deleteButton.isEnabled()) {
            return;
        }

        // Re-read at click time, so the dialogs and the delete request see the current flags.
        final List<UserCredentials> userAccountList = viewModel.getDefaultConfig().getCredentials();

        // In the delete-all case the confirmation always passes isCurrent true. Otherwise the
        // dialog text and isCurrent depend on whether the current user's entry is among the
        // selected ones.
        if (allAccountsSelectedForDelete()) {
            confirmDeleteAccounts(userAccountList);
        } else {
            if (selectedAccountIsCurrent()) {
                showDeleteDialog(userAccountList, true);
            } else {
                showDeleteDialog(userAccountList, false);
            }
        }
    }

    /**
     * False for an empty list.
     */
    public final boolean anyAccountSelected() {

        for (final UserCredentials userCredentials : viewModel.getDefaultConfig().getCredentials()) {

            if (userCredentials.component5()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True for an empty list, since no entry fails the check.
     */
    public final boolean allAccountsSelected() {

        for (final UserCredentials userCredentials : viewModel.getDefaultConfig().getCredentials()) {

            if (!userCredentials.component5()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same test as allAccountsSelected; onDeleteClicked uses this one.
     */
    public final boolean allAccountsSelectedForDelete() {

        for (final UserCredentials userCredentials : viewModel.getDefaultConfig().getCredentials()) {

            if (!userCredentials.component5()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Matches a selected entry whose component1 equals the config's user exactly, as String.equals
     * is case-sensitive.
     */
    public final boolean selectedAccountIsCurrent() {

        for (final UserCredentials userCredentials : viewModel.getDefaultConfig().getCredentials()) {

            if (userCredentials.component5() && userCredentials.component1().equals(viewModel.getDefaultConfig().getUser())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on every view creation and overwrites every flag, so selections from before the view
     * was recreated are reset.
     */
    public final void updateAccountSelection() {

        for (final UserCredentials userCredentials : viewModel.getDefaultConfig().getCredentials()) {

            if (userCredentials.component1().equals(viewModel.getDefaultConfig().getUser())) {
                userCredentials.setSelected(false);
            } else {
                userCredentials.setSelected(true);

                deleteButton.setEnabled(true);
                deleteButton.setAlpha(1.0f);
            }
        }
    }

    /**
     * Delete-all confirmation. Cancel does nothing, and confirm always passes isCurrent true, so a
     * success ends in resetSession rather than the success dialog.
     */
    public final void confirmDeleteAccounts(List<UserCredentials> accounts) {
        new WindDialog.DialogBuilder(
                this.getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                this.getString(R.string.profile_title_confirm_delete_account_dialog))
                .addMessage(this.getString(R.string.profile_desc_confirm_delete_account_dialog))
                .confirmTextRes(R.string.profile_button_ok_confirm_delete_account_dialog)
                .cancelTextRes(R.string.profile_button_cancel_confirm_delete_account_dialog)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onItemSelected(Object selected) {
                        DialogCallbacks.onItemSelected(this, selected);
                    }

                    @Override
                    public void onClose(boolean dismissed, String code) {
                        DialogCallbacks.onClose(this, dismissed, code);

                    }

                    @Override
                    public void onConfirm(boolean checked, @Nullable String editTextValue) {
                        deleteSelectedAccounts(accounts, true);
                    }

                    @Override
                    public void onCancel(boolean checked, String editTextValue) {
                    }

                    @Override
                    public void onLinkClicked(boolean title, String url) {
                        DialogCallbacks.onLinkClicked(this, title, url);
                    }

                })
                .create()
                .showDialog(this.getArchActivity());
    }

    /**
     * Only the text differs: the current-account title and message when isCurrent is true,
     * otherwise the generic message with the email title. isCurrent is then passed on to
     * deleteSelectedAccounts.
     */
    public final void showDeleteDialog(List<UserCredentials> accounts, boolean isCurrent) {
        String message;
        String titleRes;

        if (isCurrent)  {
            message = getString(R.string.profile_delete_current_account_message);
            titleRes = getString(R.string.profile_delete_current_account_title);
        } else {
            message = getString(R.string.profile_desc_confirm_delete_account_dialog);
            titleRes = getString(R.string.profile_delete_current_email_title);
        }

        new WindDialog.DialogBuilder(
                this.getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                titleRes)
                .addMessage(message)
                .confirmTextRes(R.string.profile_button_ok_confirm_delete_account_dialog)
                .cancelTextRes(R.string.profile_button_cancel_confirm_delete_account_dialog)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onItemSelected(Object selected) {
                        DialogCallbacks.onItemSelected(this, selected);
                    }

                    @Override
                    public void onClose(boolean dismissed, String code) {
                        DialogCallbacks.onClose(this, dismissed, code);

                    }

                    @Override
                    public void onConfirm(boolean checked, @Nullable String editTextValue) {
                        deleteSelectedAccounts(accounts, isCurrent);
                    }

                    @Override
                    public void onCancel(boolean checked, String editTextValue) {
                    }

                    @Override
                    public void onLinkClicked(boolean title, String url) {
                        DialogCallbacks.onLinkClicked(this, title, url);
                    }

                })
                .create()
                .showDialog(this.getArchActivity());
    }

    /**
     * Reached only after deleting accounts that did not include the current user. Confirming goes
     * to the dashboard.
     */
    public final void showDeleteSuccess() {
        new WindDialog.DialogBuilder(
                this.getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.CONFIRM,
                this.getString(R.string.profile_title_confirm_delete_account_dialog))
                .addMessage(this.getString(R.string.profile_title_delete_account_success))
                .confirmTextRes(R.string.profile_button_ok_confirm_delete_account_dialog)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onItemSelected(Object selected) {
                        DialogCallbacks.onItemSelected(this, selected);
                    }

                    @Override
                    public void onClose(boolean dismissed, String code) {
                        DialogCallbacks.onClose(this, dismissed, code);

                    }

                    @Override
                    public void onConfirm(boolean checked, @Nullable String editTextValue) {
                        viewModel.navigateTo(
                                RootCoordinator.Route.DASHBOARD
                        );
                    }

                    @Override
                    public void onCancel(boolean dismissed, String code) {
                        DialogCallbacks.onCancel(this, dismissed, code);
                    }

                    @Override
                    public void onLinkClicked(boolean title, String url) {
                        DialogCallbacks.onLinkClicked(this, title, url);
                    }

                })
                .create()
                .showDialog(this.getArchActivity());
    }

    /**
     * Collects component1 of each selected entry in list order. For example, flags true, false,
     * true on ids a, b, c give [a, c]. An empty selection still sends a request with an empty
     * list.
     */
    public final void deleteSelectedAccounts(List<UserCredentials> accounts, boolean isCurrent) {
        final List<String> accountIds = new ArrayList<>();

        for (UserCredentials userCredentials : accounts) {
            if (userCredentials.component5()) {
                accountIds.add(userCredentials.component1());
            }
        }

        final LiveData data = viewModel.loadAccountsByIds(accountIds);
        // Observed with the fragment as owner, not its view lifecycle, so the observer is tied to
        // the fragment's lifecycle.
        data.observe(this, (Observer<Resource2>) resource -> handleDeleteResult(data, isCurrent, resource));
    }

    private void handleDeleteResult(
            @NonNull LiveData data,
            boolean isCurrent,
            @Nullable Resource2 resource
    ) {
        // Null values are skipped and the observer stays attached until a real result arrives.
        if (resource == null) {
            return;
        }
        // Removes every observer this fragment holds on that LiveData, so the result is handled
        // once.
        data.removeObservers(this);
        if (resource instanceof Success) {
            // The account is reloaded and success reported before either resetting the session,
            // when the current user's entry was included, or showing the success dialog.
            viewModel.reloadAccount();
            viewModel.onDeleteAccountResult(true);
            if (isCurrent) {
                viewModel.resetSession();
            } else {
                showDeleteSuccess();
            }
        } else if (resource instanceof Failure) {
            // Failures report false and post the error only when one is present. No dialog is
            // opened here.
            viewModel.onDeleteAccountResult(false);
            if (resource.getError() != null) {
                viewModel.postError(getContext(), resource);
            }
        }
    }
}
