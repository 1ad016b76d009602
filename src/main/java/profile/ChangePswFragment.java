/*
 * Change-password screen. As the user types, the new password is checked against four rules, and
 * save is enabled only when all pass. On click, the confirm field must match exactly before the
 * view model is asked to change the password. The view model is built in onAttachInit from the
 * injected factory, so viewModelFactory must already be set by then. Views are bound and listeners
 * attached in onViewCreated. Each request's LiveData is observed with the view lifecycle owner and
 * detached on its first non-null value, which then leads to a dialog and a call to
 * onEditPasswordResult.
 */
package profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;

import app.account.AccountSettingsViewModel;

import app.base.BaseFragment2;

import app.di2.DaggerManager;

import app.dialog.DialogCallbacks;
import app.dialog.WindDialog;

import app.header.HeaderConfig;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.textkeys.TextHelper;
import app.textkeys.Validators;

import app.util.ExtensionsKt;
import app.util.ViewUtilsKt;

import app.wind.factory.WindViewModelFactory;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.R;

import javax.inject.Inject;

public class ChangePswFragment extends BaseFragment2 {

    /**
     * These views are bound in bindViews and stay null until onViewCreated. Listeners and dialog
     * callbacks that touch them must therefore run after the view exists.
     */
    public EditText newPasswordEditText;
    public EditText confirmPasswordEditText;
    public TextInputLayout confirmPasswordLayout;
    public TextView countCheckView;
    public TextView doubleCaseCheckView;
    public TextView numberCheckView;
    public TextView specialCharCheckView;
    public TextView descriptionView;
    public Button saveButton;
    /**
     * Set in onAttachInit. onResume and setupListeners both read it, so they rely on attach having
     * already happened.
     */
    public AccountSettingsViewModel viewModel;

    /**
     * Filled by ChangePswFragmentMembersInjector when injectDependencies2 runs.
     */
    @Inject
    public WindViewModelFactory viewModelFactory;

