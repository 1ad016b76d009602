/*
 * Lets the user type a new username and the current password, checks both fields and passes them
 * to the profile view model to save. Dagger fills the view model factory through
 * injectDependencies, and bindViewModel needs that factory already set to build the
 * ProfileViewModel. Once the view exists, onViewCreated looks up the widgets, wires the save
 * button and observes the customer data to prefill the username field. The view model reports a
 * successful save through its username-changed data, and the fragment then shows a confirmation
 * dialog.
 */
package it.wind.valvoNix.flows.profile.profileflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.ProfileViewModel;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class ChangeUsrFragment extends WindFragment {

    private Button mSaveButton;
    private EditText mUserEditText;
    private ProfileViewModel mViewModel;
    private EditText mPasswordEditText;
    private TextInputLayout mPasswordTextInputLayout;
    @Inject
    public ProfileViewModelFactory mViewModelFactory;


    /**
     * Use this method to bind your viewModel to your fragment
     */
    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so the same ProfileViewModel instance comes back across
        // configuration changes; mViewModelFactory must be set first or the provider cannot create
        // it.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ProfileViewModel.class);
    }

    /**
     * Use this method to add your dependencies to your fragment
     */
    @Override
    public void injectDependencies() {
        // Sets mViewModelFactory through the profile flow component's members injector.
        DaggerManager.getInstance().getProfileFlowComponent().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment machinery adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_profile_change_usr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because setupViews and setupObservers dereference the widget fields it
        // assigns.
        findViews(view);
        setupViews();
        setupObservers();
    }

    private void setupObservers(){
        // Tied to the view lifecycle, so the observer stops when the view is destroyed; the
        // username is written only when the response, its payload and the credentials are all
        // present.
        mViewModel.getCustomer().observe(getViewLifecycleOwner(), customerResponse -> {
            if(customerResponse != null && customerResponse.getResponseObject() != null && customerResponse.getResponseObject().getCredentials() != null) {
                mUserEditText.setText(customerResponse.getResponseObject().getCredentials().getUsername());
            }

        });
    }

    private void setupViews() {
        mSaveButton.setOnClickListener(v -> {
            String username = mUserEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            if (checkCredential(username, password)) {
                mViewModel.saveNewUser(username, password);
                // Drops observers this fragment added on earlier taps, so each save leaves a
                // single observer and one result does not open several dialogs.
                mViewModel.getUsernameChanged().removeObservers(this);
                mViewModel.getUsernameChanged().observe(this, responseStatusResponse -> {
                    if(responseStatusResponse != null && responseStatusResponse.getResponseObject() != null) {
                        WindDialog dialog = mViewModel.createConfirmUsernameChangedDialog(getArchBaseActivity());
                        if (!dialog.isVisible()) {
                            dialog.show((ArchBaseActivity) getActivity());
                        }
                    }
                });
            }
        });


    }

    private void findViews(@NonNull View view) {
        mSaveButton = view.findViewById(R.id.profile_save_button);
        mUserEditText = view.findViewById(R.id.profile_new_usr_edit_text);
        mPasswordEditText = view.findViewById(R.id.profile_old_psw_edit_text);
        mPasswordTextInputLayout = view.findViewById(R.id.profile_old_psw_text_input_layout);

    }

    private boolean checkCredential(@NonNull String username,
                                     @NonNull String password) {
        // Reset errors.
        mUserEditText.setError(null);
        mPasswordEditText.setError(null);
        View mFocusView = null;

        boolean cancel = false;


        if (TextUtils.isEmpty(username)) {
            mUserEditText.setError(getString(R.string.profile_new_user_empty));
            mFocusView = mUserEditText;
            cancel = true;

        } else if (!checkUsernamePattern(username)) {
            mUserEditText.setError(getString(R.string.generic_user_invalid));
            mFocusView = mPasswordEditText;
            cancel = true;
        }

        // Runs after the username checks, so when both fields are empty both errors are shown and
        // focus lands on the password field, the last one assigned to mFocusView.
        if (TextUtils.isEmpty(password)) {
            mPasswordEditText.setError(getString(R.string.profile_psw_empty));
            mFocusView = mPasswordEditText;
            cancel = true;

        }

        if (cancel) {
            // There was an error; focus a form field with an error.
            mFocusView.requestFocus();

            return false;
        } else {
            return true;
        }

    }

    private boolean checkUsernamePattern(@NonNull String username) {
        return true;
    }
    private boolean checkPasswordPattern(@NonNull String password){
        return true;
    }
}
