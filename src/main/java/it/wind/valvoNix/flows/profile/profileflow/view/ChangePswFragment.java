/*
 * Change-password screen: as the user types, three icons show whether the new password meets its
 * length, mixed-case and digit rules, and the save button is enabled only when both fields pass
 * ValidationHelper.isValidPassword. Tapping save first checks that the two fields match, then
 * calls ProfileViewModel.changePassword and observes the returned LiveData until its first
 * non-null result. Success shows a dialog that leads to the dashboard. A failure with an error
 * marks the error handled, posts it through the view model, and may show a retry dialog. Views
 * must be found before setupView runs, since it reads those fields and the bound view model.
 */
package it.wind.valvoNix.flows.profile.profileflow.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.ProfileViewModel;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.ValidationHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class ChangePswFragment extends WindFragment {

    /**
     * Written directly by ChangePswFragment_MembersInjector, which is why it is public;
     * bindViewModel reads it to build mViewModel.
     */
    @Inject
    public ProfileViewModelFactory mViewModelFactory;

    private Button mSaveButton;
    private EditText mNewPswEditText, mConfirmEditText;
    /**
     * The three check views carry the per-rule icons for the new-password field only;
     * mLabelTextView shows the description built from the profile user.
     */
    private TextView checkCount, checkDoubleCase, checkNumber, mLabelTextView;


    /**
     * Set in bindViewModel and used for the header, the user name, the change request, analytics
     * tracking and navigation.
     */
    private ProfileViewModel mViewModel;
    /**
     * Wraps the confirm field; only the mismatch error from checkCredential is shown on it.
     */
    private TextInputLayout mConfirmPswTextInputLayout;

    public ChangePswFragment() {
    }

    //region Fragment

    @Override
    public void injectDependencies() {
        // Asks the profile flow component to fill the @Inject fields; mViewModelFactory must be
        // set this way before bindViewModel passes it to ViewModelProviders.
        DaggerManager
                .getInstance()
                .getProfileFlowComponent()
                .inject(ChangePswFragment.this);
    }

    @Override
    protected void bindViewModel() {
        // ViewModelProviders.of(this, ...) scopes the ProfileViewModel to this fragment's
        // ViewModelStore, so the instance is kept across configuration changes.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ProfileViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_change_psw,
                container,
                false);
    }

    @Override
    public void onResume() {
        super.onResume();

            // The header is rebuilt on every resume, with the back link text, an empty title and
            // notifications hidden.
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
        // findViews must come first, because setupView dereferences every field it assigns.
        findViews(view);
        setupView();
    }
    //endregion

    //region Methods

    private void findViews(@NonNull View view) {
        mSaveButton = view.findViewById(R.id.profile_save_button);
        mNewPswEditText = view.findViewById(R.id.profile_new_psw_edit_text);
        mConfirmEditText = view.findViewById(R.id.profile_confirm_psw_edit_text);
        mConfirmPswTextInputLayout = view.findViewById(R.id.profile_confirm_psw_text_input_layout);
        checkCount = view.findViewById(R.id.check_count);
        checkDoubleCase = view.findViewById(R.id.check_double_case);
        checkNumber = view.findViewById(R.id.check_number);
        mLabelTextView = view.findViewById(R.id.profile_change_psw_label_1_text_view);
    }

    private void setupView() {
        // The string resource is formatted with the value of getUser() from the profile app as its one
        // argument, then parsed as HTML so its markup is rendered.
        mLabelTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.profile_manage_password_desc_1),
                mViewModel.getProfileApp().getUser())));
        // Both watchers act only in onTextChanged, so every edit in either field reruns the three
        // checks and the button state.
        mNewPswEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSaveButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mConfirmEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSaveButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A mismatch stops here; only matching input sends the new-password text to
        // changePassword.
        mSaveButton.setOnClickListener(view -> {
            if (checkCredential()) {
                changePassword(mNewPswEditText.getText().toString());
            }
        });
    }

    private void setSaveButtonState() {
        // These three icons depend only on the new-password field; the confirm field affects only
        // the button.
        checkCount();
        checkDoubleCase();
        checkHasNumber();
        // Enabling depends on each field passing isValidPassword on its own, not on the icons and
        // not on the fields matching. If "Abc12345" and "Xyz98765" both pass, the button turns on,
        // and checkCredential rejects the pair on click.
        if (ValidationHelper.isValidPassword(mNewPswEditText.getText().toString()) && ValidationHelper.isValidPassword(mConfirmEditText.getText().toString())) {
            mSaveButton.setEnabled(true);
            mSaveButton.setAlpha(1);
        } else {
            mSaveButton.setEnabled(false);
            // A disabled button is dimmed only slightly, to 0.9 alpha.
            mSaveButton.setAlpha((float) 0.9);
        }

    }

    private boolean checkCredential() {
        // All three errors are cleared first, so a mismatch message from an earlier tap disappears
        // once the fields match.
        mNewPswEditText.setError(null);
        mConfirmEditText.setError(null);
        mConfirmPswTextInputLayout.setError(null);
        // The comparison is exact and case-sensitive: "Abc12345" against "abc12345" counts as a
        // mismatch and returns false.
        if (!mNewPswEditText.getText().toString().equals(mConfirmEditText.getText().toString())) {
            mConfirmPswTextInputLayout.setError(getString(R.string.change_psw_error_password_do_not_match));
            return false;
        }
        return true;
    }

    private void checkCount() {
        // Bounds are inclusive: 8 characters ("Abcd1234") and 20 characters give the full icon; 7
        // or 21 characters give the empty one.
        if (mNewPswEditText.getText().toString().length() >= 8 &&
                mNewPswEditText.getText().toString().length() <= 20
        ) {
            checkCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_full),
                    null, null, null);
        } else {
            checkCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_empy),
                    null, null, null);
        }
    }

    private void checkDoubleCase() {
        // Needs at least one ASCII uppercase and one ASCII lowercase letter: "abcdefgh" gives the
        // empty icon, "Abcdefgh" the full one.
        if (mNewPswEditText.getText().toString().matches(".*[A-Z].*") &&
                mNewPswEditText.getText().toString().matches(".*[a-z].*")
        ) {
            checkDoubleCase.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_full),
                    null, null, null);
        } else {
            checkDoubleCase.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_empy),
                    null, null, null);
        }
    }

    private void checkHasNumber() {
        // Any ASCII digit anywhere in the text is enough, e.g. "Password1".
        if (mNewPswEditText.getText().toString().matches(".*[0-9].*")
        ) {
            checkNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_full),
                    null, null, null);
        } else {
            checkNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_check_empy),
                    null, null, null);
        }
    }

    private void changePassword(String newPassword) {
        // Each call gets a new LiveData from the view model and observes it with this fragment as
        // lifecycle owner.
        final LiveData changePasswordResult = mViewModel.changePassword(newPassword);
        changePasswordResult.observe(this, (Observer<Resource2>) result -> {
            if (result != null) {
                // Null values are skipped. Observers are removed on the first real result, so the
                // dialogs and tracking run once per request.
                changePasswordResult.removeObservers(ChangePswFragment.this);
                if (result instanceof Success) {

                    // The success dialog is shown before the tracking call; its OK button routes
                    // to the dashboard.
                    showSuccessChangePswPopUp();
                    mViewModel.trackEditPassword(true);
                } else if (result instanceof Failure) {
                    mViewModel.trackEditPassword(false);
                    // setHandled(true) is applied to getError() before the error is posted. The failure dialog
                    // appears only when getMessage() is also non-null.
                    if (result.getError() != null) {
                        result.getError().setHandled(true);
                        mViewModel.postError(getContext(), result);

                        if (result.getError().getMessage() != null) {
                            showFailureChangePswPopUp();
                        }
                    }

                }
            }
        });
    }

    private void showSuccessChangePswPopUp() {
        // Confirm-type dialog titled with the edit-password string; its only button navigates to
        // RootCoordinator.Route.DASHBOARD.
        WindDialog changeDialog = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.CONFIRM, getString(R.string.profile_edit_password))
                .addMessage(R.string.change_psw_title_success)
                .setPositiveButtonMessage(R.string.change_psw_label_button_success)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxState, String input) {
                        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
                    }
                }).build();

        changeDialog.show(getArchBaseActivity());
    }

    private void showFailureChangePswPopUp() {
        // Error-type dialog with a close icon and one labelled button.
        WindDialog changeDialog = new WindDialog.Builder(getArchBaseActivity(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.ERROR, getString(R.string.change_psw_title_error))
                .addMessage(R.string.change_psw_desc_error)
                .setCloseIcon(true)
                .setNegativeButtonMessage(R.string.change_psw_label_button_error)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean checkboxState, String input) {
                        // The retry reads the field again at click time and calls changePassword
                        // directly, without checkCredential, so each retry observes a new
                        // LiveData.
                        changePassword(mNewPswEditText.getText().toString());
                    }

                }).build();
        changeDialog.show(getArchBaseActivity());

    }


}
