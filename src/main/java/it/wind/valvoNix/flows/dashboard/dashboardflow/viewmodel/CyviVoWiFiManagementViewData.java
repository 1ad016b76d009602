package it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import app.cpe.event.CpeInfo;
import app.cpe.event.ToggleState;
import app.cpe.event.WiFiInterface;
import app.cpe.event.WifiBand;
import app.cpe.event.WifiMode;
import app.cpe.event.WifiStatus;

/**
 * What the Wi-Fi management screens show of the modem: its principal and guest interfaces, the
 * Wi-Fi mode and the two radios, read from the CPE info when built. The radio flags and the index
 * of the interface a request is pending on are changed by the screens while a request runs.
 */
public class CyviVoWiFiManagementViewData {

    private final List<WiFiInterface> principalInterfaces;
    private final List<WiFiInterface> guestInterfaces;
    private final WifiMode wifiMode;
    private boolean radio24gOn;
    private boolean radio5gOn;
    private String dummyInterfaceIdx;

    private CyviVoWiFiManagementViewData(List<WiFiInterface> principalInterfaces, List<WiFiInterface> guestInterfaces,
                                         WifiMode wifiMode, boolean radio24gOn, boolean radio5gOn) {
        this.principalInterfaces = principalInterfaces;
        this.guestInterfaces = guestInterfaces;
        this.wifiMode = wifiMode;
        this.radio24gOn = radio24gOn;
        this.radio5gOn = radio5gOn;
    }

    /** With no CPE info (or no Wi-Fi section in it) there are no interfaces and both radios are off. */
    @NonNull
    public static CyviVoWiFiManagementViewData build(@Nullable CpeInfo cpeInfo) {
        WifiStatus wifi = cpeInfo != null ? cpeInfo.getWifiStatus() : null;
        if (wifi == null) {
            return new CyviVoWiFiManagementViewData(Collections.emptyList(), Collections.emptyList(), null, false, false);
        }
        return new CyviVoWiFiManagementViewData(
                wifi.getPrincipalInterfaces() != null ? wifi.getPrincipalInterfaces() : Collections.emptyList(),
                wifi.getGuestInterfaces() != null ? wifi.getGuestInterfaces() : Collections.emptyList(),
                wifi.getWifiModeType(),
                ToggleState.on == wifi.getR24(),
                ToggleState.on == wifi.getR5());
    }

    @NonNull
    public List<WiFiInterface> getPrincipalInterfaces() {
        return principalInterfaces;
    }

    @NonNull
    public List<WiFiInterface> getGuestInterfaces() {
        return guestInterfaces;
    }

    /**
     * The principal interfaces of the 2.4 GHz (first) and 5 GHz (second) bands, null where the
     * modem has none; in split mode only the one of the band shown.
     */
    @NonNull
    public kotlin.Pair<WiFiInterface, WiFiInterface> findPrincipalWiFiInterfaces(@NonNull WifiBand band) {
        boolean split = wifiMode == WifiMode.split;
        return new kotlin.Pair<>(split && band != WifiBand.f24ghz ? null : findPrincipal(WifiBand.f24ghz),
                split && band != WifiBand.f5ghz ? null : findPrincipal(WifiBand.f5ghz));
    }

    @Nullable
    private WiFiInterface findPrincipal(@NonNull WifiBand band) {
        for (WiFiInterface wiFiInterface : principalInterfaces) {
            if (wiFiInterface.getBandType() == band) return wiFiInterface;
        }
        return null;
    }

    @Nullable
    public WifiMode getWifiMode() {
        return wifiMode;
    }

    public boolean getRadio24gOn() {
        return radio24gOn;
    }

    public void setRadio24gOn(boolean on) {
        radio24gOn = on;
    }

    public boolean getRadio5gOn() {
        return radio5gOn;
    }

    public void setRadio5gOn(boolean on) {
        radio5gOn = on;
    }

    @Nullable
    public String getDummyInterfaceIdx() {
        return dummyInterfaceIdx;
    }

    public void setDummyInterfaceIdx(@Nullable String interfaceIdx) {
        dummyInterfaceIdx = interfaceIdx;
    }
}