    public ChangePswFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile_change_psw, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getMenuComponent().injectChangePswFragment(this);
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so the same AccountSettingsViewModel is returned for as long as
        // the fragment's ViewModelStore lives.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AccountSettingsViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the header is set again each time the screen returns to the
        // foreground, not only on first display.
        viewModel.setHeader(new HeaderConfig.Builder()
                .withBackTitle(getString(R.string.back_link_profile_manage_account))
                .withTitle("")
                .withoutNotifications()
                .build()
        );
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: setupListeners reads descriptionView, the edit texts and saveButton,
        // which bindViews assigns.
        bindViews(view);
        setupListeners();
    }

    public final void bindViews(@NonNull final View rootView) {
        saveButton = rootView.findViewById(R.id.profile_save_button);
        newPasswordEditText = rootView.findViewById(R.id.profile_new_psw_edit_text);
        confirmPasswordEditText = rootView.findViewById(R.id.profile_confirm_psw_edit_text);
        confirmPasswordLayout = rootView.findViewById(R.id.profile_confirm_psw_text_input_layout);
        countCheckView = rootView.findViewById(R.id.check_count);
        doubleCaseCheckView = rootView.findViewById(R.id.check_double_case);
        numberCheckView = rootView.findViewById(R.id.check_number);
        specialCharCheckView = rootView.findViewById(R.id.check_special_char);
        descriptionView = rootView.findViewById(R.id.profile_change_psw_label_1_text_view);
    }

    public final void setupListeners() {
        // The username is read from the view model, so its profile (getDefaultConfig) must already hold a user when
        // the view is created.
        descriptionView.setText(TextHelper.fromHtml(String.format(getResources()
                        .getString(R.string.profile_manage_password_desc_1),
                new Object[]{this.viewModel.getDefaultConfig().getUser()})));

        // Both watchers call refreshRequirements, which reads only the new-password field. Typing
        // in the confirm field therefore re-evaluates the same rules, and matching is checked only
        // when save is clicked.
        newPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshRequirements();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshRequirements();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        saveButton.setOnClickListener(this::onSaveClicked);
    }

    private void onSaveClicked(final View view) {
        // On a mismatch nothing is sent and the error stays on the confirm layout. The four rules
        // are not rechecked here.
        if (passwordsMatch()) {
            changePassword(newPasswordEditText.getText().toString());
        }
    }

    public final void changePassword(final String newPassword) {
        // With no owner, the request is never started, so no LiveData is observed.
        LifecycleOwner owner = ViewUtilsKt.getViewLifecycleOwnerOrNull(this);
        if (owner == null) {
            return;
        }
        // Each call starts a new request with its own observer. The observer removes itself in
        // handlePasswordChangeResult, so retries don't accumulate observers once results arrive.
        LiveData data = viewModel.changePassword(newPassword);
        data.observe(owner, new Observer<Resource2>() {
            @Override
            public void onChanged(Resource2 resource) {
                handlePasswordChangeResult(data, owner, resource);
            }
        });
    }

    public final boolean passwordsMatch() {
        newPasswordEditText.setError(null);
        confirmPasswordEditText.setError(null);
        confirmPasswordLayout.setError(null);

        // Exact, case-sensitive comparison. Two empty fields count as matching. The error goes on
        // the confirm layout. All earlier errors are cleared above.
        if (!newPasswordEditText.getText().toString()
                .equals(confirmPasswordEditText.getText().toString())) {
            confirmPasswordLayout.setError(getString(R.string.change_psw_error_password_do_not_match));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each check sets the icon on its own row, and save is enabled only when all four hold. For
     * example, a password that meets the length, case and digit rules but has no special character
     * shows three rows checked and leaves save disabled.
     */
    public final void refreshRequirements() {
        String password = newPasswordEditText.getText().toString();
        boolean countRequirementFulfilled = Validators.hasValidPasswordLength(password);
        ViewUtilsKt.setDefaultCheckIcon(countCheckView, countRequirementFulfilled);
        boolean caseRequirementFulfilled = Validators.hasUpperAndLowerCase(password);
        ViewUtilsKt.setDefaultCheckIcon(doubleCaseCheckView, caseRequirementFulfilled);
        boolean numberRequirementFulfilled = Validators.hasDigit(password);
        ViewUtilsKt.setDefaultCheckIcon(numberCheckView, numberRequirementFulfilled);
        boolean specialCharRequirementFulfilled = Validators.hasSpecialCharacter(password);
        ViewUtilsKt.setDefaultCheckIcon(specialCharCheckView, specialCharRequirementFulfilled);

        boolean fulfilled = countRequirementFulfilled
                && caseRequirementFulfilled
                && numberRequirementFulfilled
                && specialCharRequirementFulfilled;
        ExtensionsKt.setEnabledAndAlpha(saveButton, fulfilled, false);
    }

    private void handlePasswordChangeResult(
            @NonNull LiveData data,
            @NonNull LifecycleOwner owner,
            @Nullable Resource2 resource
    ) {
        // A null value is skipped and the observer stays attached, so the first non-null result is
        // the one handled.
        if (resource == null) {
            return;
        }
        // Detached before acting, so the result is handled once even if the same LiveData emits
        // again.
        data.removeObservers(owner);
        // A resource that is neither Success nor Failure is dropped silently, after the observer
        // has already been removed.
        if (resource instanceof Success) {
            showSuccessDialog();
            viewModel.onEditPasswordResult(true, false);
        } else if (resource instanceof Failure) {
            // shouldRefresh stays true only for the ERR-CHANGE-PSW-01 code. Any other error code,
            // or a Failure with no error, reports false.
            boolean shouldRefresh = true;
            if (resource.getError() != null) {
                // This code shows a titled error whose ChangePswFragmentListener empties both
                // fields when confirmed.
                if (resource.getError().getCode().equals("ERR-CHANGE-PSW-01")) {
                    viewModel.postErrorWithTitle(
                            requireContext(),
                            resource,
                            getString(R.string.change_psw_label_button_success),
                            getString(R.string.on_boarding_invalid_password),
                            new ChangePswFragmentListener(this)
                    );
                } else {
                    // The error is marked handled before it is posted, then this fragment's own
                    // error dialog is opened.
                    resource.getError().setHandled(true);
                    viewModel.postError(getContext(), resource);
                    showErrorDialog();
                    shouldRefresh = false;
                }
            } else {
                // A Failure carrying no error posts nothing and opens no dialog; only the result
                // callback below runs.
                shouldRefresh = false;
            }
            viewModel.onEditPasswordResult(false, shouldRefresh);
        }
    }

    /**
     * Confirming routes to the dashboard. The other callbacks delegate to DialogCallbacks.
     */
    public final void showSuccessDialog() {
        new WindDialog.DialogBuilder(
                this.getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.CONFIRM,
                this.getString(R.string.profile_edit_password))
                .addMessageRes(R.string.change_psw_title_success)
                .confirmTextRes(R.string.change_psw_label_button_success)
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
                        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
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
     * Only a cancel label is set on this dialog. Its onConfirm resends whatever the new-password
     * field holds at that moment, not the value submitted first.
     */
    public final void showErrorDialog() {
        new WindDialog.DialogBuilder(
                this.getArchActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.ERROR,
                this.getString(R.string.change_psw_title_error))
                .addMessageRes(R.string.change_psw_desc_error)
                .cancelTextRes(R.string.change_psw_label_button_error)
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
                        changePassword(newPasswordEditText.getText().toString());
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
}
