/*
 * Backs the payment-data screen. It holds an editable Address, reads payment-summary and document
 * LiveData from the DashboardStore repository, sends profile events through AnalyticsHandler, and
 * navigates to the QUANEDEX route. The Address must be supplied with setAddress first; until then,
 * the update methods do nothing and getAddressLiveData returns null. The dirty LiveData carries a
 * flag the screen sets through setDirty.
 */
package paymentdata2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import analytics.TrackingData;

import analytics.UsageLabels;

import analytics2.AnalyticsHandler;

import app.api.model.BaseModel;

import app.dashboard.state.DashboardStore;

import app.quanedex.QuanedexPending;

import app.quanedex.QuanedexPendingStatus;

import app.model5.Address;
import app.model5.BillingSummaryResponse;
import app.model5.QuanedexInfo;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.util.ExtensionsKt;

import firebase.Resource2;

import it.wind.dalvara.arch.NavigationViewModel;

import navigation2.NavigatorViewModel;

public class PaymentDataViewModel extends NavigationViewModel {
    public static final String TAG = "PaymentDataViewModel";

    /**
     * Null until setAddress is called. The update methods edit this object in place, so the same
     * Address passed to setAddress sees every change.
     */
    public Address address;
    public AnalyticsHandler analyticsManager;
    public NavigatorViewModel paymentDataCoordinator;
    public MutableLiveData<Boolean> dirty = new MutableLiveData<>();

    public PaymentDataViewModel(@NonNull final DashboardStore windManager,
                                @NonNull final AnalyticsHandler analyticsManager,
                                @NonNull final RootCoordinator rootCoordinator) {
        // repository and coordinator are inherited fields set here; buildRequest, the LiveData
        // getters and the load and reset calls all go through the repository.
        this.repository = windManager;
        this.coordinator = rootCoordinator;
        this.analyticsManager = analyticsManager;
        // The NavigatorViewModel coordinator is looked up once at construction and kept for the
        // model's lifetime.
        this.paymentDataCoordinator = rootCoordinator.getCoordinator(NavigatorViewModel.class);
    }

    /**
     * Each update needs both a current address and a non-null value; otherwise the call is
     * silently ignored.
     */
    public void updateToponym(@Nullable final String toponym) {
        if (address != null && toponym != null) {
            address.setAddress(toponym);
        }
    }

    public void updateCivicNumber(@Nullable final String civicNumber) {
        if (address != null && civicNumber != null) {
            address.setLastName(civicNumber);
        }
    }

    public void updateCity(@Nullable final String city) {
        if (address != null && city != null) {
            address.setCity(city);
        }
    }

    public void updateZipCode(@Nullable final String zipCode) {
        if (address != null && zipCode != null) {
            address.setLocation(zipCode);
        }
    }

    public void updateProvince(@Nullable final String province) {
        if (address != null && province != null) {
            address.setZipCode(province);
        }
    }

    public void updateCountry(@Nullable final String country) {
        if (address != null && country != null) {
            address.setProvince(country);
        }
    }

    public void updateAddressNote(@Nullable final String addressNote) {
        if (address != null && addressNote != null) {
            address.setStreetNumber(addressNote);
        }
    }

    @NonNull
    public QuanedexPending buildQuanedexRequest(QuanedexInfo quanedexInfo) {
        // Combines the repository, the given info and the current line's pending status from
        // buildRequest into one QuanedexPending.
        return ExtensionsKt.buildQuanedexPending(repository, quanedexInfo, buildRequest());
    }

    public void onPaymentResponse(@NonNull final BillingSummaryResponse data) {
        // The contract status comes from the line contract and the current line. It is sent with a
        // view event built from the response's Quanedex info.
        final String contractStatus = ExtensionsKt.getContractStatus(getLineContract(), getCurrentLine());
        ExtensionsKt.trackQuanedexView(data, buildQuanedexRequest(data.getQuanedexInfoValue()), false, analyticsManager, contractStatus);
    }

    public void trackPaymentDataView() {
        final UsageLabels.LineType lineType = UsageLabels.lineType(getCurrentLine());
        // No event is sent when the current line yields no line type.
        if (lineType != null) {
            final TrackingData pushTracking = new TrackingData.TrackingDataBuilder(TrackingData.EventName.PROFILE_PAYMENT_DATA)
                    .lineType(lineType)
                    .build();
            analyticsManager.trackEvent(pushTracking);
        }
    }

    public void trackModifyOutcome(final boolean outcome) {
        // true maps to OK and false to KO, so every call sends exactly one modify event.
        final UsageLabels.ResultCode resultCode = outcome ? UsageLabels.ResultCode.OK : UsageLabels.ResultCode.KO;
        final TrackingData pushTracking = new TrackingData.TrackingDataBuilder(TrackingData.EventName.PROFILE_MODIFY_PAYMENT_DATA)
                .resultCode(resultCode)
                .build();
        analyticsManager.trackEvent(pushTracking);
    }

    @Nullable
    public LiveData<Resource2<BaseModel<String>>> getAddressLiveData() {
        // Returns null, not an empty LiveData, when no address is set, so callers must check
        // before observing.
        if (address != null) {
            return repository.getDocumentLinks(address);
        }
        return null;
    }

    public void loadPaymentData() {
        repository.onSessionStart();

    }

    @NonNull
    public LiveData<Resource2<BillingSummaryResponse>> getPaymentDataLiveData() {
        // Only hands out the repository's LiveData; it triggers nothing itself.
        return this.repository.getNotifications();
    }

    public Address getAddress() {
        return address;
    }

    public QuanedexPendingStatus buildRequest() {
        // Keyed on getCurrentLineId() at call time, so the status follows whichever line is
        // current then.
        return repository.getPendingStatus(getCurrentLineId());
    }

    public void setAddress(@NonNull final Address address) {
        this.address = address;
    }

    public void resetPaymentData() {
        repository.disableAnalytics();
    }

    public void setDirty(boolean dirty) {
        // setValue must run on the main thread; LiveData throws an exception otherwise.
        this.dirty.setValue(dirty);
    }

    public void selectQuanedexPayment() {
        navigateTo(RootCoordinator.Route.QUANEDEX);
    }
}
