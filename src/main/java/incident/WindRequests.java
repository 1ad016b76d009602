/*
 * Declares two requests that deliver results through WindService.Callback2 rather than by return
 * value. One fetches alerts for an msisdn and a value; the other fetches incident details for a
 * token and an msisdn.
 */
package incident;

import app.api.model.BaseModel;
import app.incident.IncidentAlertResponse;
import app.incident.IncidentResponse;

import it.dalvara.windmanager.service.WindService;

import org.jetbrains.annotations.NotNull;

public interface WindRequests {

    void fetchCards(
            @NotNull final String msisdn,
            @NotNull final String value,
            @NotNull final WindService.Callback2<BaseModel<IncidentAlertResponse>> callback
    );

    void fetchCardDetails(
            @NotNull final String token,
            @NotNull final String msisdn,
            @NotNull final WindService.Callback2<BaseModel<IncidentResponse>> callback
    );

}
