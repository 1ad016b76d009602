/*
 * Shows the closing screen of a recharge or payment-method flow. It reads the outcome, the
 * added-card outcome and the amount from the arguments. A recharge outcome is first confirmed
 * through the view model, and the layout is built from the reply; any other outcome builds the
 * layout at once. Both the layout and the banner click rest on getBanner, which mixes the outcome
 * type with shared DataManager state: login, default payment tool and periodic recharges. The root
 * view stays hidden until initLayout has filled every view, and a failed outcome from newInstance
 * or saved state replaces the success icon and text.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;
import g.a.a.w0.d0.OneShotTopUpDoneResponse;
import g.a.a.w0.d0.P4CardResponse;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Amount;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.MyCardAddDonePsd2Esito;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.ParamHide;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PosEsito;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeEndNoMdpViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class RechargeEndNoMdpFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Banner codes; getBanner returns one of these four, and both initLayout and onClick switch on
     * the result.
     */
    private static final int BANNER_NO = 0;
    private static final int BANNER_REG_USER = 1;
    private static final int BANNER_REG_MDP = 2;
    private static final int BANNER_REG_PERIODIC = 3;

    private String url;

    /**
     * These three flags are set only by newInstance and are not put in the arguments. They are
     * kept in the saved instance state; otherwise, when the fragment is built through the empty
     * constructor they keep these defaults: false, true and null.
     */
    private Boolean isWindOneShotDone = false;
    private Boolean mRechargeOk = true;

    /**
     * Text put into mTxtSuccess in place of the success message whenever mRechargeOk is false.
     */
    private String mErrorMessage = null;
    /**
     * Outcome from the "esito" argument. A null value or TIPO_RICARICA sends getBanner down the
     * recharge branch, but only a non-null TIPO_RICARICA makes onViewCreated call callEndRecharge.
     */
    private PosEsito mEsito = null;
    /**
     * Added-card outcome from the "MyCardAddDonePsd2Esito" argument; its TIPO_MDP type selects the
     * payment-method-added message in initLayout.
     */
    private MyCardAddDonePsd2Esito mMyCardAddDonePsd2Esito = null;

    private Button mBtnHome = null;
    private Button mBtnHomeAll = null;
    private ImageView mImageView = null;
    private ImageView mImageViewOk = null;
    private RelativeLayout mRootLayout = null;
    private TextView mTxtSuccessAll = null;
    private TextView mTxtSuccess = null;

    /**
     * Amount from the "amount" argument, read by sendRechargeCompleted to build the label of
     * custom dimension 9.
     */
    private Amount amount = null;

    RechargeEndNoMdpViewModel mViewModel;

    /**
     * Kept so that callEndRecharge can drop the observers of an earlier request before it asks for
     * a new one, so two observers never both handle replies.
     */
    private LiveData<Resource2<OneShotTopUpDoneResponse>> oneShotTopUpDoneLiveData;
    private LiveData<Resource2<P4CardResponse>> p4cardLiveData;

    /**
     * Filled by injectDependencies; bindViewModel hands it to ViewModelProviders, so injection
     * must come first.
     */
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    public RechargeEndNoMdpFragment() {
        // Required empty public constructor
    }


    @Override
    protected void bindViewModel() {
            // Scoping to this fragment lets the view model outlive configuration changes together
            // with the fragment.
            mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeEndNoMdpViewModel.class);
    }

    @Override
    public boolean onBackPressed() {
         // Returning true marks back as handled, and it goes to the same TOP_UP3 route as the home
         // buttons.
         mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam(true));
         return true;
    }

    @Override
    public void onClick(View v) {
        // Only one of the two home buttons is visible at a time (see showButton), but both lead to
        // the same route.
        if((v.getId() == R.id.btn_return_home_end_recharge) || (v.getId() == R.id.btn_return_home_end_recharge_gradient)) {
            mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam(true));
        }else if(v.getId() == R.id.img_banner_recharge_end) {
            // The banner is worked out again at click time from the current DataManager state, so
            // it follows any change made after the layout was built.
            switch (getBanner()) {
                case BANNER_REG_PERIODIC:
                    mViewModel.goToRechargeNewPeriodicRechargeFragment();
                    break;
                case BANNER_REG_MDP:
                    // isWindOneShotDone comes from newInstance or saved state and is otherwise false.
                    if(isWindOneShotDone)
                        mViewModel.goToRechargeMdpFragment();
                    else
                        mViewModel.goToRechargeLabelMdpFragment();
                    break;
                case BANNER_REG_USER:
                    mViewModel.goToRechargeRegistrationFragment();
                    break;
                default:
                    mViewModel.goToRechargeLabelMdpFragment();
                    break;
            }
        }
    }

    @Override
    public void injectDependencies() {
        // Sets mViewModelFactory, which bindViewModel needs.
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.recharge_end_no_mdp_fragment, container, false);

        // The buttons and the banner image share this fragment as their click listener, and
        // onClick tells them apart by view id.
        mBtnHome = (Button) view.findViewById(R.id.btn_return_home_end_recharge);
        if(mBtnHome != null)
            mBtnHome.setOnClickListener(this);
        mBtnHomeAll = (Button) view.findViewById(R.id.btn_return_home_end_recharge_gradient);
        if(mBtnHomeAll != null)
            mBtnHomeAll.setOnClickListener(this);
        mImageView = (ImageView) view.findViewById(R.id.img_banner_recharge_end);
        if(mImageView != null)
            mImageView.setOnClickListener(this);
        mImageViewOk = (ImageView) view.findViewById(R.id.img_icon_recharge_ok);
        mTxtSuccessAll = (TextView) view.findViewById(R.id.txt_success_recharge_all);
        mTxtSuccess = (TextView) view.findViewById(R.id.txt_success_recharge);
        mRootLayout = (RelativeLayout) view.findViewById(R.id.layout_end_recharge);
        // Kept hidden until initLayout ends by making it VISIBLE, so an unfilled screen never
        // shows while the recharge confirmation is pending.
        if(mRootLayout!=null)
            mRootLayout.setVisibility(View.GONE);
        return view;
    }


    // Picks the banner to show depending on the outcome type, login state, payment tool and periodic recharges
    private int getBanner() {
        DataManager dataManager = DataManager.getInstance();
        PaymentTool paymentTool =  dataManager.getDefaultPaymentTool();
        boolean isUser = dataManager.isLogged();
        // A missing outcome is treated as a recharge. For example, a logged-in user with no
        // default payment tool gets BANNER_REG_MDP, and a user who is not logged in gets
        // BANNER_REG_USER.
        if((mEsito == null) || (mEsito.getType() == PosEsito.TIPO_RICARICA)) {
            LoggerHelper.windLog(LoggerHelper.LogType.INFO, "getBanner","TIPO_RICARICA");
            if(isUser) {
                if (paymentTool == null) {
                    LoggerHelper.windLog(LoggerHelper.LogType.INFO, "getBanner","BANNER_REG_MDP");
                    return BANNER_REG_MDP;
                }else{
                    // A null holder, a null list and an empty list all lead to the periodic
                    // banner; one or more periodic recharges means no banner.
                    if(dataManager.getPeriodicRecharges() != null && dataManager.getPeriodicRecharges().getList() != null && dataManager.getPeriodicRecharges().getList().size() != 0) {
                        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "getBanner","BANNER_NO");
                        return BANNER_NO;
                    }else{
                        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "getBanner","BANNER_REG_PERIODIC");
                        return BANNER_REG_PERIODIC;
                    }
                }
            }else{
                LoggerHelper.windLog(LoggerHelper.LogType.INFO, "getBanner","BANNER_REG_USER");
                return BANNER_REG_USER;
            }
        }else{
            // For any other outcome type, login and payment tool are ignored and only the periodic
            // recharges decide.
            if(dataManager.getPeriodicRecharges() != null && dataManager.getPeriodicRecharges().getList() != null && dataManager.getPeriodicRecharges().getList().size() != 0) {
                LoggerHelper.windLog(LoggerHelper.LogType.INFO, "getBanner","BANNER_NO");
                return BANNER_NO;
            }else{
                LoggerHelper.windLog(LoggerHelper.LogType.INFO, "getBanner","BANNER_REG_PERIODIC");
                return BANNER_REG_PERIODIC;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onSaveInstanceState writes the three flags together, so the "mRechargeOk" key stands for
        // all of them. Restored values replace whatever newInstance set.
        if(savedInstanceState != null && savedInstanceState.containsKey("mRechargeOk")) {
            isWindOneShotDone = (Boolean) savedInstanceState.getSerializable("isWindOneShotDone");
            // A null that was saved comes back as null, and the null checks below then treat it
            // like success.
            mRechargeOk = (Boolean) savedInstanceState.getSerializable("mRechargeOk");
            mErrorMessage = savedInstanceState.getString("mErrorMessage");
        }

        // Arguments are read again each time the view is created, so the outcome fields are
        // rebuilt after recreation as well.
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
        if(bundle != null && bundle.containsKey("esito")) {
            mEsito = bundle.getParcelable("esito");
        }
        if(bundle != null && bundle.containsKey("MyCardAddDonePsd2Esito")) {
            mMyCardAddDonePsd2Esito = bundle.getParcelable("MyCardAddDonePsd2Esito");
        }
        if(bundle != null && bundle.containsKey("amount")) {
            amount = bundle.getParcelable("amount");
        }
        // Only a recharge outcome goes through the server confirmation, and its layout waits for
        // the reply. Every other case builds at once with "true" as the validity of the payment
        // method.
        if((mEsito != null) && (mEsito.getType() == PosEsito.TIPO_RICARICA)) {
            callEndRecharge();
        }else
            initLayout("true");

        // On the recharge path initLayout has not run yet, so this puts the failure look on the
        // still-hidden views now. initLayout applies it again after the banner cases, because they
        // overwrite the icon.
        if(mRechargeOk != null && !mRechargeOk){
            mImageViewOk.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_x_failed));
            mImageViewOk.setColorFilter(mContext.getResources().getColor(R.color.widget_red));
            mTxtSuccess.setText(mErrorMessage);
        }

    }

    private void callEndRecharge(){
        // Removes with the same lifecycle owner that observe uses below.
        if(oneShotTopUpDoneLiveData != null)
            oneShotTopUpDoneLiveData.removeObservers(this);

        // The outcome fields are passed in this fixed positional order; the view model returns the
        // LiveData that carries the reply.
        oneShotTopUpDoneLiveData = mViewModel.oneShotTopUpDone(mEsito.getBpwTipoTransazione(), mEsito.gettAutor(), mEsito.gettContab(),  mEsito.getIdNegozio(),
                mEsito.getAliasPanTail(), mEsito.getAliasPanDataScad(), mEsito.getAliasPan(), mEsito.getAliasPanRev(), mEsito.getImporto(),
                mEsito.getNumOrd(), mEsito.getCarta(), mEsito.getValuta(), mEsito.getAut(), mEsito.getResponseCodeAut(),
                mEsito.getIdTrans(), mEsito.getMac(), mEsito.getEsito(), mEsito.getBpwHashPan());

        // Success passes the data on to onResponseEndRecharge, and Failure shows a one-button
        // error dialog whose button goes back to TOP_UP3. Any other result type does nothing here.
        oneShotTopUpDoneLiveData.observe(this, result -> {
            if(result instanceof Success){
                onResponseEndRecharge(result.getData());
            }else if(result instanceof Failure){
                mViewModel.postErrorOneButton(getContext(), result, getString(R.string.btn_cancel_alert), new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean b, String s) {
                        mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam(true));
                    }
                });
            }
        });
    }

    /**
     * Builds sixteen ParamHide entries, one for each upper-case outcome field name, all with the
     * same 1 and 'x' arguments.
     */
    private List<ParamHide> getEndRechargeParamsHide() {
        List<ParamHide> paramsHide = new ArrayList<>();
        paramsHide.add(new ParamHide("BPW_TIPO_TRANSAZIONE", 1, 'x'));
        paramsHide.add(new ParamHide("TAUTOR", 1, 'x'));
        paramsHide.add(new ParamHide("TCONTAB", 1, 'x'));
        paramsHide.add(new ParamHide("IDNEGOZIO", 1, 'x'));
        paramsHide.add(new ParamHide("ALIASPANTAIL", 1, 'x'));
        paramsHide.add(new ParamHide("ALIASPANDATASCAD", 1, 'x'));
        paramsHide.add(new ParamHide("ALIASPAN", 1, 'x'));
        paramsHide.add(new ParamHide("ALIASPANREV", 1, 'x'));
        paramsHide.add(new ParamHide("IMPORTO", 1, 'x'));
        paramsHide.add(new ParamHide("NUMORD", 1, 'x'));
        paramsHide.add(new ParamHide("CARTA", 1, 'x'));
        paramsHide.add(new ParamHide("VALUTA", 1, 'x'));
        paramsHide.add(new ParamHide("AUT", 1, 'x'));
        paramsHide.add(new ParamHide("IDTRANS", 1, 'x'));
        paramsHide.add(new ParamHide("MAC", 1, 'x'));
        paramsHide.add(new ParamHide("BPW_HASH_PAN", 1, 'x'));
        return paramsHide;
    }

    // Falls back to "true" when the response has no readable "isMopValid" value
    private String getIsMopValid(String response) {
        try{
            // String.valueOf turns a null response into the text "null", which fails to parse, so
            // the result is "true".
            JSONObject jsonBase = new JSONObject(String.valueOf(response));
            // Any JSON type is turned into text. For example, {"isMopValid":false} gives "false",
            // while a missing key throws and falls back to "true".
            return String.valueOf(jsonBase.get("isMopValid"));
        }catch (Exception e){
            return "true";
        }
    }

    private void initLayout(String isMopValid){
        // Without the root view nothing is filled or shown.
        if(mRootLayout == null)
            return;
        // The banner is worked out again here from DataManager at the moment the layout is built.
        switch (getBanner()) {
            // No banner image. The success text is chosen in order: recharge outcome, then added
            // card from either outcome, then a valid payment method; if none of these holds, the
            // text is hidden.
            case BANNER_NO:
                showButton(View.VISIBLE, View.GONE);
                showTextSuccess(View.VISIBLE, View.GONE);
                mImageView.setVisibility(View.GONE);
                if(mImageViewOk != null)
                    mImageViewOk.setImageResource(R.drawable.ic_recharge_ok);

                if((mEsito != null) && (mEsito.getType() == PosEsito.TIPO_RICARICA)) {
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    mTxtSuccess.setText(getString(R.string.msg_ricarica_ok));
                } else if((mMyCardAddDonePsd2Esito != null) && (mMyCardAddDonePsd2Esito.getType() == MyCardAddDonePsd2Esito.TIPO_MDP)) {
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    mTxtSuccess.setText(getString(R.string.msg_add_mdp_ok));
                } else if((mEsito != null) && (mEsito.getType() == PosEsito.TIPO_MDP)) {
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    mTxtSuccess.setText(getString(R.string.msg_add_mdp_ok));
                } else if(isMopValid.equalsIgnoreCase("true")){
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    mTxtSuccess.setText(getString(R.string.msg_ricarica_ok));
                }else
                    mTxtSuccess.setVisibility(View.GONE);

                break;
            case BANNER_REG_PERIODIC:
                if(mImageView != null) {
                    // The periodic banner is visible only when the payment method is valid, but
                    // its image is set in both cases.
                    if(isMopValid.equalsIgnoreCase("true")) {
                        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "initLayout", "BANNER_REG_PERIODIC VISIBLE");
                        mImageView.setVisibility(View.VISIBLE);
                    }else {
                        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "initLayout", "BANNER_REG_PERIODIC GONE");
                        mImageView.setVisibility(View.GONE);
                    }
                    mImageView.setImageResource(R.drawable.banner_ricarica_periodica);
                }
                showButton(View.VISIBLE, View.GONE);
                showTextSuccess(View.VISIBLE, View.GONE);
                if(mImageViewOk != null)
                    mImageViewOk.setImageResource(R.drawable.ic_recharge_ok);

                // Unlike BANNER_NO, the recharge message here needs no added-card outcome. When
                // both outcomes are set, the card-added message wins.
                if((mMyCardAddDonePsd2Esito == null) && (mEsito != null) && (mEsito.getType() == PosEsito.TIPO_RICARICA)) {
                    LoggerHelper.windLog(LoggerHelper.LogType.INFO, "initLayout", "BANNER_REG_PERIODIC TIPO_RICARICA");
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    mTxtSuccess.setText(getString(R.string.msg_ricarica_ok));
                } else if((mMyCardAddDonePsd2Esito != null) && (mMyCardAddDonePsd2Esito.getType() == MyCardAddDonePsd2Esito.TIPO_MDP)) {
                    LoggerHelper.windLog(LoggerHelper.LogType.INFO, "initLayout", "BANNER_REG_PERIODIC TIPO_MDP");
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    mTxtSuccess.setText(getString(R.string.msg_add_mdp_ok));
                }else if((mEsito != null) && (mEsito.getType() == PosEsito.TIPO_MDP)) {
                    LoggerHelper.windLog(LoggerHelper.LogType.INFO, "initLayout", "BANNER_REG_PERIODIC TIPO_MDP");
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    mTxtSuccess.setText(getString(R.string.msg_add_mdp_ok));
                }else if(isMopValid.equalsIgnoreCase("true")){
                    LoggerHelper.windLog(LoggerHelper.LogType.INFO, "initLayout", "BANNER_REG_PERIODIC TIPO_RICARICA");
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    mTxtSuccess.setText(getString(R.string.msg_ricarica_ok));
                }else {
                    LoggerHelper.windLog(LoggerHelper.LogType.INFO, "initLayout", "BANNER_REG_PERIODIC GONE mTxtSuccess GONE");
                    mTxtSuccess.setVisibility(View.GONE);
                }
                break;
            case BANNER_REG_USER:
                if(mImageViewOk != null)
                    mImageViewOk.setImageResource(R.drawable.ic_recharge_ok);
                // The registration banner is shown whatever the validity of the payment method.
                if(mImageView != null) {
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setImageResource(R.drawable.banner_registra_profilo);
                }
                if(mTxtSuccess != null)
                    mTxtSuccess.setVisibility(View.GONE);

                showButton(View.VISIBLE, View.GONE);
                showTextSuccess(View.VISIBLE, View.GONE);

                break;
            // The card banner is always visible; isMopValid changes only the text below it.
            case BANNER_REG_MDP:
                showButton(View.VISIBLE, View.GONE);
                showTextSuccess(View.VISIBLE, View.GONE);

                if(mImageViewOk != null)
                    mImageViewOk.setImageResource(R.drawable.ic_recharge_ok);
                if(mTxtSuccess != null) {
                    mTxtSuccess.setText(getString(R.string.msg_ricarica_ok));
                }
                if(mImageView != null) {
                    mImageView.setImageResource(R.drawable.banner_registra_carta);
                }
                if(isMopValid.equalsIgnoreCase("true")){
                    mImageView.setVisibility(View.VISIBLE);
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    mTxtSuccess.setText(getString(R.string.msg_ricarica_ok));
                }else {
                    mImageView.setVisibility(View.VISIBLE);
                    mTxtSuccess.setVisibility(View.VISIBLE);
                    // Two line separators leave an empty line between the recharge-ok message and
                    // the second message, which appears only for a payment method that is not
                    // valid.
                    String text = getString(R.string.msg_ricarica_ok) + System.getProperty("line.separator")+
                            System.getProperty("line.separator") + getString(R.string.msg_ricarica_ok_2);
                    mTxtSuccess.setText(text);
                }
                break;
            default:
                // Fallback look: white background, green icon, and the gradient button plus the
                // full-width text in place of the standard pair.
                mRootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                if(mImageViewOk != null)
                    mImageViewOk.setImageResource(R.drawable.ic_recharge_ok_green);
                if(mImageView != null)
                    mImageView.setVisibility(View.GONE);
                showButton(View.GONE, View.VISIBLE);
                showTextSuccess(View.GONE, View.VISIBLE);
                break;
        }
        // Runs after the switch because every banner case sets the success icon; a failure
        // replaces it with a red-tinted cross and the error message.
        if(mRechargeOk != null && !mRechargeOk){
            mImageViewOk.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_x_failed));
            mImageViewOk.setColorFilter(mContext.getResources().getColor(R.color.widget_red));
            mTxtSuccess.setText(mErrorMessage);
        }
        // Revealed only at the end, after every view has its final state.
        mRootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The first value goes to the short success text and the second to the full-width one; callers
     * pass VISIBLE/GONE or the reverse, so exactly one of them shows.
     */
    private void showTextSuccess(int all, int hide){
        if(mTxtSuccess != null)
            mTxtSuccess.setVisibility(all);
        if(mTxtSuccessAll != null)
            mTxtSuccessAll.setVisibility(hide);
    }

    /**
     * Same pairing as showTextSuccess, for the standard home button and the gradient one.
     */
    private void showButton(int all, int hide){
        if(mBtnHome != null)
            mBtnHome.setVisibility(all);
        if(mBtnHomeAll != null)
            mBtnHomeAll.setVisibility(hide);
    }

    /**
     * Nothing is put in the arguments here; onViewCreated reads the outcome, the amount and the
     * url only from getArguments.
     */
    public static RechargeEndNoMdpFragment newInstance(Boolean isWindOneShotDone, Boolean mRechargeOk, String mErrorMessage) {
        RechargeEndNoMdpFragment fragment = new RechargeEndNoMdpFragment();
        fragment.isWindOneShotDone = isWindOneShotDone;
        fragment.mRechargeOk = mRechargeOk;
        fragment.mErrorMessage = mErrorMessage;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable can store a null Boolean, which putBoolean cannot. The keys must match
        // the ones onViewCreated reads, and "mRechargeOk" acts as its presence check.
        outState.putSerializable("isWindOneShotDone", isWindOneShotDone);
        outState.putSerializable("mRechargeOk", mRechargeOk);
        outState.putString("mErrorMessage", mErrorMessage);
    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }

    @Override
    public void startAction() {

    }

    @Override
    public int getNameMenuResId() {
        return R.string.ricarica;
    }

    @Override
    public int getSectionId() {
        return 0;
    }

    private void onResponseEndRecharge(OneShotTopUpDoneResponse data){
            // Comparisons below ignore case. isMopValid is worked out before the branch but is
            // used only on the general_00 path.
            String responseCode = data.getSuccess();
            String isMopValid = getIsMopValid(data.getIsMopValid());
            // general_00 is success and builds the layout. Every other branch shows an error
            // dialog whose button closes it and goes back to TOP_UP3.
            if(responseCode.equalsIgnoreCase(RespondeCode.general_00.getCode())) {
                initLayout(isMopValid);
            }else if(responseCode.equalsIgnoreCase(RespondeCode.general_01.getCode())) {
                // The title is looked up under a key built from the code. For example, code "05"
                // gives "OneShotTopUpDone_05_MY3" in the "error" array, the same key the last
                // branch builds.
                final String errorCode = "OneShotTopUpDone" + "_" + responseCode + "_MY3";
                String array = "error";
                String key = "title";
                String title = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, array, key);
                mDialog.showErrorAlertDialog("Ricarica", errorCode, title, v -> {
                    mDialog.dismiss();
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam(true));
                });
            }else if(responseCode.equalsIgnoreCase("--")) {
                String title = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");
                mDialog.showErrorAlertDialog("Ricarica", "GENERIC_EXCEPTION", title, v -> {
                    mDialog.dismiss();
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam(true));
                });
            } else {
                final String errorCode = "OneShotTopUpDone" + "_" + responseCode + "_MY3";
                String array = "error";
                String key = "title";
                String title = UtilsService.getInstance(mContext).getStringFromXMLCode(errorCode, array, key);
                mDialog.showErrorAlertDialog("Ricarica", errorCode, title, v -> {
                    mDialog.dismiss();
                    mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam(true));
                });
            }
        }

    private void sendRechargeCompleted(boolean completed) {
        // Builds the event fields: fixed action and category, and a label of "OK" or "KO" from the
        // completed flag.
        Map<String, String> flurryParams = new HashMap<>();
        flurryParams.put("action", "RicaricaCDC");
        flurryParams.put("category", "Ricarica New CDC");
        flurryParams.put("label", completed ? "OK": "KO");
        Map<Integer, String> customDimensionParams = new HashMap<>();
        // Dimension 9 joins label and bonus only when the bonus is non-empty and not "-". For
        // example, label "10" with bonus "5" gives "10 + 5"; with bonus "-" it is just "10".
        if(amount!= null && amount.getLabelBonus()!=null && amount.getLabelBonus().length()>0 &&
                !amount.getLabelBonus().equals("-"))
            customDimensionParams.put(9, amount.getLabel() + " + " + amount.getLabelBonus());

        else customDimensionParams.put(9, amount.getLabel());
    }
}
