package options.remote;

import it.dalvara.windmanager.service.WindService.ServiceCallback;

import qo.d_2;
import qo.e_2;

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
 * Every call returns void; the result or failure arrives through the ServiceCallback. fetchList
 * yields an EventResponse and fetchDetails a Cpe; all other calls yield an Event.
 */
public interface OptionsService {

    void fetchList(@d_2 CpeCommand commandType, @d_2 String msisdn,
                   @e_2 String offerId, @d_2 String optionId,
                   @d_2 String lineId, @d_2 ServiceCallback<BaseModel<EventResponse>> callback);

    void fetchDetails(@d_2 String msisdn, @d_2 String lineId,
                      @d_2 String optionId, @d_2 ServiceCallback<BaseModel<Cpe>> callback);

    /**
     * The password is sent together with retypePass. changeSubscription takes the same Wi-Fi
     * fields but has an optionId and no lineId.
     */
    void modifyOption(@d_2 String msisdn, @d_2 UserRole role,
                      @d_2 String lineId, @e_2 String ssid,
                      @e_2 String brand, @e_2 WifiSecurity security,
                      @d_2 String password, @d_2 String retypePass,
                      @d_2 ServiceCallback<BaseModel<Event>> callback);

    void changeSubscription(@d_2 String msisdn, @d_2 String optionId,
                            @e_2 String ssid, @e_2 String brand,
                            @e_2 WifiSecurity security, @d_2 String password,
                            @d_2 String retypePass, @d_2 ServiceCallback<BaseModel<Event>> callback);

    /**
     * deactivateOption and renewOption both name the bundle by bundleId as well as by optionId.
     */
    void deactivateOption(@d_2 String msisdn, @d_2 String lineId,
                          @d_2 String optionId, @d_2 String bundleId,
                          @d_2 String price,
                          @d_2 ServiceCallback<BaseModel<Event>> callback);

    void activateOption(@d_2 String msisdn, @d_2 WifiBand wifiBand,
                         @d_2 ToggleState toggleState,
                         @d_2 String lineId, @d_2 String optionId,
                         @d_2 ServiceCallback<BaseModel<Event>> callback);

    void renewOption(@d_2 String msisdn, @d_2 String lineId,
                              @d_2 ToggleState autoRenew, @d_2 String optionId,
                              @d_2 String bundleId,
                              @d_2 ServiceCallback<BaseModel<Event>> callback);

    /**
     * Unlike fetchList, the command here is a plain String, not a CpeCommand.
     */
    void requestPayment(@d_2 String command, @d_2 WifiMode model,
                        @d_2 String msisdn, @d_2 String optionId,
                        @d_2 ServiceCallback<BaseModel<Event>> callback);
}
