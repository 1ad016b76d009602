/*
 * Shows the screen reached when a registration email is already taken, in one of two modes chosen
 * by SessionState's error code. For any code other than ERR-REG-05, it offers password retrieval
 * for the session sid or a way back. For ERR-REG-05, the user picks one of the session's usernames
 * from a list, or, when there is a single username, it is preselected. A pick from the list
 * arrives through emailLiveData and is kept in selectedEmail, which the continue button passes to
 * viewModel.continueWithEmail.
 */
package app.onboarding2;

import app.repository.SingleLiveEvent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.SessionState;

import app.dialog.DialogListAdapter;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import it.wind.valvoNix.R;

public class EmailAlreadyUsedFragment extends ViewModelFragment {

    public TextView emailText;
    public Button emailLoginButton;
    public Button homeButton;
    public View divider;
    public TextView emailInfoText;
    public TextView subtitleText;
    public TextView descriptionText;
    /**
     * Handed to DialogListAdapter as the channel for picks; onEmailReceived handles what arrives
     * once setListeners has started observing it.
     */
    public SingleLiveEvent<Object> emailLiveData = new SingleLiveEvent<>();
    public RecyclerView emailList;

    /**
     * Empty until a username is picked or the single-username case fills it. In ERR-REG-05 mode,
     * continue does nothing while it is empty.
     */
    public String selectedEmail;

    /**
     * Outside ERR-REG-05, the sid becomes the username before password retrieval starts.
     */
    private void onContinueClicked(View v) {
        if (!SessionState.getInstance().getErrorCode().equals("ERR-REG-05")) {
            SessionState.getInstance().setUsername(SessionState
                    .getInstance().getSid());
            viewModel.goToRetrievePassword();
        } else if (!TextUtils.isEmpty(selectedEmail)) {
            viewModel.continueWithEmail(selectedEmail);
        }
    }

    /**
     * Home goes back in retrieval mode, but goes straight to the dashboard in ERR-REG-05 mode.
     */
    private void onHomeClicked(View v) {
        if (!SessionState.getInstance().getErrorCode().equals("ERR-REG-05")) {
            getArchActivity().onBackPressed();
        } else {
            viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        }
    }

    /**
     * Values are cast to String, and a null value leaves the button and the selection unchanged.
     * The first pick re-enables the continue button that showAlreadyUsedState disabled and dimmed
     * to 0.9 alpha.
     */
    private void onEmailReceived(Object emailInput) {
        String emailReceived = (String ) emailInput;
        if (emailReceived != null) {
            emailLoginButton.setAlpha(1f);
            emailLoginButton.setEnabled(true);
            selectedEmail = emailReceived;
        }
    }

    public final void bindViews(@NonNull View view) {
        emailText = view.findViewById(R.id.on_boarding_email);
        emailLoginButton = view.findViewById(R.id.on_boarding_login_button);
        homeButton = view.findViewById(R.id.on_boarding_home);
        divider = view.findViewById(R.id.divider);
        emailInfoText = view.findViewById(R.id.email_info);
        subtitleText = view.findViewById(R.id.on_boarding_email_subtitle_textView);
        descriptionText = view.findViewById(R.id.on_boarding_email_description_textView);

        emailList = view.findViewById(R.id.email_list);
    }

    public final void setListeners() {
        emailLoginButton.setOnClickListener(this::onContinueClicked);
        homeButton.setOnClickListener(this::onHomeClicked);
        emailLiveData.observe(getViewLifecycleOwner(), this::onEmailReceived);
    }

    /**
     * Must run after bindViews. There are three cases. A code other than ERR-REG-05 relabels the
     * screen for retrieval. ERR-REG-05 with more than one username shows a vertical list and
     * disables continue until a pick, also hiding home when the view model has no session token.
     * Otherwise the first username is shown and selected straight away, with home hidden.
     */
    public final void showAlreadyUsedState() {
        if (!SessionState.getInstance().getErrorCode().equals("ERR-REG-05")) {
            emailText.setVisibility(View.VISIBLE);
            emailText.setText(SessionState.getInstance().getSid());
            subtitleText.setText(R.string.on_boarding_email_already_used);
            descriptionText.setText(R.string.on_boarding_email_already_used_text);
            emailLoginButton.setText(R.string.on_boarding_retrive_password_titile);
            homeButton.setText(R.string.on_boarding_select_another_email);
            emailInfoText.setText(R.string.on_boarding_select_correct_email);

        } else if (SessionState.getInstance().getUsernames().size() > 1) {
            emailText.setVisibility(View.GONE);
            emailText.setText(SessionState.getInstance().getSid());
            DialogListAdapter adapter = new DialogListAdapter(SessionState.getInstance().getUsernames(), emailLiveData);
            emailList.setLayoutManager(new LinearLayoutManager(getArchActivity(),
                    LinearLayoutManager.VERTICAL, false));
            emailList.setAdapter(adapter);

            if (!viewModel.hasSessionToken()) {
                divider.setVisibility(View.GONE);
                homeButton.setVisibility(View.GONE);
            }

            emailLoginButton.setEnabled(false);
            emailLoginButton.setAlpha(0.9f);

        } else {
            descriptionText.setText(R.string.on_boarding_account_already_used_text_single);
            emailText.setText(SessionState.getInstance().getUsernames().get(0));
            divider.setVisibility(View.GONE);
            homeButton.setVisibility(View.GONE);
            // Preselecting lets continue work without any pick from the list.
            selectedEmail = (String) SessionState.getInstance().getUsernames().get(0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        showAlreadyUsedState();
        setListeners();
        setupExtras();
    }

    @Override
    public void initFragment() {

    }

    @Override
    public boolean onBackPressed2() {
        return super.onBackPressed2();
    }

    public final void setupExtras() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_email_already_used, container, false);
    }
}
