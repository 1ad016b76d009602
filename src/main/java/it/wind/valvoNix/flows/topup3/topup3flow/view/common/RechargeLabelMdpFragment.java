/*
 * Lets the user type a label, saves it with myCardSaveTre from the view model's manager, then
 * shows a dialog chosen by the result code. Any non-empty text in the label field enables the save
 * button and updates a length counter. After a successful save, goToNextStep forwards the two
 * results read from the arguments to the next screen, chosen by the transaction type from
 * DataManager. After code "0001", that happens once the user declines, completes or gives up on
 * the batch top-up reactivation request. Back press and some error codes return to the TOP_UP3
 * route instead.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.ErrorManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.MyCardAddDonePsd2Esito;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PosEsito;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeLabelMdpViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import app.api.model.ResultMessage;

import javax.inject.Inject;

public class RechargeLabelMdpFragment extends BaseFragment implements View.OnClickListener {

  @Inject
  public TopUp3ViewModelFactory mViewModelFactory;
  private RechargeLabelMdpViewModel mViewModel;
  private Button mBtnSave = null;
  private TextInputEditText mTxtLabel = null;
  /**
   * Read from the arguments in onViewCreated and only passed forward by goToNextStep; they stay
   * null when the fragment has no arguments.
   */
  private PosEsito mPosEsito = null;
  private MyCardAddDonePsd2Esito mMyCardAddDonePsd2Esito = null;
  private TextView mTxtNumChars = null;
  /**
   * Each holds the LiveData of the latest request so that its observers can be removed before a
   * new request replaces it.
   */
  private LiveData<Resource2<ResultMessage>> myCardSaveTreeLiveData;
  private LiveData<Resource2<ResultMessage>> batchTopUpReactiveLiveData;

  @Override  protected void bindViewModel() {
    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeLabelMdpViewModel.class);
  }
  @Override  public int getNameMenuResId() {
    return R.string.title_fragment_label_mdp;
  }

  @Override  public int getSectionId() {
    return 0;
  }

  @Override  public void handlerFragment(Bundle arg0) {
  }

  @Override  public void injectDependencies() {
    DaggerManager.getInstance()
        .getTopUp3PSD2FlowComponent()
        .inject(this);
  }

  @Override
  public boolean onBackPressed() {
    // Returning true consumes the back press. The screen is left only through the first option,
    // which routes to TOP_UP3 with a NavigationFlowParam of true; the second option just closes
    // the dialog.
    showAlertDialogOption(getString(R.string.recharge_mdp_label_exit), getString(R.string.btn_si),
        getString(R.string.btn_no),
        view -> {
          dismiss();
          mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>( true ));
        },
        view -> dismiss());
    return true;
  }

  @Override  public void onClick(View v) {
    // Only the save button is handled, and updateButtonState attaches this listener to it, not
    // onCreateView.
    switch (v.getId()) {
      case R.id.btn_save_label_mdp:
        callSaveMdp();
        break;
    }
  }

  @Override  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.recharge_label_mdp_fragment, container, false);
    mBtnSave = root.findViewById(R.id.btn_save_label_mdp);
    mTxtNumChars = root.findViewById(R.id.number_chars_label);
    mTxtLabel = root.findViewById(R.id.txt_label_mdp );
    // The save button gets no click listener here; it gains one only after a text change leaves a
    // non-empty label.
    registerWatcherForButton(mTxtLabel);
    return root;
  }

  @Override  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override  public void onPause() {
    super.onPause();
  }

  @Override  public void onResume() {
    super.onResume();
    // Set on every resume, so coming back to this screen restores its title.
    mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.recharge_label_mdp_fragment_title)).build());
  }

  @Override  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = getArguments();
    if( arguments != null ) {
      // These are the same keys that goToNextStep writes into the bundle it forwards.
      mPosEsito = arguments.getParcelable("esito" );
      mMyCardAddDonePsd2Esito = arguments.getParcelable("MyCardAddDonePsd2Esito" );
    }
  }

  @Override  public void startAction() {
  }


  private void registerWatcherForButton(TextInputEditText view) {
    view.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so the button state and the counter follow the field as typed,
        // including deleting down to empty.
        updateButtonState(String.valueOf(s));
        // Character counter shown below the label field
        if( mTxtNumChars != null ) {
          // Shows the current length against 25, e.g. "Casa" shows 4/25; the count is only
          // displayed here.
          mTxtNumChars.setText( String.valueOf(s).length() + "/25");
        }
      }

      public void afterTextChanged(Editable s) {
      }
    });
  }

  private void updateButtonState(String value) {
    boolean enable = isDataValid(value);
    mBtnSave.setEnabled(enable);
    // Removing the listener as well as disabling the button keeps onClick from being reached while
    // the label is empty.
    mBtnSave.setOnClickListener( enable ? this : null );
  }

  private boolean isDataValid(String value) {
    // Only the empty string is rejected, so a label made only of spaces passes; comparing with ""
    // ignoring case is the same as an emptiness check.
    return !value.equalsIgnoreCase("" );
  }

  private String getTransType() {
    // Any exception from DataManager falls back to "ONESHOT", so both goToNextStep and the success
    // dialog then take the single-method path.
    try {
      return DataManager.getInstance().getTransType();
    }catch( Exception e) {
      return "ONESHOT";
    }
  }

  private void callSaveMdp() {
    String labelMdp = mTxtLabel.getText().toString();
    // Dropping the observers of the previous save request keeps an earlier result from being
    // handled again next to the new one.
    if( myCardSaveTreeLiveData != null)
      myCardSaveTreeLiveData.removeObservers(this );

    myCardSaveTreeLiveData = mViewModel.getWindManager().myCardSaveTre(labelMdp);

    myCardSaveTreeLiveData.observe( this , (result) -> {
      LoggerHelper.windLog( LoggerHelper.LogType.INFO, "callSaveMdp",labelMdp);
      // A Success passes its ResultMessage to onResponseSaveMdp; a Failure goes to the view
      // model's error handling; any other Resource2 state is ignored.
      if( result instanceof Success)
        onResponseSaveMdp(result.getData());
      else if( result instanceof Failure)
        mViewModel.postError(getContext(), result);
    });
  }

  private void goToNextStep() {
    // With "ONESHOT", only the esito result is forwarded to the change-PIN screen, along with this
    // screen's menu title. Any other type forwards both results to RechargeEndNoMdpFragment.
    if( getTransType().equalsIgnoreCase("ONESHOT" )) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("esito", mPosEsito);
      mViewModel.goToRechargeChangePinFragment( getNameMenuResId(), bundle );
    } else {
      Bundle bundle = new Bundle();
      bundle.putParcelable("esito", mPosEsito);
      bundle.putParcelable("MyCardAddDonePsd2Esito", mMyCardAddDonePsd2Esito);

      mViewModel.goToRechargeEndNoMdpFragment( bundle );
    }
  }

  private void callReactivatePeriodicRecharges() {
    // The retry option in manageErrorBatchTopUpReactivate calls this method again, so earlier
    // observers are removed first and only the latest attempt is handled.
    if( batchTopUpReactiveLiveData != null )
      batchTopUpReactiveLiveData.removeObservers( this );

    batchTopUpReactiveLiveData = mViewModel.getBatchTopUpReactive();

    batchTopUpReactiveLiveData.observe( this , (result) -> {
      // A Failure and a Success with an unexpected code both end up in
      // manageErrorBatchTopUpReactivate, by different paths.
      if( result instanceof Success )
        onResponseReactivatePeriodicRecharges(result.getData());
      else if( result instanceof Failure)
        manageErrorBatchTopUpReactivate();
    });

  }

  // Maps the save result code to the matching dialog
  private void onResponseSaveMdp(ResultMessage response) {
    // Codes are compared exactly, ignoring case only, so "0001" never matches the "00" branch and
    // reaches its own option dialog.
    String codeResp = response.getCode();
    String ricarica = "Ricarica";
    if( codeResp.equalsIgnoreCase("00" ) ) {
      String xmlKey = null;
      // "ONESHOT" selects MyCardSave_00_1MDP_MY3; any other type selects
      // MyCardSave_00_MultiMDP_MY3.
      if( getTransType().equalsIgnoreCase("ONESHOT"))
        xmlKey = "MyCardSave_00_1MDP_MY3";
      else
        xmlKey = "MyCardSave_00_MultiMDP_MY3";

      String defaultTitle =  getString(R.string.title_alert_success);
      String stringFromXMLCode = UtilsService.getInstance(getActivity()).getStringFromXMLCode(xmlKey, "error", "popupTitle");
      String finalTitleALert = "";
      // A null or empty popupTitle from the XML falls back to R.string.title_alert_success.
      if( stringFromXMLCode != null && !stringFromXMLCode.equals(""))
        finalTitleALert = stringFromXMLCode;
      else
        finalTitleALert = defaultTitle;
      Integer icon = ErrorManager.getInstance().getIcon( UtilsService.getInstance(getActivity()).getStringFromXMLCode(xmlKey, "error", "popupIcon"));
      int valIcon = 4;
      // When getIcon returns -1, the icon value 4 is used; otherwise its result is kept.
      if(icon != -1 )
        valIcon = icon;

      String stringFromXML = mViewModel.getCardSavedText( getArchBaseActivity() );
      mDialog.showAlert(stringFromXML,
          getContext().getString(R.string.btn_prosegui),  finalTitleALert,  ErrorManager.getInstance().getResourceIcon( String.valueOf(valIcon )),
          view-> {
            mDialog.dismiss();
            // Only confirming this success dialog moves the flow forward.
            goToNextStep();
          });
    }else if( codeResp.equalsIgnoreCase("10" )) {
      String mensaje = UtilsService.getInstance(mContext).getStringFromXMLCode("MyCardSave_10_MY3", "error", "title");
      // Code "10" only shows the error, so the user stays on this screen with the label as typed
      // and can save again.
      mDialog.showErrorAlertDialog(ricarica, "MyCardSave_10_MY3", mensaje, view -> {
          mDialog.dismiss();
      });
    }else if( codeResp.equalsIgnoreCase("11") || codeResp.equalsIgnoreCase("01")) {
      String mensaje = UtilsService.getInstance(mContext).getStringFromXMLCode("MyCardSave_01_MY3", "error", "title");
      mDialog.showErrorAlertDialog(ricarica, "MyCardSave_01_MY3", mensaje, view -> {
          mDialog.dismiss();
          // For "11" and "01", the flow restarts at TOP_UP3 once the dialog closes.
          mViewModel.goToWithParam( RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
      });
    }else if( codeResp.equalsIgnoreCase("0001") ){
      String mensaje = UtilsService.getInstance(mContext).getStringFromXMLCode("MyCardSave_0001_MY3", "error", "title");
      String defaultTitle =  getString(R.string.title_alert_success);
      String stringFromXMLCode = UtilsService.getInstance(getActivity()).getStringFromXMLCode("MyCardSave_0001_MY3", "error", "popupTitle");
      String finalTitleALert = "";
      if( stringFromXMLCode != null && !stringFromXMLCode.equals(""))
        finalTitleALert = stringFromXMLCode;
      else
        finalTitleALert = defaultTitle;


      Integer icon = ErrorManager.getInstance().getIcon( UtilsService.getInstance(getActivity()).getStringFromXMLCode( "MyCardSave_0001_MY3", "error", "popupIcon"));
      int valIcon = 4;
      if(icon != -1 )
        valIcon = icon;

      // The first callback goes straight to goToNextStep. The second starts
      // callReactivatePeriodicRecharges, whose result then decides the next screen.
      mDialog.showAlertDialogOption(finalTitleALert, mensaje, valIcon,getString(R.string.no_thanks) , getString(R.string.abbina_metodo),
          (v)->{
            mDialog.dismiss();
            goToNextStep();
          },
          (v)->{
            mDialog.dismiss();
            // Any exception raised while starting the request is caught and ignored, which leaves
            // the dialog closed and the user on this screen.
            try {
              callReactivatePeriodicRecharges();
              mDialog.dismiss();
            }catch( Exception e ) {}
          }
      );
    }else if( codeResp.equalsIgnoreCase("--" )) {
      String mensaje = UtilsService.getInstance(mContext).getStringFromXMLCode("GENERIC_EXCEPTION", "error", "title");
      mDialog.showErrorAlertDialog(ricarica, "GENERIC_EXCEPTION", mensaje, view -> {
          mDialog.dismiss();
      });
    }else {
      // Example: code "07" builds MyCardSave_07_MY3, which is used both to look up the title text
      // and as the key passed to the error dialog.
      String xmlKey = "MyCardSave_" + codeResp + "_MY3";
      String mensaje = UtilsService.getInstance(mContext).getStringFromXMLCode(xmlKey, "error", "title");
      mDialog.showErrorAlertDialog(ricarica, xmlKey, mensaje, view -> {
          mDialog.dismiss();
      });
    }
  }

  private void onResponseReactivatePeriodicRecharges(ResultMessage response) {
    String codeResp = response.getCode();
    String ricarica = "Ricarica";

    // Only "00" moves on. "01" and "10" show an error keyed by their own code and restart at
    // TOP_UP3; e.g. "10" uses BatchTopUpReactivate_10_MY3. Any other code goes to the shared
    // failure handling.
    if( codeResp.equalsIgnoreCase("00" ) ) {
      goToNextStep();
    }else if( codeResp.equalsIgnoreCase("01") || codeResp.equalsIgnoreCase("10")) {
      String xmlKey = "BatchTopUpReactivate" + "_"+codeResp+"_MY3";
      String mensaje = UtilsService.getInstance(mContext).getStringFromXMLCode(xmlKey, "error", "title");
      mDialog.showErrorAlertDialog(ricarica, xmlKey, mensaje, view -> {
          mDialog.dismiss();
          mViewModel.goToWithParam( RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
      });
    }else {
      manageErrorBatchTopUpReactivate();
    }
  }

  /**
   * Title and icon fall back to R.string.title_alert_error and 1. The first option retries the
   * reactivation request; the second drops it and still continues with goToNextStep.
   */
  private void manageErrorBatchTopUpReactivate() {
    String errorReactivate = UtilsService.getInstance(mContext).getStringFromXMLCode("BatchTopUpReactivate_ERROR_MY3", "error", "title");

    String defaultTitle = getString(R.string.title_alert_error );
    String stringFromXMLCode = UtilsService.getInstance(getActivity()).getStringFromXMLCode("BatchTopUpReactivate_ERROR_MY3", "error", "popupTitle");
    String titleAlert = (stringFromXMLCode!=null && !stringFromXMLCode.equals(""))?stringFromXMLCode:defaultTitle;

    Integer icon = ErrorManager.getInstance().getIcon(UtilsService.getInstance(getActivity()).getStringFromXMLCode("BatchTopUpReactivate_ERROR_MY3", "error", "popupIcon"));
    int valIconTmp = (icon!=-1)?icon:1;

    mDialog.showAlertDialogOption(titleAlert, errorReactivate, valIconTmp,getString(R.string.btn_riprova),getString(R.string.btn_annulla),
        (v)->{
          callReactivatePeriodicRecharges();
          mDialog.dismiss();
        },
        (v)->{
          mDialog.dismiss();
          goToNextStep();
        });
  }
}
