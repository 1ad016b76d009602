/*
 * Groups the observable holders the dashboard publishes to its screens into one object.
 * MutableLiveData fields keep their latest value for observers that attach later; the
 * SingleLiveEvent fields carry signals. All fields are public, non-final and created with the
 * object, so posters and observers share them by reference.
 */
package app.dashboard.state;

import app.repository.Event;
import app.repository.SingleLiveEvent;

import androidx.lifecycle.MutableLiveData;

import app.model2.Line;

import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta;

import app.base.FlowParam;

import java.util.List;

import app.model7.Option;

import app.category.LineInfoDetailItem;

import app.base.ErrorDialogState;

import firebase.FirebaseError;

import app.config.AppConfig;

import app.model8.Destination;

public class DashboardLiveData {
  /**
   * Fields are public and non-final. Assigning a new object to one leaves existing observers
   * attached to the old one, so post new values instead of reassigning.
   */
  public MutableLiveData<ErrorDialogState> error = new MutableLiveData<>();
  public SingleLiveEvent<Void> appConfig = new SingleLiveEvent<>();

  public MutableLiveData<Boolean> item = new MutableLiveData<>();
  public MutableLiveData<List<Option>> keyValue = new MutableLiveData<>();
  public MutableLiveData<Option> boolLiveData = new MutableLiveData<>();
  public MutableLiveData<Event<Destination>> destinationEventLiveData = new MutableLiveData<>();
  public SingleLiveEvent<Event<Destination>> dest = new SingleLiveEvent<>();
  public MutableLiveData<FlowParam> paramLiveData = new MutableLiveData<>();
  public MutableLiveData<String> message = new MutableLiveData<>();
  public MutableLiveData<Boolean> loading = new MutableLiveData<>();
  public MutableLiveData<LineInfoDetailItem> lineInfoDetailItemLiveData = new MutableLiveData<LineInfoDetailItem>();
  public MutableLiveData<Line> lineLiveData = new MutableLiveData<Line>();
  public MutableLiveData<FirebaseError> errorLiveData = new MutableLiveData<FirebaseError>();
  public MutableLiveData<Integer> intValue = new MutableLiveData<>();
  public SingleLiveEvent<Boolean> booleanEvent = new SingleLiveEvent<>();
  public SingleLiveEvent<Boolean> flagEvent = new SingleLiveEvent<>();


  /**
   * The Void events can only be fired with null, since Void has no other value; the firing itself
   * is the whole message.
   */
  public SingleLiveEvent<Void> refresh = new SingleLiveEvent<>();
  public SingleLiveEvent<Void> sync = new SingleLiveEvent<>();
  public SingleLiveEvent<Void> logout = new SingleLiveEvent<>();

  public SingleLiveEvent<Void> logoutEvent = new SingleLiveEvent<>();
  public SingleLiveEvent<Boolean> refreshEvent = new SingleLiveEvent<>();
  public SingleLiveEvent<AppConfig> appConfigEventSingle = new SingleLiveEvent<>();

  public SingleLiveEvent<DashboardCta.CtaType> ctaSingle = new SingleLiveEvent<>();

}
