package incident;

import app.api.model.BaseModel;
import app.incident.IncidentAlertResponse;
import app.incident.IncidentResponse;

import it.dalvara.windmanager.service.WindService;

import nullability.NeverNull;

/**
 * Asynchronous requests whose outcome arrives through the callback, not a return value.
 */
public interface WindRequests {

    void fetchCards(
            @NeverNull final String msisdn,
            @NeverNull final String value,
            @NeverNull final WindService.Callback2<BaseModel<IncidentAlertResponse>> callback
    );

    /**
     * The card details call takes a token as well as the msisdn.
     */
    void fetchCardDetails(
            @NeverNull final String token,
            @NeverNull final String msisdn,
            @NeverNull final WindService.Callback2<BaseModel<IncidentResponse>> callback
    );

}
