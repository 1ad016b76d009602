/*
 * Runs the screen where a user changes a four-digit PIN or asks for a new one to be generated.
 * Three masked numeric fields enable the save button once each holds exactly four characters. A
 * save click checks that the two new PINs match, loads card data through the view model, stores
 * the user info in DataManager, and only then sends the change request. The return code of each
 * response picks the dialog and the navigation. Each request keeps its LiveData in a field so that
 * a repeated click first detaches the earlier observers. The "esito" argument read at view
 * creation decides where a successful change leads.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.common;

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

import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.f.a_2;
import c.a.a.s0.z.c0;
import c.a.a.s0.z.j;

import com.google.android.material.textfield.TextInputEditText;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.NetworkManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.PosEsito;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.RechargeChangePinViewModel;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.dalvara.windmanager.service.h.b_2;

import javax.inject.Inject;

public class RechargeChangePinFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTxtCreaPin = null;
    private Button mBtnSavePin = null;

    private TextInputEditText mTxtOldPin = null;
    private TextInputEditText mTxtNewPin1 = null;
    private TextInputEditText mTxtNewPin2 = null;
    private TextView mTxtNewPin2Error = null;
    private TextView header = null;

    /**
     * Read from the "esito" argument in onViewCreated. When it is null, a successful change
     * returns to TOP_UP3; otherwise it is passed on to goToRechargeEndNoMdpFragment.
     */
    private PosEsito mPosEsito = null;

    /**
     * Set by the members injector through injectDependencies. It must be set before bindViewModel,
     * which passes it to ViewModelProviders.
     */
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    private RechargeChangePinViewModel mViewModel;
    /**
     * Each of these three fields holds the stream of the latest request of its kind, so the next
     * call can remove this fragment's observers from it before subscribing to a new one.
     */
    private LiveData<l<b_2>> generateNewPinLiveData;
    private LiveData<l<b_2>> changePinLiveData;
    private LiveData<l<c0>> p4CardLiveData;

    /**
     * Stays 0 unless setTitleResId is called, and is returned as is by getNameMenuResId.
     */
    private int titleResId = 0;

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeChangePinViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.recharge_change_pin_fragment, container, false);

        //region ==== init view ====

        mTxtCreaPin = (TextView)view.findViewById(R.id.txt_crea_pin);
        // The OR keeps the existing paint flags and adds underlining.
        mTxtCreaPin.setPaintFlags(mTxtCreaPin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTxtCreaPin.setOnClickListener(this);

        header = (TextView)view.findViewById(R.id.header);

        mTxtOldPin = (TextInputEditText) view.findViewById(R.id.txt_old_pin);
        // The later setInputType call replaces this one, so the field ends with a numeric input
        // type. The PasswordTransformationMethod still masks the digits.
        mTxtOldPin.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mTxtOldPin.setTransformationMethod(new PasswordTransformationMethod());
        mTxtOldPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTxtOldPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit of any of the three fields, so the button always
                // reflects the current lengths of all of them.
                mBtnSavePin.setEnabled(enabled());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        mTxtNewPin1 = (TextInputEditText) view.findViewById(R.id.txt_new_pin1);
        mTxtNewPin1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mTxtNewPin1.setTransformationMethod(new PasswordTransformationMethod());
        mTxtNewPin1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTxtNewPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnSavePin.setEnabled(enabled());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        mTxtNewPin2Error = (TextView)view.findViewById(R.id.txt_new_pin2_error);

        mTxtNewPin2 = (TextInputEditText) view.findViewById(R.id.txt_new_pin2);
        mTxtNewPin2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mTxtNewPin2.setTransformationMethod(new PasswordTransformationMethod());
        mTxtNewPin2.setInputType(InputType.TYPE_CLASS_NUMBER);
        mTxtNewPin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnSavePin.setEnabled(enabled());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        mBtnSavePin = (Button)view.findViewById(R.id.btn_save_pin);
        if (mBtnSavePin!=null){
            // Starts disabled because the fields are empty; the text watchers enable it later.
            mBtnSavePin.setEnabled(false);
            mBtnSavePin.setOnClickListener(this);
        }

        TextView infoPinTextView = (TextView)view.findViewById(R.id.info_pin_textView);
        // Needs mViewModel, so bindViewModel must have run before the view is created.
        infoPinTextView.setText(mViewModel.getInfoPinText(getArchBaseActivity()));

        //endregion

        return view;
    }

    /**
     * Checks only length, not content. For example, old "1234", new "5678" and confirm "567" give
     * false, and "5679" as the confirm value gives true even though it differs from the new PIN;
     * setErrorPin catches that case.
     */
    private boolean enabled(){
        return mTxtOldPin.getText().length()==4
                && mTxtNewPin1.getText().length()==4
                && mTxtNewPin2.getText().length()==4;
    }

    @Override
    public void startAction() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel.track(AnalyticsEvent.AnalyticsEventType.MODIFY_PIN);

        // Looks up the localized text for key PSD2_MSG_NEW_MDP_02 in the current language.
        // TextUtils.isEmpty treats both null and "" as empty, and in either case the header is
        // hidden.
        String message = a_2.c_4.a().a(LocaleHelper.getLanguage(getContext()), "PSD2_MSG_NEW_MDP_02");
        if(header != null) {
            if (!TextUtils.isEmpty(message)) {
                header.setVisibility(View.VISIBLE);
                header.setText(message);
            } else {
                header.setVisibility(View.GONE);
            }
        }

        Bundle bInfo = getArguments();
        if (bInfo!=null){
            mPosEsito = bInfo.getParcelable("esito");
        }

    }

    @Override
    public int getSectionId() {
        return 0;
    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public int getNameMenuResId() {
        return titleResId;
    }

    @Override
    public void onResume() {
        super.onResume();
        String titleString = getString(R.string.recharge_change_pin_fragment_title);

        // Rebuilt on every resume so the header shows this screen's title again after returning
        // from another screen.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(titleString).build());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled, so the default back navigation is
        // skipped in favour of the TOP_UP3 route.
        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
        return true;
    }

    @Override
    public void onClick(View v) {
        NetworkManager networkManager = NetworkManager.getInstance();
        // Without network the click is dropped silently, for both the create link and the save
        // button.
        if(!networkManager.hasNetworkToPerformRequests()){
            return;
        }
        if (v.getId()==R.id.txt_crea_pin){
            callCreatePin();
        }
        if (v.getId()==R.id.btn_save_pin){
            // A mismatch stops here, before any request is sent.
            if (setErrorPin()){
                return;
            }
            // Saving loads card data first; callChangePin runs only from that result's callback.
            callP4Card();
        }
    }

    private void callChangePin(){
        // The request is built from the field texts as they are when the card data arrives, not
        // when the button was pressed.
        j changePinRequest = new j(mTxtOldPin.getText().toString(),
                mTxtNewPin1.getText().toString(),
                mTxtNewPin2.getText().toString()
        );

        if(changePinLiveData != null){
            changePinLiveData.removeObservers(this);
        }
        changePinLiveData = mViewModel.getChangePinLiveData(changePinRequest);
        // A resource that is an n goes to the response handler and an m goes to postError; any
        // other type is ignored.
        changePinLiveData.observe(this, resource->{
            if (resource instanceof n) {
               onResponseChangePin(resource.b());
            } else if (resource instanceof m) {
                mViewModel.postError(getContext(), resource);
            }
        });
    }

    private void onResponseChangePin(b_2 changePinResponse){
        String retCode = changePinResponse.b();
        // Return codes are compared ignoring case. Only "00" shows the success alert, and only
        // "00" and "01" navigate away.
        if(retCode.equalsIgnoreCase("00")){
            mDialog.showAlert(
                "Hai cambiato il tuo codice segreto. Ricorda che ti sarà richiesto per autorizzare i pagamenti per le tue carte di credito registrate.",
                    getContext().getString(R.string.btn_chiudi),
                    "Codice segreto cambiato",
                    R.drawable.icon_ok,
                    v-> {
                        mDialog.dismiss();
                        // With no "esito" argument the flow goes back to TOP_UP3. Otherwise the
                        // same parcelable is forwarded in a new bundle.
                        if (mPosEsito==null){
                            mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                        } else {
                            Bundle bInfo = new Bundle();
                            bInfo.putParcelable("esito", mPosEsito);
                            mViewModel.goToRechargeEndNoMdpFragment(bInfo);
                        }
                    }
            );
        }
        else if (retCode.equalsIgnoreCase("01")){
            // The error key is built from the code. For example, "01" gives "ChangePIN_01_MY3",
            // and its text is looked up in the "error"/"title" entries.
            String keyError = "ChangePIN_"+ retCode +"_MY3";
            String message = UtilsService.getInstance(mContext).getStringFromXMLCode(keyError, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica",
                    keyError,
                    message,
                    v -> {
                        mDialog.dismiss();
                        // For "01", closing the dialog also leaves for TOP_UP3. The "--" and other
                        // codes only dismiss the dialog, so the user stays on this screen.
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    }
            );
        } else if (retCode.equalsIgnoreCase("--")) {
            String message = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");
            mDialog.showErrorAlertDialog("Ricarica",
                    "GENERIC_EXCEPTION",
                    message,
                    v -> {
                        mDialog.dismiss();
                    }
            );
        } else {
            // Any other code is formatted into the same key pattern. For example, "07" gives
            // "ChangePIN_07_MY3".
            String keyError = "ChangePIN_"+ retCode +"_MY3";
            String message = UtilsService.getInstance(mContext).getStringFromXMLCode(keyError, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica",
                    keyError,
                    message,
                    v -> {
                        mDialog.dismiss();
                    }
            );
        }
    }

    private void callCreatePin(){
        // Without this removal, each tap on the link would add one more observer, and a single
        // response could show the dialog several times.
        if(generateNewPinLiveData != null){
            generateNewPinLiveData.removeObservers(this);
        }
        generateNewPinLiveData = mViewModel.getGenerateNewPinLiveData();
        generateNewPinLiveData.observe(this, resource->{
            if (resource instanceof n) {
                onResponseCreatePin(resource.b());
            } else if (resource instanceof m) {
                mViewModel.postError(getContext(), resource);
            }
        });
    }

    private void onResponseCreatePin(b_2 generateNewPinResponse){
        String retCode = generateNewPinResponse.b();
        // On "00" only an alert is shown. The user stays here to type the new PIN into the fields.
        if(retCode.equalsIgnoreCase("00")){
            mDialog.showAlert(
                    "Un nuovo codice segreto ti è stato inviato via sms.",
                    getContext().getString(R.string.btn_chiudi),
                    "Avviso",
                    R.drawable.icon_alert_medium_red,
                    v-> {
                        mDialog.dismiss();
                    }
            );
        }
        else if (retCode.equalsIgnoreCase("01")){
            // Uses the GeneratePIN_ prefix, so "01" gives "GeneratePIN_01_MY3", which keeps the
            // generate-PIN messages separate from the change-PIN ones.
            String keyError = "GeneratePIN_"+ retCode +"_MY3";
            String message = UtilsService.getInstance(mContext).getStringFromXMLCode(keyError, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica",
                    keyError,
                    message,
                    v -> {
                        mDialog.dismiss();
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<Boolean>(true));
                    }
            );
        } else if (retCode.equalsIgnoreCase("--")) {
            String message = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");
            mDialog.showErrorAlertDialog("Ricarica",
                    "GENERIC_EXCEPTION",
                    message,
                    v -> {
                        mDialog.dismiss();
                    }
            );
        } else {
            String keyError = "GeneratePIN_"+ retCode +"_MY3";
            String message = UtilsService.getInstance(mContext).getStringFromXMLCode(keyError, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica",
                    keyError,
                    message,
                    v -> {
                        mDialog.dismiss();
                    }
            );
        }
    }

    private void callP4Card(){
        if(p4CardLiveData != null){
            p4CardLiveData.removeObservers(this);
        }
        p4CardLiveData = mViewModel.getP4CardLiveData();
        p4CardLiveData.observe(this, resource->{
            if (resource instanceof n) {
                // Observers are detached on the first n result, so a later emission on the same
                // stream cannot start a second change request.
                if(p4CardLiveData != null){
                    p4CardLiveData.removeObservers(this);
                }
                c0 r = resource.b();
                // A null result, null e() or null e().n() is reported through postError, and the
                // change request is not sent.
                if (r==null || r.e()==null || r.e().n()==null) {
                    mViewModel.postError(getContext(), resource);
                } else {
                    // The logged flag and user info are stored before the change request starts.
                    DataManager.getInstance().setLogged(true);
                    DataManager.getInstance().setUserInfo(r.e());
                    callChangePin();
                }
            } else if (resource instanceof m) {
                mViewModel.postError(getContext(), resource);
            }
        });
    }

    // Returns true when the two new PINs differ, showing the error under the confirmation field
    private boolean setErrorPin(){
        boolean retValue = false;
        // Both strings come from numeric fields, so the case-insensitive comparison acts as a
        // plain equality check.
        if (!mTxtNewPin1.getText().toString().equalsIgnoreCase(mTxtNewPin2.getText().toString())){
            retValue = true;
            BaseFragment.setError(mTxtNewPin2,getString(R.string.msg_pin_different_error),mTxtNewPin2Error);
        }else{
            // Passing null clears an error left by an earlier mismatch once the PINs match.
            BaseFragment.setError(mTxtNewPin2,null,mTxtNewPin2Error);
        }
        return retValue;
    }
}
