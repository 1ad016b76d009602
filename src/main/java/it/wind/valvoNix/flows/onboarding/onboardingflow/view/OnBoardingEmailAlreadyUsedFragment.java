/*
 * Shows the screen used when an account already exists for the user. setupViews picks one of three
 * layouts from SessionState. Any error code other than ERR-REG-05 offers password recovery for the
 * session sid; ERR-REG-05 with several usernames lists them and waits for a pick; otherwise the
 * single username is shown. Both buttons repeat the same error-code test when clicked. A
 * SingleLiveEvent shared with the list adapter carries the chosen username into selectItem, which
 * the submit button then passes to showLogin.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.SingleLiveEvent;
import api.request.SessionState;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.LoginViewModel;
import it.wind.valvoNix.flows.onboarding.onboardingflow.viewmodel.factory.OnBoardingViewModelFactory;
import app.dialog.DialogListAdapter;

import javax.inject.Inject;

public class OnBoardingEmailAlreadyUsedFragment extends WindFragment {

    @Inject
    public OnBoardingViewModelFactory mViewModelFactory;

    private LoginViewModel mViewModel;

    private Button mSubmitButton;

    private Button mSubmitButtonHome;

    private TextView mDescription;

    private TextView mEmailText;

    private TextView mEmailInfo;

    private String mEmail;

    /**
     * Username that submit passes to showLogin. It is preset in the single-username layout, stays
     * null in the multi-username layout until a pick arrives, and is unused in the non-ERR-REG-05
     * layout.
     */
    private String selectItem;

    /**
     * Given to DialogListAdapter; whatever is posted to it is handled by the observer registered
     * in setupListeners.
     */
    private SingleLiveEvent<Object> selectedItem = new SingleLiveEvent<>();

    private TextView mSubtitle;

    private RecyclerView mEmailList;

    private View mDivider;

    public OnBoardingEmailAlreadyUsedFragment() {
        // Required empty public constructor
    }

    @Override
    protected void trackScreen() {

    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(LoginViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getOnBoardingFlowComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_email_already_used, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();

    }

    @Override
    public boolean onBackPressed() {
            return super.onBackPressed();
    }

    private void findViews(@NonNull View view) {
        mEmailText = view.findViewById(R.id.on_boarding_email);
        mSubmitButton = view.findViewById(R.id.on_boarding_login_button);
        mSubmitButtonHome = view.findViewById(R.id.on_boarding_home);
        mDivider = view.findViewById(R.id.divider);
        mEmailInfo = view.findViewById(R.id.email_info);
        mSubtitle = view.findViewById(R.id.on_boarding_email_subtitle_textView);
        mDescription = view.findViewById(R.id.on_boarding_email_description_textView);
        mEmailList = view.findViewById(R.id.email_list);
    }

    private void setupViews() {
        // The error code is compared by equals on the value from SessionState, so it must be
        // non-null when this screen opens.
        if(!SessionState.getInstance().getErrorCode().equals("ERR-REG-05")){
            mEmailText.setVisibility(View.VISIBLE);
            mEmailText.setText(SessionState.getInstance().getSid());
            mSubtitle.setText(R.string.on_boarding_email_already_used);
            mDescription.setText(R.string.on_boarding_email_already_used_text);
            mSubmitButton.setText(R.string.on_boarding_retrive_password_titile);
            mSubmitButtonHome.setText(R.string.on_boarding_select_another_email);
            mEmailInfo.setText(R.string.on_boarding_select_correct_email);
        } else if(SessionState.getInstance().getUsernames().size()>1) {
            mEmailText.setVisibility(View.GONE);
            mEmailText.setText(SessionState.getInstance().getSid());
            DialogListAdapter adapter = new DialogListAdapter(SessionState.getInstance().getUsernames(), selectedItem);
            mEmailList.setLayoutManager(new LinearLayoutManager(getArchBaseActivity(),LinearLayoutManager.VERTICAL, false));
            mEmailList.setAdapter(adapter);
            // Without a user in the view model the home button and its divider are hidden, leaving
            // only submit.
            if(!mViewModel.hasUser()){
                mDivider.setVisibility(View.GONE);
                mSubmitButtonHome.setVisibility(View.GONE);
            }
            // Submit stays disabled until the selectedItem observer receives a pick.
            mSubmitButton.setEnabled(false);
            mSubmitButton.setAlpha(0.9f);
        } else {
            mDescription.setText(R.string.on_boarding_account_already_used_text_single);
            mEmailText.setText(SessionState.getInstance().getUsernames().get(0));
            mDivider.setVisibility(View.GONE);
            mSubmitButtonHome.setVisibility(View.GONE);
            selectItem = SessionState.getInstance().getUsernames().get(0);
        }
    }

    private void setupObservers() {
    }

    private void setupListeners() {
        mSubmitButton.setOnClickListener(view -> {
            // Outside ERR-REG-05, the sid shown on screen becomes the session username before the
            // reset-password step starts.
            if(!SessionState.getInstance().getErrorCode().equals("ERR-REG-05")){
                SessionState.getInstance().setUsername(SessionState.getInstance().getSid());
                mViewModel.goToResetPassword();
            } else {
                // TextUtils.isEmpty also rejects null, so a click before any selection does
                // nothing.
                if(!TextUtils.isEmpty(selectItem)) {
                    mViewModel.showLogin(selectItem);
                }
            }
        });

        mSubmitButtonHome.setOnClickListener(view -> {
            if(!SessionState.getInstance().getErrorCode().equals("ERR-REG-05")){
                // For other error codes this button goes back one screen, so the user can enter
                // another email; for ERR-REG-05 it jumps to the dashboard route.
                getArchBaseActivity().onBackPressed();
            }else {
                mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
            }
        });

        // Each pick enables submit at full opacity and replaces selectItem. A null value is
        // ignored and leaves the button state as it was.
        selectedItem.observe(getViewLifecycleOwner(), item -> {
            String value = (String) item;
            if(value!=null) {
                mSubmitButton.setAlpha(1f);
                mSubmitButton.setEnabled(true);
                selectItem = value;
            }
        });
    }
}
