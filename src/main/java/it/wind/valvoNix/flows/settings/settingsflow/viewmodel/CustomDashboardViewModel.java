/*
 * Supplies the custom dashboard settings screen with the current line, that line's dashboard
 * layout and analytics. Layouts are kept by the manager as JSON per line id:
 * getDashboardPreferences parses the stored string with Gson into traffic group and service type
 * pairs, falling back to defaults, and saveDashboardPreferences passes a JSON string back to the
 * manager unchanged. Tracking reads a stored dashboard type number from SharedPreferences and maps
 * it to a label for the event.
 */
package it.wind.valvoNix.flows.settings.settingsflow.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import firebase.Resource2;
import app.model2.Contract;
import app.model2.PaymentType;
import app.model2.Line;
import app.contract2.ServiceType;
import billing.TrafficGroup;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.main.viewmodel.UnfoldedViewModel;
import it.wind.valvoNix.flows.settings.settingsflow.arch.SettingsCoordinator;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.Pair;
public class CustomDashboardViewModel extends UnfoldedViewModel {

    private LiveData<Resource2<Contract>> mWindResponseContractLiveData;
    private LiveData<Contract> mContractLiveData;
    private SettingsCoordinator mCoordinator;
    private AndroidManager mAndroidManager;
    private AnalyticsManager mAnalyticsManager;

    public CustomDashboardViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;

        mCoordinator = rootCoordinator.getChildCoordinator(SettingsCoordinator.class);
    }

    @NonNull
    public LiveData<Line> getCurrentLineLiveData() {
        return mWindManager.getCurrentLine();
    }

    @NonNull
    public List<Pair<TrafficGroup, ServiceType>> getDashboardPreferences(Line line) {
        String prefs = mWindManager.getDashboardPreferences(line.getId());

        // The anonymous TypeToken subclass keeps the generic element types, so Gson builds Pair
        // objects instead of plain maps.
        Type typePrefs = new TypeToken<List<Pair<TrafficGroup, ServiceType>>>() {}.getType();

        List<Pair<TrafficGroup, ServiceType>> lst = new Gson().fromJson(prefs, typePrefs);

        // Gson returns null for an empty string, so the null check is evaluated first. Defaults
        // are used only when nothing was parsed or the stored string is empty; they are loaded
        // with 3 for a PaymentType.PRE line and 1 for any other contract type.
        return (lst == null || prefs.isEmpty()) ? FunctionsKt.loadDefaultGroupingAndTypes((line.getContractType() == PaymentType.PRE) ? 3 : 1) : lst;
    }

    public void saveDashboardPreferences(String jsonDashboardPreferences, String lineID) {
        mWindManager.saveDashboardPreferences(jsonDashboardPreferences, lineID);
    }

    private String getDetailsTypeConfirmed(String prefsName, Context context) {
        // The SharedPreferences file and the key are both prefsName plus "customDashboard": "abc"
        // reads key "abccustomDashboard" from file "abccustomDashboard". A missing entry yields
        // -1, which maps to the empty string.
        int dashType = context.getSharedPreferences(prefsName + "customDashboard",Context.MODE_PRIVATE)
                .getInt(prefsName + "customDashboard",-1);
        switch (dashType) {
            case 1: return "data";
            case 2: return "data_itz";
            case 3: return "data_roaming";
            case 4: return "voice";
            case 5: return "voice_itz";
            case 6: return "voice_roaming";
            case 7: return "sms";
            case 8: return "sms_itz";
            case 9: return "sms_roaming";
            default: return "";
        }
    }

    public void trackDashboardSettings(String prefsName,Context context) {
        // A null prefsName sends the event without details. Otherwise a details type is always
        // added, even the empty string for an unmapped number.
        AnalyticsEvent event = (prefsName==null)
                ? new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_SETTINGS).build()
                : new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.DASHBOARD_SETTINGS).addDetailsType(getDetailsTypeConfirmed(prefsName,context)).build();
        mAnalyticsManager.trackEvent(event);
    }
}
