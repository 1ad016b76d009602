/*
 * Holds the state and actions of the consents screen. It exposes LiveData read from
 * ValvoNixManager and pushes updated agreements back through updateContractsAgreement, branching
 * on whether the session is Wind or Tre. It keeps a LiveData of the agreements shown on screen,
 * reloads Tre agreements from a cached JSON copy that is used only when under 24 hours old, and
 * records in mAgreementChangedMap which consents the user toggled. trackSaveSuccess and
 * trackSaveError read that map to send one analytics event per toggled consent.
 */
package it.wind.valvoNix.flows.profile.brivatia.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import firebase.ErrorDetail2;
import firebase.Resource2;
import app.model2.ContractAgreement;
import app.model2.ContractAgreementsOrdered;
import app.model2.PrivacyAgreement;
import app.model2.PrivacyAgreementGroup;
import app.model2.LineStack;
import app.model2.Line;
import app.model5.Customer;
import app.api.model.BaseModel;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsParameter;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.brivatia.arch.AccordsCoordinator;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.HashMap;
import java.util.Map;

public class AccordsViewModel extends NavigationViewModel {

  private static final String LOG_TAG = "AccordsViewModel";

  private AccordsCoordinator mCoordinator;

  private AndroidManager mAndroidManager;
  private AnalyticsManager mAnalyticsManager;

  /**
   * Maps an agreement key to the value it was toggled to. putAgreementChanged drops an entry when
   * the key is toggled back, so only net changes remain for trackSave.
   */
  private Map<String, Boolean> mAgreementChangedMap;

  /**
   * Observers see a new value only when an update*LocalContractAgreements call finds a difference,
   * or null after clearLocalContractAgreements.
   */
  private MutableLiveData<ContractAgreementsOrdered> mContractAgreementMutableLiveData = new MutableLiveData<>();

  public AccordsViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager,
        @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
    // mWindManager and mRootCoordinator are not declared here, so they are fields inherited from
    // NavigationViewModel.
    mWindManager = windManager;
    mAndroidManager = androidManager;
    mRootCoordinator = rootCoordinator;
    mAnalyticsManager = analyticsManager;

    // The child coordinator is looked up once, and the popup methods below use it.
    mCoordinator = rootCoordinator.getChildCoordinator(AccordsCoordinator.class);

