/*
 * Declares remote operations that each take an msisdn string and report back through a Callback2
 * carrying a BaseModel. Parameters marked @Nullable may be passed as null, and those marked
 * @NotNull must be supplied. Most calls also take a lineId or optionId to pick the target. Several
 * calls carry Wi-Fi settings as enums (WifiBand, WifiSecurity, WifiMode) alongside plain strings.
 */
package options.remote;

import it.dalvara.windmanager.service.WindService.Callback2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.api.model.BaseModel;

import app.cpe.event.WifiBand;
import app.cpe.event.UserRole;
import app.cpe.event.Cpe;
import app.cpe.event.WifiSecurity;
import app.cpe.event.Event;
import app.cpe.event.EventResponse;
import app.cpe.event.CpeCommand;
import app.cpe.event.ToggleState;
import app.cpe.event.WifiMode;

/**
 * Every call returns void; the result or failure arrives through the Callback2. fetchList
 * yields an EventResponse and fetchDetails a Cpe; all other calls yield an Event.
 */
public interface OptionsService {

    /**
     * The CpeCommand selects the kind of list; offerId is the only argument that may be null,
     * while optionId and lineId are required.
     */
    void fetchList(@NotNull CpeCommand commandType, @NotNull String msisdn,
                   @Nullable String offerId, @NotNull String optionId,
                   @NotNull String lineId, @NotNull Callback2<BaseModel<EventResponse>> callback);

    /**
     * Takes the same msisdn, lineId and optionId as fetchList, but no command or offer.
     */
    void fetchDetails(@NotNull String msisdn, @NotNull String lineId,
                      @NotNull String optionId, @NotNull Callback2<BaseModel<Cpe>> callback);

    /**
     * Takes a UserRole, and password and retypePass as two separate required strings; ssid, brand
     * and security may be null.
     */
    void modifyOption(@NotNull String msisdn, @NotNull UserRole role,
                      @NotNull String lineId, @Nullable String ssid,
                      @Nullable String brand, @Nullable WifiSecurity security,
                      @NotNull String password, @NotNull String retypePass,
                      @NotNull Callback2<BaseModel<Event>> callback);

    /**
     * Unlike modifyOption, it is keyed by optionId rather than lineId and takes no role; the same
     * three Wi-Fi fields may be null.
     */
    void changeSubscription(@NotNull String msisdn, @NotNull String optionId,
                            @Nullable String ssid, @Nullable String brand,
                            @Nullable WifiSecurity security, @NotNull String password,
                            @NotNull String retypePass, @NotNull Callback2<BaseModel<Event>> callback);

    /**
     * Every argument is required, including price, which is passed as a String rather than a
     * number.
     */
    void deactivateOption(@NotNull String msisdn, @NotNull String lineId,
                          @NotNull String optionId, @NotNull String bundleId,
                          @NotNull String price,
                          @NotNull Callback2<BaseModel<Event>> callback);

    /**
     * The only call that takes a WifiBand, paired with a ToggleState for that band.
     */
    void activateOption(@NotNull String msisdn, @NotNull WifiBand wifiBand,
                         @NotNull ToggleState toggleState,
                         @NotNull String lineId, @NotNull String optionId,
                         @NotNull Callback2<BaseModel<Event>> callback);

    /**
     * autoRenew is a ToggleState rather than a boolean; bundleId is required here, as in
     * deactivateOption.
     */
    void renewOption(@NotNull String msisdn, @NotNull String lineId,
                              @NotNull ToggleState autoRenew, @NotNull String optionId,
                              @NotNull String bundleId,
                              @NotNull Callback2<BaseModel<Event>> callback);

    /**
     * command is a plain String here, unlike the CpeCommand enum that fetchList takes.
     */
    void requestPayment(@NotNull String command, @NotNull WifiMode model,
                        @NotNull String msisdn, @NotNull String optionId,
                        @NotNull Callback2<BaseModel<Event>> callback);
}
