/*
 * Shows the user's name, surname and email for the top-up flow in a read-only VIEW mode, lets the
 * user switch to EDIT mode, checks the fields locally and sends them through the view model, then
 * reacts to the response code with dialogs and mode changes. A second action opens the payment
 * methods step, either reusing the PaymentTools cached in DataManager or fetching them first.
 * Shared state lives in the DataManager singleton (user info, MSISDN, payment tools, result info)
 * and in the mode field, which updateUI turns into enabled inputs and button visibility. The views
 * bound in onCreateView must exist before onViewCreated and the click handlers run, and mViewModel
 * must be bound before onResume and onClick use it.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.single;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.z.r;

import com.google.android.material.textfield.TextInputEditText;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.PaymentTools;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.ResultInfo;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.UserInfo;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.RechargeUserInfoViewModel;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.dalvara.windmanager.service.h.b_2;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class RechargeUserInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * VIEW disables the three inputs and shows only the modify button; EDIT enables them and shows
     * only the confirm button.
     */
    private enum Mode {VIEW, EDIT}

    private Mode mode;

    private TextInputEditText editName;
    private TextInputEditText editSurname;
    private TextInputEditText editEmail;

    private TextView editNameError;
    private TextView editSurnameError;
    private TextView editEmailError;

    private RechargeUserInfoViewModel mViewModel;
    private View confirmUserInfoBtn;
    private View modifyUserInfoBtn;
    private View ctaPaymentMethods;

    /**
     * Email as loaded in onViewCreated; a response code 15 puts this value back into the email
     * field.
     */
    private String initialEmailString;
    private UserInfo userInfo;

    /**
     * Request currently observed for the save action, kept so a new click can detach its observers
     * before starting another request.
     */
    @Nullable
    private LiveData<l<b_2>> editUserInfoLiveData;
    /**
     * Same role as editUserInfoLiveData, for the payment tools fetch.
     */
    @Nullable
    private LiveData<l<r>> paymentToolsLiveData;


    /**
     * Because matches() must cover the whole string and .* pads both sides, this accepts any
     * string with at least one digit anywhere; for example "Anna2" matches and "Anna" does not.
     */
    public static final String patternNumber = ".*\\d+.*";

    private boolean containsNumber(String str) {
        return str.matches(patternNumber);
    }

    private boolean isValidEmailPattern(String email) {
        try {
            String patternEmail = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
            return Pattern.compile(patternEmail).matcher(email).matches();
        } catch (Throwable e) {
            return false;
        }
    }

    private void setMode(Mode mode) {
        // Storing the mode and refreshing the views in one place keeps the inputs and buttons in
        // step with mode.
        this.mode = mode;
        updateUI();
    }

    private void showEditError(TextInputEditText editText, TextWatcher onChangedText) {
        // Removing before adding keeps a single registration of the watcher when the same field
        // fails validation on repeated confirms.
        editText.removeTextChangedListener(onChangedText);
        setErrorForEditable(editText);
        editText.addTextChangedListener(onChangedText);
    }

    /**
     * Each watcher clears its field's error on the first edit after the error appears, then
     * unregisters itself through resetError, so it stays attached only while an error is shown.
     */
    TextWatcher nameListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            resetError(editName, nameListener, editNameError);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    TextWatcher surnameListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            resetError(editSurname, surnameListener, editSurnameError);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    TextWatcher emailListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            resetError(editEmail, emailListener, editEmailError);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void resetError(TextInputEditText editText, TextWatcher onChangedText, TextView textError) {
        try {
            // Calls setError with a null message for the input and its companion TextView, then
            // detaches the watcher so it acts only on the first change after an error.
            setError(editText, null, textError);
            editText.removeTextChangedListener(onChangedText);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setErrorForEditable(TextInputEditText editable) {
        try {
            // The message is chosen by view id, so only the three inputs of this layout get one;
            // any other id is ignored.
            switch (editable.getId()) {
                case R.id.editName:
                    setError(editable, getString(R.string.name_error), editNameError);
                    break;
                case R.id.editSurname:
                    setError(editable, getString(R.string.surname_error), editSurnameError);
                    break;
                case R.id.editEmail:
                    setError(editable, getString(R.string.email_error), editEmailError);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateUI() {
        editName.setEnabled(mode == Mode.EDIT);
        editSurname.setEnabled(mode == Mode.EDIT);
        editEmail.setEnabled(mode == Mode.EDIT);

        // ctaPaymentMethods is not touched here, so it stays visible in both modes.
        confirmUserInfoBtn.setVisibility(mode == Mode.VIEW ? View.GONE : View.VISIBLE);
        modifyUserInfoBtn.setVisibility(mode == Mode.EDIT ? View.GONE : View.VISIBLE);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views bound here are used by every later callback, so this must run before onViewCreated
        // and any click.
        View view = inflater.inflate(R.layout.recharge_user_info_fragment, container, false);
        editName = view.findViewById(R.id.editName);
        editSurname = view.findViewById(R.id.editSurname);
        editEmail = view.findViewById(R.id.editEmail);

        editNameError = view.findViewById(R.id.editNameError);
        editSurnameError = view.findViewById(R.id.editSurnameError);
        editEmailError = view.findViewById(R.id.editEmailError);

        confirmUserInfoBtn = view.findViewById(R.id.confirmUserInfoBtn);
        modifyUserInfoBtn = view.findViewById(R.id.modifyUserInfoBtn);
        ctaPaymentMethods = view.findViewById(R.id.ctaPaymentMethods);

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

    @Override
    public void onResume() {
        super.onResume();

        DalvaRaHeader header = new DalvaRaHeader.Builder()
                .setShowTitleVisible(getString(R.string.recharge_user_info_fragment_title))
                .build();

        mViewModel.setCurrentHeader(header);
    }

    private void onEditAccountResponse(b_2 response) {
        // Re-enabled before anything else because onClick disabled it while the request was in
        // flight, whatever the response code.
        confirmUserInfoBtn.setEnabled(true);
        String responseCode = response.b();

        // On code 00 the mode switch waits for the dialog's button, so the inputs stay editable
        // until the user confirms the alert.
        if ("00".equals(responseCode)) {

            mDialog.showAlert(getString(R.string.user_info_success_body), getString(R.string.user_info_success_button),
                    getString(R.string.user_info_success_title), R.drawable.icon_ok, v -> {
                        mDialog.dismiss();

                        DataManager.getInstance().setResultInfo(new ResultInfo(3, 1));
                        setMode(Mode.VIEW);
                    });


        } else if ("15".equals(responseCode)) {

            // Code 15 starts from the success strings and replaces each with the table entry for
            // EditAccountInfo_15_MY3 only when that entry is non-empty.
            String tmpTitle = getString(R.string.user_info_success_title);
            String tmpString = getString(R.string.user_info_success_body);

            Integer tmpInt;
            String tableNISTitle = UtilsService.getInstance(getContext()).getStringFromXMLCode("EditAccountInfo_15_MY3", "error", "popupTitle");
            try {
                // getIdentifier turns the icon name from the table into a drawable id and returns
                // 0 when no such drawable exists; an exception also gives 0, and both fall back to
                // icon_ok below.
                tmpInt = getContext().getResources().getIdentifier(UtilsService.getInstance(getContext()).getStringFromXMLCode("EditAccountInfo_15_MY3", "error", "popupIcon"), "drawable", getContext().getPackageName());
            } catch (Exception e) {
                tmpInt = 0;
            }
            String tableNISString = UtilsService.getInstance(getContext()).getStringFromXMLCode("EditAccountInfo_15_MY3", "error", "title");

            if (tableNISTitle != null && !tableNISTitle.equals("")) {
                tmpTitle = tableNISTitle;
            }

            if (tmpInt == 0) {
                tmpInt = R.drawable.icon_ok;
            }

            if (tableNISString != null && !tableNISString.equals("")) {
                tmpString = tableNISString;
            }


            mDialog.showAlert(tmpString, getContext().getString(R.string.btn_ok), tmpTitle,
                    tmpInt, click -> {
                        // Puts back the email loaded in onViewCreated before leaving edit mode;
                        // name and surname keep the entered values.
                        editEmail.setText(initialEmailString);
                        mDialog.dismiss();

                        DataManager.getInstance().setResultInfo(new ResultInfo(3, 1));
                        setMode(Mode.VIEW);
                    });
        } else {
            // Other codes look up their own entry by a built key, e.g. code 05 gives
            // EditAccountInfo_05_MY3 and a null code gives EditAccountInfo_null_MY3.
            String errorCode = "EditAccountInfo_" + responseCode + "_MY3";

            mDialog.showErrorDialog(errorCode, responseCode, mDialog, mContext, getActivity(),
                    click -> {
                        mDialog.dismiss();

                        // Only code 01 leaves this screen, going to the TOP_UP3 route with a true
                        // flag; other codes just close the dialog and leave the mode unchanged.
                        if (null != responseCode && responseCode.equals("01")) {
                            mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                        }
                    });
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds this screen's UserInfo from the one DataManager holds; onClick writes the checked
        // values into it before sending.
        userInfo = new UserInfo(DataManager.getInstance().getUserInfo());
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        editName.setText(userInfo.getFirstName());
        editSurname.setText(userInfo.getLastName());
        editEmail.setText(userInfo.getEmail());

        initialEmailString = userInfo.getEmail();

        confirmUserInfoBtn.setOnClickListener(this);
        modifyUserInfoBtn.setOnClickListener(this);
        ctaPaymentMethods.setOnClickListener(this);

        // Always starts read-only, so the user must tap modify before the fields can be changed.
        setMode(Mode.VIEW);
    }

    @Override
    public int getSectionId() {
        return 0;
    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public void startAction() {

    }

    @Override
    public int getNameMenuResId() {
        return R.string.user_info_title;
    }

    @Override
    protected void bindViewModel() {
        // Uses the factory field that injectDependencies fills, so injection must run before this
        // binding.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeUserInfoViewModel.class);
    }

    // DEPENDENCY INJECTION
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }
    // END DEPENDENCY INJECTION


    private void onResponseMyCardListPopulateTable(r payload) {
        PaymentTools paymentTools;

        try {
            // A payload that cannot be parsed becomes an empty PaymentTools marked "--", which
            // routes to the GENERIC_EXCEPTION branch below.
            paymentTools = new PaymentTools(payload);
        } catch (Exception e) {
            paymentTools = new PaymentTools();
            paymentTools.setSuccess("--");
        }

        // The success code is compared ignoring case; only then are the tools cached and the flow
        // moves on.
        if (paymentTools.getSuccess().equalsIgnoreCase(RespondeCode.general_00.getCode())) {
            DataManager.getInstance().setPaymentTools(paymentTools);

            mViewModel.goToRechargeMdpFragment();

        } else {
            DataManager.getInstance().invalidatePaymentTools(true);

            // Code 01 shows the entry for MyCardListPopulateTable_01_MY3 and, once dismissed,
            // returns to the TOP_UP3 route.
            if (paymentTools.getSuccess().equalsIgnoreCase(RespondeCode.general_01.getCode())) {
                String errorCode = "MyCardListPopulateTable_" + paymentTools.getSuccess() + "_MY3";
                String tableDBTitle = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
                mDialog.showErrorAlertDialog("Ricarica", errorCode, tableDBTitle, click -> {
                    mDialog.dismiss();
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                });

            } else if (paymentTools.getSuccess().equalsIgnoreCase("--")) {
                String errorCode = "GENERIC_EXCEPTION";
                String tableDBTitle = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
                mDialog.showErrorAlertDialog("Ricarica", errorCode, tableDBTitle, click -> {
                    mDialog.dismiss();
                });
            } else {
                // Any other code builds its own key, e.g. 07 gives MyCardListPopulateTable_07_MY3,
                // and the dialog only closes.
                String errorCode = "MyCardListPopulateTable_" + paymentTools.getSuccess() + "_MY3";
                String tableDBTitle = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, "error", "title");
                mDialog.showErrorAlertDialog("Ricarica", errorCode, tableDBTitle, click -> {
                    mDialog.dismiss();
                });
            }
        }


    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.confirmUserInfoBtn:

                // Without network the tap is ignored silently and the fields keep their values.
                if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                    return;
                }

                String name = editName.getText().toString();
                String surname = editSurname.getText().toString();
                String email = editEmail.getText().toString();

                boolean hasError = false;

                // Name and surname need at least two characters and no digit: "Jo" passes, "J" and
                // "Jo3" fail. All three fields are checked before returning, so every invalid
                // field shows its error at once.
                if ((name.length() < 2) || containsNumber(name)) {
                    showEditError(editName, nameListener);
                    hasError = true;
                }
                if ((surname.length() < 2) || containsNumber(surname)) {
                    showEditError(editSurname, surnameListener);
                    hasError = true;
                }
                if (!isValidEmailPattern(email)) {
                    showEditError(editEmail, emailListener);
                    hasError = true;
                }

                if (hasError) {
                    return;
                }

                // userInfo takes the submitted values before the request, so it holds them
                // whatever the response is.
                userInfo.setFirstName(name);
                userInfo.setLastName(surname);
                userInfo.setEmail(email);

                // Disabled to block repeated submits until onEditAccountResponse or the error
                // branch re-enables it.
                confirmUserInfoBtn.setEnabled(false);

                // Detaching the previous request's observers keeps a stale response from also
                // reaching this fragment.
                if (editUserInfoLiveData != null) {
                    editUserInfoLiveData.removeObservers(this);
                }

                editUserInfoLiveData = mViewModel.editUserInfo(DataManager.getInstance().getMsisdn(), userInfo.getFirstName(), userInfo.getLastName(), userInfo.getEmail());
                editUserInfoLiveData.observe(this, viewData -> {
                    // An n emission passes its b() payload to onEditAccountResponse, an m emission
                    // re-enables the button and goes to postError, and any other emission is
                    // ignored.
                    if (viewData instanceof n) {
                        onEditAccountResponse(viewData.b());

                    } else if (viewData instanceof m) {
                        confirmUserInfoBtn.setEnabled(true);

                        mViewModel.postError(getContext(), viewData);
                    }

                });
                break;

            case R.id.modifyUserInfoBtn:
                // Attenzione!!! non controllare qui accesso wifi/rete, poichè la modifica è offline

                setMode(Mode.EDIT);
                break;

            case R.id.ctaPaymentMethods:

                if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) {
                    return;
                }

                PaymentTools paymentTools = DataManager.getInstance().getPaymentTools();

                // With no cached tools they are fetched first and the response decides navigation;
                // with cached tools the flow moves on with no request.
                if (paymentTools == null) {
                    DataManager.getInstance().invalidatePaymentTools();

                    if (paymentToolsLiveData != null) {
                        paymentToolsLiveData.removeObservers(this);
                    }

                    paymentToolsLiveData = mViewModel.getPaymentToolsLiveData();
                    paymentToolsLiveData.observe(this, viewData -> {
                        if (viewData instanceof n) {
                            onResponseMyCardListPopulateTable(viewData.b());

                        } else if (viewData instanceof m) {
                            mViewModel.postError(getContext(), viewData);
                        }
                    });
                } else {
                    mViewModel.goToRechargeMdpFragment();
                }

                break;
        }
    }
}
