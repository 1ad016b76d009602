/*
 * Shows the manage-account screen, whose two rows open account deletion and password editing
 * through ProfileViewModel. A ProfileViewModelFactory is injected into the public field by the
 * profile-flow component, and bindViewModel uses it to get the ViewModel; injection must come
 * first, because the factory field is null until then. onViewCreated then depends on mViewModel
 * being set. If the session did not sign in with credentials, a dialog offers either a return to
 * the dashboard or a logout. Back presses and the dialog's positive button both route to the
 * dashboard.
 */
package it.wind.valvoNix.flows.profile.profileflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.ProfileViewModel;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class ManageAccountFragment extends WindFragment {

    /**
     * Public so the injector can assign it; it stays null until injectDependencies has run.
     */
    @Inject
    public ProfileViewModelFactory mViewModelFactory;

    /**
     * Set in bindViewModel; every callback below dereferences it without a null check.
     */
    private ProfileViewModel mViewModel;

    private View mEditDeleteAccountClickableView;
    private View mEditPswClickableView;

    /*
     * #######################################
     *          LIFECYCLE METHODS
     * #######################################
     */

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getProfileFlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Because the factory caches one ProfileViewModel, this returns the same instance the
        // factory gave to any other caller.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ProfileViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_manage_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check comes first, but the screen is still built and tracked even when the dialog is
        // shown over it.
        isAuthenticationWithCredential();

        // findViews must run before setupListeners, which would otherwise call setOnClickListener
        // on null fields.
        findViews(view);

        setupListeners();

        mViewModel.trackManageAccountScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Goes to the dashboard whatever screen came before, so the back stack is not used here.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume so the header is reset after returning from another screen,
        // here with an empty title.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible("").build());
    }

    /*
     * #######################################
     *          PRIVATE METHODS
     * #######################################
     */

    private void findViews(@NonNull View view) {
        mEditDeleteAccountClickableView = view.findViewById(R.id.profile_edit_delete_clickable_view);
        mEditPswClickableView = view.findViewById(R.id.profile_edit_psw_clickable_view);
    }

    private void isAuthenticationWithCredential() {
        if (!mViewModel.isAuthenticationWithCredential()) {
            showNotLoggedWithCredential();
        }
    }

    private void showNotLoggedWithCredential() {
        // Positive button returns to the dashboard, and negative button logs out through the
        // inherited performLogout; the isChecked and from arguments are ignored.
        new WindDialog.Builder(getArchBaseActivity(), getString(R.string.app_name))
                .addMessage(getString(R.string.profile_desc_not_logged_credential_dialog))
                .setPositiveButtonMessage((R.string.profile_button_back_home_dialog))
                .setNegativeButtonMessage(R.string.profile_button_access_dialog)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isChecked, String from) {
                        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
                    }

                    @Override
                    public void negativeClick(boolean isChecked, String from) {
                        mViewModel.performLogout();
                    }
                }).build().show(getArchBaseActivity());
    }

    private void setupListeners() {
        // The false argument is passed straight through to ProfileCoordinator.goToDeleteAccount.
        mEditDeleteAccountClickableView.setOnClickListener(v -> mViewModel.goToDeleteAccount(false));

        mEditPswClickableView.setOnClickListener(v -> mViewModel.goToEditPassword());
    }
}
