/*
 * View model for the dashboard settings screen. It loads and saves a per-line dashboard layout
 * stored as JSON in DashboardStore under the line's msisdn, sends a screen event to analytics with
 * the chosen dashboard name, and returns the back route. getDashboardConfig parses the same
 * msisdn-keyed entry that saveDashboardConfig writes. The settings coordinator is looked up once
 * from the root coordinator in the constructor.
 */
package it.wind.dalvara.flows.settings.settingsflow.viewmodel;

import base.DashboardBaseViewModel;

import android.content.Context;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.settings2.SettingsCoordinator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dashboard.state.DashboardStore;
import analytics.TrackingData;
import analytics.TrackingData.EventName;

import kotlin.Pair;

import app.model2.Line;
import app.model2.PaymentType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.wind.valvoNix.helpers.extensions.FunctionsKt;

import billing.TrafficGroup;
import app.contract2.ServiceType;

import java.lang.reflect.Type;
import java.util.List;

import annotation.ConfigSource;

public class DashboardSettingsViewModel extends DashboardBaseViewModel {

  @NonNull
  public AndroidManager androidManager;
  @NonNull
  public SettingsCoordinator router;
  @NonNull
  public AnalyticsHandler analyticsManager;

  public DashboardSettingsViewModel(@NonNull DashboardStore dashboardStore,
      @NonNull AndroidManager androidManager,
      @NonNull AnalyticsHandler analyticsManager,
      @NonNull RootCoordinator coordinator) {
    super();
    this.repository = dashboardStore;
    this.androidManager = androidManager;
    this.coordinator = coordinator;
    this.analyticsManager = analyticsManager;
    this.router = coordinator.getCoordinator(SettingsCoordinator.class);
  }

  @ConfigSource
  public List<Pair<TrafficGroup, ServiceType>> getDashboardConfig(Line line) {
    String configString = repository.findValue(line.getMsisdn());
    Type listType = new TypeToken<List<Pair<TrafficGroup, ServiceType>>>() {
    }.getType();
    List<Pair<TrafficGroup, ServiceType>> list = new Gson().fromJson(configString, listType);
    // Gson yields null for null or empty JSON, so checking the list first means isEmpty is only
    // reached with a non-null string.
    if (list != null && !configString.isEmpty()) {
      return list;
    } else {
      // Prepaid lines (PaymentType.PRE) ask for default set 3, and every other payment type asks
      // for set 1.
      int type = line.getPaymentType() == PaymentType.PRE ? 3 : 1;
      return FunctionsKt.loadDefaultGroupingAndTypes(type);
    }
  }

  /** The route the user came from (settings or home), where the screen goes back to. */
  public RootCoordinator.Route getNavigationOrigin() {
    return coordinator.getBackRoute();
  }

  public void trackDashboardSettings(String msisdn, Context context) {
    TrackingData trackingData;
    // Without an msisdn the event is sent with no dashboard name. Otherwise the name comes from
    // getDashboardName and can be the empty string.
    if (msisdn == null) {
      trackingData = new TrackingData.TrackingDataBuilder(EventName.DASHBOARD_SETTINGS)
          .build();
    } else {
      trackingData = new TrackingData.TrackingDataBuilder(EventName.DASHBOARD_SETTINGS)
          .setDashboardName(getDashboardName(msisdn, context))
          .build();
    }
    analyticsManager.trackEvent(trackingData);
  }

  public void saveDashboardConfig(String msisdn, String dashboardJson) {
    // Overwrites the JSON held for this msisdn, which getDashboardConfig reads back on its next
    // call.
    repository.putStringPair(msisdn, dashboardJson);
  }

  public final String getDashboardName(String msisdn, Context context) {
    // The preferences file name and the key are both msisdn + "customDashboard". A missing entry
    // reads as -1 and, like any value outside 1..9, falls to the default branch.
    int i = context.getSharedPreferences(msisdn + "customDashboard", Context.MODE_PRIVATE)
        .getInt(msisdn + "customDashboard", -1);
    // Codes 1 to 9 map to data, voice and sms, each in a plain, "_itz" and "_roaming" form. For
    // example, 5 gives "voice_itz" and 9 gives "sms_roaming".
    switch (i) {
      case 1:
        return "data";
      case 2:
        return "data_itz";
      case 3:
        return "data_roaming";
      case 4:
        return "voice";
      case 5:
        return "voice_itz";
      case 6:
        return "voice_roaming";
      case 7:
        return "sms";
      case 8:
        return "sms_itz";
      case 9:
        return "sms_roaming";
      default:
        return "";
    }
  }
}
