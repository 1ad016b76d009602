/*
 * Runs a registration form that collects name, surname and email plus a required consent checkbox,
 * and sends them with the stored msisdn as an add-account request. onCreateView finds the views.
 * onViewCreated clears the fields and attaches text watchers and the checkbox listener. Each
 * change reruns updateButtonState, which enables the register button and its click listener only
 * while isFormValid holds. onClick checks the email pattern, then observes the view model's
 * LiveData for the request; a Success goes to onResponseAddAccount, which shows a success or error
 * dialog and may navigate to the top-up route.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import g.a.a.w0.d0.AddAccountRequest;
import g.a.a.w0.d0.AddAccountResponse;
import app.model2.Line;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeRegistrationViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class RechargeRegistrationFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Public so the members injector can assign it; it must be set before bindViewModel builds
     * mViewModel through it.
     */
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;
    /**
     * Success dialog texts, read from resources in onViewCreated so onResponseAddAccount can use
     * them without touching resources.
     */
    private String registration_success_body;

    private String registration_success_button;

    private String registration_success_title;
    /**
     * Holds the LiveData of the latest request so that a later tap can remove its observers before
     * a new request replaces it.
     */
    private LiveData<Resource2<AddAccountResponse>> addAccountLiveData;
    private TextInputEditText editName;
    private TextInputEditText editSurname;
    private TextInputEditText editEmail;
    private TextView editEmailError;
    private View registerBtn;
    private TextView msisdnLabel;
    private TextView informativaLabel;
    private CheckBox informativaCheck;
    private View readMore;
    private TextView readMoreLabel;
    private RechargeRegistrationViewModel mViewModel;
    /**
     * Watcher returned by setErrorForEditable, kept and handed back to it on the next invalid
     * email.
     */
    private TextWatcher textWatcher;

    //region class methods
    private boolean isFormValid() {
        // The form counts as valid only when all three fields hold at least one character, spaces
        // included, and the consent box is checked; the email format is left to the submit step.
        if (editName.getText().toString().isEmpty()) return false;
        if (editSurname.getText().toString().isEmpty()) return false;
        if (editEmail.getText().toString().isEmpty()) return false;
        if (!informativaCheck.isChecked()) return false;
        return true;
    }

    private boolean isValidEmailPattern(String data) {
        try {
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
            return pattern.matcher(data).matches();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Attaches a watcher that reruns updateButtonState on every text change, so the button tracks
     * the form as the user types.
     */
    private void registerWatcherForButton(TextInputEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sets both the enabled state and the click listener, so an invalid form leaves the button
     * with no listener at all.
     */
    private void updateButtonState() {
        boolean isFormValid = isFormValid();
        registerBtn.setEnabled(isFormValid);
        registerBtn.setOnClickListener(isFormValid ? this : null);
    }
    //endregion

    @Override
    protected void bindViewModel() {
        // Builds the view model through the injected factory, so injectDependencies must have run
        // first.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeRegistrationViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Shows the consent label in black when checked and in a fixed other colour otherwise,
        // then rechecks the form because the checkbox is part of it.
        informativaLabel.setTextColor(isChecked ? Color.BLACK : 0xFF717171);
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        // With no usable network the tap is dropped without feedback and the button state is left
        // unchanged.
        if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) return;
        if (v == null) return;
        switch (v.getId()) {
            case R.id.registerBtn:
                //send the add-account request and observe its result
                registerBtn.setEnabled(false);
                // The msisdn sent here comes from DataManager, not from the line shown in
                // msisdnLabel.
                String msisdn = DataManager.getInstance().getMsisdn();
                String name = editName.getText().toString();
                String surname = editSurname.getText().toString();
                String email = editEmail.getText().toString();
                // An email that fails the pattern shows the email_error text through
                // setErrorForEditable and returns before any request is built.
                if (!isValidEmailPattern(email)) {
                    textWatcher = setErrorForEditable(editEmail
                            , getString(R.string.email_error)
                            , editEmailError
                            , textWatcher);
                    return;
                }
                String informativaSettings = "1:1";
                // Dropping the previous LiveData's observers keeps repeated taps from stacking
                // several observers that would each handle a result.
                if (addAccountLiveData != null)
                    addAccountLiveData.removeObservers(this);
                addAccountLiveData = mViewModel.getAddAccountLiveData(new AddAccountRequest(msisdn, name, surname, email, informativaSettings));
                addAccountLiveData.observe(this,
                        result -> {
                            // Only Success and Failure re-enable the button; any other result type
                            // leaves it disabled.
                            if (result instanceof Success) {
                                LoggerHelper.windLog(LoggerHelper.LogType.INFO, "ADDACCOUNT", "ON SUCCESS");
                                registerBtn.setEnabled(true);
                                onResponseAddAccount(result.getData());
                            } else if (result instanceof Failure) {
                                registerBtn.setEnabled(true);
                                mViewModel.postError(getContext(), result);
                            }
                        });
                break;
            case R.id.readMore:
                mViewModel.goToRechargeHtmlWebViewFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_registration_fragment, container, false);
        editName = view.findViewById(R.id.editName);
        editSurname = view.findViewById(R.id.editSurname);
        editEmail = view.findViewById(R.id.editEmail);
        editEmailError = view.findViewById(R.id.edit_email_error);
        registerBtn = view.findViewById(R.id.registerBtn);
        msisdnLabel = view.findViewById(R.id.msisdnLabel);
        informativaLabel = view.findViewById(R.id.informativaLabel);
        informativaCheck = view.findViewById(R.id.informativaCheck);
        readMore = view.findViewById(R.id.readMore);
        readMoreLabel = view.findViewById(R.id.readMoreLabel);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-enables the button, then picks the dialog by result code. A code equal to the general_00
     * code, ignoring case, shows the success alert. Any other code, null included, shows an error
     * dialog.
     */
    public void onResponseAddAccount(AddAccountResponse result) {
        String code = result.getResultCode();
        registerBtn.setEnabled(true);
        if (code != null && code.equalsIgnoreCase(RespondeCode.general_00.getCode())) {
            mDialog.showAlert(registration_success_body, registration_success_button, registration_success_title, R.drawable.icon_mail_aqua_big, v -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
            });
        } else {
            // The category is built from the raw code, so code 05 gives AddAccount_05_MY3 and a
            // null code gives AddAccount_null_MY3.
            String category = "AddAccount_" + code + "_MY3";
            mDialog.showErrorDialog(category, code, mDialog, mContext, getActivity(), v -> {
                mDialog.dismiss();
                // Among error codes only 01 also navigates to the top-up route after dismissing;
                // the others just close the dialog.
                if (code != null && code.equals("01")) {
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the header title each time the fragment resumes.
        mViewModel.setCurrentHeader(
                new DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.recharge_registration_fragment_title))
                        .build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dialog strings are cached here, before any request can be sent from this view.
        registration_success_body = getResources().getString(R.string.registration_success_body);
        registration_success_button = getResources().getString(R.string.registration_success_button);
        registration_success_title = getResources().getString(R.string.registration_success_title);

        // mViewModel must already be bound here. A null current line leaves the label empty;
        // otherwise the id gets a +39 prefix, so id 123 shows as +39 123.
        Line currentLine = mViewModel.getCurrentLine();
        msisdnLabel.setText((currentLine != null) ? String.format("+39 %s", currentLine.getId()) : "");
        // Fields are cleared before the watchers are attached, so clearing does not call
        // updateButtonState. The final call at the end sets the starting state, which is disabled
        // because the fields are empty.
        editName.setText("");
        editSurname.setText("");
        editEmail.setText("");
        registerWatcherForButton(editName);
        registerWatcherForButton(editSurname);
        registerWatcherForButton(editEmail);
        informativaCheck.setOnCheckedChangeListener(this);
        // ORs in the underline flag so the read-more label keeps its other paint flags.
        readMoreLabel.setPaintFlags(readMoreLabel.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        readMore.setOnClickListener(this);
        updateButtonState();
    }

    @Override
    public void startAction() {

    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public int getNameMenuResId() {
        return R.string.registration_title;
    }

    @Override
    public int getSectionId() {
        // The section id is fixed at 0 for this screen.
        return 0;
    }
}
