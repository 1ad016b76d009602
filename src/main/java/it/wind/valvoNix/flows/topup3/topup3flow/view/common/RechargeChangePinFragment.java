/*
 * Runs the screen for changing a four-digit PIN or requesting a new one by SMS. Three masked
 * numeric fields re-check on each edit whether all hold exactly four characters, and that check
 * enables or disables the save button. A save click first checks that the two new PINs match. It
 * then observes a card-info request, and only a Success carrying user info and a subscriber stores
 * that user in DataManager and chains on to the change-PIN request. Each result code becomes a
 * dialog; after a successful change the flow goes back to the top-up route, or, when an outcome
 * was passed in the arguments, to the end-of-recharge screen carrying it.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import g.a.a.w0.d0.ChangePinRequest;
import g.a.a.w0.d0.P4CardResponse;
import localization.Translations;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PosEsito;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeChangePinViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import app.api.model.ResultMessage;

import javax.inject.Inject;

/**
 * This is Recharge ChangePin Fragment
 * @see BaseFragment
 */
public class RechargeChangePinFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by the members injector during injectDependencies; bindViewModel needs it to build
     * mViewModel, so injection must come first.
     */
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;
    private RechargeChangePinViewModel mViewModel;
    /**
     * Each of these three streams is replaced on every request, and the old instance's observers
     * are removed first so a previous stream can no longer call back into the fragment.
     */
    private LiveData<Resource2<P4CardResponse>> p4CardLiveData;
    private LiveData<Resource2<ResultMessage>> changePinLiveData;
    private LiveData<Resource2<ResultMessage>> generateNewPinLiveData;

    private TextView mTxtCreaPin = null;
    private Button mBtnSavePin = null;
    private TextInputEditText mTxtOldPin = null;
    private TextInputEditText mTxtNewPin1 = null;
    private TextInputEditText mTxtNewPin2 = null;
    private TextView mTxtNewPin2Error = null;
    private TextView header = null;
    /**
     * Outcome read from the "esito" argument in onViewCreated; when non-null, a successful change
     * forwards it to the end-of-recharge screen instead of returning to the top-up route.
     */
    private PosEsito mPosEsito = null;
    /**
     * Returned by getNameMenuResId; stays 0 unless setTitleResId is called.
     */
    private int titleResId = 0;

    @Override
    public int getNameMenuResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // init view
        View view = inflater.inflate(R.layout.recharge_change_pin_fragment, container, false);

        mTxtCreaPin = (TextView) view.findViewById(R.id.txt_crea_pin);
        // ORs the underline flag into the existing paint flags so the other flags are kept while
        // the text gets underlined.
        mTxtCreaPin.setPaintFlags(mTxtCreaPin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTxtCreaPin.setOnClickListener(this);

        header = view.findViewById(R.id.header);

        mTxtOldPin = (TextInputEditText) view.findViewById(R.id.txt_old_pin);
        mTxtOldPin.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mTxtOldPin.setTransformationMethod(new PasswordTransformationMethod());
        mTxtOldPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Each keystroke re-runs enabled() over all three fields, not just this one, so the button
        // tracks the combined state.
        mTxtOldPin.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mBtnSavePin is only assigned further down in this method, so this listener
                // relies on no edit arriving before onCreateView has finished.
                mBtnSavePin.setEnabled(enabled());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTxtNewPin1 = (TextInputEditText) view.findViewById(R.id.txt_new_pin1);
        mTxtNewPin1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mTxtNewPin1.setTransformationMethod(new PasswordTransformationMethod());
        mTxtNewPin1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Same gating as the old-PIN field: any change re-evaluates all three lengths.
        mTxtNewPin1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnSavePin.setEnabled(enabled());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTxtNewPin2Error = (TextView) view.findViewById(R.id.txt_new_pin2_error);
        mTxtNewPin2 = (TextInputEditText) view.findViewById(R.id.txt_new_pin2);
        mTxtNewPin2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mTxtNewPin2.setTransformationMethod(new PasswordTransformationMethod());
        mTxtNewPin2.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The confirmation field also gates the button; its match against the first new PIN is
        // checked only on save, in setErrorPin.
        mTxtNewPin2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnSavePin.setEnabled(enabled());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts disabled because all fields begin empty; the watchers above enable it once every
        // field holds four characters.
        mBtnSavePin = (Button) view.findViewById(R.id.btn_save_pin);
        if (mBtnSavePin != null) {
            mBtnSavePin.setEnabled(false);
            mBtnSavePin.setOnClickListener(this);
        }


        TextView txtPinInfo = view.findViewById(R.id.info_pin_textView);

        // Reads from mViewModel, so bindViewModel must already have run when the view is created,
        // or this call fails.
        txtPinInfo.setText(mViewModel.getInfoPinText(getArchBaseActivity()));

        return view;
    }

    /**
     * Injects the fragment dependencies
     */
    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // The injected factory builds the view model, and ViewModelProviders keeps one instance
        // for this fragment's scope across configuration changes.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeChangePinViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel.track(AnalyticsEvent.AnalyticsEventType.MODIFY_PIN);

        String lang = LocaleHelper.getLanguage(getContext());

        // The header text comes from the translation table for the current language; a null or
        // empty result hides the header instead of showing a blank line.
        String modTigXml = Translations.Companion.getInstance().getString(lang, "PSD2_MSG_NEW_MDP_02");

        if (header != null) {
            if (!TextUtils.isEmpty(modTigXml)) {
                header.setVisibility(View.VISIBLE);
                header.setText(modTigXml);
            } else {
                header.setVisibility(View.GONE);
            }
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mPosEsito stays null, which later selects the return-to-top-up
            // path after a successful change.
            mPosEsito = bundle.getParcelable("esito");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared header on each resume so this screen's title shows again after coming
        // back from another screen.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowTitleVisible(getString(R.string.recharge_change_pin_fragment_title))
                .build());
    }

    @Override
    public int getSectionId() {
        return 0;
    }

    @Override
    public void startAction() {
    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public boolean onBackPressed() {
        // Back always returns to the top-up route, and returning true marks the press as handled.
        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
        return true;
    }

    @Override
    public void onClick(View v) {
        // Without a usable network, neither the create-PIN link nor the save button does anything.
        if (!NetworkManager.getInstance().hasNetworkToPerformRequests())
            return;

        if (v.getId() == R.id.txt_crea_pin) {
            callCreatePin();
        }

        if (v.getId() == R.id.btn_save_pin) {
            // A PIN mismatch shows the error under the confirmation field and stops here, so no
            // request is sent.
            boolean isError = setErrorPin();
            if (isError) {
                return;
            }
            callP4Card();
        }
    }

    /**
     * private func that requests a new PIN to be generated and sent by SMS
     */
    private void callCreatePin() {
        if (generateNewPinLiveData != null) {
            generateNewPinLiveData.removeObservers(this);
        }

        generateNewPinLiveData = mViewModel.getGenerateNewPinLiveData();

        // Only Success and Failure are acted on; any other Resource2 value is ignored.
        generateNewPinLiveData.observe(this, response -> {
            if (response instanceof Success) {
                onResponseCreatePin(response.getData());
            }
            if (response instanceof Failure) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    /**
     * private func that start API sequence callP4Card() -> callChangePin()
     */
    private void callP4Card() {
        if (p4CardLiveData != null) {
            p4CardLiveData.removeObservers(this);
        }

        p4CardLiveData = mViewModel.getP4CardLiveData();

        p4CardLiveData.observe(this, response -> {
            // A Failure shows the error; a Success goes on to the change-PIN request.
            if (response instanceof Success) {

                // Observers are dropped on the first Success so a later emission of this stream
                // cannot start a second change-PIN request.
                if (p4CardLiveData != null) {
                    p4CardLiveData.removeObservers(RechargeChangePinFragment.this);
                }

                // A Success with no data, no user info or no subscriber is treated as an error and
                // ends the chain before any change-PIN call.
                if (response.getData() == null || response.getData().getUserInfo() == null || response.getData().getUserInfo().getSubscriber() == null) {
                    mViewModel.postError(getContext(), response);
                    return;
                }

                // The user is marked logged in and stored before callChangePin, so this happens
                // even if the change-PIN request then fails.
                DataManager.getInstance().setLogged(true);
                DataManager.getInstance().setUserInfo(response.getData().getUserInfo());
                callChangePin();
            } else if (response instanceof Failure) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    /**
     * private func that start API sequence callChangePin() -> routing to next step
     */
    private void callChangePin() {
        // Built from the field text at the moment of the request; by now each field has four
        // characters and the two new PINs match.
        ChangePinRequest p4ChangePinRequest = new ChangePinRequest(mTxtOldPin.getText().toString(), mTxtNewPin1.getText().toString(), mTxtNewPin2.getText().toString());
        if (changePinLiveData != null) {
            changePinLiveData.removeObservers(this);
        }

        changePinLiveData = mViewModel.getChangePinLiveData(p4ChangePinRequest);
        changePinLiveData.observe(this, response -> {
            if (response instanceof Success) {
                onResponseChangePin(response.getData());
            } else if (response instanceof Failure) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    /**
     * private func that check  txtnewPin equals txtNewPin2
     */
    private boolean setErrorPin() {
        // Case is ignored in the comparison, which makes no difference for numeric input. Example:
        // "1234" against "1234" clears the error and returns false; "1234" against "1243" sets the
        // mismatch message and returns true.
        if (mTxtNewPin1.getText().toString().equalsIgnoreCase(mTxtNewPin2.getText().toString())) {
            setError(mTxtNewPin2, null, mTxtNewPin2Error);
            return false;
        }
        setError(mTxtNewPin2, getString(R.string.msg_pin_different_error), mTxtNewPin2Error);
        return true;
    }

    /**
     * private func that check mTxtOldPin, mTxtNewPin1, mTxtNewPin2 & set enabled btnSave
     */
    private boolean enabled() {
        // Only the lengths are checked, not the content: "12" in any field keeps the button
        // disabled, while "1234" in all three enables it.
        return mTxtOldPin.getText().length() == 4 && mTxtNewPin1.getText().length() == 4 && mTxtNewPin2.getText().length() == 4;
    }

    /**
     * private func that handle the response code with Dialog
     */
    private void onResponseChangePin(ResultMessage serviceResponse) {

        // The code must be non-null. "00" means success, "01" is an error that returns to the
        // top-up route, "--" is a generic error, and any other code is an error whose message key
        // is built from the code itself.
        String code = serviceResponse.getCode();

        if (code.equalsIgnoreCase("00")) {

            mDialog.showAlert("Hai cambiato il tuo codice segreto. Ricorda che ti sar\u00e0 richiesto per autorizzare i pagamenti per le tue carte di credito registrate.", getContext().getString(R.string.btn_chiudi), "Codice segreto cambiato", R.drawable.icon_ok, (v) -> {
                mDialog.dismiss();
                // With no stored outcome, the flow returns to the top-up route; otherwise the
                // outcome is passed on to the end-of-recharge screen under the same "esito" key it
                // arrived with.
                if (mPosEsito == null)
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
                else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("esito", mPosEsito);
                    mViewModel.goToRechargeEndNoMdpFragment(bundle);
                }
            });

        } else if (code.equalsIgnoreCase("01")) {

            // The lookup key is built from the code; for example, code "01" gives
            // "ChangePIN_01_MY3", whose error title becomes the dialog message.
            String position = "ChangePIN_" + code + "_MY3";
            String msg = UtilsService.getInstance(mContext).getStringFromXMLCode(position, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", position, msg, (v) -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
            });

        } else if (code.equalsIgnoreCase("--")) {

            // The generic case uses a fixed key and only closes the dialog, leaving the user on
            // the screen to retry.
            String msg = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", "GENERIC_EXCEPTION", msg, (v) -> mDialog.dismiss());

        } else {

            // Unknown codes follow the same key pattern, so "17" gives "ChangePIN_17_MY3"; this
            // dialog only closes and keeps the user on the screen.
            String position = "ChangePIN_" + code + "_MY3";
            String msg = UtilsService.getInstance(mContext).getStringFromXMLCode(position, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", position, msg, (v) -> mDialog.dismiss());
        }
    }

    /**
     * private func that handle the response code with Dialog
     */
    private void onResponseCreatePin(ResultMessage serviceResponse) {

        // Handles codes like onResponseChangePin but with "GeneratePIN_" keys; on "00" it shows an
        // informational alert and stays on this screen, since the new PIN arrives by SMS.
        String code = serviceResponse.getCode();

        if (code.equalsIgnoreCase("00")) {

            mDialog.showAlert("Un nuovo codice segreto ti \u00e8 stato inviato via sms.", getContext().getString(R.string.btn_chiudi), "Avviso", R.drawable.icon_alert_medium_red, (v) -> mDialog.dismiss());

        } else if (code.equalsIgnoreCase("01")) {

            // For example, code "01" gives "GeneratePIN_01_MY3"; closing this dialog leaves the
            // screen for the top-up route.
            String position = "GeneratePIN_" + code + "_MY3";
            String msg = UtilsService.getInstance(mContext).getStringFromXMLCode(position, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", position, msg, (v) -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));

            });

        } else if (code.equalsIgnoreCase("--")) {

            String msg = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", "GENERIC_EXCEPTION", msg, (v) -> mDialog.dismiss());

        } else {

            // Any other code, such as "17", gives "GeneratePIN_17_MY3", and the user stays on this
            // screen after closing.
            String position = "GeneratePIN_" + code + "_MY3";
            String msg = UtilsService.getInstance(mContext).getStringFromXMLCode(position, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", position, msg, (v) -> mDialog.dismiss());

        }
    }
}
