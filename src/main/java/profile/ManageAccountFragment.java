/*
 * Screen for account management actions, driven by an AccountSettingsViewModel that onAttachInit
 * creates from the injected factory. onViewCreated first checks for saved credentials and shows a
 * not-logged-in dialog when they are missing. It still binds the two clickable rows, wires their
 * listeners and reports the screen opening either way. The delete row and the password row each
 * call a single view-model method. Back and the dialog's confirm button both navigate to the
 * dashboard, while the dialog's cancel button resets the session.
 */
package profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.account.AccountSettingsViewModel;
import app.base.BaseFragment2;
import app.di2.DaggerManager;
import app.dialog.WindDialog;
import app.header.HeaderConfig;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.wind.factory.WindViewModelFactory;

import it.wind.valvoNix.R;

import javax.inject.Inject;

public class ManageAccountFragment extends BaseFragment2 {

    @Inject
    public WindViewModelFactory viewModelFactory;

    public AccountSettingsViewModel viewModel;

    public View deleteView;
    public View passwordView;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The view ids looked up in bindViews must exist in this layout, or the click listeners
        // fail on a null view.
        return inflater.inflate(R.layout.fragment_profile_manage_account, container, false);
    }

    public final void bindViews(@NonNull final View rootView) {
        deleteView = rootView.findViewById(R.id.profile_edit_delete_clickable_view);
        passwordView = rootView.findViewById(R.id.profile_edit_psw_clickable_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty title is set on every resume, so coming back from another screen clears
        // whatever header that screen set.
        viewModel.setHeader(
                new HeaderConfig.Builder()
                        .withTitle("")
                        .build()
        );
    }

    /**
     * Showing the dialog does not stop setup: onViewCreated still binds views and calls
     * onManageAccountClicked afterwards.
     */
    public final void checkLoginState() {
        if (!viewModel.isCredentialAvailable()) {
            showNotLoggedDialog();
        }
    }

    public final void setClickListeners() {
        deleteView.setOnClickListener(this::onDeleteClick);
        passwordView.setOnClickListener(this::onPasswordClick);
    }

    /**
     * The delete row calls setMultiAccount(false) and nothing more.
     */
    private void onDeleteClick(final View v) {
        viewModel.setMultiAccount(false);
    }

    private void onPasswordClick(final View v) {
        viewModel.resetAccountSelection();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: views must be bound before setClickListeners, or it dereferences
        // null fields.
        checkLoginState();
        bindViews(view);
        setClickListeners();
        viewModel.onManageAccountClicked();
    }

    public final void showNotLoggedDialog() {
        // Both the title and the dialog host come from getArchActivity, so this needs the fragment
        // to be attached.
        new WindDialog.DialogBuilder(getArchActivity(), getString(R.string.app_name))
                .addMessage(getString(R.string.profile_desc_not_logged_credential_dialog))
                .confirmTextRes(R.string.profile_button_back_home_dialog)
                .cancelTextRes(R.string.profile_button_access_dialog)
                .listener(new WindDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(final boolean checkBoxState, final String inputText) {
                        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
                    }

                    @Override
                    public void onCancel(final boolean checkBoxState, final String inputText) {
                        viewModel.resetSession();
                    }
                })
                .create()
                .showDialog(getArchActivity());
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getMenuComponent().injectManageAccountFragment(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning true marks the back press as handled, so the default back-stack pop does not also
     * happen.
     */
    @Override
    public boolean onBackPressed2() {
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    /**
     * Relies on viewModelFactory being injected before this runs; every other method that touches
     * viewModel depends on this call.
     */
    @Override
    public void onAttachInit() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AccountSettingsViewModel.class);
    }
}
