/*
 * Lets the user confirm a recharge by typing a 4-digit code, or request a new code. The arguments
 * supply the number (read in onCreateView) and an Amount (read in onViewCreated), and both must be
 * present before the next button builds a PinTopUpRequest. A click first passes a network check,
 * then goes to callCreatePin or callPinTopUp. Each of these replaces its LiveData field and
 * reattaches one observer; Success payloads go to a response handler and Failure goes to the view
 * model's postError. Both handlers branch on the returned code string: "00", "01", "--", or any
 * other code.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import g.a.a.w0.d0.PinTopUpResponse;
import g.a.a.w0.d0.PinTopUpRequest;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Amount;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeInsertPinViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import app.api.model.ResultMessage;

import javax.inject.Inject;

public class RechargeInsertPinFragment extends BaseFragment implements View.OnClickListener {


    private RechargeInsertPinViewModel mViewModel;
    /**
     * Must be filled in through injectDependencies before bindViewModel runs, because the factory
     * builds mViewModel there.
     */
    @Inject public TopUp3ViewModelFactory mViewModelFactory;

    private Button mBtnNext = null;
    private TextInputEditText mTxtPin = null;
    private TextView mTxtCreaPin = null;
    /**
     * Stays null when the fragment has no arguments, and is passed unchanged into the request.
     */
    private String msisdn;
    /**
     * callPinTopUp reads this without a null check, so the arguments must carry "amount" before
     * the next button is pressed.
     */
    private Amount mAmountRecharge = null;

    /**
     * These keep the latest LiveData so that a repeat click can detach this fragment's observers
     * before a new LiveData is fetched.
     */
    private LiveData<Resource2<ResultMessage>> generateNewPinLiveData;
    private LiveData<Resource2<PinTopUpResponse>> pinTopUpLiveData;

    @Override
    public void startAction() {
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeInsertPinViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void handlerFragment(Bundle data) {
    }

    @Override
    public boolean onBackPressed() {
        // Back always returns to the TOP_UP3 route with a param of true, and returns true so the
        // press counts as handled.
        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
        return true;
    }

    @Override
    public int getSectionId() {
        return 0;
    }

    @Override
    public int getNameMenuResId() {
        return R.string.label_tab_ricarica;
    }

    @Override
    public void onClick(View v) {
        // Without a usable network, the click does nothing and no request is made.
        if(!NetworkManager.getInstance().hasNetworkToPerformRequests()){
            return;
        }

        if (v.getId() == R.id.txt_crea_insert_pin) {
            callCreatePin();

        } else if (v.getId() == R.id.btn_insert_pin_next) {
            callPinTopUp(msisdn);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_label_insert_pin_fragment, container, false);

        mBtnNext = (Button) view.findViewById(R.id.btn_insert_pin_next);
        mBtnNext.setOnClickListener(this);
        mTxtPin = (TextInputEditText) view.findViewById(R.id.txt_insert_pin);

        //Creazione PIN text
        mTxtCreaPin = (TextView) view.findViewById(R.id.txt_crea_insert_pin);
        // OR-ing the flag keeps the existing paint flags and only adds the underline.
        mTxtCreaPin.setPaintFlags(mTxtCreaPin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTxtCreaPin.setOnClickListener(this);

        //Imposta l'input della password
        mTxtPin.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mTxtPin.setTransformationMethod(new PasswordTransformationMethod());
        // This later setInputType call replaces the value set two lines above, so the field keeps
        // the number class.
        mTxtPin.setInputType(InputType.TYPE_CLASS_NUMBER);

        mTxtPin.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every change, so the button is enabled only at exactly 4
                // characters: 3 or 5 characters disable it.
                mBtnNext.setEnabled(enabled());
            }
        });

        if (getArguments() != null) {
            // The number is read under the key "mTxtMsisdn".
            msisdn = getArguments().getString("mTxtMsisdn");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing bundle and a bundle without "amount" both leave the amount null.
        if (bundle == null || !bundle.containsKey("amount")) {
            mAmountRecharge = null;
        } else {
            mAmountRecharge = (Amount) bundle.getParcelable("amount");
        }
    }

    private boolean enabled() {
        return mTxtPin.getText().length() == 4;
    }

    /**
     * Chiamata per la creazione di un nuovo PIN
     */
    private void callCreatePin() {
        // Detaching first means a result from an earlier request's LiveData no longer reaches this
        // observer, so repeated taps don't stack observers.
        if (generateNewPinLiveData != null) {
            generateNewPinLiveData.removeObservers(this);
        }
        generateNewPinLiveData = mViewModel.getGenerateNewPinLiveData();
        generateNewPinLiveData.observe(this, generateNewPinObserver);
    }

    /**
     * A Success result passes its payload on, and a Failure result goes to the view model's error handling.
     * Any other result is ignored.
     */
    private Observer<Resource2<ResultMessage>> generateNewPinObserver = result -> {
        if (result instanceof Success) {
            onResponseCreatePin(result.getData());
        } else if(result instanceof Failure) {
            mViewModel.postError(getContext(), result);
        }
    };

    private void onResponseCreatePin(ResultMessage response) {

        // The code string chooses the dialog. For example, "01" builds the op id
        // "GeneratePIN_01_MY3", and that id is used to look up the error title.
        String result = response.getSuccess();

        // "00" shows only an informational alert, and closing it keeps the user on this screen.
        if (result.equalsIgnoreCase("00")) {

            mDialog.showAlert("Un nuovo codice segreto ti è stato inviato via sms.", getContext().getString(R.string.btn_chiudi), "Avviso", R.drawable.icon_alert_medium_red, v -> {
                mDialog.dismiss();
            });


        } else if (result.equalsIgnoreCase("01")) {
            String OP_ID = "GeneratePIN_" + result + "_MY3";
            // The title is looked up by op id under the "error" and "title" keys.
            String errorDialogTitle = UtilsService.getInstance(mContext).getStringFromXMLCode(OP_ID, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", OP_ID, errorDialogTitle, v -> {
                mDialog.dismiss();
                // For "01", closing the dialog also sends the user back to the TOP_UP3 route.
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
            });

        } else if (result.equalsIgnoreCase("--")) {
            // "--" maps to the shared GENERIC_EXCEPTION op id instead of one built from the code.
            String OP_ID = "GENERIC_EXCEPTION";
            String errorDialogTitle = UtilsService.getInstance(mContext).getStringFromXMLCode(OP_ID, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", OP_ID, errorDialogTitle, v -> {
                mDialog.dismiss();
            });

        } else {
            // Any other code, for example "07", becomes "GeneratePIN_07_MY3", and the dialog only
            // closes.
            String OP_ID = "GeneratePIN_" + result + "_MY3";
            String errorDialogTitle = UtilsService.getInstance(mContext).getStringFromXMLCode(OP_ID, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", OP_ID, errorDialogTitle, v -> {
                mDialog.dismiss();
            });
        }

    }

    /**
     * Chiamata per la ricarica tramite Pin
     */
    private void callPinTopUp(String msisdn) {
        // Amount and bonus are joined as strings with "+"; amount 10 and bonus 5 give "10+5", and
        // the labels are joined the same way. When there is no default payment tool, its id is
        // sent as an empty string. The code is sent as typed.
        PinTopUpRequest request = new PinTopUpRequest(
                msisdn,
                mAmountRecharge.getAmount() + "+" + mAmountRecharge.getAmountBonus(),
                mAmountRecharge.getLabel() + "+" + mAmountRecharge.getLabelBonus(),
                "true",
                DataManager.getInstance().getDefaultPaymentTool() != null ? DataManager.getInstance().getDefaultPaymentTool().getId() : "",
                mTxtPin.getText().toString()
        );
        if (pinTopUpLiveData != null) {
            pinTopUpLiveData.removeObservers(this);
        }

        // The same detach-then-observe order as callCreatePin applies here, so only the newest
        // request's result is handled.
        pinTopUpLiveData = mViewModel.getPinTopUpLiveData(request);
        pinTopUpLiveData.observe(this, pinTopUpObserver);
    }

    private Observer<Resource2<PinTopUpResponse>> pinTopUpObserver = result -> {
        if (result instanceof Success) {
            onResponseRechargeWithMdp(result.getData());
        } else if(result instanceof Failure) {
            mViewModel.postError(getContext(), result);
        }
    };

    private void onResponseRechargeWithMdp(PinTopUpResponse response) {

        String result = response.getSuccess();
        // A null code is dropped silently, with no dialog or navigation.
        if (result == null) {
            return;
        }

        if (result.equalsIgnoreCase("00")) {
            // "00" moves forward through the view model without showing a dialog.
            mViewModel.goToRechargeEndNoMdpFragment();

        } else if (result.equalsIgnoreCase("01")) {
            // "01" gives "PINTopUp_01_MY3"; closing the dialog returns the user to the TOP_UP3
            // route.
            String OP_ID = "PINTopUp_" + result + "_MY3";
            String errorDialogTitle = UtilsService.getInstance(mContext).getStringFromXMLCode(OP_ID, "error", "title");

            mDialog.showErrorAlertDialog("Ricarica", OP_ID, errorDialogTitle, v -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
            });

        } else if (result.equalsIgnoreCase("--")) {
            String OP_ID = "GENERIC_EXCEPTION";
            String errorDialogTitle = UtilsService.getInstance(mContext).getStringFromXMLCode(OP_ID, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", OP_ID, errorDialogTitle, v -> {
                mDialog.dismiss();
            });

        } else {

            // Any other code, for example "07", gives "PINTopUp_07_MY3", and the user stays here
            // to try again.
            String OP_ID = "PINTopUp_" + result + "_MY3";
            String errorDialogTitle = UtilsService.getInstance(mContext).getStringFromXMLCode(OP_ID, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", OP_ID, errorDialogTitle, v -> {
                mDialog.dismiss();
            });
        }

    }

}
