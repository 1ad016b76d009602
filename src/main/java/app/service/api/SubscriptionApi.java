/*
 * Callback-based calls that send an NbaRequest and deliver a BaseModel result through
 * WindService.Callback2 instead of a return value.
 */
package app.service.api;

import it.dalvara.windmanager.service.WindService;

import java.util.List;

import app.api.model.BaseModel;
import app.nba.model.NbaRequest;
import app.nextbest.BannerContentFragment;
import app.nextbest.LandingContentFragment;
import app.nextbest.NextBestAction;

import org.jetbrains.annotations.NotNull;

public interface SubscriptionApi {
    /**
     * Delivers a list of actions, each typed with BannerContentFragment.
     */
    void getServicesList(@NotNull NbaRequest servicesRequest, @NotNull WindService.Callback2<BaseModel<List<NextBestAction<BannerContentFragment>>>> callback);

    /**
     * Unlike the list call, this yields a single action carrying LandingContentFragment.
     */
    void getServiceDetail(@NotNull NbaRequest serviceRequest,
                                      @NotNull WindService.Callback2<BaseModel<NextBestAction<LandingContentFragment>>> callback);
}
