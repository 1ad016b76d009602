/*
 * Lets the user view and edit first name, last name and email for a top-up flow, and opens the
 * payment-method step. onViewCreated fills the three fields from a copy of the user info held by
 * DataManager and starts in VIEW mode. Taps arrive in onClick: in EDIT mode the confirm button
 * validates the input and sends an edit request through the view model, and the payment button
 * loads or reuses the cached payment tools. LiveData results go to onEditAccountResponse or
 * onResponseMyCardListPopulateTable, which show dialogs, update DataManager and navigate.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import g.a.a.w0.d0.PaymentToolList;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTools;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ResultInfo;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.UserInfo;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeUserInfoViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import app.api.model.ResultMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class RechargeUserInfoFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "RechargeUserInfoFragmen";

    /**
     * Created in bindViewModel from mViewModelFactory, so the injected factory must already be set
     * when that runs.
     */
    private RechargeUserInfoViewModel mViewModel;

    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;
    private View confirmUserInfoBtn;
    private View modifyUserInfoBtn;
    private TextInputEditText editName;
    private TextInputEditText editSurname;
    private TextInputEditText editEmail;
    private View ctaPaymentMethods;
    /**
     * VIEW shows the data read-only with the modify button; EDIT enables the fields and shows the
     * confirm button instead.
     */
    private enum Mode {VIEW, EDIT};
    private Mode mode;
    /**
     * Working copy of the shared user info; confirm writes the new values into it before the
     * request is sent.
     */
    private UserInfo userInfo;
    private TextView editNameError;
    private TextView editSurnameError;
    private TextView editEmailError;
    /**
     * Email shown when the screen opened, put back into the field when the server answers with
     * code "15".
     */
    private String initialEmailString;
    /**
     * Kept so the observer from an earlier tap can be removed before a new request is observed,
     * leaving at most one live observer per request type.
     */
    private LiveData<Resource2<PaymentToolList>> paymentToolsLiveData;
    private LiveData<Resource2<ResultMessage>> editUserInfoLiveData;
    /**
     * Used with String.matches, which must match the whole input, so the leading and trailing ".*"
     * let a digit appear anywhere; "Anna" fails it and "Ann4" passes.
     */
    public static final String patternNumber = ".*\\d+.*";

    private boolean containsNumber(String input){
        return input.matches(patternNumber);
    }

    private boolean isValidEmailPattern(String emailAddress) {
        try {
            String emailPattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
            Pattern pattern = Pattern.compile(emailPattern);
            Matcher matcher = pattern.matcher(emailAddress);
            return matcher.matches();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void startAction() {
    }

    @Override
    protected void bindViewModel() {
        this.mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeUserInfoViewModel.class);
    }

    @Override
    public int getNameMenuResId() {
        return R.string.user_info_title;
    }

    @Override
    public int getSectionId() {
        return 0;
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            case R.id.confirmUserInfoBtn:

                // With no usable network the tap is ignored; fields keep their values and no error
                // is shown.
                if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) return;

                String newName = editName.getText().toString();
                String newSurname = editSurname.getText().toString();
                String newEmail = editEmail.getText().toString();
                boolean hasAnyErrors = false;

                // Each field is checked separately rather than returning on the first failure, so
                // every invalid field shows its error at once; a name must have at least two
                // characters and no digit, so "Al" passes while "A" and "Al3" fail.
                if (newName.length() < 2 || containsNumber(newName)){
                    showEditError(editName, nameListener);
                    hasAnyErrors = true;
                }
                if (newSurname.length() < 2 || containsNumber(newSurname)){
                    showEditError(editSurname, surnameListener);
                    hasAnyErrors = true;
                }
                if (!isValidEmailPattern(newEmail)) {
                    showEditError(editEmail, emailListener);
                    hasAnyErrors = true;
                }

                if (hasAnyErrors) return;

                userInfo.setFirstName(newName);
                userInfo.setLastName(newSurname);
                userInfo.setEmail(newEmail);

                // Disabled until a result arrives, so repeated taps cannot send parallel edit
                // requests; both the success handler and the failure branch turn it back on.
                confirmUserInfoBtn.setEnabled(false);

                if (editUserInfoLiveData != null) {
                    editUserInfoLiveData.removeObservers(this);
                }
                // Sends the values just stored in userInfo together with the MSISDN held by
                // DataManager.
                editUserInfoLiveData = this.mViewModel.editUserInfo(DataManager.getInstance().getMsisdn(), userInfo.getFirstName(), userInfo.getLastName(), userInfo.getEmail());

                editUserInfoLiveData.observe(this, result -> {
                    if (result instanceof Success) {
                        onEditAccountResponse(((Success<ResultMessage>) result).getData());
                    }
                    else if(result instanceof Failure){
                        confirmUserInfoBtn.setEnabled(true);
                        this.mViewModel.postError(getContext(), result);
                    }
                });
                break;
            case R.id.modifyUserInfoBtn:
                setMode(Mode.EDIT);
                break;
            case R.id.ctaPaymentMethods:
                if (!NetworkManager.getInstance().hasNetworkToPerformRequests()) return;
                // With no cached payment tools the cache is invalidated and the list is fetched;
                // the next step opens only after a successful response. When a cached list exists
                // it is reused and no request is made.
                if (DataManager.getInstance().getPaymentTools() == null) {
                    DataManager.getInstance().invalidatePaymentTools();
                    if (paymentToolsLiveData != null) {
                        paymentToolsLiveData.removeObservers(this);
                    }
                    paymentToolsLiveData = this.mViewModel.getPaymentToolsLiveData();
                    paymentToolsLiveData.observe(this, result -> {
                        if (result instanceof Success) {
                            onResponseMyCardListPopulateTable(((Success<PaymentToolList>) result).getData());
                        }
                        else if(result instanceof Failure){
                            this.mViewModel.postError(getContext(), result);
                        }
                    });
                }
                else {
                    this.mViewModel.goToRechargeMdpFragment();
                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rc = inflater.inflate(R.layout.recharge_user_info_fragment, container, false);

        editName = rc.findViewById(R.id.editName);
        editSurname = rc.findViewById(R.id.editSurname);
        editEmail = rc.findViewById(R.id.editEmail);
        editNameError = rc.findViewById(R.id.editNameError);
        editSurnameError = rc.findViewById(R.id.editSurnameError);
        editEmailError = rc.findViewById(R.id.editEmailError);
        confirmUserInfoBtn = rc.findViewById(R.id.confirmUserInfoBtn);
        modifyUserInfoBtn = rc.findViewById(R.id.modifyUserInfoBtn);
        ctaPaymentMethods = rc.findViewById(R.id.ctaPaymentMethods);

        return rc;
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
        // Set again on every resume so the header shows this screen's title after coming back from
        // another screen.
        this.mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.recharge_user_info_fragment_title)).build());
    }

    @Override
    public void handlerFragment(Bundle arguments) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Wraps the DataManager user info in a new UserInfo, so edits change this copy and
        // DataManager is not touched by the setters in onClick.
        userInfo = new UserInfo(DataManager.getInstance().getUserInfo());
        if (userInfo != null){
            editName.setText(userInfo.getFirstName());
            editSurname.setText(userInfo.getLastName());
            editEmail.setText(userInfo.getEmail());
            initialEmailString = userInfo.getEmail();
        }
        else {
            userInfo = new UserInfo();
        }
        confirmUserInfoBtn.setOnClickListener(this);
        modifyUserInfoBtn.setOnClickListener(this);
        ctaPaymentMethods.setOnClickListener(this);
        // Listeners are wired before the mode is set, and the initial VIEW mode keeps the fields
        // read-only until the modify button is tapped.
        setMode(Mode.VIEW);
    }

    private void setMode(Mode mode){
        this.mode = mode;
        updateUI();
    }

    /**
     * Only the enabled state of the fields and the visibility of the two buttons depend on the
     * mode; the field contents are left as they are.
     */
    private void updateUI(){
        editName.setEnabled(mode == Mode.EDIT);
        editSurname.setEnabled(mode == Mode.EDIT);
        editEmail.setEnabled(mode == Mode.EDIT);
        confirmUserInfoBtn.setVisibility(mode == Mode.VIEW?View.GONE:View.VISIBLE);
        modifyUserInfoBtn.setVisibility(mode == Mode.EDIT?View.GONE:View.VISIBLE);
    }

    /**
     * Picks the error text and error label from the field's view id; a field with another id gets
     * no error. Failures are logged and not thrown.
     */
    private void setErrorForEditable(TextInputEditText edit) {
        try {
            switch (edit.getId()) {
                case R.id.editName:
                    setError(edit, getString(R.string.name_error), editNameError);
                    break;
                case R.id.editSurname:
                    setError(edit, getString(R.string.surname_error), editSurnameError);
                    break;
                case R.id.editEmail:
                    setError(edit, getString(R.string.email_error), editEmailError);
                    break;
            }
        } catch (Throwable e) {
            Log.e(TAG, "setErrorForEditable: ", e);
        }
    }

    /**
     * Registered by showEditError; the first text change clears the name error and unregisters
     * this watcher, so the error stays visible only until the user edits the field.
     */
    TextWatcher nameListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            resetError(editName, nameListener, editNameError);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher surnameListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            resetError(editSurname, surnameListener, editSurnameError);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher emailListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            resetError(editEmail, emailListener, editEmailError);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Clears the field and label error by passing a null message, then removes the watcher so
     * further typing does not run this again.
     */
    private void resetError(TextInputEditText input, TextWatcher listener, TextView errorLabel) {
        try {
            setError(input, null, errorLabel);
            input.removeTextChangedListener(listener);
        } catch (Throwable e) {
            Log.e(TAG, "resetError: ", e);
        }
    }

    /**
     * Removing before adding keeps a single copy of the watcher on the field when confirm fails
     * more than once. The error is set before the watcher is added, so setting it does not count
     * as a text change for the watcher.
     */
    private void showEditError(TextInputEditText input, TextWatcher listener) {
        input.removeTextChangedListener(listener);
        setErrorForEditable(input);
        input.addTextChangedListener(listener);
    }

    /**
     * Code "00" shows the success dialog. Code "15" shows a dialog whose title, body and icon come
     * from UtilsService under the key "EditAccountInfo_15_MY3", and puts the original email back
     * when it is closed. Any other code, including null, shows the error dialog for
     * "EditAccountInfo_<code>_MY3".
     */
    private void onEditAccountResponse(ResultMessage resp) {
        confirmUserInfoBtn.setEnabled(true);
        String code = resp.getCode();
        if ("00".equals(code)) {
            String msg;
            msg = getString(R.string.user_info_success_body);
            String alertBtnStr = getString(R.string.user_info_success_button);
            String hdr = getString(R.string.user_info_success_title);
            int iconId = R.drawable.icon_ok;

            mDialog.showAlert(msg, alertBtnStr, hdr, iconId, view -> {
                mDialog.dismiss();
                // Records a ResultInfo(3, 1) in DataManager and returns to VIEW mode once the
                // success dialog is closed.
                DataManager.getInstance().setResultInfo(new ResultInfo(3, 1));
                setMode(Mode.VIEW);
            });
        } else if ("15".equals(code)) {
            String hdr = getString(R.string.user_info_success_title);
            String msg1 = getString(R.string.user_info_success_body);
            String paramTitle = "title";
            String paramPopupTitle = "popupTitle";
            String paramPopupIcon = "popupIcon";
            String errorCode = "EditAccountInfo_" + "15" + "_MY3";
            String tipoServizio = "error";

            String hdrTemp = UtilsService.getInstance(getContext()).getStringFromXMLCode(errorCode, tipoServizio, paramPopupTitle);
            Integer iconId1;
            try {
                String iconName = UtilsService
                        .getInstance(getContext())
                        .getStringFromXMLCode(errorCode, tipoServizio, paramPopupIcon);
                iconId1 = getContext()
                        .getResources()
                        .getIdentifier(iconName, "drawable", getContext().getPackageName());
            } catch (Exception e) {
                iconId1 = 0;
            }
            String msgTemp = UtilsService.getInstance(getContext()).getStringFromXMLCode(errorCode, tipoServizio, paramTitle);

            hdr = hdrTemp != null && !hdrTemp.equals("") ? hdrTemp : hdr;
            int iconDrawable = iconId1 != 0 ? iconId1 : R.drawable.icon_ok;
            msg1 = msgTemp != null && !msgTemp.equals("") ? msgTemp : msg1;

            String alertBtnStr = getContext().getString(R.string.btn_ok);


            mDialog.showAlert(msg1, alertBtnStr, hdr, iconDrawable, view -> {
                editEmail.setText(initialEmailString);
                mDialog.dismiss();
                DataManager.getInstance().setResultInfo(new ResultInfo(3, 1));
                setMode(Mode.VIEW);
            });

        } else {
            String servizio = "EditAccountInfo_" + code + "_MY3";
            mDialog.showErrorDialog(servizio, code, mDialog, mContext, getActivity(), view -> {
                mDialog.dismiss();
                // Only code "01" leaves the screen, going to the TOP_UP3 route with a TRUE
                // parameter; other codes just close the dialog and stay in the current mode.
                if (code != null && code.equals("01")) {
                    this.mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
                }
            });
        }
    }

    /**
     * Turns the response into PaymentTools; if conversion throws, an empty instance marked "--" is
     * used, which routes to the generic error branch below.
     */
    private void onResponseMyCardListPopulateTable(PaymentToolList resp) {
        PaymentTools toolsOri = null;
        try {
            toolsOri = new PaymentTools(resp);
        } catch (Exception e) {
            toolsOri = new PaymentTools();
            toolsOri.setSuccess("--");
        }


        PaymentTools tools = toolsOri;
        // On the general_00 code the list is cached in DataManager, so a later tap on the payment
        // button skips the request, and the payment-method step opens.
        if (tools.getSuccess().equalsIgnoreCase(RespondeCode.general_00.getCode())) {
            DataManager.getInstance().setPaymentTools(tools);
            this.mViewModel.goToRechargeMdpFragment();
            return;
        } else {
            // Every non-success result calls invalidatePaymentTools(true) before the dialog, so
            // the next tap fetches the list again.
            DataManager.getInstance().invalidatePaymentTools(true);
            // general_01 shows the error for "MyCardListPopulateTable_<code>_MY3" and sends the
            // user to the TOP_UP3 route on dismiss; "--" shows GENERIC_EXCEPTION; any other code
            // shows its own keyed error and only closes the dialog.
            if (tools.getSuccess().equalsIgnoreCase(RespondeCode.general_01.getCode())) {

                String servizio = "MyCardListPopulateTable_" + tools.getSuccess() + "_MY3";
                String hdr = UtilsService
                        .getInstance(mContext)
                        .getStringFromXMLCode(servizio, "error", "title");

                mDialog.showErrorAlertDialog("Ricarica", servizio, hdr,
                        view -> {
                            mDialog.dismiss();
                            this.mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(Boolean.TRUE));
                        });

            } else if (tools.getSuccess().equalsIgnoreCase("--")) {

                String servizio = "GENERIC_EXCEPTION";
                String hdr = UtilsService
                        .getInstance(mContext)
                        .getStringFromXMLCode(servizio, "error", "title");

                mDialog.showErrorAlertDialog("Ricarica", servizio, hdr,
                        view -> mDialog.dismiss());
            } else {

                String servizio = "MyCardListPopulateTable_" + tools.getSuccess() + "_MY3";
                String hdr = UtilsService
                        .getInstance(mContext)
                        .getStringFromXMLCode(servizio, "error", "title");

                mDialog.showErrorAlertDialog("Ricarica", servizio, hdr,
                        view -> mDialog.dismiss());
            }
        }
    }
}