    mAgreementChangedMap = new HashMap<>();
  }

  public MutableLiveData<ContractAgreementsOrdered> getLocalContractAgreementLiveData() {
    return mContractAgreementMutableLiveData;
  }

  //region GET DATI DA VALVONIX MANAGER
  @NonNull
  public LiveData<Line> getCurrentLine() {
    return mWindManager.getCurrentLine();
  }

  public LiveData<Resource2<BaseModel<String>>> getUpdateContractResponse() {
    return mWindManager.getUpdateContractResponse();
  }

  @NonNull
  public LiveData<Resource2<Customer>> getCustomer() {
    return mWindManager.getCustomer();
  }
  //endregion

  //region SET E SHOW
  public void showProgress() {
    mWindManager.setShowProgress(true, LOG_TAG);
  }

  public void hideProgress() {
    mWindManager.setShowProgress(false, LOG_TAG);
  }
  //endregion

  //region DATI SALVATI
  public ContractAgreementsOrdered getCachedTreContractAgreementsOrdered() {
    // The copy is stored as JSON. An empty or null string means nothing is cached, and the method
    // returns null.
    String jsonAgreementsOrdered = mWindManager.getTreContractAgreementsOrdered();

    if(!TextUtils.isEmpty(jsonAgreementsOrdered)) {
      // A new Gson instance parses the string on every call, so each call returns a separate
      // object.
      return new Gson().fromJson(jsonAgreementsOrdered, ContractAgreementsOrdered.class);
    }

    return null;
  }

  public void saveTreContractAgreementsOrdered(ContractAgreementsOrdered agreements) {
    mWindManager.saveTreContractAgreementsOrdered(agreements);
  }

  public void setAccordsSectionLocked(boolean locked) {
    mWindManager.setAccordsSectionLocked(locked);
  }
  //endregion

  //region EVENTS
  @Override
  public void updateContractsAgreement(@NonNull ContractAgreementsOrdered agreements) {
    // Only the Tre branch stamps the agreements with the server's current time before sending.
    // This mutates the caller's object. The Wind branch sends them unchanged.
    if(app.brand.SessionState.Companion.getInstance().isWind()) { // LINEA WIND
      ContractAgreement updateContractAgreementWind = new ContractAgreement(agreements);

      mWindManager.updateContractAgreements(updateContractAgreementWind);
    } else { // LINEA TRE
      agreements.setDate(DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mWindManager));

      ContractAgreement updateContractAgreementTre = new ContractAgreement(agreements);

      mWindManager.updateContractAgreements(updateContractAgreementTre);
    }
  }
  //endregion

  //region INIZIALIZZAZIONE DATI E MODELLI LOCALI
  public ContractAgreementsOrdered getValidTreContractAgreement(ContractAgreementsOrdered defaultValidAgreement) {
    // The cache is read and parsed up to three times here. Each call rereads the stored JSON, so
    // the checks and the returned object come from separate parses.
    if(getCachedTreContractAgreementsOrdered() != null) {
      long nowInMilliSeconds = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mWindManager);
      long timestampWebTre = getCachedTreContractAgreementsOrdered().getDate();

      // 86,400,000 ms is 24 × 60 × 60 × 1000, one day. For example, a cache stamped 90,000,000 ms
      // before now is stale, and the default is returned. A date in the future gives a negative
      // difference, which counts as fresh.
      if((nowInMilliSeconds - timestampWebTre) < 86400000L) { // cache ottenuta entro 24h
        return getCachedTreContractAgreementsOrdered();
      }
    }

    return defaultValidAgreement;
  }

  public void clearLocalContractAgreements() {
    mContractAgreementMutableLiveData.setValue(null);
  }

  public boolean updateTreLocalContractAgreements(@NonNull ContractAgreement treAgreement, @NonNull ContractAgreementsOrdered agreements) {
    // Observers are notified only when isDifferent(...) returns true. setValue must run on the main thread.
    boolean notifyUpdate = treAgreement.isDifferent(new ContractAgreement(agreements));

    if(notifyUpdate) {
      mContractAgreementMutableLiveData.setValue(agreements);
    }

    return notifyUpdate;
  }

  public boolean updateWindLocalContractAgreements(@NonNull ContractAgreement windAgreement, @NonNull ContractAgreementsOrdered agreements) {
    // Works the same as the Tre version: the LiveData is set, on the main thread, only when
    // windAgreement differs from the new agreements.
    boolean notifyUpdate = windAgreement.isDifferent(new ContractAgreement(agreements));

    if(notifyUpdate) {
      mContractAgreementMutableLiveData.setValue(agreements);
    }

    return notifyUpdate;
  }

  /**
   * Records net toggles per key, with null keys ignored. For example, put("A", true) stores
   * A→true. A following put("A", false) removes A, since the user returned to the start. A
   * repeated put("A", true) leaves A→true unchanged.
   */
  public void putAgreementChanged(String agreement, boolean isChanged) {
    if(agreement == null) {
      return;
    }

    Boolean added = mAgreementChangedMap.get(agreement);

    if(added == null) {
      mAgreementChangedMap.put(agreement, isChanged);
    } else if(added != isChanged) {
      mAgreementChangedMap.remove(agreement);
    }
  }
  //endregion

  //region POPUP
  public void showAccordsSectionLockedDialog(String errorConnectionMessage) {
    // The only action handled is the positive click, which leaves the locked section and navigates
    // to the dashboard.
    mCoordinator.showAccordsSectionLockedDialog(errorConnectionMessage, new WindDialog.WindDialogListener() {
      @Override
      public void positiveClick(boolean delete, String text) {
        goTo(RootCoordinator.Route.DASHBOARD);
      }
    });
  }

  public void showAccordsUpdatedSuccessfullyDialog() {
    mCoordinator.showAccordsUpdatedSuccessfullyDialog();
  }
  //endregion

  //region ANALYTICS TRACK
  private void trackSave(ContractAgreementsOrdered fullAgreements, boolean isPositiveAction, ErrorDetail2 error) {
    // With no agreement groups or no current line there is nothing to report, so no events are
    // sent.
    if(fullAgreements == null || fullAgreements.getAgreementGroups() == null) {
      return;
    }

    if(getCurrentLine().getValue() == null) {
      return;
    }

    Line line = getCurrentLine().getValue();

    //LINE TYPE PARAM
    AnalyticsParameter.LineType linetypeParam = AnalyticsParameter.getLineTypeParameter(line);

    if(linetypeParam == null) {
      // This fallback maps the contract type's enum name onto LineType by name. Enum.valueOf
      // throws IllegalArgumentException if no constant has that name.
      linetypeParam = AnalyticsParameter.LineType.valueOf(line.getContractType().name());
    }

    //LINE ID PARAM
    String lineId = line.getId();

    //MOBILE PARAM
    boolean isMobile = line.isMobile();

    //FIX PARAM
    boolean isFix = line.isNotMobile();

    //Stack Type PARAM
    LineStack stackType = app.brand.SessionState.Companion.getInstance().getStackType();
		
    // For each toggled key, every agreement in every group with a matching key value produces its
    // own event. A key that appears in two groups is therefore tracked twice, and a key found
    // nowhere is not tracked at all.
    for(Map.Entry<String, Boolean> map :  mAgreementChangedMap.entrySet()) {
      if(map != null && map.getKey() != null && map.getValue() != null) {
        for(PrivacyAgreementGroup group : fullAgreements.getAgreementGroups()) {
          if(group != null && group.getAgreementList() != null) {
            for(PrivacyAgreement consensus : group.getAgreementList()) {
              if(consensus != null && consensus.getKeyValue() != null && consensus.getKeyValue().equals(map.getKey())) {
                //ACCORDS CONSENT NAME
                String consentName = AnalyticsParameter.getAccordsConsentNameValue(consensus);

                //ACCORDS CONSENT STATUS
                boolean consentStatus = (consensus.getValue() == null) ? false : consensus.getValue();

                AnalyticsEvent.Builder trackEventBuilder = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.ACCORDS_CTA_SAVE_TAP)
                  .addId(lineId)
                  .addLineType(linetypeParam)
                  .addLineMobile(isMobile)
                  .addLineFix(isFix)
                  .addResultParam(isPositiveAction)
                  .addAccordsConsentName(consentName)
                  .addAccordsConsentStatus(consentStatus);

								// The stack type is added only for mobile lines, and only when the
								// session has one.
								if(isMobile && stackType != null) {
									trackEventBuilder.addLineStackType(stackType);
								}

                // Response code, status and message are attached only on the error path, where
                // trackSaveError passes a non-null error.
                if(error != null) {
                  trackEventBuilder.addResponseHttpCode(error.getCode());
                  trackEventBuilder.addResponseStatusCode(error.getErrorCode());
                  trackEventBuilder.addResponseMessage(error.getMessage());
                }

                AnalyticsEvent trackEvent = trackEventBuilder.build();
                mAnalyticsManager.trackEvent(trackEvent);
              }
            }
          }
        }
      }
    }
  }

  public void trackInfoPrivacy() {
    AnalyticsEvent trackEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.ACCORDS_INFO_PRIVACY_TAP)
      .build();

    mAnalyticsManager.trackEvent(trackEvent);
  }

  public void trackSettingsAccords() {
    AnalyticsEvent trackEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PROFILE_PERMISSION_MANAGEMENT)
      .build();

    mAnalyticsManager.trackEvent(trackEvent);
  }

  public void trackNoChangesPopup() {
    AnalyticsEvent trackEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PUSH_AGREEMENTS_NO_CHANGES_POPUP)
      .build();

    mAnalyticsManager.trackEvent(trackEvent);
  }

  public void trackAgreementsCustomizeSave(String label, boolean switchAgreement) {
    // Builds the label plus its state. For example, "Newsletter" with true gives "Newsletter on",
    // and with false gives "Newsletter off".
    String agreementProvided = label + (switchAgreement ? " on" : " off");

    AnalyticsEvent trackEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PUSH_AGREEMENTS_CUSTOMIZE_SAVE)
      .agreementProvided(agreementProvided)
      .build();

    mAnalyticsManager.trackEvent(trackEvent);
  }

  public void trackAgreementsCustomizeSaveAllOff() {
    AnalyticsEvent trackEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.PUSH_AGREEMENTS_CUSTOMIZE_SAVE)
      .agreementProvided("no consensi")
      .build();

    mAnalyticsManager.trackEvent(trackEvent);
  }

  public void trackUpdateAgreementsPopup(boolean isPositiveAction, String agreements) {
    // The flag chooses between the confirm and error popup events. The agreements string is passed
    // through as given.
    AnalyticsEvent trackEvent = new AnalyticsEvent.Builder(
      isPositiveAction ? AnalyticsEvent.AnalyticsEventType.PUSH_AGREEMENTS_CONFIRM_POPUP : AnalyticsEvent.AnalyticsEventType.PUSH_AGREEMENTS_ERROR_POPUP)
      .agreementsProvided(agreements)
      .build();

    mAnalyticsManager.trackEvent(trackEvent);
  }

  public void trackSaveSuccess(ContractAgreementsOrdered agreementsModel) {
    // A null error marks this as a success, so no response fields are added to the events.
    trackSave(agreementsModel, true, null);
  }

  public void trackSaveError(ContractAgreementsOrdered agreementsModel, ErrorDetail2 error) {
    trackSave(agreementsModel, false, error);
  }
  //endregion
}
