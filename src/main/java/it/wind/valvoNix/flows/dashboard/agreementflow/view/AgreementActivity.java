/*
 * Host activity for the agreement flow. It injects itself from the flow component, sets its layout
 * and the container id for shown views, gets an AgreementViewModel through the injected factory,
 * then observes two LiveData streams. A progress counter toggles a spinner overlay. Each error
 * event is shown as a dialog unless it asks for its message to be removed; either way it is
 * tracked, then cleared by posting null. Intents with the custom scheme tell the view model a new
 * intent arrived. On every resume the app records this activity as the foreground one.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import firebase.ErrorDetail2;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.DialogErrorEvent;
import it.wind.valvoNix.arch.WindActivity;
import it.wind.dalvara.arch.WindApp;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.AgreementViewModel;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory.AgreementViewModelFactory;
import it.wind.valvoNix.helpers.ui.Spinner;

import javax.inject.Inject;

public class AgreementActivity extends WindActivity {

  private Spinner mProgress;
  private LinearLayout mProgressContainer;
  private AgreementViewModel mViewModel;

  /**
   * Set by injectDependencies; onCreate passes it to ViewModelProviders, so it must be filled
   * before that call.
   */
  @Inject
  public AgreementViewModelFactory mViewModelFactory;

  /**
   * Any value above zero shows the overlay; zero, a negative value or null hides it.
   */
  private Observer<Integer> mProgressObserver = counter -> {
    showProgress(counter != null && counter > 0);
  };

  private Observer<DialogErrorEvent> mWindErrorObserver = dialogErrorEvent -> {
    if (dialogErrorEvent != null) {
      ErrorDetail2 winderror = dialogErrorEvent.getError();
      // An event with no error or no builder is dropped without tracking and without being
      // cleared.
      if (winderror == null || dialogErrorEvent.getBuilder() == null) {
        return;
      }
      // When the error asks for its message to be removed, no dialog is shown, but the error is still tracked and cleared
      // below.
      if (!winderror.isRemoveMessage()) {
        // Falls back to the generic OK label when the builder has no positive button text.
        if (TextUtils.isEmpty(dialogErrorEvent.getBuilder().getPositiveButtonMessage())) {
          dialogErrorEvent.getBuilder().setPositiveButtonMessage(R.string.generic_ok);
        }
        dialogErrorEvent.getBuilder().build().show(this);
        // The popup message and title go on the tracked error only when a dialog was shown; a null
        // message is recorded as an empty string.
        winderror.getFirebaseError().setPopupMessage(java.util.Objects.toString(winderror.getMessage(), ""));
        winderror.getFirebaseError()
            .setPopupTitle(getString(R.string.app_name));
      }
      mViewModel.trackFirebaseError(winderror.getFirebaseError());
      // Posting null consumes the event, so a later re-observation does not show the same dialog
      // again. The null is delivered asynchronously and is stopped by the null check at the top.
      mViewModel.getWindErrorLiveData().postValue(null);
    }
  };

  @Override
  public void injectDependencies() {
    super.injectDependencies();
    // Runs after the base injection, so both the base class's members and mViewModelFactory are
    // set.
    DaggerManager.getInstance().getAgreementFlowComponent().inject(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_agreement);
    setContainerId(R.id.agreement_content);

    // ViewModelProviders keeps one AgreementViewModel per activity across configuration changes,
    // so the observers below always attach to the same instance.
    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AgreementViewModel.class);

    findViews();
    setupViews();
    setupObservers();
  }

  /**
   * Finds and sets up the views again without registering the observers again, unlike onCreate.
   */
  @Override
  public void initViews() {
    findViews();
    setupViews();
  }

  private void findViews() {
    mProgress = findViewById(R.id.agreement_progress);
    mProgressContainer = findViewById(R.id.agreement_progress_container);
  }

  private void setupViews() {
  }

  private void setupObservers() {
    // Both observers are bound to this activity's lifecycle and are removed when it is destroyed.
    mViewModel.getProgressLiveData().observe(AgreementActivity.this, mProgressObserver);
    mViewModel.getWindErrorLiveData().observe(this, mWindErrorObserver);

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Only intents whose URI scheme is "valvonix" flag the view model; the recap footer's agreements
    // link opens such a URI. Other intents are ignored.
    if (intent.getData() != null
            && intent.getData().getScheme() != null
            && intent.getData().getScheme().equals("valvonix")){
      mViewModel.setNewIntent();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The cast throws ClassCastException if the application object is not a WindApp.
    WindApp app = (WindApp) getApplication();
    app.setForegroundActivity(AgreementActivity.class.getName());
  }

  /**
   * The spinner's animation is started and stopped together with the container's visibility, so it
   * does not run while hidden.
   */
  public void showProgress(boolean show){
    if(show){
      mProgress.startAnimation();
      mProgressContainer.setVisibility(View.VISIBLE);
    }else{
      mProgress.stopAnimation();
      mProgressContainer.setVisibility(View.GONE);
    }
  }
}
